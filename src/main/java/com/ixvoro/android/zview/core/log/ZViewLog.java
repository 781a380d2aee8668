/*
 * Debug and info logging that forwards to android.util.Log only while the static ZView.enabled
 * flag is true. The flag is checked on every call.
 */
package com.ixvoro.android.zview.core.log;

import android.util.Log;

import com.ixvoro.android.zview.core.ZView;

public class ZViewLog {

    public static void debug(String tag, String message) {
        if (ZView.enabled) {
            Log.d(tag, message);
        }
    }

    public static void info(String tag, String message) {
        if (ZView.enabled) {
            Log.i(tag, message);
        }
    }

}
