/*
 * Exception that carries an ErrorCode along with a required, non-null message.
 */
package com.lorvotix.seltarix.rtc.integration;

import kotlin.jvm.internal.Intrinsics;

public final class SessionError extends Exception {
    public final ErrorCode errorCode;

    public SessionError(ErrorCode code, String message) {
        super(message);
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(message, "message");
        this.errorCode = code;
    }

    public final ErrorCode getErrorCode() {
        return this.errorCode;
    }

    /**
     * Returns itself without recording a stack trace, so creating one skips capturing frames.
     */
    @Override
    public Exception fillInStackTrace() {
        return this;
    }
}
