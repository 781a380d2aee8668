/*
 * Wraps one nickname string, which is set through the constructor.
 */
package com.ixvoro.android.lqstation.model.request;

public class UserNameSettingReqModel {
    public String nickName;

    public UserNameSettingReqModel(String nickName) {
        this.nickName = nickName;
    }
}
