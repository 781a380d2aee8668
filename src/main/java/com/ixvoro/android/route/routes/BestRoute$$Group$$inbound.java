/*
 * Loads the eight "inbound" group routes into the caller's map. Each is keyed directly under
 * "/inbound/" with no deeper segments, even where the class lives in a nested package such as
 * inbound.record.detail or scan.inbound. Every value is created with the key lowercased, group
 * "inbound" and RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.inbound.InBoundActivity;
import com.ixvoro.android.lqstation.ui.inbound.edit.InBoundEditActivity;
import com.ixvoro.android.lqstation.ui.inbound.list.InBoundListActivity;
import com.ixvoro.android.lqstation.ui.inbound.record.InBoundRecordActivity;
import com.ixvoro.android.lqstation.ui.inbound.record.detail.InBoundRecordDetailActivity;
import com.ixvoro.android.lqstation.ui.scan.inbound.ImportDispatchActivity;
import com.ixvoro.android.lqstation.ui.scan.inbound.InBoundScanActivity;
import com.ixvoro.android.lqstation.ui.scan.inbound.InBoundScanNewActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$inbound implements RouteGroup {
    /**
     * Does not clear the map first, so entries loaded earlier by other groups stay. A clash
     * happens only on an equal key, and every key here starts with "/inbound/".
     */
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        // ImportDispatchActivity and the two scan screens come from the scan.inbound package yet
        // are routed under "/inbound/". The key path, not the package, decides which group a
        // screen belongs to.
        routeBaseMap.put("/inbound/ImportDispatchActivity", RouteBase.create("/inbound/importdispatchactivity", "inbound", ImportDispatchActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/inbound/InBoundActivity", RouteBase.create("/inbound/inboundactivity", "inbound", InBoundActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/inbound/InBoundEditActivity", RouteBase.create("/inbound/inboundeditactivity", "inbound", InBoundEditActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/inbound/InBoundListActivity", RouteBase.create("/inbound/inboundlistactivity", "inbound", InBoundListActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/inbound/InBoundRecordActivity", RouteBase.create("/inbound/inboundrecordactivity", "inbound", InBoundRecordActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/inbound/InBoundRecordDetailActivity", RouteBase.create("/inbound/inboundrecorddetailactivity", "inbound", InBoundRecordDetailActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/inbound/InBoundScanActivity", RouteBase.create("/inbound/inboundscanactivity", "inbound", InBoundScanActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/inbound/InBoundScanNewActivity", RouteBase.create("/inbound/inboundscannewactivity", "inbound", InBoundScanNewActivity.class, RouteType.ACTIVITY));
    }
}
