/*
 * Registers the single route of the "pendindata" group, keying
 * "/pendindata/overtime/OverTimeListActivity" to OverTimeListActivity. The group argument matches
 * the name BestRoute$$Root$$app uses for this class.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.pendingdata.overtime.OverTimeListActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$pendindata implements RouteGroup {
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        routeBaseMap.put("/pendindata/overtime/OverTimeListActivity", RouteBase.create("/pendindata/overtime/overtimelistactivity", "pendindata", OverTimeListActivity.class, RouteType.ACTIVITY));
    }
}
