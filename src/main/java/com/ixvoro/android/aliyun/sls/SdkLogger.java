/*
 * Static debug switch over android.util.Log that stays off until enable() is called; every debug
 * and info overload ends in the four-argument debug, which prints with Log.d only while enabled.
 */
package com.ixvoro.android.aliyun.sls;

import android.util.Log;

/**
 * 封装Android自带的Log类，可通过开关屏蔽不必要的日志输出
 */
public class SdkLogger {

    private static boolean enabled = false;

    /**
     * 当需要打印调试日志时，调用此方法
     */
    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * The forms without a tag use OSS-Android-SDK, and alsoWriteToFile defaults to true.
     */
    public static void debug(String msg) {
        debug("OSS-Android-SDK", msg);
    }

    public static void debug(String msg, boolean alsoWriteToFile) {
        debug("OSS-Android-SDK", msg, alsoWriteToFile);
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg, true);
    }

    public static void debug(String tag, String msg, boolean alsoWriteToFile) {
        if (enabled) {
            Log.d(tag, msg);
            logInternal(msg, alsoWriteToFile);
        }
    }

    public static void info(String msg) {
        info("OSS-Android-SDK", msg);
    }

    /**
     * info logs at debug level through Log.d, not Log.i.
     */
    public static void info(String tag, String msg) {
        debug(tag, msg, true);
    }

    /**
     * 当输出异常信息时，调用此方法
     */
    public static void logException(Throwable throwable) {
    }

    private static void logInternal(String msg, boolean alsoWriteToFile) {

    }
}
