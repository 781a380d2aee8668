/*
 * Loads the six "outbound" group routes into the caller's map. All are keyed directly under
 * "/outbound/", even though the classes come from batch, list and three photo subpackages. Each
 * value holds the key lowercased, group "outbound" and RouteType.ACTIVITY, and a put on a key
 * already present replaces its value.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.outbound.OutBoundNewActivity;
import com.ixvoro.android.lqstation.ui.outbound.batch.BatchPickupActivity;
import com.ixvoro.android.lqstation.ui.outbound.list.OutBoundListActivity;
import com.ixvoro.android.lqstation.ui.outbound.photo.detail.OutBoundPhotoDetailActivity;
import com.ixvoro.android.lqstation.ui.outbound.photo.list.OutBoundPhotoListActivity;
import com.ixvoro.android.lqstation.ui.outbound.photo.single.OutBoundPhotoSingleActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

/**
 * Keeps no fields; the map argument is the only state it touches.
 */
public class BestRoute$$Group$$outbound implements RouteGroup {
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        // Entries are written in alphabetical order of key.
        routeBaseMap.put("/outbound/BatchPickupActivity", RouteBase.create("/outbound/batchpickupactivity", "outbound", BatchPickupActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/outbound/OutBoundListActivity", RouteBase.create("/outbound/outboundlistactivity", "outbound", OutBoundListActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/outbound/OutBoundNewActivity", RouteBase.create("/outbound/outboundnewactivity", "outbound", OutBoundNewActivity.class, RouteType.ACTIVITY));
        // The three photo screens share the "OutBoundPhoto" prefix; the detail screen's path, for
        // example, is "/outbound/outboundphotodetailactivity".
        routeBaseMap.put("/outbound/OutBoundPhotoDetailActivity", RouteBase.create("/outbound/outboundphotodetailactivity", "outbound", OutBoundPhotoDetailActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/outbound/OutBoundPhotoListActivity", RouteBase.create("/outbound/outboundphotolistactivity", "outbound", OutBoundPhotoListActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/outbound/OutBoundPhotoSingleActivity", RouteBase.create("/outbound/outboundphotosingleactivity", "outbound", OutBoundPhotoSingleActivity.class, RouteType.ACTIVITY));
    }
}
