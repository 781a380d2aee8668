/*
 * Registers the seven "care" group screens into a map passed in by the caller: customer search,
 * detail and edit, plus tag list, edit, manage and sort. Keys keep several path segments below the
 * group, such as "/care/tag/edit/TagUpdateActivity". The lowercased copy passed to
 * RouteBase.create keeps the same segments.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.care.customer.CustomerSearchActivity;
import com.ixvoro.android.lqstation.ui.care.customer.detail.CustomerDetailActivity;
import com.ixvoro.android.lqstation.ui.care.customer.edit.CustomerEditActivity;
import com.ixvoro.android.lqstation.ui.care.tag.TagListActivity;
import com.ixvoro.android.lqstation.ui.care.tag.edit.TagUpdateActivity;
import com.ixvoro.android.lqstation.ui.care.tag.manage.TagManageActivity;
import com.ixvoro.android.lqstation.ui.care.tag.sort.TagSortActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$care implements RouteGroup {
    /**
     * The map must be non-null and accept put. By the Map contract, an unmodifiable map throws
     * UnsupportedOperationException at the first put.
     */
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        routeBaseMap.put("/care/customer/CustomerSearchActivity", RouteBase.create("/care/customer/customersearchactivity", "care", CustomerSearchActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/care/customer/detail/CustomerDetailActivity", RouteBase.create("/care/customer/detail/customerdetailactivity", "care", CustomerDetailActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/care/customer/edit/CustomerEditActivity", RouteBase.create("/care/customer/edit/customereditactivity", "care", CustomerEditActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/care/tag/TagListActivity", RouteBase.create("/care/tag/taglistactivity", "care", TagListActivity.class, RouteType.ACTIVITY));
        // Worked example: the key "/care/tag/edit/TagUpdateActivity" becomes
        // "/care/tag/edit/tagupdateactivity" for create, while the group argument stays "care",
        // the key's first segment.
        routeBaseMap.put("/care/tag/edit/TagUpdateActivity", RouteBase.create("/care/tag/edit/tagupdateactivity", "care", TagUpdateActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/care/tag/manage/TagManageActivity", RouteBase.create("/care/tag/manage/tagmanageactivity", "care", TagManageActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/care/tag/sort/TagSortActivity", RouteBase.create("/care/tag/sort/tagsortactivity", "care", TagSortActivity.class, RouteType.ACTIVITY));
    }
}
