/*
 * Registers the single "crash" group route, keying "/crash/CrashActivity" to a RouteBase with path
 * "/crash/crashactivity", group "crash" and type RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.crash.CrashActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$crash implements RouteGroup {
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        routeBaseMap.put("/crash/CrashActivity", RouteBase.create("/crash/crashactivity", "crash", CrashActivity.class, RouteType.ACTIVITY));
    }
}
