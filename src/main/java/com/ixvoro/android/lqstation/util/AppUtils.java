package com.ixvoro.android.lqstation.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Questions about the app's own processes.
 */
public class AppUtils {

    /**
     * Whether a service of this class name is running.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every running service. From API 26 the platform lists only
        // this app's own.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : services) {
            // Only an exact, fully qualified class name matches.
            if (service.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
