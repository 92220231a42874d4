/*
 * Unchecked exception for bad tokens, thrown without capturing a stack trace.
 */
package com.lorvotix.seltarix.authorization;

public final class InvalidTokenException extends IllegalArgumentException {

    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}
