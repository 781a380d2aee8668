/*
 * Debug-only wrappers over android.util.Log: each level prints only while BaseConfig.debug is
 * true, and runs String.format only when arguments are given, so a lone message such as "100%" is
 * printed verbatim instead of being parsed as a format.
 */
package com.ixvoro.android.lqstation.base.log;

import android.util.Log;

import com.ixvoro.android.lqstation.base.BaseConfig;

public class Logger {

    public static void info(String tag, String format, Object... args) {
        if (BaseConfig.debug) {
            Log.i(tag, isEmpty(args) ? format : String.format(format, args));
        }
    }

    public static void debug(String tag, String format, Object... args) {
        if (BaseConfig.debug) {
            Log.d(tag, isEmpty(args) ? format : String.format(format, args));
        }
    }

    public static void error(String tag, String format, Object... args) {
        if (BaseConfig.debug) {
            Log.e(tag, isEmpty(args) ? format : String.format(format, args));
        }
    }

    private static boolean isEmpty(Object[] obj) {
        return obj == null || obj.length == 0;
    }
}
