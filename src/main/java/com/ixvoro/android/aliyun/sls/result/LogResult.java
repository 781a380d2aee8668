package com.ixvoro.android.aliyun.sls.result;

/**
 * What the log service answered: the status code and its request id.
 */
public class LogResult {
    private final int statusCode;
    private final String requestId;

    /**
     * The executor builds these only for a 200 answer; requestId is "" when none came.
     */
    public LogResult(int statusCode, String requestId) {
        this.statusCode = statusCode;
        this.requestId = requestId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getRequestId() {
        return requestId;
    }
}
