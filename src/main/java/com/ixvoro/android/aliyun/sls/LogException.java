package com.ixvoro.android.aliyun.sls;

/**
 * A failed call to the log service: the service's or the client's error code, its message and
 * the request id the service answered with ("" when none).
 */
public class LogException extends Exception {
    /**
     * Either the service's own code or a client-side one such as "LogClientError" or
     * "LogServerError".
     */
    private final String errorCode;
    private final String requestId;

    /**
     * requestId is "" rather than null when no id came back, as RequestExecutor passes it.
     */
    public LogException(String errorCode, String message, String requestId) {
        super(message);
        this.errorCode = errorCode;
        this.requestId = requestId;
    }

    public LogException(String errorCode, String message, Throwable cause, String requestId) {
        super(message, cause);
        this.errorCode = errorCode;
        this.requestId = requestId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestId() {
        return requestId;
    }
}
