/*
 * Pairs a mobile number with a user code, both set through the constructor.
 */
package com.ixvoro.android.lqstation.model.request;

public class UserCodeVerifyReqModel {
    public String mobile;
    public String userCode;

    public UserCodeVerifyReqModel(String mobile, String userCode) {
        this.mobile = mobile;
        this.userCode = userCode;
    }
}
