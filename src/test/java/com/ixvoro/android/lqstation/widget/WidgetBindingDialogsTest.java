package com.ixvoro.android.lqstation.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.BillTransfer;
import com.ixvoro.android.lqstation.base.greendao.entity.CodeRule;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.greendao.repository.CodeRuleRepository;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomerDb;
import com.ixvoro.android.lqstation.base.greendao.repository.TagStore;
import com.ixvoro.android.lqstation.base.greendao.repository.WayBillStore;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.binding.AbstractRejectReasonBinding;
import com.ixvoro.android.lqstation.binding.ExpDialogBaseBinding;
import com.ixvoro.android.lqstation.binding.ExpressBinding;
import com.ixvoro.android.lqstation.model.request.PhoneBatchModifyReqModel;
import com.ixvoro.android.lqstation.model.request.WaybillListReqModel;
import com.ixvoro.android.lqstation.ui.WaybillTestSupport;
import com.ixvoro.android.lqstation.ui.care.tag.manage.TagManageActivity;
import com.ixvoro.android.lqstation.ui.communication.activity.history.detail.NotifyDetailActivity;
import com.ixvoro.android.lqstation.ui.communication.activity.resend.modify.PhoneBatchModifyActivity;
import com.ixvoro.android.lqstation.ui.communication.activity.yunhucustom.YhCustomAddActivity;
import com.ixvoro.android.lqstation.ui.inbound.InBoundActivity;
import com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport;
import com.ixvoro.android.lqstation.ui.inbound.edit.InBoundEditActivity;
import com.ixvoro.android.lqstation.ui.inbound.list.InBoundListActivity;
import com.ixvoro.android.lqstation.ui.manage.search.WaybillSearchActivity;
import com.ixvoro.android.lqstation.ui.my.MyFragment;
import com.ixvoro.android.lqstation.ui.my.help.HelpFunctionActivity;
import com.ixvoro.android.lqstation.ui.my.info.site.SiteInfoActivity;
import com.ixvoro.android.lqstation.ui.remind.WaybillRemindActivity;
import com.ixvoro.android.lqstation.ui.scan.reject.RejectScanActivity;
import com.ixvoro.android.lqstation.ui.setrule.SettingRulesActivity;
import com.ixvoro.android.lqstation.ui.transfer.selectshelf.TransferShelfActivity;
import com.ixvoro.android.lqstation.ui.transfer.transferlist.TransferListActivity;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.route.BestRoute;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MyEndpoints;
import stubserver.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The dialogs on bound layouts: each shows its content, hands the choice or input on, and refuses what its code refuses. */
@RunWith(RobolectricTestRunner.class)
public class WidgetBindingDialogsTest {
    private AppCompatActivity activity;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        BaseConfig.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.setupActivity(AppCompatActivity.class);
    }

    /** The view that the dialog's binding holds under name. */
    private static <T extends View> T bound(Dialog dialog, String name) {
        try {
            Class<?> type = dialog.getClass();
            while (!hasBinding(type)) {
                type = type.getSuperclass();
            }
            java.lang.reflect.Field field = type.getDeclaredField("binding");
            field.setAccessible(true);
            Object binding = field.get(dialog);
            return (T) binding.getClass().getField(name).get(binding);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean hasBinding(Class<?> type) {
        for (java.lang.reflect.Field field : type.getDeclaredFields()) {
            if (field.getName().equals("binding")) {
                return true;
            }
        }
        return false;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, 800);
        return list;
    }

    /** Whether the app sent the server a request that holds all the texts (read under the server's lock). */
    private static boolean sent(StubServer server, String... texts) {
        synchronized (server.received) {
            for (StubServer.Request request : server.received) {
                if (Arrays.stream(texts).allMatch(request.text()::contains)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Dialog dialog, String field, String text) {
        ((TextView) bound(dialog, field)).setText(text);
    }

    @Test
    public void optionDialogsReportTheChosenOptionAndClose() {
        // The main screen that opens the sign-in, failure and rewards dialogs is not in the build yet; no screen opens the others.
        ExpressErrorDialog error = new ExpressErrorDialog(activity, new ExpressErrorDialog.ExpressErrorListener() {
            public void onViewBound(ExpDialogBaseBinding binding) { binding.messageText.setText("单号已存在"); }
            public void onRetry() { heard.add("retry"); }
            public void onCancel() { heard.add("error cancel"); }
            public void onConfirm() { heard.add("confirm"); }
        });
        error.show();
        assertEquals("单号已存在", ((TextView) bound(error, "messageText")).getText().toString());
        tap(bound(error, "originExpText"));

        ActionChoiceDialog sign = new ActionChoiceDialog(activity, new ActionChoiceDialog.ActionCallback() {
            public void onConfirm() { heard.add("sign in"); }
            public void onCancel() { heard.add("rules"); }
        });
        sign.show();
        tap(bound(sign, "tvAdRule"));
        assertTrue(sign.isShowing());
        tap(bound(sign, "tvSignIn"));
        assertFalse(sign.isShowing());

        BillProblemSelectDialog problem = new BillProblemSelectDialog(activity, new BillProblemSelectDialog.ProblemSelectCallback() {
            public void onScan() { heard.add("scan"); }
            public void onPhoto() { heard.add("photo"); }
            public void onManual() { heard.add("manual"); }
        });
        problem.show();
        tap(bound(problem, "tvPhoto"));
        assertFalse(problem.isShowing());

        FailDialog fail = new FailDialog(activity).setMessageText("网络异常");
        fail.show();
        assertEquals("网络异常", ((TextView) bound(fail, "tvContent")).getText().toString());
        tap(bound(fail, "tvKnown"));
        assertFalse(fail.isShowing());

        AdSuccessDialog rewards = new AdSuccessDialog(activity, () -> heard.add("rewards")).setSmsCount("10");
        rewards.show();
        tap(bound(rewards, "tvCheckRewards"));
        assertFalse(rewards.isShowing());

        assertEquals(Arrays.asList("confirm", "rules", "sign in", "photo", "rewards"), heard);
    }

    @Test
    public void billNumberInputRefusesACodeTheRulesRefuseAndHandsOnAnother() {
        // The photo screens that open it are not in the build yet.
        BillNumberInputDialog bill = new BillNumberInputDialog(activity, new BillNumberInputDialog.BillNumberInputListener() {
            public void onSubmit(String billCode, BillNumberInputDialog dialog) { heard.add("bill " + billCode); }
            public void onClear() { }
            public void onCancelled() { }
        });
        bill.show();
        type(bill, "inputField", "1234567");
        tap(bound(bill, "actionText"));
        assertEquals("单号不符合规则", ShadowToast.getTextOfLatestToast());
        type(bill, "inputField", "310000000201");
        tap(bound(bill, "actionText"));
        assertEquals(Arrays.asList("bill 310000000201"), heard);
    }

    @Test
    public void listDialogsHandOnTheTappedRows() {
        // The customer edit screen opens it without setSelected, which show() needs (it throws there); the bluetooth
        // settings screen that opens the option list is not in the build yet.
        MultipleChoiceDialog multiple = new MultipleChoiceDialog(activity).setTitle("选择快递").setSelected(null)
                .setItems(Arrays.asList("中通", "圆通", "韵达"), (items, positions) -> heard.add(positions + " " + items));
        multiple.show();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = laidOut(bound(multiple, "recyclerView"));
        tap(rows.getChildAt(0));
        tap(rows.getChildAt(2));
        tap(rows.getChildAt(0));
        tap(bound(multiple, "btnOk"));

        OptionListDialog options = new OptionListDialog(activity).setItemListener(i -> heard.add("option " + i));
        options.show();
        shadowOf(Looper.getMainLooper()).idle();
        rows = laidOut(bound(options, "recyclerView"));
        assertEquals(3, rows.getChildCount());
        tap(rows.getChildAt(1));

        assertEquals(Arrays.asList("[2] [韵达]", "option 1"), heard);
    }

    @Test
    public void formDialogsHandTheirFieldsOn() throws InterruptedException {
        // No screen opens them.
        RejectAddBillDialog reject = new RejectAddBillDialog(activity, new RejectAddBillDialog.RejectDialogListener() {
            public void onBindingReady(AbstractRejectReasonBinding binding) { binding.etBillCode.setText("7300001"); }
            public void onSubmit(AbstractRejectReasonBinding binding, RejectAddBillDialog dialog) { heard.add("reject " + binding.etBillCode.getText()); }
            public void onExpressSelect(AbstractRejectReasonBinding binding, RejectAddBillDialog dialog) { }
            public void onReasonSelect(AbstractRejectReasonBinding binding, RejectAddBillDialog dialog) { }
        });
        reject.show();
        shadowOf(Looper.getMainLooper()).idle();
        tap(bound(reject, "tvOK"));
        for (int i = 0; i < 200 && heard.size() < 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        AddBillDialog bill = new AddBillDialog(activity, new AddBillDialog.AddBillListener() {
            public void onBind(ExpressBinding binding) { }
            public void onConfirm(ExpressBinding binding, AddBillDialog dialog) { heard.add("add " + binding.etCustomCode.getText()); }
            public void onCancel(ExpressBinding binding, AddBillDialog dialog) { }
        }).setRule("ruleBillCode");
        bill.show();
        shadowOf(Looper.getMainLooper()).idle();
        type(bill, "etBillCode", "7312345678");
        tap(bound(bill, "btnOk"));
        for (int i = 0; i < 200 && heard.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Arrays.asList("reject 7300001", "add 5678"), heard);
    }

    @Test
    public void timeRangeDialogTakesBothDatesFromItsPickersAndChecksTheRange() {
        TimeRangeDialog range = new TimeRangeDialog(activity).setListener((start, end) -> heard.add(start + "~" + end));
        range.show();
        tap(bound(range, "sixthText"));
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        tap(bound(range, "fourthText"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit));
        tap(bound(range, "secondText"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit));
        String today = DateTime.now().toString("YYYY-MM-dd");
        assertEquals(today, ((TextView) bound(range, "fourthText")).getText().toString());
        type(range, "fourthText", DateTime.now().minusDays(40).toString("YYYY-MM-dd"));
        tap(bound(range, "sixthText"));
        assertEquals("最多只能查询31天的数据", ShadowToast.getTextOfLatestToast());
        type(range, "fourthText", today);
        tap(bound(range, "sixthText"));
        assertEquals(Arrays.asList(today + "~" + today), heard);
    }

    @Test
    public void noticeDialogsConfirmAndRememberThatTheyShowed() throws InterruptedException {
        // No screen opens them.
        SiteInfo site = new SiteInfo();
        site.serviceSiteCode = "S001";
        UserInfo user = new UserInfo();
        user.userId = "U001";
        SessionManager.getInstance().setSiteInfo(site);
        SessionManager.getInstance().setUserInfo(user);
        ExpDredgeDialog dredge = new ExpDredgeDialog(activity);
        dredge.show();
        tap(bound(dredge, "tvSayNextTime"));
        assertFalse(dredge.isShowing());
        assertEquals(1, SpConfig.getInstance().getHasRemindOtherExpDredge());

        PhotoPickConfirmDialog photo = new PhotoPickConfirmDialog(activity, new PhotoPickConfirmDialog.PhotoCallback() {
            public void onConfirm() { heard.add("photo confirmed"); }
            public void onCancel() { heard.add("photo cancelled"); }
        }).setConfirmMode(true);
        photo.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("照片确认", ((TextView) bound(photo, "tvTitle")).getText().toString());
        tap(bound(photo, "tvConfirm"));
        for (int i = 0; i < 200 && heard.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("photo confirmed"), heard);
        assertFalse(photo.isShowing());
    }

    @Test
    public void newShelfNumberingTakesOneOfTheSitesChosenRules() throws Exception {
        InboundTestSupport.start();
        CodeRule unchosen = CodeRuleRepository.findByKey("rulePhone");
        unchosen.isSelect = false;
        CodeRuleRepository.saveAll(Arrays.asList(unchosen));
        // as the transfer scanner opens it
        BestRoute.build("/transfer/selectshelf/TransferShelfActivity").withString("express_data", "[]").navigate();
        TransferShelfActivity shelf = InboundTestSupport.openStarted(TransferShelfActivity.class);
        tap(shelf.findViewById(R.id.rbNewRule));
        tap(shelf.findViewById(R.id.tvCodeRule));
        CodeRuleDialog rules = (CodeRuleDialog) ShadowDialog.getLatestDialog();
        RecyclerView rows = laidOut(bound(rules, "recyclerView"));
        assertEquals(5, rows.getChildCount());
        assertEquals("货架+递增", ((TextView) rows.getChildAt(3)).getText().toString());
        tap(rows.getChildAt(3));
        assertFalse(rules.isShowing());
        assertEquals("货架+递增", ((TextView) shelf.findViewById(R.id.tvCodeRule)).getText().toString());
        assertEquals(View.VISIBLE, shelf.findViewById(R.id.llStartCode).getVisibility());
    }

    @Test
    public void movedParcelsAreNoticedOnTheChosenChannel() throws Exception {
        InboundTestSupport.start();
        InboundTestSupport.storeParcel("310000000101", "STO", "13800001111", "A", "1");
        WaybillTestSupport.call("lqapi/lq/api/shelvesEdit", "{\"shelfNameNew\":\"B\"}");
        BillTransfer bill = new BillTransfer();
        bill.billCode = "310000000101";
        bill.expressCode = "STO";
        bill.shelfName = "A";
        bill.shelfNumber = "1";
        bill.isSelect = true;
        // as the new-shelf screen opens it, with a parcel that the scanner took
        BestRoute.build("/transfer/transferlist/TransferListActivity").withString("shelfName", "B").withString("codeRule", "ruleOriginal")
                .withString("express_data", JsonUtils.toJson(Arrays.asList(bill))).navigate();
        TransferListActivity list = InboundTestSupport.openStarted(TransferListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        WaybillTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        tap(list.findViewById(R.id.btnTransfer));
        WaybillTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SendTransferMsgDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        tap(notice.findViewById(R.id.tvSecondOption));
        assertFalse(notice.isShowing());
        // the site has no voice balance: the voice channel's shortage is told
        WaybillTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != notice && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        assertEquals("可用云呼余量不足，请先购买。(剩余：0 条)",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void searchRowsSendTheChosenNoticeAndReturnForAChosenReason() throws Exception {
        WaybillTestSupport.start();
        WaybillTestSupport.storeParcel("31000000001", "STO", "张三", "13800001111", "A", "1");
        WaybillTestSupport.call("lqapi/RejectReason/AddTemplate", "{\"content\":\"收件人拒收\"}");
        BestRoute.build("/search/WaybillSearchActivity").navigation();
        WaybillSearchActivity search = WaybillTestSupport.openStarted(WaybillSearchActivity.class);
        ((TextView) search.findViewById(R.id.etSearchGoods)).setText("1111");
        search.findViewById(R.id.btnSearch).performClick();
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        WaybillTestSupport.waitUntil(() -> laidOut(rows).getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.tvSendSms) != null);

        tap(rows.getChildAt(0).findViewById(R.id.tvSendSms));
        MessageTypeDialog type = (MessageTypeDialog) ShadowDialog.getLatestDialog();
        ((CompoundButton) bound(type, "radYunhu")).setChecked(true);
        tap(bound(type, "tvSure"));
        assertFalse(type.isShowing());
        // the site has no template or balance yet: the server's answer is shown, after it kept the notice
        WaybillTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ShadowDialog.getLatestDialog() != type && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        ObjectNode notices = (ObjectNode) WaybillTestSupport.server.store.get("communication.site." + WaybillTestSupport.site);
        assertEquals("yunhu", notices.withArray("records").get(0).path("messageType").asText());

        // A reason list with none chosen only closes; the chosen reason returns the parcel.
        tap(rows.getChildAt(0).findViewById(R.id.tvReject));
        Dialog reasons = reasonList(null);
        assertEquals("请选择异常退回原因", ((TextView) reasons.findViewById(R.id.tvTitle)).getText().toString());
        tap(reasons.findViewById(R.id.btnSelect));
        assertFalse(reasons.isShowing());
        assertEquals("30", WaybillTestSupport.parcel("31000000001").path("goodsStatusCode").asText());
        tap(rows.getChildAt(0).findViewById(R.id.tvReject));
        Dialog again = reasonList(reasons);
        RecyclerView list = laidOut(again.findViewById(R.id.recyclerView));
        assertEquals("收件人拒收", ((TextView) list.getChildAt(0).findViewById(R.id.tvItem)).getText().toString());
        tap(list.getChildAt(0));
        tap(again.findViewById(R.id.btnSelect));
        WaybillTestSupport.waitUntil(() -> "快递退回成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("60", WaybillTestSupport.parcel("31000000001").path("goodsStatusCode").asText());
        assertEquals("收件人拒收", WaybillTestSupport.parcel("31000000001").path("rejectReason").asText());
    }

    /** The reason list that the screen shows once the reasons are loaded (not the one before). */
    private static Dialog reasonList(Dialog before) throws InterruptedException {
        WaybillTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.btnSelect) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void agencySwitchesTakeTheAreaAndTheLastSiteFromTheirDialogs() throws Exception {
        WaybillTestSupport.start();
        MyEndpoints.addCourier(WaybillTestSupport.server, "K001", "李师傅", "pw", "S100", "西湖网点", "key1");
        MyEndpoints.addCourierSite(WaybillTestSupport.server, "S100", "西湖网点", "12");
        MyEndpoints.addCourierSite(WaybillTestSupport.server, "S200", "滨江网点");
        WaybillTestSupport.call("lqapi/AgencyDispArr/Bind", "{\"employeeCode\":\"K001\",\"siteCode\":\"S100\",\"password\":\"pw\"}");
        // as the my tab opens it (the my route group is not in the build yet)
        HelpFunctionActivity help = Robolectric.buildActivity(HelpFunctionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelpFunctionActivity.class)).setup().get();
        TextView dispatchArea = help.findViewById(R.id.tvDispatchArea);
        ObjectNode mine = WaybillTestSupport.server.keep("my.site." + WaybillTestSupport.site, StubServer.JSON::createObjectNode);
        WaybillTestSupport.waitUntil(() -> ((TextView) help.findViewById(R.id.tvBindStatus)).getText().toString().equals("已绑定K001"));

        tap(help.findViewById(R.id.ivAgencyDispatchSwitch));
        Dialog area = ShadowDialog.getLatestDialog();
        type(area, "edtArea", "00");
        tap(bound(area, "tvSure"));
        assertEquals("派件区域编码不能为00", ShadowToast.getTextOfLatestToast());
        type(area, "edtArea", "12");
        tap(bound(area, "tvSure"));
        assertFalse(area.isShowing());
        WaybillTestSupport.waitUntil(() -> dispatchArea.getText().toString().equals("派件区域：12"));
        assertEquals(1, mine.path("agency").path("dispEnable").asInt());

        Thread.sleep(300); // the screen drops a tap within 300 ms of the last (a double tap)
        tap(help.findViewById(R.id.ivAgencyArrivalSwitch));
        Dialog site = ShadowDialog.getLatestDialog();
        tap(bound(site, "sureText"));
        assertEquals("请输入到件上一站", ShadowToast.getTextOfLatestToast());
        type(site, "siteEdit", "S200");
        tap(bound(site, "sureText"));
        TextView prevSite = help.findViewById(R.id.tvPrevSite);
        WaybillTestSupport.waitUntil(() -> prevSite.getText().toString().equals("上一站：S200(滨江网点)"));
        assertEquals("S200", mine.path("agency").path("prevSiteCode").asText());
        assertEquals("12", mine.path("agency").path("dispatchAreaCode").asText());
    }

    @Test
    public void remindRuleTakesItsDaysFromTheWheelsWithinRangeAndItsModeFromTheList() throws Exception {
        WaybillTestSupport.start();
        // as the remind list opens it before a rule is set
        BestRoute.build("/setrule/SettingRulesActivity").withInt("rules_type", 1).navigation();
        SettingRulesActivity rules = WaybillTestSupport.openStarted(SettingRulesActivity.class);
        TextView start = rules.findViewById(R.id.tvStartTime);
        TextView end = rules.findViewById(R.id.tvEndTime);

        tap(start);
        SelectTimeDialog startPicker = (SelectTimeDialog) ShadowDialog.getLatestDialog();
        assertEquals("请选择开始时间", ((TextView) startPicker.findViewById(R.id.tvTitle)).getText().toString());
        startPicker.setSelectedValue(5);
        tap(startPicker.findViewById(R.id.tvOK));
        assertFalse(startPicker.isShowing());
        assertEquals("入库5天", start.getText().toString());
        // the end wheel starts at the start day and spans 31 days
        tap(end);
        SelectTimeDialog endPicker = (SelectTimeDialog) ShadowDialog.getLatestDialog();
        endPicker.setSelectedValue(40);
        tap(endPicker.findViewById(R.id.tvOK));
        assertEquals("入库35天", end.getText().toString());
        tap(end);
        endPicker.setSelectedValue(2);
        assertEquals(5, endPicker.getSelectedValue());
        endPicker.setSelectedValue(12);
        tap(endPicker.findViewById(R.id.tvOK));
        assertEquals("入库12天", end.getText().toString());

        tap(rules.findViewById(R.id.tvNoticeWay));
        Dialog modes = ShadowDialog.getLatestDialog();
        assertEquals("请选择通知方式", ((TextView) modes.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView rows = laidOut(modes.findViewById(R.id.recyclerView));
        assertTrue(rows.getChildAt(0).isSelected());
        tap(rows.getChildAt(1));
        assertFalse(modes.isShowing());
        assertEquals("云呼（语音短信）", ((TextView) rules.findViewById(R.id.tvNoticeWay)).getText().toString());
    }

    /** A parcel typed in on shelf A under the shelf's counting rule and not yet put in, as the inbound scanner keeps it. */
    private static InBoundListActivity waitingList(String billCode) throws Exception {
        WayBill bill = new WayBill();
        bill.userId = "U-" + InboundTestSupport.site;
        bill.siteCode = InboundTestSupport.site;
        bill.billCode = billCode;
        bill.expressCode = "STO";
        bill.expressName = "申通快递";
        bill.receiverPhone = "13800001111";
        bill.shelfName = "A";
        bill.shelfNum = "3";
        bill.codeRule = "ruleAutoIncrease";
        WayBillStore.insertWayBill(bill);
        ImageUtils.saveShelfNum("A", 3, "ruleAutoIncrease");
        // as the inbound scanner opens it
        BestRoute.build("/inbound/InBoundListActivity").navigate();
        InBoundListActivity list = InboundTestSupport.openStarted(InBoundListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        WaybillTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        return list;
    }

    @Test
    public void moreParcelsAreAddedByScanOrByHandAfterTheLastOnesShelfNumber() throws Exception {
        InboundTestSupport.start();
        InBoundListActivity list = waitingList("310000000201");
        tap(list.findViewById(R.id.fabAdd));
        tap(bound(ShadowDialog.getLatestDialog(), "manualText"));
        Intent manual = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InBoundEditActivity.class.getName(), manual.getComponent().getClassName());
        assertEquals("0 A 4 ruleAutoIncrease", manual.getIntExtra("type", -1) + " " + manual.getStringExtra("shelf") + " "
                + manual.getIntExtra("code", 0) + " " + manual.getStringExtra("rule"));
        tap(list.findViewById(R.id.fabAdd));
        tap(bound(ShadowDialog.getLatestDialog(), "scanText"));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InBoundActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("A 4 ruleAutoIncrease", scan.getStringExtra("shelf") + " " + scan.getIntExtra("code", 0) + " " + scan.getStringExtra("rule"));
    }

    @Test
    public void parcelsArePutInWithTheNoticeWhenChosen() throws Exception {
        InboundTestSupport.start();
        // the site bought messages before
        WaybillTestSupport.call("lqapi/lq/api/getSendRemainder", "{}");
        ((ObjectNode) InboundTestSupport.server.store.get("communication.site." + InboundTestSupport.site)).with("balance").put("smsCount", 5);
        String billCode = "31" + InboundTestSupport.site;
        InBoundListActivity list = waitingList(billCode);
        tap(list.findViewById(R.id.btnSubmit));
        SendSmsDialog sms = (SendSmsDialog) ShadowDialog.getLatestDialog();
        // the last choice (at first: at once) is shown
        assertTrue(bound(sms, "llSendImmediately").isSelected());
        tap(bound(sms, "llSendDelay"));
        tap(bound(sms, "btnOK"));
        assertFalse(sms.isShowing());
        WaybillTestSupport.waitUntil(() -> "入库成功1条".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, SpConfig.getInstance().getSendSmsWithInstorage());
        assertTrue(sent(InboundTestSupport.server, "\"billCode\":\"" + billCode + "\"", "\"sendSms\":0"));
    }

    @Test
    public void aMaskedPhoneIsCompletedDigitByDigitAndAWrongOneRefused() throws Exception {
        WaybillTestSupport.start();
        PhoneBatchModifyReqModel.PhoneBatchItem item = new PhoneBatchModifyReqModel.PhoneBatchItem();
        item.billCode = "PB1";
        item.expressCode = "STO";
        item.phone = "139****0011";
        // as the reminder list opens it
        BestRoute.build("/communication/activity/resend/PhoneBatchModifyActivity")
                .withString("modify_list", JsonUtils.toJson(Arrays.asList(item))).withBoolean("only_mask_phone", true).navigation();
        PhoneBatchModifyActivity modify = WaybillTestSupport.openStarted(PhoneBatchModifyActivity.class);
        TextView phone = laidOut(modify.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.phone);
        phone.requestFocus(); // the screen lets the first tap after binding go
        tap(phone);
        Dialog digits = ShadowDialog.getLatestDialog();
        assertEquals("PB1", ((TextView) digits.findViewById(R.id.tvBillCode)).getText().toString());
        ((TextView) digits.findViewById(R.id.digit0)).setText("2");
        tap(bound(digits, "tvOk"));
        assertEquals("手机号不符合规则", ShadowToast.getTextOfLatestToast());
        int[] masked = {R.id.digit0, R.id.digit3, R.id.digit4, R.id.digit5, R.id.digit6};
        String typed = "15000";
        for (int i = 0; i < masked.length; i++) {
            ((TextView) digits.findViewById(masked[i])).setText(typed.substring(i, i + 1));
        }
        tap(bound(digits, "tvOk"));
        assertFalse(digits.isShowing());
        assertEquals("13950000011", phone.getText().toString());
    }

    @Test
    public void aVoiceTemplateKeepsARecordingOfFiveSecondsOrMore() throws Exception {
        WaybillTestSupport.start();
        // as the voice template list opens it
        BestRoute.build("/communication/activity/yunhucustom/YhCustomAddActivity").navigation();
        YhCustomAddActivity add = WaybillTestSupport.openStarted(YhCustomAddActivity.class);
        tap(add.findViewById(R.id.tvRecord));
        Dialog recording = ShadowDialog.getLatestDialog();
        tap(recording.findViewById(R.id.tvStopRecord));
        assertEquals("录音时间少于5秒，请重新录入", ShadowToast.getTextOfLatestToast());
        assertFalse(recording.isShowing());
        assertEquals(View.GONE, add.findViewById(R.id.ralRecord).getVisibility());

        tap(add.findViewById(R.id.tvRecord));
        Dialog again = ShadowDialog.getLatestDialog();
        TextView time = again.findViewById(R.id.tvRecordTime);
        WaybillTestSupport.waitUntil(() -> time.getText().toString().equals("00:05"));
        tap(again.findViewById(R.id.tvStopRecord));
        assertFalse(again.isShowing());
        assertEquals(View.VISIBLE, add.findViewById(R.id.ralRecord).getVisibility());
        assertTrue(((SeekBar) add.findViewById(R.id.seekBar)).getMax() >= 5000);
    }

    @Test
    public void aCodeOnTwoCompaniesIsReturnedForTheOnePicked() throws Exception {
        InboundTestSupport.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        InboundTestSupport.storeParcel("310000000201", "STO", "13800001111", "A", "1");
        InboundTestSupport.storeParcel("310000000201", "YTO", "13800002222", "A", "2");
        WaybillTestSupport.call("lqapi/RejectReason/AddTemplate", "{\"content\":\"客户拒收\"}");
        // as the home's return entry opens it
        BestRoute.build("/scan/reject/RejectScanActivity").navigate();
        RejectScanActivity reject = InboundTestSupport.openStarted(RejectScanActivity.class);
        tap(reject.findViewById(R.id.llReject));
        InboundTestSupport.pick(0);
        InboundTestSupport.scan(reject.findViewById(R.id.cameraView), "310000000201");
        WaybillTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BillCodeSelectDialog);
        Dialog companies = ShadowDialog.getLatestDialog();
        tap(bound(companies, "tvOk"));
        assertEquals("请选择单号", ShadowToast.getTextOfLatestToast());
        RecyclerView rows = laidOut(bound(companies, "recyclerView"));
        tap(rows.getChildAt(1));
        tap(bound(companies, "tvOk"));
        WaybillTestSupport.waitUntil(() -> "1".equals(((TextView) reject.findViewById(R.id.tvCount)).getText().toString()));
        List<String> statuses = new ArrayList<>();
        for (ObjectNode waybill : InboundTestSupport.server.<List<ObjectNode>>keep("station.waybills", ArrayList::new)) {
            if (waybill.path("serviceSiteCode").asText().equals(InboundTestSupport.site)) {
                statuses.add(waybill.path("expressCompanyCode").asText() + " " + waybill.path("goodsStatusCode").asText());
            }
        }
        assertEquals(Arrays.asList("STO 30", "YTO 60"), statuses);
    }

    /** Signs in with the station's site and a second one, and gives the second site's code. */
    private static String startWithTwoSites() throws Exception {
        WaybillTestSupport.start();
        UserInfo user = SessionManager.getInstance().getUserInfo();
        user.openService = new ArrayList<>();
        String other = WaybillTestSupport.site + "B";
        for (String code : new String[]{WaybillTestSupport.site, other}) {
            UserInfo.OpenService service = new UserInfo.OpenService();
            service.serviceSiteCode = code;
            service.serviceSiteName = code + "站";
            user.openService.add(service);
        }
        SessionManager.getInstance().setUserInfo(user);
        return other;
    }

    @Test
    public void aSiteSwitchTakesThePickedSiteOnly() throws Exception {
        String other = startWithTwoSites();
        // as the my tab opens it (the my route group is not in the build yet)
        SiteInfoActivity info = Robolectric.buildActivity(SiteInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SiteInfoActivity.class)).setup().get();
        tap(info.findViewById(R.id.tvChangeSite));
        DialogFragment sites = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("ChangeSiteDialog");
        TextView sure = sites.getDialog().findViewById(R.id.btnSure);
        assertEquals("取消", sure.getText().toString());
        tap(sure);
        assertFalse(sites.isAdded());

        tap(info.findViewById(R.id.tvChangeSite));
        DialogFragment again = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("ChangeSiteDialog");
        RecyclerView rows = laidOut(again.getDialog().findViewById(R.id.recyclerView));
        assertEquals(other + "站", ((TextView) rows.getChildAt(1).findViewById(R.id.tvSiteName)).getText().toString());
        tap(rows.getChildAt(1));
        tap(again.getDialog().findViewById(R.id.btnSure));
        assertFalse(again.isAdded());
        // the site sync signs in to the picked site
        WaybillTestSupport.waitUntil(() -> sent(WaybillTestSupport.server, "\"" + other + "\""));
    }

    @Test
    public void aSiteSyncShownAgainAfterTheScreenTurnsSignsInToThePickedSiteAndClosesOnARefusal() throws Exception {
        String other = startWithTwoSites();
        ActivityController<SiteInfoActivity> screen = Robolectric.buildActivity(SiteInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SiteInfoActivity.class)).setup();
        tap(screen.get().findViewById(R.id.tvChangeSite));
        DialogFragment sites = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("ChangeSiteDialog");
        tap(laidOut(sites.getDialog().findViewById(R.id.recyclerView)).getChildAt(1));
        sites.getDialog().findViewById(R.id.btnSure).performClick();
        // the screen turns while the sync shows: the sync shown again signs in to the picked site, and closes on its refusal
        screen.recreate();
        StubServer server = WaybillTestSupport.server;
        WaybillTestSupport.waitUntil(() -> {
            synchronized (server.received) {
                return screen.get().getSupportFragmentManager().findFragmentByTag("SyncSiteInfoDialog") == null
                        && server.received.stream().filter(r -> r.path.endsWith("LoginServiceSite")).reduce((a, b) -> b).map(r -> r.text().contains(other)).orElse(false);
            }
        });
    }

    @Test
    public void aVoiceRemindersMaskedPhoneIsReplacedByAValidOneOnly() throws Exception {
        WaybillTestSupport.start();
        WaybillTestSupport.storeParcel("34000000081", "STO", "张三", "138****1111", "A", "1");
        WaybillListReqModel filter = new WaybillListReqModel();
        filter.statusCode = "30";
        filter.remindWay = "yunhu";
        // as the reminder filter opens it
        BestRoute.build("/remind/WaybillRemindActivity").withString("filterCondition", JsonUtils.toJson(filter))
                .withLong("templateId", -1).withString("audio", "").navigation();
        WaybillRemindActivity remind = WaybillTestSupport.openStarted(WaybillRemindActivity.class);
        RecyclerView rows = remind.findViewById(R.id.recyclerView);
        // the list shows a loading row until the parcel comes
        WaybillTestSupport.waitUntil(() -> laidOut(rows).getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.tvModifyPhone) != null);
        tap(rows.getChildAt(0).findViewById(R.id.tvModifyPhone));
        Dialog phone = ShadowDialog.getLatestDialog();
        type(phone, "etPostCode", "1381234");
        tap(bound(phone, "tvSubmit"));
        assertEquals("手机号不符合规则", ShadowToast.getTextOfLatestToast());
        type(phone, "etPostCode", "13800001111");
        tap(bound(phone, "tvSubmit"));
        assertFalse(phone.isShowing());
        WaybillTestSupport.waitUntil(() -> ((TextView) laidOut(rows).getChildAt(0).findViewById(R.id.tvReceiverPhone)).getText().toString().endsWith("13800001111"));
        assertEquals("13800001111", WaybillTestSupport.parcel("34000000081").path("receiverPhone").asText());
    }

    @Test
    public void aCareGroupRefusesACustomerWithAWrongPhone() throws Exception {
        WaybillTestSupport.start();
        Tag tag = new Tag();
        tag.tagId = "T" + WaybillTestSupport.site;
        tag.siteCode = WaybillTestSupport.site;
        tag.tagName = "老客户";
        TagStore.insertTag(tag);
        // as the group list opens it; a customer with a right phone is its own job's test
        BestRoute.build("/care/tag/manage/TagManageActivity").withInt("type", 1).withString("tagId", tag.tagId).navigation();
        TagManageActivity manage = WaybillTestSupport.openStarted(TagManageActivity.class);
        manage.findViewById(R.id.llAdd).performClick();
        WaybillTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AddCustomerDialog);
        Dialog add = ShadowDialog.getLatestDialog();
        type(add, "phoneInput", "1381234");
        type(add, "nameInput", "张三");
        tap(bound(add, "addButton"));
        assertEquals("手机号不符合规则", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
        assertEquals(null, CustomerDb.findByPhone("1381234"));
    }

    @Test
    public void aNoticesPhoneIsNotTakenEmpty() throws Exception {
        WaybillTestSupport.start();
        WaybillTestSupport.storeParcel("31000000071", "STO", "张三", "13800001111", "A", "1");
        // as the notice history opens it; a number typed in is its own job's test
        BestRoute.build("/communication/activity/history/detail/NotifyDetailActivity")
                .withString("billCode", "31000000071").withString("expressCode", "STO").navigation();
        NotifyDetailActivity detail = WaybillTestSupport.openStarted(NotifyDetailActivity.class);
        WaybillTestSupport.waitUntil(() -> "13800001111".equals(((TextView) detail.findViewById(R.id.tvReceiverPhone)).getText().toString()));
        tap(detail.findViewById(R.id.ivSingleEdit));
        Dialog phone = ShadowDialog.getLatestDialog();
        assertEquals("13800001111", ((TextView) bound(phone, "edtPhoneNum")).getText().toString());
        type(phone, "edtPhoneNum", "");
        tap(bound(phone, "tvSure"));
        assertEquals("手机号不可为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.isShowing());
    }

    @Test
    public void theSitesWebAddressIsCopiedFromItsTip() throws Exception {
        WaybillTestSupport.start();
        // the my tab, as the main screen holds it (the main screen is not in the build yet)
        AppCompatActivity main = Robolectric.setupActivity(AppCompatActivity.class);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        tap(main.findViewById(R.id.websiteItem));
        Dialog tip = ShadowDialog.getLatestDialog();
        tap(bound(tip, "webUrlText"));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://station.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        tap(bound(tip, "closeIcon"));
        assertFalse(tip.isShowing());
    }
}
