package com.ixvoro.android.bslog.core.model;

/**
 * The credentials service's answer: code 200 and, in data, the credentials as a JSON text.
 */
public class StsResponse {
    /**
     * 200 means success; data is a string holding JSON, not a nested object.
     */
    public int code;
    public String data;
}
