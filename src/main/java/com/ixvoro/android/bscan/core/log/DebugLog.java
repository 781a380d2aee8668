package com.ixvoro.android.bscan.core.log;

import android.util.Log;

/**
 * Timing and trace lines of the decoders; silent unless enabled is set.
 */
public class DebugLog {
    /**
     * Read on every call, so a change applies to later lines.
     */
    public static boolean enabled = false;

    public static void info(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }
}
