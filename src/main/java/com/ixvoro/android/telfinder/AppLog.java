package com.ixvoro.android.telfinder;

import android.util.Log;

import java.util.Locale;

/**
 * Log of the phone-number detector and recognizers.
 */
public class AppLog {
    private static final String TAG = "TelFinder";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debugFormat(String format, Object... args) {
        // Locale.US keeps the decimal separator a dot whatever the device's locale.
        Log.d(TAG, String.format(Locale.US, format, args));
    }

    public static void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void exception(Throwable e) {
        // valueOf makes a null message the text "null".
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
