package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.RouteCoreTest;
import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;

import java.util.Map;

/** A route table of the test's group, as the generated tables write theirs. */
public class BestRoute$$Group$$routecore implements RouteGroup {
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        // The key keeps its capitals while the stored path is all lower case; the test navigates
        // by the key's form.
        routeBaseMap.put("/routecore/TargetActivity", RouteBase.create("/routecore/targetactivity", "routecore", RouteCoreTest.TargetActivity.class, RouteType.ACTIVITY));
    }
}
