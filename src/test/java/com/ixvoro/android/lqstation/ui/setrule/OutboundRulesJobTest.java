package com.ixvoro.android.lqstation.ui.setrule;

import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.call;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.lastToast;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.openStarted;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.rows;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.storeParcel;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.text;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport;
import com.ixvoro.android.lqstation.ui.pendingdata.overtime.OverTimeListActivity;
import com.ixvoro.android.lqstation.widget.SelectTimeDialog;
import com.ixvoro.android.route.BestRoute;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The overdue and reminder rules are set on the rules screen, saved on the stub server and read
 * back.
 */
@RunWith(RobolectricTestRunner.class)
public class OutboundRulesJobTest {
    private Activity home;

    @Before
    public void signIn() throws Exception {
        OutboundTestSupport.start();
        // This is the one waiting parcel, so the overdue list has a row to show.
        storeParcel("33000000001", "STO", "张三", "13800001111", "A");
        // A plain activity starts the rules screen for a result, in the home page's place.
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Picks the days on the field's wheel and confirms. */
    private static void pick(Activity screen, int field, int days) {
        screen.findViewById(field).performClick();
        SelectTimeDialog dialog = (SelectTimeDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedValue(days);
        dialog.findViewById(R.id.tvOK).performClick();
    }

    /**
     * Returns the rule the server keeps for the site under name, or null when none was saved. keep
     * puts an empty object in place for the site if it has none.
     */
    private static JsonNode savedRule(String name) throws Exception {
        return OutboundTestSupport.server.<com.fasterxml.jackson.databind.node.ObjectNode>keep(
                "outbound.site." + OutboundTestSupport.site, com.fasterxml.jackson.databind.node.JsonNodeFactory.instance::objectNode).get(name);
    }

    @Test
    public void theOverdueRuleIsSetSavedAndReadBack() throws Exception {
        // as the home page's overdue tile opens it while no rule is set
        BestRoute.build("/setrule/SettingRulesActivity").with("rules_type", 0).with("first_time", true).navigation(home, 19001);
        SettingRulesActivity rules = openStarted(SettingRulesActivity.class);
        // A start of 1 and an end of 3 read back as "入库1-3天" and as "入库1天" and "入库3天".
        pick(rules, R.id.tvStartTime, 1);
        pick(rules, R.id.tvEndTime, 3);
        rules.findViewById(R.id.btnSave).performClick();
        waitUntil(rules::isFinishing);

        // the first rule opens the overdue list, which reads it back
        OverTimeListActivity overdue = openStarted(OverTimeListActivity.class);
        waitUntil(() -> text(overdue, R.id.tvOvertimeRule).equals("超时件规则：入库1-3天"));
        // The single row is the parcel stored in signIn.
        waitUntil(() -> rows(overdue.<RecyclerView>findViewById(R.id.recyclerView)) == 1);
        overdue.findViewById(R.id.tvOvertimeRule).performClick();
        SettingRulesActivity again = openStarted(SettingRulesActivity.class);
        assertEquals("入库1天", text(again, R.id.tvStartTime));
        assertEquals("入库3天", text(again, R.id.tvEndTime));
    }

    @Test
    public void aStartAfterTheEndIsRefused() throws Exception {
        // The rule arrives already set with start 5 after end 2. Saving without touching the
        // wheels therefore tests the range check on its own.
        BestRoute.build("/setrule/SettingRulesActivity").withInt("rules_type", 0)
                .withString("key_overtime_rule", "{\"minInstorageDay\":5,\"maxInstorageDay\":2}").navigation(home, 1);
        SettingRulesActivity rules = openStarted(SettingRulesActivity.class);
        rules.findViewById(R.id.btnSave).performClick();
        waitUntil(() -> "开始时间不得大于结束时间".equals(lastToast()));
        assertFalse(rules.isFinishing());
        // A refused rule never reaches the server.
        assertEquals(null, savedRule("overTimeRule"));
    }

    @Test
    public void theReminderRuleKeepsTheDefaultReminderTemplate() throws Exception {
        // The default template's id is fetched first, so it can be compared with the one the saved
        // rule carries.
        long template = call("lqapi/lq/api/getDefaultTemplate", "{\"sort\":2}").path("templateId").asLong();
        BestRoute.build("/setrule/SettingRulesActivity").withInt("rules_type", 1).navigation(home, 19001);
        SettingRulesActivity rules = openStarted(SettingRulesActivity.class);
        // The screen loads the default template itself. The wait makes sure it has loaded before
        // the days are picked.
        waitUntil(() -> text(rules, R.id.tvTemplateName).equals("催件通知"));
        pick(rules, R.id.tvStartTime, 2);
        pick(rules, R.id.tvEndTime, 5);
        rules.findViewById(R.id.btnSave).performClick();
        waitUntil(rules::isFinishing);
        assertEquals("设置催件规则成功", lastToast());
        // The caller gets RESULT_OK for its request code 19001.
        assertEquals(Activity.RESULT_OK, shadowOf(rules).getResultCode());
        JsonNode saved = savedRule("remindRule");
        // The saved reminder rule keeps the default template, the "text" message type and the end
        // day picked.
        assertEquals(template, saved.path("templateId").asLong());
        assertEquals("text", saved.path("messageType").asText());
        assertEquals(5, saved.path("maxInstorageDay").asInt());
    }
}
