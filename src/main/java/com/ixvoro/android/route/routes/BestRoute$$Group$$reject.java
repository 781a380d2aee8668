/*
 * Registers two "reject" group routes for template screens whose classes come from the
 * manage.reject package. They are keyed "/reject/TemplateActivity" and
 * "/reject/edit/TemplateActivity", and the "edit" segment alone keeps the two keys apart in the
 * map.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.manage.reject.TemplateActivity;
import com.ixvoro.android.lqstation.ui.manage.reject.edit.TemplateEditActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$reject implements RouteGroup {
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        routeBaseMap.put("/reject/TemplateActivity", RouteBase.create("/reject/templateactivity", "reject", TemplateActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/reject/edit/TemplateActivity", RouteBase.create("/reject/edit/templateactivity", "reject", TemplateEditActivity.class, RouteType.ACTIVITY));
    }
}
