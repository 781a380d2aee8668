/*
 * Registers the two "shelf" group routes, ShelfEditActivity and ShelfListActivity, into the
 * caller's map; each value carries the lowercased key, group "shelf" and RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.shelf.ShelfEditActivity;
import com.ixvoro.android.lqstation.ui.shelf.ShelfListActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$shelf implements RouteGroup {
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        // Example: "/shelf/ShelfEditActivity" is created with path "/shelf/shelfeditactivity".
        routeBaseMap.put("/shelf/ShelfEditActivity", RouteBase.create("/shelf/shelfeditactivity", "shelf", ShelfEditActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/shelf/ShelfListActivity", RouteBase.create("/shelf/shelflistactivity", "shelf", ShelfListActivity.class, RouteType.ACTIVITY));
    }
}
