/*
 * Keeps the current login session: token, device code, user record and site record, with each
 * setter handing values to SpConfig and the user and site also cached in memory. The user and site
 * getters reread from SpConfig whenever the cached copy is null. Whether someone is logged in
 * depends on the auto-login flag plus a stored token, user and site, and the permission checks
 * read the cached user's function list.
 */
package com.ixvoro.android.lqstation.base.util;

import android.text.TextUtils;

import com.ixvoro.android.discovery.manager.DiscoveryManager;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.route.BestRoute;

public class SessionManager {
    private static SessionManager instance = null;

    private UserInfo userInfo;
    private SiteInfo siteInfo;

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        // Each call to getInstance clears the cached site, so the next getSiteInfo reads it again
        // from SpConfig.
        instance.siteInfo = null;
        return instance;
    }

    /**
     * 保存Token
     *
     * @param userCode
     */
    public void setToken(String userCode) {
        SpConfig.getInstance().saveToken(userCode);
    }

    /**
     * 获取Token
     *
     * @return
     */
    public String getToken() {
        return SpConfig.getInstance().getToken();
    }

    /**
     * 保存设备号
     *
     * @param deviceCode
     */
    public void setDeviceCode(String deviceCode) {
        // The device code is kept in SpConfig's password slot, and getDeviceCode reads it back
        // from there.
        SpConfig.getInstance().savePassword(deviceCode);
    }

    /**
     * 获取设备号
     *
     * @return
     */
    public String getDeviceCode() {
        return SpConfig.getInstance().getPassword();
    }

    /**
     * 保存用户信息
     *
     * @param userInfo
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        SpConfig.getInstance().saveUser(userInfo);
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = SpConfig.getInstance().getUser();
        }

        // 用户信息过期，返回登录页面
        if (userInfo == null && SpConfig.getInstance().isAutoLogin()) {
            BestRoute.build("/login/LoginActivity").navigate();
            ToastUtil.showShortToast("用户信息过期，验证失败，请重新登录");
            logout();
            return null;
        }

        return userInfo;
    }

    /**
     * 保存站点信息
     *
     * @param siteInfo
     */
    public void setSiteInfo(SiteInfo siteInfo) {
        this.siteInfo = siteInfo;
        SpConfig.getInstance().saveServiceSite(siteInfo);
    }

    /**
     * 获取站点信息
     *
     * @return
     */
    public SiteInfo getSiteInfo() {
        if (siteInfo == null) {
            siteInfo = SpConfig.getInstance().getServiceSite();
        }
        return siteInfo;
    }

    /**
     * 保存站点Code
     */
    public void setSiteCode(String siteCode) {
        // Starting from the stored site keeps its other fields, so only serviceSiteCode changes; a
        // new empty SiteInfo is used when none exists.
        SiteInfo siteInfo = getSiteInfo() == null ? new SiteInfo() : getSiteInfo();
        siteInfo.serviceSiteCode = siteCode;
        setSiteInfo(siteInfo);
    }

    /**
     * 获取可用的userid
     */
    public String getUserId() {
        // The user id is the stored token, the same value getToken returns.
        return SpConfig.getInstance().getToken();
    }

    /**
     * 重置登录标志
     */
    public void resetLoginFlag() {
        SpConfig.getInstance().setAutoLogin(true);
    }


    /**
     * 是否登录
     *
     * @return
     */
    public boolean isLoggedIn() {
        // The checks short-circuit, so once one fails the later SpConfig reads are skipped.
        return SpConfig.getInstance().isAutoLogin() &&
                !TextUtils.isEmpty(SpConfig.getInstance().getToken()) &&
                SpConfig.getInstance().getUser() != null &&
                SpConfig.getInstance().getServiceSite() != null;
    }

    /**
     * 退出登录
     */
    public void logout() {
        DiscoveryManager.getInstance().logout2();
        // Clearing the token and auto-login makes isLoggedIn false, while the stored user and site
        // are left in place.
        SpConfig.getInstance().saveToken(null);
        SpConfig.getInstance().setAutoLogin(false);
    }

    /**
     * 是否管理员
     * @return
     */
    public boolean isAdmin(){
        if (userInfo == null) {
            userInfo = SpConfig.getInstance().getUser();
        }
        // Matching is case-sensitive, and a null role gives false.
        return "Admin".equals(userInfo.role);
    }


    /**
     * 有无权限
     *
     * @param funcName
     * @return
     */
    public boolean hasFunction(String funcName) {
        // 管理员
        if (isAdmin()) {
            return true;
        }
        // 有权限用例外
        if (userInfo.funcList == null) {
            // A user with no function list may use everything.
            return true;
        }
        for (UserInfo.UserFunction function : userInfo.funcList) {
            if (TextUtils.equals(funcName, function.name)) {
                // The first entry with a matching name decides, for example status 0 gives false;
                // names that are not listed are allowed.
                return function.status == 1;
            }
        }
        return true;
    }

    /**
     * Uses the same lookup as hasFunction but returns the entry's code, or an empty string for an
     * admin, a null list or a name with no match.
     */
    public String getFunctionCode(String funcName) {
        // 管理员
        if (isAdmin()) {
            return "";
        }
        // 有权限用例外
        if (userInfo.funcList == null) {
            return "";
        }
        for (UserInfo.UserFunction function : userInfo.funcList) {
            if (TextUtils.equals(funcName, function.name)) {
                return function.code;
            }
        }
        return "";
    }

}
