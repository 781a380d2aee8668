/*
 * Registers three "scan" group routes. BScanActivity sits directly under "/scan/", and the reject
 * and remind scan screens sit under "/scan/reject/" and "/scan/remind/", matching their packages.
 * Each value holds the key lowercased, group "scan" and RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.scan.BScanActivity;
import com.ixvoro.android.lqstation.ui.scan.reject.RejectScanActivity;
import com.ixvoro.android.lqstation.ui.scan.remind.RemindScanActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$scan implements RouteGroup {
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        routeBaseMap.put("/scan/BScanActivity", RouteBase.create("/scan/bscanactivity", "scan", BScanActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/scan/reject/RejectScanActivity", RouteBase.create("/scan/reject/rejectscanactivity", "scan", RejectScanActivity.class, RouteType.ACTIVITY));
        // Example: "/scan/remind/RemindScanActivity" becomes "/scan/remind/remindscanactivity".
        routeBaseMap.put("/scan/remind/RemindScanActivity", RouteBase.create("/scan/remind/remindscanactivity", "scan", RemindScanActivity.class, RouteType.ACTIVITY));
    }
}
