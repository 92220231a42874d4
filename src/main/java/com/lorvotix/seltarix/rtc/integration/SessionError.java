package com.lorvotix.seltarix.rtc.integration;

import app.ui.ids.Checks;

public final class SessionError extends Exception {
    public final ErrorCode errorCode;

    public SessionError(ErrorCode code, String message) {
        Checks.checkNotNullParameter(code, "code");
        Checks.checkNotNullParameter(message, "message");
        super(message);
        this.errorCode = code;
    }

    public final ErrorCode getErrorCode() {
        return this.errorCode;
    }

    /**
     * Returns without capturing the call stack, so creating this exception skips stack capture
     * entirely.
     */
    @Override
    public Exception fillInStackTrace() {
        return this;
    }
}
