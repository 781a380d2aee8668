/*
 * Adds one route for the "main" group into whatever map the caller passes, keying
 * "/main/MainActivity" to MainActivity with path "/main/mainactivity" and RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.main.MainActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$main implements RouteGroup {
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        routeBaseMap.put("/main/MainActivity", RouteBase.create("/main/mainactivity", "main", MainActivity.class, RouteType.ACTIVITY));
    }
}
