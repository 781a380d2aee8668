/*
 * Wraps one user code string, which is set through the constructor.
 */
package com.ixvoro.android.lqstation.model.request;

public class UserCodeSettingReqModel {
    public String userCode;

    public UserCodeSettingReqModel(String userCode) {
        this.userCode = userCode;
    }
}
