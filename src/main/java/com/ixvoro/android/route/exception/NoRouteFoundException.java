package com.ixvoro.android.route.exception;

/**
 * Unchecked. RouteRegistry.complete throws it when no group or path matches.
 */
public class NoRouteFoundException extends RuntimeException {
    public NoRouteFoundException(String message) {
        super(message);
    }
}
