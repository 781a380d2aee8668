/*
 * Loads the eight "problem" group routes into the caller's map. Three screens from the top problem
 * package sit directly under "/problem/". The rest keep their subpackage as a path segment: edit,
 * list, template, template/edit and uploadrecord. Each value pairs the lowercased key with group
 * "problem" and RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.problem.ProblemMainActivity;
import com.ixvoro.android.lqstation.ui.problem.ProblemUploadDetailActivity;
import com.ixvoro.android.lqstation.ui.problem.TakePhotoSingleActivity;
import com.ixvoro.android.lqstation.ui.problem.edit.ProblemBillEditActivity;
import com.ixvoro.android.lqstation.ui.problem.list.ProblemListActivity;
import com.ixvoro.android.lqstation.ui.problem.template.ProblemTemplateActivity;
import com.ixvoro.android.lqstation.ui.problem.template.edit.ProblemTemplateEditActivity;
import com.ixvoro.android.lqstation.ui.problem.uploadrecord.ProblemUploadRecordActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$problem implements RouteGroup {
    /**
     * A null map causes a NullPointerException at the first put. Entries already in the map under
     * other keys are left as they are, and an equal key has its value replaced.
     */
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        routeBaseMap.put("/problem/ProblemMainActivity", RouteBase.create("/problem/problemmainactivity", "problem", ProblemMainActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/problem/ProblemUploadDetailActivity", RouteBase.create("/problem/problemuploaddetailactivity", "problem", ProblemUploadDetailActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/problem/TakePhotoSingleActivity", RouteBase.create("/problem/takephotosingleactivity", "problem", TakePhotoSingleActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/problem/edit/ProblemBillEditActivity", RouteBase.create("/problem/edit/problembilleditactivity", "problem", ProblemBillEditActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/problem/list/ProblemListActivity", RouteBase.create("/problem/list/problemlistactivity", "problem", ProblemListActivity.class, RouteType.ACTIVITY));
        // ProblemTemplateActivity and ProblemTemplateEditActivity nest as "/problem/template/" and
        // "/problem/template/edit/", mirroring their packages.
        routeBaseMap.put("/problem/template/ProblemTemplateActivity", RouteBase.create("/problem/template/problemtemplateactivity", "problem", ProblemTemplateActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/problem/template/edit/ProblemTemplateEditActivity", RouteBase.create("/problem/template/edit/problemtemplateeditactivity", "problem", ProblemTemplateEditActivity.class, RouteType.ACTIVITY));
        // Example: "/problem/uploadrecord/ProblemUploadRecordActivity" becomes
        // "/problem/uploadrecord/problemuploadrecordactivity" for create.
        routeBaseMap.put("/problem/uploadrecord/ProblemUploadRecordActivity", RouteBase.create("/problem/uploadrecord/problemuploadrecordactivity", "problem", ProblemUploadRecordActivity.class, RouteType.ACTIVITY));
    }
}
