/*
 * Registers one "chart" group route, mapping "/chart/BarChartHorizontalActivity" to an activity
 * class imported from the statistics UI package, so the route path does not follow the class's
 * package.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.statistics.horizontal.BarChartHorizontalActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$chart implements RouteGroup {
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        routeBaseMap.put("/chart/BarChartHorizontalActivity", RouteBase.create("/chart/barcharthorizontalactivity", "chart", BarChartHorizontalActivity.class, RouteType.ACTIVITY));
    }
}
