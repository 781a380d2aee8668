/*
 * Site code check result: status selects the next login screen, and siteName and siteCode identify
 * the site; each field names its JSON key explicitly.
 */
package com.ixvoro.android.lqstation.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CheckSiteCodeResModel {

    /**
     * * 0： status=0: 站点验证后，进入输入密码的页面，正常登陆；
     * status=1：站点验证后，进入提示页面，如图公司注册账户；
     * * 2：站点未绑定，第一次登陆，不输入密码，直接登陆后的页面；
     */
    @JsonProperty("status")
    public int status;

    /**
     * 站点名称
     */
    @JsonProperty("siteName")
    public String siteName;
    /**
     * 站点编码
     */
    @JsonProperty("siteCode")
    public String siteCode;

}
