/*
 * Wraps Crashlytics Answers so app code can record launch, login, logout, activity lifecycle,
 * click and free-form events through static calls, and copies the current session's user and site
 * onto crash reports. Every event method checks isEnabled first, then builds one CustomEvent or
 * LoginEvent and hands it to the shared Answers instance. setCrashUser instead reads
 * SessionManager and has no such check.
 */
package com.ixvoro.android.lqstation.base.log;

import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LoginEvent;

public class Analytics {

    /**
     * Application 启动事件
     */
    public static void logAppCreate() {
        if (isEnabled()) {
            Answers.getInstance().logCustom(new CustomEvent("AppCreate"));
        }
    }

    /**
     * 登录
     *
     * @param method - 校验方式
     * @param result - 结果
     */
    public static void logLogin2(String method, boolean result) {
        if (isEnabled()) {
            // The validation method and the success flag go on a standard login event rather than
            // a custom one, so failed attempts are reported as well.
            Answers.getInstance().logLogin(new LoginEvent()
                    .putMethod(method)
                    .putSuccess(result));
        }
    }

    /**
     * 退出登录
     */
    public static void logLogout() {
        if (isEnabled()) {
            Answers.getInstance().logCustom(new CustomEvent("Logout"));
        }
    }

    /**
     * 创建 Activity 事件
     */
    public static void logActivityCreate(String activityName) {
        if (isEnabled()) {
            Answers.getInstance().logCustom(new CustomEvent("ActivityCreate")
                    .putCustomAttribute("name", activityName));
        }
    }

    /**
     * 恢复 Activity 处于前台事件
     */
    public static void logActivityResume(String activityName) {
        if (isEnabled()) {
            CustomEvent customEvent = new CustomEvent("ActivityResume")
                    .putCustomAttribute("name", activityName);
            Answers.getInstance().logCustom(customEvent);
        }
    }

    public static void logActivityDestroy(String activityName) {
        if (isEnabled()) {
            CustomEvent customEvent = new CustomEvent("ActivityDestory")
                    .putCustomAttribute("name", activityName);
            Answers.getInstance().logCustom(customEvent);
        }
    }

    public static void logButtonClick(String activityName, String clickItem) {
        if (isEnabled()) {
            // The activity name itself becomes the event name here, so each screen gets its own
            // event and clickItem is its only attribute.
            Answers.getInstance().logCustom(new CustomEvent(activityName)
                    .putCustomAttribute("btnName", clickItem));
        }
    }

    public static void logEvent(String event, String value) {
        if (isEnabled()) {
            Answers.getInstance().logCustom(new CustomEvent(event)
                    .putCustomAttribute("EventName", value));
        }
    }

    public static void logCustomInt(String event, String key, int value) {
        if (isEnabled()) {
            // The int is boxed to a Number, so this picks the numeric putCustomAttribute overload
            // rather than the text one used by logCustomString.
            Answers.getInstance().logCustom(new CustomEvent(event)
                    .putCustomAttribute(key, value));
        }
    }

    public static void logCustomString(String event, String key, String value) {
        if (isEnabled()) {
            Answers.getInstance().logCustom(new CustomEvent(event)
                    .putCustomAttribute(key, value));
        }
    }

    public static void logDeviceInfo(String event, String sdVersion, String model) {
        if (isEnabled()) {
            Answers.getInstance().logCustom(new CustomEvent(event)
                    .putCustomAttribute("系统版本", sdVersion)
                    .putCustomAttribute("型号", model));
        }
    }

    public static void setCrashUser() {
        // Reads the user and service site from SessionManager at call time, so it must be called
        // again after a login or logout for crash reports to follow the session.
        UserInfo user = SessionManager.getInstance().getUserInfo();
        SiteInfo serviceSite = SessionManager.getInstance().getSiteInfo();
        if (user != null) {
            Crashlytics.setUserIdentifier("userId：" + user.userId);
            // The user name joins the user's service site code with the site name and is set only
            // when site info exists; with no site, any earlier user name stays.
            if (serviceSite != null) {
                Crashlytics.setUserName("userCode：" + user.serviceSiteCode + " - "
                        + SessionManager.getInstance().getSiteInfo().serviceSiteName);
            }

            Crashlytics.setUserEmail("mobile：" + user.mobile);
        } else {
            // With no session user, only the identifier is replaced; name and email keep whatever
            // was set before.
            Crashlytics.setUserIdentifier("用户登录过期");
        }
    }

    private static boolean isEnabled() {
        // Always true, so every log method above sends its event; this is the one place that gates
        // them.
        return true;
    }
}
