/*
 * Generic envelope for a server reply. NetUtil.handleResponse treats status 1 as success and
 * unwraps result.
 */
package com.ixvoro.android.lqstation.base.model;

public class BizResponse<T> {
    public int status;
    public int errorCode;
    public String errorMsg;
    public String message;
    public T result;
}
