/*
 * Fills a caller-supplied map with the three "bluetooth" group routes. Each key is a mixed-case
 * path. Its value is built by RouteBase.create from the same path lowercased, the group name, the
 * screen class and RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.bluetooth.BTDeviceListActivity;
import com.ixvoro.android.lqstation.ui.bluetooth.BTSettingsActivity;
import com.ixvoro.android.lqstation.ui.bluetooth.MyBTDeviceActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$bluetooth implements RouteGroup {
    /**
     * Adds to the map without clearing it first; put replaces any entry already stored under an
     * equal key.
     */
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        routeBaseMap.put("/bluetooth/BTDeviceListActivity", RouteBase.create("/bluetooth/btdevicelistactivity", "bluetooth", BTDeviceListActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/bluetooth/BTSettingsActivity", RouteBase.create("/bluetooth/btsettingsactivity", "bluetooth", BTSettingsActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/bluetooth/MyBTDeviceActivity", RouteBase.create("/bluetooth/mybtdeviceactivity", "bluetooth", MyBTDeviceActivity.class, RouteType.ACTIVITY));
    }
}
