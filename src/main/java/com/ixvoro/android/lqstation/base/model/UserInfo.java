/*
 * Logged-in user profile, with nested types for the function list and the opened services.
 * NetInterceptor sends userId and serviceSiteCode as request headers.
 */
package com.ixvoro.android.lqstation.base.model;

import java.util.List;

/**
 * 用户信息
 */
public class UserInfo {

    public String serviceSiteCode;
    public String mobile;
    public String userCode;
    public String role;
    /**
     * Elements bind to the nested UserFunction class declared below.
     */
    public List<UserFunction> funcList;
    /**
     * Elements bind to the nested OpenService class declared below.
     */
    public List<OpenService> openService;
    public String nickName;
    public int serviceSiteMax;
    public boolean isAllowNoPhone;
    public boolean isAllowModifyUserCode;
    public String userId;
    public List<String> specialFuncList;

    public static class UserFunction {
        public String name;
        public String code;
        public int status;
    }

    public static class OpenService {
        public String serviceSiteCode;
        public String serviceSiteName;
        public String serviceProvideCode;
        public int isAdmin;
    }

    public static final String KEY_FIXED_RECEIVER_PHONE = "fixedreceiverphone";
}
