package com.ixvoro.android.bscan.core.log;

import android.util.Log;

/**
 * The decoders' warnings and errors, always logged.
 */
public class AppLog {

    /**
     * Debug lines go through too; unlike DebugLog, nothing here can be switched off.
     */
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warnMessage(String tag, String message) {
        Log.w(tag, message);
    }

    /**
     * Logs the throwable's stack trace with the message.
     */
    public static void warn(String tag, String message, Throwable e) {
        Log.w(tag, message, e);
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
