/*
 * Registers the single "splash" group route in the caller's map, keying "/splash/SplashActivity"
 * to SplashActivity with path "/splash/splashactivity", group "splash" and RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.splash.SplashActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$splash implements RouteGroup {
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        routeBaseMap.put("/splash/SplashActivity", RouteBase.create("/splash/splashactivity", "splash", SplashActivity.class, RouteType.ACTIVITY));
    }
}
