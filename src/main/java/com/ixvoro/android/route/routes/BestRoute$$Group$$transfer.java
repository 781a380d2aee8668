/*
 * Loads five "transfer" group routes into the caller's map. The detail and record screens sit
 * directly under "/transfer/", and the scan, selectshelf and transferlist screens sit under
 * segments named after their subpackages. Each value carries the lowercased key, group "transfer"
 * and RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.transfer.TransferDetailActivity;
import com.ixvoro.android.lqstation.ui.transfer.TransferRecordActivity;
import com.ixvoro.android.lqstation.ui.transfer.scan.TransferScanActivity;
import com.ixvoro.android.lqstation.ui.transfer.selectshelf.TransferShelfActivity;
import com.ixvoro.android.lqstation.ui.transfer.transferlist.TransferListActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$transfer implements RouteGroup {
    /**
     * Adds without clearing the map. A later put with one of these keys, by this or any other
     * loader, replaces the value stored here.
     */
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        routeBaseMap.put("/transfer/TransferDetailActivity", RouteBase.create("/transfer/transferdetailactivity", "transfer", TransferDetailActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/transfer/TransferRecordActivity", RouteBase.create("/transfer/transferrecordactivity", "transfer", TransferRecordActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/transfer/scan/TransferScanActivity", RouteBase.create("/transfer/scan/transferscanactivity", "transfer", TransferScanActivity.class, RouteType.ACTIVITY));
        // Example: "/transfer/selectshelf/TransferShelfActivity" is passed as
        // "/transfer/selectshelf/transfershelfactivity".
        routeBaseMap.put("/transfer/selectshelf/TransferShelfActivity", RouteBase.create("/transfer/selectshelf/transfershelfactivity", "transfer", TransferShelfActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/transfer/transferlist/TransferListActivity", RouteBase.create("/transfer/transferlist/transferlistactivity", "transfer", TransferListActivity.class, RouteType.ACTIVITY));
    }
}
