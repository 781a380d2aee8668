/*
 * Loads the six "manage" group routes into the caller's map: waybill management, detail and edit,
 * problem history, and logistics details. The three waybill routes sit directly under "/manage/",
 * although the detail and edit classes come from nested packages. Each value holds the lowercased
 * key, group "manage" and RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.manage.WaybillManageActivity;
import com.ixvoro.android.lqstation.ui.manage.detail.WaybillDetailActivity;
import com.ixvoro.android.lqstation.ui.manage.detail.edit.WaybillDetailEditActivity;
import com.ixvoro.android.lqstation.ui.manage.logisticsdetails.LogisticsDetailsActivity;
import com.ixvoro.android.lqstation.ui.manage.problem.ProblemHistoryActivity;
import com.ixvoro.android.lqstation.ui.manage.problem.detail.ProblemHistoryDetailActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$manage implements RouteGroup {
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        // The detail and detail-edit screens get separate keys; because the full key strings
        // differ, neither put overwrites the other.
        routeBaseMap.put("/manage/WaybillDetailActivity", RouteBase.create("/manage/waybilldetailactivity", "manage", WaybillDetailActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/manage/WaybillDetailEditActivity", RouteBase.create("/manage/waybilldetaileditactivity", "manage", WaybillDetailEditActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/manage/WaybillManageActivity", RouteBase.create("/manage/waybillmanageactivity", "manage", WaybillManageActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/manage/problem/ProblemHistoryActivity", RouteBase.create("/manage/problem/problemhistoryactivity", "manage", ProblemHistoryActivity.class, RouteType.ACTIVITY));
        // Worked example: "/manage/problem/detail/ProblemHistoryDetailActivity" is passed as
        // "/manage/problem/detail/problemhistorydetailactivity", keeping the problem and detail
        // segments.
        routeBaseMap.put("/manage/problem/detail/ProblemHistoryDetailActivity", RouteBase.create("/manage/problem/detail/problemhistorydetailactivity", "manage", ProblemHistoryDetailActivity.class, RouteType.ACTIVITY));
        // The "querycode" segment appears only in the key; the class comes from the
        // logisticsdetails package.
        routeBaseMap.put("/manage/querycode/LogisticsDetailsActivity", RouteBase.create("/manage/querycode/logisticsdetailsactivity", "manage", LogisticsDetailsActivity.class, RouteType.ACTIVITY));
    }
}
