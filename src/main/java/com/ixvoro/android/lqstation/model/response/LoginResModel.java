/*
 * Login result: a token and userId for the session, and serviceSites listing each site the user
 * serves, with a provider code, site code, site name and an isAdmin flag of 0 or 1.
 */
package com.ixvoro.android.lqstation.model.response;

import java.util.List;

/**
 * Desc  登录
 */
public class LoginResModel {

    /**
     * 用户token
     */
    public String token;

    public String userId;
    public List<LoginServiceSite> serviceSites;

    public static class LoginServiceSite {

        /**
         * 服务类型提供商编号
         */
        public String serviceProvideCode;
        /**
         * 服务站点编号
         */
        public String serviceSiteCode;
        /**
         * 服务站点名字
         */
        public String serviceSiteName;
        /**
         * 是否是管理员 0 否 1 是
         */
        public int isAdmin;
    }
}
