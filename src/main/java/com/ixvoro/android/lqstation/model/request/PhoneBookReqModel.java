/*
 * Request body pairing a mobile number with a type string, both set through the constructor.
 */
package com.ixvoro.android.lqstation.model.request;

public class PhoneBookReqModel {
    public String mobile;
    public String type;

    public PhoneBookReqModel(String mobile, String type) {
        this.mobile = mobile;
        this.type = type;
    }
}
