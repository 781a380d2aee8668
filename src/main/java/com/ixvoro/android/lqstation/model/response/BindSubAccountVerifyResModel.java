/*
 * Sub-account binding check result: three flags coded 1 for no and 2 for yes, plus a validateKey
 * whose presence signals a passed check.
 */
package com.ixvoro.android.lqstation.model.response;

public class BindSubAccountVerifyResModel {

    /**
     * 是否已持续注册成功，1否，2是
     */
    public int isRegistered;
    /**
     * 是否已持续绑定，1否，2是
     */
    public int isAlreadyBind;
    /**
     * 是否超过绑定站点数，1否,2是
     */
    public int overServiceSiteMax;
    /**
     * 不为空代表验证成功
     */
    public String validateKey;
}
