/*
 * Request body switching one permission code on or off for a staff login. The empty constructor
 * leaves status at 0, which means disabled, and leaves both strings null.
 */
package com.ixvoro.android.lqstation.model.request;

public class AuthUpdateReqModel {
    /**
     * 子帐号登录工号（老板不用传）
     */
    public String staffId;

    /**
     * 功能项权限编码
     */
    public String code;

    /**
     * 开启/关闭标志 1启用 0停用
     */
    public int status;

    public AuthUpdateReqModel(String staffId, String code, int status) {
        this.staffId = staffId;
        this.code = code;
        this.status = status;
    }

    public AuthUpdateReqModel() {
    }
}
