/*
 * Builds a SET_PUBLISH_STATUS message whose message value is the text form of one boolean. A
 * second constructor fills in false when the flag is left out.
 */
package com.lorvotix.seltarix.signaling.payload;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.ui.ids.PlayerSettings;

import kotlinx.serialization.json.JsonElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InterpreterSetPublishingStatusPayload extends BasePayload {
    private final boolean isPublishing;

    // Default-argument bridge: bit 4 of mask means isPublishing was omitted and defaults to false.
    public /* synthetic */ InterpreterSetPublishingStatusPayload(String sessionId, PlayerSettings sessionDataStorage, boolean isPublishing, int mask, DefaultConstructorMarker marker) {
        this(sessionId, sessionDataStorage, (mask & 4) != 0 ? false : isPublishing);
    }

    /**
     * The user id comes from PlayerSettings, and isPublishing alone decides the message.
     */
    public InterpreterSetPublishingStatusPayload(@NotNull String sessionId, @NotNull PlayerSettings sessionDataStorage, boolean isPublishing) {
        super(sessionDataStorage.getUserId(), sessionId);
        this.isPublishing = isPublishing;
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @Nullable
    public JsonElement getJsonMessage() {
        return null;
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @NotNull
    public String getMessage() {
        // buildPayload writes this as the JSON string "true" or "false", not as a JSON boolean.
        return String.valueOf(this.isPublishing);
    }

    @Override // com.lorvotix.seltarix.signaling.payload.BasePayload
    @NotNull
    public String getMessageType() {
        return "SET_PUBLISH_STATUS";
    }
}
