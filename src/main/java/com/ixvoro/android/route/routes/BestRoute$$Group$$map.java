/*
 * Registers the two "map" group routes, MapActivity and SearchLocationActivity, into the caller's
 * map. Each uses its key lowercased as the path, group "map" and RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.map.MapActivity;
import com.ixvoro.android.lqstation.ui.map.SearchLocationActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$map implements RouteGroup {
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        routeBaseMap.put("/map/MapActivity", RouteBase.create("/map/mapactivity", "map", MapActivity.class, RouteType.ACTIVITY));
        // Example: "/map/SearchLocationActivity" is created with path
        // "/map/searchlocationactivity".
        routeBaseMap.put("/map/SearchLocationActivity", RouteBase.create("/map/searchlocationactivity", "map", SearchLocationActivity.class, RouteType.ACTIVITY));
    }
}
