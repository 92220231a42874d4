/*
 * Wraps a session token string in one of two final subclasses, primary or secondary, so callers
 * can tell the kinds apart by type while reading the same token field.
 */
package com.lorvotix.seltarix.statistics;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SessionToken {

    public final String token;

    /**
     * Takes an ignored marker and only forwards to the one-argument constructor; the subclasses
     * reach it by passing null.
     */
    public SessionToken(String token, DefaultConstructorMarker defaultConstructorMarker) {
        this(token);
    }

    public final String getToken() {
        return this.token;
    }

    public static final class PrimarySessionToken extends SessionToken {
        public PrimarySessionToken(String sessionToken) {
            super(sessionToken, null);
            Intrinsics.checkNotNullParameter(sessionToken, "sessionToken");
        }
    }

    public static final class SecondarySessionToken extends SessionToken {
        public SecondarySessionToken(String sessionToken) {
            super(sessionToken, null);
            Intrinsics.checkNotNullParameter(sessionToken, "sessionToken");
        }
    }

    public SessionToken(String token) {
        this.token = token;
    }
}
