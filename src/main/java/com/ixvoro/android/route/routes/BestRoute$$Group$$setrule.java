/*
 * Registers the single "setrule" group route in the caller's map, keying
 * "/setrule/SettingRulesActivity" to SettingRulesActivity with path
 * "/setrule/settingrulesactivity", group "setrule" and RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.setrule.SettingRulesActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$setrule implements RouteGroup {
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        routeBaseMap.put("/setrule/SettingRulesActivity", RouteBase.create("/setrule/settingrulesactivity", "setrule", SettingRulesActivity.class, RouteType.ACTIVITY));
    }
}
