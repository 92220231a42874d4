// Plain stand-in for the OpenTok Android SDK: no media; sessions of one id in this process see each
// other's connections, streams and signals.
package com.opentok.android;

public class OpentokError {

    /**
     * Only three codes, far fewer than the SDK's enum.
     */
    public enum ErrorCode {
        SessionNotConnected,
        StreamNotPublished,
        UnknownSubscriberInstance
    }

    private final ErrorCode errorCode;
    private final String message;
    private final Exception exception;

    OpentokError(ErrorCode errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
        this.exception = new Exception(message);
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public Exception getException() {
        return exception;
    }
}
