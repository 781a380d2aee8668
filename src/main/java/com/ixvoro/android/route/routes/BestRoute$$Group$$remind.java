/*
 * Registers three "remind" group routes into the caller's map, all keyed directly under
 * "/remind/". NeedRemindActivity comes from remind.rule, WaybillRemindActivity from remind, and
 * WaybillFilterActivity from the filter package. Each value holds the lowercased key, group
 * "remind" and RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.filter.WaybillFilterActivity;
import com.ixvoro.android.lqstation.ui.remind.WaybillRemindActivity;
import com.ixvoro.android.lqstation.ui.remind.rule.NeedRemindActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$remind implements RouteGroup {
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        routeBaseMap.put("/remind/NeedRemindActivity", RouteBase.create("/remind/needremindactivity", "remind", NeedRemindActivity.class, RouteType.ACTIVITY));
        // Of all these groups, this is the only route for the filter screen; its path is
        // "/remind/waybillfilteractivity".
        routeBaseMap.put("/remind/WaybillFilterActivity", RouteBase.create("/remind/waybillfilteractivity", "remind", WaybillFilterActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/remind/WaybillRemindActivity", RouteBase.create("/remind/waybillremindactivity", "remind", WaybillRemindActivity.class, RouteType.ACTIVITY));
    }
}
