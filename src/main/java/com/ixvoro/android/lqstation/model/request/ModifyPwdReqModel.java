/*
 * Password change request holding the old and new passwords, taken by the constructor in that
 * order.
 */
package com.ixvoro.android.lqstation.model.request;

public class ModifyPwdReqModel {
    public String oldPwd;
    public String newPwd;

    public ModifyPwdReqModel(String oldPwd, String newPwd) {
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }
}
