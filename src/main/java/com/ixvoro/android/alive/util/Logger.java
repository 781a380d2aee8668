/*
 * Static wrapper over android.util.Log with one process-wide switch that starts off, so i and e
 * print nothing until setEnabled(true) is called.
 */
package com.ixvoro.android.alive.util;

import android.util.Log;

public class Logger {
    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void i(Object tag, Object msg) {
        if (!enabled) {
            return;
        }

        tag = Logger.format(tag);
        msg = Logger.format(msg);
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void e(Object tag, Object msg) {
        if (!enabled) {
            return;
        }
        tag = Logger.format(tag);
        msg = Logger.format(msg);
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    /**
     * Turns any value into printable text: null becomes [null], an all-whitespace value becomes
     * [""], and anything else is its trimmed toString, so "  ok " logs as ok.
     */
    private static Object format(Object o) {
        if (o == null) {
            return "[null]";
        } else if (o.toString().trim().length() == 0) {
            return "[\"\"]";
        } else {
            return o.toString().trim();
        }
    }
}
