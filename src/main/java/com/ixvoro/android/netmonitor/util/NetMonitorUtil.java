/*
 * Static helpers for turning a yyyy-MM-dd string into epoch millis, cutting the path out of a URL,
 * and deleting old records on a new thread.
 */
package com.ixvoro.android.netmonitor.util;

import android.util.Log;

import com.ixvoro.android.netmonitor.db.NetMonitorDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 工具类
 */
public class NetMonitorUtil {

    /**
     * Parses in the default time zone to the start of that day; returns 0 when parsing fails.
     */
    public static long parseDateToMillis(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long time = 0;
        try {
            time = sdf.parse(dateStr).getTime();
        } catch (ParseException ex) {
            Log.e("NetMonitorUtil", "getTime error", ex);
        }
        return time;
    }

    public static String extractPath(String url, String host) {
        String[] parts = url.split(host);
        String path = "";
        if (parts.length > 1) {
            path = parts[1];
            if ("/".equals(path.substring(0, 1))) {
                path = path.substring(1, path.length());
            }

            if (path.contains("?")) {
                path = path.substring(0, path.indexOf("?"));
            }
        }

        return path;
    }

    public static void cleanOldRecords(final long time) {
        // Unmanaged thread: the caller gets no result, and errors are only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    NetMonitorDatabase.getInstance().deleteOlderThan(time);
                } catch (Exception ex) {
                    Log.e("NetMonitorUtil", "cleanDb error", ex);
                }
            }
        }).start();
    }
}
