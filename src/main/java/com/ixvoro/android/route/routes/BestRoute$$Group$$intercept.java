/*
 * Registers the three "intercept" group routes (list, manual add and tag management) into the
 * caller's map. Each key is flattened directly under "/intercept/", although two classes sit in
 * the subpackages manage and manual. Each value carries the key lowercased and RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.intercept.InterceptListActivity;
import com.ixvoro.android.lqstation.ui.intercept.manage.InterceptTagManageActivity;
import com.ixvoro.android.lqstation.ui.intercept.manual.InterceptManualAddActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$intercept implements RouteGroup {
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        // Entries are written in alphabetical key order; a put on a key already present replaces
        // its value.
        routeBaseMap.put("/intercept/InterceptListActivity", RouteBase.create("/intercept/interceptlistactivity", "intercept", InterceptListActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/intercept/InterceptManualAddActivity", RouteBase.create("/intercept/interceptmanualaddactivity", "intercept", InterceptManualAddActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/intercept/InterceptTagManageActivity", RouteBase.create("/intercept/intercepttagmanageactivity", "intercept", InterceptTagManageActivity.class, RouteType.ACTIVITY));
    }
}
