/*
 * Exception carrying a numeric code and a message that can be replaced, which HttpObserver passes
 * to handleError. The constants are the local codes used when there is no HTTP or server code.
 */
package com.ixvoro.android.lqstation.base.net;

/**
 * 网络异常类
 */
public class NetException extends Exception {

    /**
     * 错误码
     */
    private final int errorCode;
    /**
     * 错误消息
     */
    private String errorMessage;

    /**
     * 请求超时的错误码
     */
    public static final int TIME_OUT = 1098;

    public static final int OTHERS = 8917;

    public static final int PARSE_ERROR = 3386;

    public NetException(Throwable throwable, int code) {
        super(throwable);
        this.errorCode = code;
        // The message is copied from the cause and may be null, which toString then prints as
        // null.
        this.errorMessage = throwable.getMessage();
    }

    public NetException(Throwable throwable, int code, String message) {
        super(throwable);
        this.errorCode = code;
        this.errorMessage = message;
    }

    public int getCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Protected, so only classes in this package and subclasses can rewrite the message;
     * HttpObserver uses this after construction.
     */
    protected void setErrorMessage(String message) {
        this.errorMessage = message;
    }

    @Override
    public String toString() {
        // Message and code joined for toasts and logs; code 1098 with a timeout message gives that
        // message followed by (错误码:1098).
        return errorMessage + " (错误码:" + errorCode + ")";
    }
}
