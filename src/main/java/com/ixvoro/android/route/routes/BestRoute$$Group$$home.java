/*
 * Adds one route to the caller's map for the "home" group. It maps
 * "/home/HomeFunctionEditActivity" to HomeFunctionEditActivity, whose package has a "function"
 * segment that the key leaves out.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.home.function.HomeFunctionEditActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$home implements RouteGroup {
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        routeBaseMap.put("/home/HomeFunctionEditActivity", RouteBase.create("/home/homefunctioneditactivity", "home", HomeFunctionEditActivity.class, RouteType.ACTIVITY));
    }
}
