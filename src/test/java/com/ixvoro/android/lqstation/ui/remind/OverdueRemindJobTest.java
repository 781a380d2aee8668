package com.ixvoro.android.lqstation.ui.remind;

import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.call;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.lastToast;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.open;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.openStarted;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.rows;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.status;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.storeParcel;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.text;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.ui.WaybillTestSupport;
import com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport;
import com.ixvoro.android.lqstation.ui.filter.WaybillFilterActivity;
import com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport;
import com.ixvoro.android.lqstation.ui.pendingdata.overtime.OverTimeListActivity;
import com.ixvoro.android.lqstation.ui.remind.rule.NeedRemindActivity;
import com.ixvoro.android.lqstation.ui.scan.remind.RemindScanActivity;
import com.ixvoro.android.route.BestRoute;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.CommunicationEndpoints;

@RunWith(RobolectricTestRunner.class)
public class OverdueRemindJobTest {
    private long template;

    @Before
    public void signIn() throws Exception {
        OutboundTestSupport.start();
        storeParcel("34000000001", "STO", "张三", "13800001111", "A");
        storeParcel("34000000002", "YTO", "李四", "13800002222", "B");
        template = call("lqapi/lq/api/getDefaultTemplate", "{\"sort\":2}").path("templateId").asLong();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** The site buys 100 messages, as the recharge screens do. */
    private static void buyMessages() throws Exception {
        String order = call("lqapi/RechargePackage/CreateOrder", "{\"packageId\":\"P1\",\"dealType\":\"ALIPAY\"}")
                .path("orderNumber").asText();
        CommunicationEndpoints.pay(OutboundTestSupport.server, order);
    }

    @Test
    public void overdueParcelsWithinTheRuleAreHandedOut() throws Exception {
        call("lqapi/lq/api/rule/setOverTimeRule", "{\"minInstorageDay\":1,\"maxInstorageDay\":3}");
        BestRoute.build("/pendindata/overtime/OverTimeListActivity").navigation();
        OverTimeListActivity overdue = openStarted(OverTimeListActivity.class);
        waitUntil(() -> rows(list(overdue)) == 2);
        list(overdue).getChildAt(0).performClick();
        assertEquals("已选 1 条", text(overdue, R.id.tvSelectCount));
        overdue.findViewById(R.id.btnPickup).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, rows(list(overdue)));
        assertEquals("30", status("34000000001", "STO"));
        assertEquals("40", status("34000000002", "YTO"));
    }

    @Test
    public void withoutARuleNothingIsOverdue() throws Exception {
        OverTimeListActivity overdue = open(OverTimeListActivity.class, new Intent());
        // the rule's refusal and the empty list come back apart; the text is set once both have
        waitUntil(() -> lastToast() != null && lastToast().contains("未设置超时件规则")
                && text(overdue, R.id.tvOvertimeRule).equals("未设置超时件规则"));
        assertEquals(1, rows(list(overdue)));
        assertTrue(!overdue.findViewById(R.id.btnPickup).isEnabled());
    }

    @Test
    public void theReminderIsSentByTheRuleOnceMessagesAreBought() throws Exception {
        call("lqapi/lq/api/rule/setHurryRule", String.format("{\"templateId\":%d,\"templateName\":\"催件通知\","
                + "\"messageType\":\"text\",\"templateType\":\"\",\"minInstorageDay\":1,\"maxInstorageDay\":7}", template));
        // as the home page's 需催件 opens it once the rule is set
        BestRoute.build("/remind/NeedRemindActivity").navigation();
        NeedRemindActivity remind = openStarted(NeedRemindActivity.class);
        waitUntil(() -> rows(list(remind)) == 2);
        assertEquals("需催件规则：入库1-7天", text(remind, R.id.tvInstorageDays));

        // no messages left: the site is asked to buy first
        remind.findViewById(R.id.btnRemind).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(2, rows(list(remind)));

        buyMessages();
        remind.findViewById(R.id.btnRemind).performClick();
        waitUntil(() -> "催件成功 2 条，失败 0 条".equals(lastToast()));
        assertEquals(98, call("lqapi/lq/api/getSendRemainder", "{}").path("smsCount").asInt());
    }

    /** The home page's 催件 opens the filter with the default reminder template; YTO's waiting parcels are chosen. */
    private static WaybillRemindActivity remindYto() throws Exception {
        BestRoute.build("/remind/WaybillFilterActivity").withString("filter_type", "remind").navigation();
        WaybillFilterActivity filter = openStarted(WaybillFilterActivity.class);
        waitUntil(() -> text(filter, R.id.tvTemplate).contains("催件通知"));
        ViewGroup expresses = filter.findViewById(R.id.flexExpress);
        for (int i = 0; i < expresses.getChildCount(); i++) {
            if (((TextView) expresses.getChildAt(i)).getText().toString().equals("圆通速递")) {
                expresses.getChildAt(i).performClick();
            }
        }
        filter.findViewById(R.id.btnConfirm).performClick();
        WaybillRemindActivity remind = openStarted(WaybillRemindActivity.class);
        return remind;
    }

    @Test
    public void theFilteredParcelsAreReminded() throws Exception {
        buyMessages();
        WaybillRemindActivity remind = remindYto();
        waitUntil(() -> rows(list(remind)) == 1);
        remind.findViewById(R.id.btnRemind).performClick();
        waitUntil(() -> "催件成功".equals(lastToast()));
        assertEquals(99, call("lqapi/lq/api/getSendRemainder", "{}").path("smsCount").asInt());
    }

    @Test
    public void aParcelWhoseReminderFailsStaysAloneInTheList() throws Exception {
        buyMessages();
        storeParcel("34000000003", "YTO", "王五", "138****3333", "C");
        WaybillRemindActivity remind = remindYto();
        waitUntil(() -> rows(list(remind)) == 2);
        remind.findViewById(R.id.btnRemind).performClick();
        waitUntil(() -> "催件成功".equals(lastToast()));
        // the reminded parcel leaves the list; the one with the masked phone stays
        assertEquals(1, rows(list(remind)));
        assertTrue(((TextView) list(remind).getChildAt(0).findViewById(R.id.tvBillCode)).getText().toString().endsWith("34000000003"));
    }

    @Test
    public void scannedParcelsAreRemindedWithTheSitesReminderTemplate() throws Exception {
        WaybillTestSupport.signInAsANewUser("催件驿站");
        storeParcel("310000000301", "STO", "王五", "13800003333", "C");
        buyMessages();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BestRoute.build("/scan/remind/RemindScanActivity").navigation();
        RemindScanActivity remind = openStarted(RemindScanActivity.class);
        InboundTestSupport.scan(remind.findViewById(R.id.cameraView), "310000000301");
        waitUntil(() -> text(remind, R.id.tvCount).equals("1"));
        remind.findViewById(R.id.btnOk).performClick();
        waitUntil(() -> "催件成功1件".equals(lastToast()));
        assertEquals("0", text(remind, R.id.tvCount));
        // the site's default reminder template went out
        JsonNode sent = call("lq/api/getSmsRecord", "{\"page\":1,\"size\":10}");
        assertTrue(sent.toString(), sent.toString().contains("催件通知"));
        assertEquals(99, call("lqapi/lq/api/getSendRemainder", "{}").path("smsCount").asInt());
    }
}
