/*
 * Unchecked exception for tokens containing whitespace, thrown without capturing a stack trace.
 */
package com.lorvotix.seltarix.authorization;

public final class TokenHasWhitespacesException extends IllegalArgumentException {

    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}
