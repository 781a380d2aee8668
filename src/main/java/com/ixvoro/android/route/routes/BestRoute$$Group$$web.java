/*
 * Registers the single "web" group route, keying "/web/BestWebActivity" to BestWebView, a class
 * from the recharge package, with path "/web/bestwebactivity" and RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.communication.activity.recharge.BestWebView;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$web implements RouteGroup {
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        routeBaseMap.put("/web/BestWebActivity", RouteBase.create("/web/bestwebactivity", "web", BestWebView.class, RouteType.ACTIVITY));
    }
}
