package com.valtevik.sdk.utils.oaid;

/**
 * Unchecked exception for OAID lookup failures, built from either a message or a wrapped cause.
 */
public final class OAIDException extends RuntimeException {
    public OAIDException(String message) {
        super(message);
    }

    public OAIDException(Throwable throwable) {
        super(throwable);
    }
}
