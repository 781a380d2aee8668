/*
 * Request body carrying one mobile number, set through the constructor.
 */
package com.ixvoro.android.lqstation.model.request;

public class MobileExistReqModel {
    public String mobile;

    public MobileExistReqModel(String mobile) {
        this.mobile = mobile;
    }
}
