/*
 * Request body carrying a single mobile number, set through the constructor.
 */
package com.ixvoro.android.lqstation.model.request;

public class ChangeMobileReqModel {
    public String mobile;

    public ChangeMobileReqModel(String mobile) {
        this.mobile = mobile;
    }
}
