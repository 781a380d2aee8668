/*
 * Loads the seventeen "communication" group routes, for notification history, recharge, resend and
 * message-template screens, into the caller's map. Each put pairs a mixed-case key with a
 * RouteBase whose path is that key lowercased, whose group is "communication" and whose type is
 * RouteType.ACTIVITY. The group string stays equal to the name under which BestRoute$$Root$$app
 * registers this class. Keys are written per entry and need not match the imported class's
 * package; several of them skip package segments.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.lqstation.ui.communication.activity.history.HistoryActivity;
import com.ixvoro.android.lqstation.ui.communication.activity.history.HistorySearchResultActivity;
import com.ixvoro.android.lqstation.ui.communication.activity.history.callbefore.CallBeforeActivity;
import com.ixvoro.android.lqstation.ui.communication.activity.history.detail.NotifyDetailActivity;
import com.ixvoro.android.lqstation.ui.communication.activity.history.main.HistoryMainActivity;
import com.ixvoro.android.lqstation.ui.communication.activity.history.phonecall.PhoneCallHistoryActivity;
import com.ixvoro.android.lqstation.ui.communication.activity.recharge.PackageActivity;
import com.ixvoro.android.lqstation.ui.communication.activity.recharge.ReChargeActivity;
import com.ixvoro.android.lqstation.ui.communication.activity.recharge.ReChargeHistoryActivity;
import com.ixvoro.android.lqstation.ui.communication.activity.recharge.ReChargeIntroductionActivity;
import com.ixvoro.android.lqstation.ui.communication.activity.recharge.ReChargeResultActivity;
import com.ixvoro.android.lqstation.ui.communication.activity.resend.modify.PhoneBatchModifyActivity;
import com.ixvoro.android.lqstation.ui.communication.activity.resend.notify.NotifyFailActivity;
import com.ixvoro.android.lqstation.ui.communication.activity.resend.wait.WaitNotifyActivity;
import com.ixvoro.android.lqstation.ui.communication.activity.template.AddMessageTemplateActivity;
import com.ixvoro.android.lqstation.ui.communication.activity.template.SMSTemplateActivity;
import com.ixvoro.android.lqstation.ui.communication.activity.yunhucustom.YhCustomAddActivity;
import com.ixvoro.android.route.model.RouteBase;
import com.ixvoro.android.route.template.RouteGroup;
import com.ixvoro.android.route.enums.RouteType;

import java.util.Map;

public class BestRoute$$Group$$communication implements RouteGroup {
    /**
     * Changes only the given map and returns nothing. Calling it twice on the same map still
     * leaves one entry per key, because each put overwrites the value under its own key.
     */
    @Override
    public void loadInto(Map<String, RouteBase> routeBaseMap) {
        // The key omits the "main" segment that the class's package history.main contains, so the
        // screen sits directly under ".../history/".
        routeBaseMap.put("/communication/activity/history/HistoryMainActivity", RouteBase.create("/communication/activity/history/historymainactivity", "communication", HistoryMainActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/communication/activity/history/callbefore/CallBeforeActivity", RouteBase.create("/communication/activity/history/callbefore/callbeforeactivity", "communication", CallBeforeActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/communication/activity/history/detail/NotifyDetailActivity", RouteBase.create("/communication/activity/history/detail/notifydetailactivity", "communication", NotifyDetailActivity.class, RouteType.ACTIVITY));
        // Worked example: the key ending ".../phonecall/PhoneCallHistoryActivity" is passed to
        // create as ".../phonecall/phonecallhistoryactivity"; only letter case changes, and the
        // segments and slashes stay as they are.
        routeBaseMap.put("/communication/activity/history/phonecall/PhoneCallHistoryActivity", RouteBase.create("/communication/activity/history/phonecall/phonecallhistoryactivity", "communication", PhoneCallHistoryActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/communication/activity/recharge/HistoryActivity", RouteBase.create("/communication/activity/recharge/historyactivity", "communication", HistoryActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/communication/activity/recharge/HistorySearchResultActivity", RouteBase.create("/communication/activity/recharge/historysearchresultactivity", "communication", HistorySearchResultActivity.class, RouteType.ACTIVITY));
        // These recharge routes, through the result screen, all use the
        // "/communication/activity/recharge/" prefix, matching the recharge package their classes
        // come from.
        routeBaseMap.put("/communication/activity/recharge/PackageActivity", RouteBase.create("/communication/activity/recharge/packageactivity", "communication", PackageActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/communication/activity/recharge/ReChargeActivity", RouteBase.create("/communication/activity/recharge/rechargeactivity", "communication", ReChargeActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/communication/activity/recharge/ReChargeHistoryActivity", RouteBase.create("/communication/activity/recharge/rechargehistoryactivity", "communication", ReChargeHistoryActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/communication/activity/recharge/ReChargeIntroductionActivity", RouteBase.create("/communication/activity/recharge/rechargeintroductionactivity", "communication", ReChargeIntroductionActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/communication/activity/recharge/ReChargeResultActivity", RouteBase.create("/communication/activity/recharge/rechargeresultactivity", "communication", ReChargeResultActivity.class, RouteType.ACTIVITY));
        // This key leaves out the "modify" package segment and places the screen directly under
        // ".../resend/", while the two resend routes that follow keep their "notify" and "wait"
        // segments.
        routeBaseMap.put("/communication/activity/resend/PhoneBatchModifyActivity", RouteBase.create("/communication/activity/resend/phonebatchmodifyactivity", "communication", PhoneBatchModifyActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/communication/activity/resend/notify/NotifyFailActivity", RouteBase.create("/communication/activity/resend/notify/notifyfailactivity", "communication", NotifyFailActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/communication/activity/resend/wait/WaitNotifyActivity", RouteBase.create("/communication/activity/resend/wait/waitnotifyactivity", "communication", WaitNotifyActivity.class, RouteType.ACTIVITY));
        // The two template screens share the ".../template/" prefix. A new template route needs
        // its own distinct key, since a repeated key would replace the earlier entry in the map.
        routeBaseMap.put("/communication/activity/template/AddMessageTemplateActivity", RouteBase.create("/communication/activity/template/addmessagetemplateactivity", "communication", AddMessageTemplateActivity.class, RouteType.ACTIVITY));
        routeBaseMap.put("/communication/activity/template/SMSTemplateActivity", RouteBase.create("/communication/activity/template/smstemplateactivity", "communication", SMSTemplateActivity.class, RouteType.ACTIVITY));
        // The "yunhucustom" segment is kept as written, so the lowercased path ends in
        // "/yunhucustom/yhcustomaddactivity".
        routeBaseMap.put("/communication/activity/yunhucustom/YhCustomAddActivity", RouteBase.create("/communication/activity/yunhucustom/yhcustomaddactivity", "communication", YhCustomAddActivity.class, RouteType.ACTIVITY));
    }
}
