/*
 * Password reset request of a mobile number and a password, both set through the constructor.
 */
package com.ixvoro.android.lqstation.model.request;

public class ResetPwdReqModel {
    public String mobile;
    public String password;

    public ResetPwdReqModel(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }
}
