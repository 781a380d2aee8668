package com.ixvoro.android.route.exception;

/**
 * Unchecked, so callers need not declare it.
 */
public class InitException extends RuntimeException {
    public InitException(String message) {
        super(message);
    }
}
