/*
 * Models a tracking outcome as one of three cases: full credentials with session id, login token
 * and uuid; a bare session id; or an idle state. Callers tell them apart with instanceof and read
 * the public final fields or getters.
 */
package com.lorvotix.seltarix.statistics;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class TrackingResult {

    public static final class TrackingCredentials extends TrackingResult {
        public final int sessionId;

        public final String loginToken;

        public final String uuid;

        /**
         * loginToken and uuid are null-checked after super(null); sessionId is a primitive and
         * needs no check.
         */
        public TrackingCredentials(int sessionId, String loginToken, String uuid) {
            super(null);
            Intrinsics.checkNotNullParameter(loginToken, "loginToken");
            Intrinsics.checkNotNullParameter(uuid, "uuid");
            this.sessionId = sessionId;
            this.loginToken = loginToken;
            this.uuid = uuid;
        }

        public final int getSessionId() {
            return this.sessionId;
        }

        public final String getLoginToken() {
            return this.loginToken;
        }

        public final String getUuid() {
            return this.uuid;
        }
    }

    public static final class TrackingSessionId extends TrackingResult {

        public final int sessionId;

        public TrackingSessionId(int sessionId) {
            super(null);
            this.sessionId = sessionId;
        }

        public final int getSessionId() {
            return this.sessionId;
        }
    }

    public static final class IdleTracking extends TrackingResult {
        /**
         * Shared instance for the idle case. The constructor is public, so an instanceof test
         * matches any IdleTracking, where an identity check against INSTANCE would not.
         */
        public static final IdleTracking INSTANCE = new IdleTracking();

        public IdleTracking() {
            super(null);
        }
    }

    public TrackingResult(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public TrackingResult() {
    }
}
