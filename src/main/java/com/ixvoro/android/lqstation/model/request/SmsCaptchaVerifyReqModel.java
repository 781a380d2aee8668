package com.ixvoro.android.lqstation.model.request;

/**
 * A mobile number with the captcha sent to it and the type of the captcha request.
 */
public class SmsCaptchaVerifyReqModel {
    public String mobile;
    public String code;
    public String type;

    public SmsCaptchaVerifyReqModel(String mobile, String code, String type) {
        this.mobile = mobile;
        this.code = code;
        this.type = type;
    }
}
