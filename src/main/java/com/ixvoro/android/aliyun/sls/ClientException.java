/*
 * Checked exception for client-side failures that prefixes detail messages with [ErrorMessage]:
 * and carries a cancel flag, which is false unless the three-argument constructor sets it.
 */
package com.ixvoro.android.aliyun.sls;

public class ClientException extends Exception {
    private Boolean canceled = Boolean.valueOf(false);

    public ClientException() {
    }

    public ClientException(String detailMessage) {
        super("[ErrorMessage]: " + detailMessage);
    }

    public ClientException(String detailMessage, Throwable throwable, Boolean isCanceled) {
        super("[ErrorMessage]: " + detailMessage, throwable);
        this.canceled = isCanceled;
    }

    public ClientException(Throwable throwable) {
        super(throwable);
    }

    public ClientException(String detailMessage, Throwable throwable) {
        this(detailMessage, throwable, Boolean.valueOf(false));
    }

    public Boolean isCanceledException() {
        return this.canceled;
    }

    /**
     * Puts the cause's message first, so detail x with cause message timeout yields timeout, a
     * newline, then [ErrorMessage]: x; without a cause the stored message is returned as is.
     */
    @Override
    public String getMessage() {
        String msg = super.getMessage();
        if(this.getCause() != null) {
            msg = this.getCause().getMessage() + "\n" + msg;
        }

        return msg;
    }
}
