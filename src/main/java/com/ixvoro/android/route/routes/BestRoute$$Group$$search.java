/*
 * Registers the single "search" group route, keying "/search/WaybillSearchActivity" to a class
 * from the manage.search package. This screen belongs to the "search" group rather than "manage".
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.manage.search.WaybillSearchActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$search implements RouteGroup {
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        routeBaseMap.put("/search/WaybillSearchActivity", RouteBase.create("/search/waybillsearchactivity", "search", WaybillSearchActivity.class, RouteType.ACTIVITY));
    }
}
