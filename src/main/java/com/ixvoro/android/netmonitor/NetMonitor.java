package com.ixvoro.android.netmonitor;

import android.app.Application;

import com.ixvoro.android.netmonitor.config.CleanSettings;
import com.ixvoro.android.netmonitor.util.NetMonitorUtil;

/**
 * Holds the application for the monitor's database and settings; init also clears the records
 * older than the cleaning period when auto clean is on.
 */
public final class NetMonitor {
    private static Application application;

    private NetMonitor() {
    }

    public static void init(Application app) {
        application = app;
        if (CleanSettings.getInstance().isAutoClean()) {
            NetMonitorUtil.cleanOldRecords(CleanSettings.getInstance().getCleanDay());
        }
    }

    public static Application getApplication() {
        return application;
    }
}
