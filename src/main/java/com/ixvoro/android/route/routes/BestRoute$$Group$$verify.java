/*
 * Registers the two "verify" group routes into the caller's map, each value holding the lowercased
 * key, group "verify" and RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.verify.SmsVerifyActivity;
import com.ixvoro.android.lqstation.ui.verify.user.UserCodeVerifyActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$verify implements RouteGroup {
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        routeBaseMap.put("/verify/SmsVerifyActivity", RouteBase.create("/verify/smsverifyactivity", "verify", SmsVerifyActivity.class, RouteType.ACTIVITY));
        // The key reads "VerifyUserCodeActivity" while the class is UserCodeVerifyActivity from
        // verify.user, so this route cannot be found by the class's simple name.
        routeBaseMap.put("/verify/VerifyUserCodeActivity", RouteBase.create("/verify/verifyusercodeactivity", "verify", UserCodeVerifyActivity.class, RouteType.ACTIVITY));
    }
}
