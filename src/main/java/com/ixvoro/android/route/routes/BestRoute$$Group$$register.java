/*
 * Registers the two "register" group routes into the caller's map; each value is built from the
 * lowercased key, group "register" and RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.register.PhoneRegisterActivity;
import com.ixvoro.android.lqstation.ui.register.password.PwdSettingActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$register implements RouteGroup {
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        routeBaseMap.put("/register/PhoneRegisterActivity", RouteBase.create("/register/phoneregisteractivity", "register", PhoneRegisterActivity.class, RouteType.ACTIVITY));
        // The key's last segment is "PassWordSettingActivity" while the class is
        // PwdSettingActivity, so this key cannot be derived from the class name.
        routeBaseMap.put("/register/password/PassWordSettingActivity", RouteBase.create("/register/password/passwordsettingactivity", "register", PwdSettingActivity.class, RouteType.ACTIVITY));
    }
}
