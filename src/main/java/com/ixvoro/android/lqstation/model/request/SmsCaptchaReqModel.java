/*
 * Pairs a mobile number with a type string for an SMS captcha request.
 */
package com.ixvoro.android.lqstation.model.request;

public class SmsCaptchaReqModel {
    public String mobile;
    public String type;

    public SmsCaptchaReqModel(String mobile, String type) {
        this.mobile = mobile;
        this.type = type;
    }
}
