/*
 * Request body wrapping a single code string, set through the constructor.
 */
package com.ixvoro.android.lqstation.model.request;

public class AuthQueryReqModel {
    public String code;

    public AuthQueryReqModel(String code) {
        this.code = code;
    }
}
