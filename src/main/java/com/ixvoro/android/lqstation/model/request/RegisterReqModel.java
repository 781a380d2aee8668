/*
 * Account registration request of a mobile number and a password, both set through the
 * constructor.
 */
package com.ixvoro.android.lqstation.model.request;

/**
 * @desc 注册账号参构
 */
public class RegisterReqModel {
    public String mobile;
    public String password;

    public RegisterReqModel(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }
}
