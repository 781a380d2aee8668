/*
 * Registers two "inventory" group routes. The keys add "list" and "scan" segments, and the "scan"
 * key names InventoryBoundActivity, whose package is plain inventory with no scan subpackage.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.inventory.InventoryBoundActivity;
import com.ixvoro.android.lqstation.ui.inventory.list.InventoryBoundListActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$inventory implements RouteGroup {
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        routeBaseMap.put("/inventory/list/InventoryBoundListActivity", RouteBase.create("/inventory/list/inventoryboundlistactivity", "inventory", InventoryBoundListActivity.class, RouteType.ACTIVITY));
        // Worked example: "/inventory/scan/InventoryBoundActivity" becomes
        // "/inventory/scan/inventoryboundactivity" as the path argument.
        routeBaseMap.put("/inventory/scan/InventoryBoundActivity", RouteBase.create("/inventory/scan/inventoryboundactivity", "inventory", InventoryBoundActivity.class, RouteType.ACTIVITY));
    }
}
