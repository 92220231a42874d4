/*
 * Turns a session id into per-session JSON keys by filling it into one of the key patterns.
 */
package com.lorvotix.seltarix.signaling.payload;

import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class SessionRelatedKey {
    @NotNull
    private final String sessionId;

    public SessionRelatedKey(@NotNull String sessionId) {
        this.sessionId = sessionId;
    }

    // Fills the session id into a key pattern such as "audio:%s"
    @NotNull
    public final String getKey(@NotNull String prefix) {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // A pattern with no placeholder comes back unchanged because String.format ignores extra
        // arguments, while a pattern with a second %s throws MissingFormatArgumentException.
        String key = String.format(prefix, Arrays.copyOf(new Object[]{this.sessionId}, 1));
        return key;
    }
}
