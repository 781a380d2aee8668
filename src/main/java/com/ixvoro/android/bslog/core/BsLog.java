package com.ixvoro.android.bslog.core;

import android.util.Log;

/**
 * The log library's own log: debug and info only while debug is on, warnings and errors always.
 */
public final class BsLog {
    /**
     * Volatile, so a change from any thread applies to the next call.
     */
    private static volatile boolean debug = false;

    private BsLog() {
    }

    public static void setDebug(boolean debug) {
        BsLog.debug = debug;
    }

    /**
     * The message is still built by the caller while debug is off.
     */
    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    /**
     * Warnings and errors ignore the debug switch.
     */
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
