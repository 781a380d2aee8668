package com.ixvoro.audio;

import android.util.Log;

/**
 * Log of the speech and audio classes.
 */
public class Logger {
    private static final String TAG = "ixvoro-audio";

    public static void log(String message) {
        // All messages go at debug level under one tag.
        Log.d(TAG, message);
    }
}
