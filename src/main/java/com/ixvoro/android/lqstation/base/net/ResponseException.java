package com.ixvoro.android.lqstation.base.net;

/**
 * A business answer whose status is not 1 (or no network): the server's error code and message.
 */
public class ResponseException extends Exception {
    private final int errorCode;

    /**
     * The message becomes getMessage(); the code is kept separately for callers to branch on.
     */
    public ResponseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
