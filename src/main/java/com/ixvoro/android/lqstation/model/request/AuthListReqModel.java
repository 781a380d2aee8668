/*
 * Request body for the authorization list. The empty constructor leaves staffId null, which
 * matches the boss account sending none.
 */
package com.ixvoro.android.lqstation.model.request;

/**
 * 查询授权列表参数
 */
public class AuthListReqModel {
    /**
     * 子帐号登录工号（老板不用传）
     */
    public String staffId;

    public AuthListReqModel() {
    }

    public AuthListReqModel(String staffId) {
        this.staffId = staffId;
    }
}
