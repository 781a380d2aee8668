package com.ixvoro.android.route.exception;

/**
 * Unchecked. RouteRegistry throws it when a route table can't be made or loaded.
 */
public class HandlerException extends RuntimeException {
    public HandlerException(String message) {
        super(message);
    }
}
