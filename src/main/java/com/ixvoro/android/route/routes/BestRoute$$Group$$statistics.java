/*
 * Registers two "statistics" group routes, both directly under "/statistics/", although the detail
 * class comes from the statistics.detail package. Each value holds the lowercased key, group
 * "statistics" and RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.statistics.StatisticsActivity;
import com.ixvoro.android.lqstation.ui.statistics.detail.StatisticsDetailActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$statistics implements RouteGroup {
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        routeBaseMap.put("/statistics/StatisticsActivity", RouteBase.create("/statistics/statisticsactivity", "statistics", StatisticsActivity.class, RouteType.ACTIVITY));
        // Example: "/statistics/StatisticsDetailActivity" becomes
        // "/statistics/statisticsdetailactivity" as create's path argument.
        routeBaseMap.put("/statistics/StatisticsDetailActivity", RouteBase.create("/statistics/statisticsdetailactivity", "statistics", StatisticsDetailActivity.class, RouteType.ACTIVITY));
    }
}
