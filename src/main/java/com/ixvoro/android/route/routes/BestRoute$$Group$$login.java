/*
 * Registers the single "login" group route, mapping "/login/LoginActivity" to LoginActivity with
 * lowercased path "/login/loginactivity", group "login" and RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.login.LoginActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$login implements RouteGroup {
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        routeBaseMap.put("/login/LoginActivity", RouteBase.create("/login/loginactivity", "login", LoginActivity.class, RouteType.ACTIVITY));
    }
}
