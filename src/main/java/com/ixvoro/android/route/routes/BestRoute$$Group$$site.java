/*
 * Loads four "site" group routes from the servicesite packages into the caller's map. The key
 * segments laiqu, scanregister and twinkle match the subpackages, while the success screen sits
 * directly under "/site/". Each value carries the lowercased key, group "site" and
 * RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.servicesite.SiteRegisterSuccessActivity;
import com.ixvoro.android.lqstation.ui.servicesite.laiqu.RegisterLaiquActivity;
import com.ixvoro.android.lqstation.ui.servicesite.scanregister.ScanRegisterActivity;
import com.ixvoro.android.lqstation.ui.servicesite.twinkle.BindTwinkleActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$site implements RouteGroup {
    /**
     * The map must be non-null; put replaces any earlier value stored under an equal key.
     */
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        routeBaseMap.put("/site/SiteRegisterSuccessActivity", RouteBase.create("/site/siteregistersuccessactivity", "site", SiteRegisterSuccessActivity.class, RouteType.ACTIVITY));
        // Example: "/site/laiqu/RegisterLaiquActivity" lowercases to
        // "/site/laiqu/registerlaiquactivity"; only letter case changes.
        routeBaseMap.put("/site/laiqu/RegisterLaiquActivity", RouteBase.create("/site/laiqu/registerlaiquactivity", "site", RegisterLaiquActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/site/scanregister/ScanRegisterActivity", RouteBase.create("/site/scanregister/scanregisteractivity", "site", ScanRegisterActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/site/twinkle/BindTwinkleActivity", RouteBase.create("/site/twinkle/bindtwinkleactivity", "site", BindTwinkleActivity.class, RouteType.ACTIVITY));
    }
}
