/*
 * Request body setting the password of one staff login ID. Its single constructor requires both
 * values.
 */
package com.ixvoro.android.lqstation.model.request;

public class ResetStaffPwdReqModel {
    /**
     * 子帐号登录工号（老板不用传）
     */
    public String staffId;

    /**
     * 要设置的密码
     */
    public String password;

    public ResetStaffPwdReqModel(String staffId, String password) {
        this.staffId = staffId;
        this.password = password;
    }
}
