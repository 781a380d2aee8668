package com.ixvoro.android.lqstation.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.CodeRule;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.greendao.repository.CodeRuleRepository;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.binding.ExpDialogBaseBinding;
import com.ixvoro.android.lqstation.binding.AbstractRejectReasonBinding;
import com.ixvoro.android.lqstation.binding.ExpressBinding;

import org.joda.time.DateTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Dialog dialog, String field, String text) {
        ((TextView) bound(dialog, field)).setText(text);
    }

    @Test
    public void optionDialogsReportTheChosenOptionAndClose() {
        SendTransferMsgDialog transfer = new SendTransferMsgDialog(activity).setListener(new SendTransferMsgDialog.ActionListener() {
            public void onFirstOption() { heard.add("text"); }
            public void onSecondOption() { heard.add("yunhu"); }
            public void onThirdOption() { heard.add("both"); }
            public void onCancel() { heard.add("cancel"); }
        });
        transfer.show();
        tap(transfer.findViewById(R.id.tvSecondOption));
        assertFalse(transfer.isShowing());

        MessageTypeDialog type = new MessageTypeDialog(activity, heard::add);
        type.show();
        ((CompoundButton) bound(type, "radText")).setChecked(true);
        tap(bound(type, "tvSure"));
        assertFalse(type.isShowing());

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

        assertEquals(Arrays.asList("yunhu", "text", "confirm", "rules", "sign in", "photo"), heard);
    }

    @Test
    public void inputDialogsRefuseEmptyOrWrongInputAndHandOnTheRest() {
        ArriveSiteCodeDialog site = new ArriveSiteCodeDialog(activity, new ArriveSiteCodeDialog.ArriveSiteCodeListener() {
            public void onSubmit(String code) { heard.add("site " + code); }
            public void onCancel() { }
        });
        site.show();
        tap(bound(site, "sureText"));
        assertEquals("请输入到件上一站", ShadowToast.getTextOfLatestToast());
        type(site, "siteEdit", "A01");
        tap(bound(site, "sureText"));

        DispatchAreaDialog area = new DispatchAreaDialog(activity, new DispatchAreaDialog.DispatchAreaListener() {
            public void onConfirm(String dispatchArea) { heard.add("area " + dispatchArea); }
            public void onCancel() { }
        });
        area.show();
        type(area, "edtArea", "00");
        tap(bound(area, "tvSure"));
        assertEquals("派件区域编码不能为00", ShadowToast.getTextOfLatestToast());
        type(area, "edtArea", "12");
        tap(bound(area, "tvSure"));
        assertFalse(area.isShowing());

        PhoneModifyDialog phone = new PhoneModifyDialog(activity, new PhoneModifyDialog.PhoneModifyListener() {
            public void onCancel() { }
            public void onSubmit(String number, PhoneModifyDialog dialog) { heard.add("phone " + number); }
            public void onClear() { }
        }).setClearVisible(true);
        phone.show();
        type(phone, "etPostCode", "1381234");
        tap(bound(phone, "tvSubmit"));
        assertEquals("手机号不符合规则", ShadowToast.getTextOfLatestToast());
        type(phone, "etPostCode", "13812345678");
        tap(bound(phone, "tvSubmit"));

        BillNumberInputDialog bill = new BillNumberInputDialog(activity, new BillNumberInputDialog.BillNumberInputListener() {
            public void onSubmit(String billCode, BillNumberInputDialog dialog) { heard.add("bill " + billCode); }
            public void onClear() { }
            public void onCancelled() { }
        });
        bill.show();
        type(bill, "inputField", "1234567");
        tap(bound(bill, "actionText"));
        assertEquals("单号不符合规则", ShadowToast.getTextOfLatestToast());

        assertEquals(Arrays.asList("site A01", "area 12", "phone 13812345678"), heard);
    }

    @Test
    public void selectTimeDialogHandsOnTheWheelsValueWithinItsRange() {
        SelectTimeDialog dialog = new SelectTimeDialog(activity, day -> heard.add("day " + day));
        dialog.setTitleText("请选择结束时间");
        dialog.setRange(5, 35);
        dialog.setSelectedValue(40);
        dialog.show();
        assertEquals("请选择结束时间", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        tap(dialog.findViewById(R.id.tvOK));
        dialog.setSelectedValue(12);
        tap(dialog.findViewById(R.id.tvOK));
        assertEquals(Arrays.asList("day 35", "day 12"), heard);
        tap(dialog.findViewById(R.id.tvCancel));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void changeSiteDialogHandsOnThePickedSiteOnly() {
        List<UserInfo.OpenService> sites = new ArrayList<>();
        for (String name : new String[]{"东门站", "西门站"}) {
            UserInfo.OpenService site = new UserInfo.OpenService();
            site.serviceSiteName = name;
            sites.add(site);
        }
        ChangeSiteDialog dialog = new ChangeSiteDialog().setSites(sites, (i, site) -> heard.add(i + site.serviceSiteName));
        dialog.showDialog(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.getDialog().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 600, 800);
        assertEquals("西门站", ((TextView) list.getChildAt(1).findViewById(R.id.tvSiteName)).getText().toString());
        tap(list.getChildAt(1));
        tap(dialog.getDialog().findViewById(R.id.btnSure));
        assertEquals(Arrays.asList("1西门站"), heard);

        ChangeSiteDialog none = new ChangeSiteDialog().setData(sites, (i, site) -> heard.add("none"));
        none.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        tap(none.getDialog().findViewById(R.id.btnSure));
        assertFalse(none.isAdded());
        assertEquals(1, heard.size());
    }

    @Test
    public void listDialogsHandOnTheTappedRows() {
        SingleChoiceDialog single = new SingleChoiceDialog(activity).setTitle("请选择通知方式")
                .setItems(Arrays.asList("短信", "云呼", "无"), (i, item) -> heard.add(i + ":" + item));
        single.show();
        assertEquals("请选择通知方式", ((TextView) bound(single, "tvTitle")).getText().toString());
        RecyclerView rows = laidOut(bound(single, "recyclerView"));
        tap(rows.getChildAt(2));
        SingleChoiceDialog confirmed = new SingleChoiceDialog(activity).setSelectMode(1)
                .setItems(Arrays.asList("短信", "云呼"), (i, item) -> heard.add(i + ":" + item));
        confirmed.show();
        rows = laidOut(bound(confirmed, "recyclerView"));
        tap(rows.getChildAt(1));
        assertEquals("确定", ((TextView) bound(confirmed, "btnSelect")).getText().toString());
        tap(bound(confirmed, "btnSelect"));

        MultipleChoiceDialog multiple = new MultipleChoiceDialog(activity).setTitle("选择快递").setSelected(null)
                .setItems(Arrays.asList("中通", "圆通", "韵达"), (items, positions) -> heard.add(positions + " " + items));
        multiple.show();
        shadowOf(Looper.getMainLooper()).idle();
        rows = laidOut(bound(multiple, "recyclerView"));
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

        assertEquals(Arrays.asList("2:", "1:云呼", "[2] [韵达]", "option 1"), heard);
    }

    @Test
    public void formDialogsCheckTheirFieldsBeforeHandingThemOn() throws InterruptedException {
        AddCustomerDialog customer = new AddCustomerDialog(activity, (c, dialog) -> heard.add(c.name + " " + c.phone));
        customer.show();
        type(customer, "phoneInput", "1381234");
        type(customer, "nameInput", "张三");
        tap(bound(customer, "addButton"));
        assertEquals("手机号不符合规则", ShadowToast.getTextOfLatestToast());
        type(customer, "phoneInput", "13812345678");
        tap(bound(customer, "addButton"));

        EditPhoneNumDialog phone = new EditPhoneNumDialog(activity, new EditPhoneNumDialog.PhoneNumListener() {
            public void onPhoneNumConfirmed(String number) { heard.add("edit " + number); }
            public void onCancel() { }
        });
        phone.show();
        tap(bound(phone, "tvSure"));
        assertEquals("手机号不可为空！", ShadowToast.getTextOfLatestToast());
        type(phone, "edtPhoneNum", "13900000000");
        tap(bound(phone, "tvSure"));

        RejectAddBillDialog reject = new RejectAddBillDialog(activity, new RejectAddBillDialog.RejectDialogListener() {
            public void onBindingReady(AbstractRejectReasonBinding binding) { binding.etBillCode.setText("7300001"); }
            public void onSubmit(AbstractRejectReasonBinding binding, RejectAddBillDialog dialog) { heard.add("reject " + binding.etBillCode.getText()); }
            public void onExpressSelect(AbstractRejectReasonBinding binding, RejectAddBillDialog dialog) { }
            public void onReasonSelect(AbstractRejectReasonBinding binding, RejectAddBillDialog dialog) { }
        });
        reject.show();
        shadowOf(Looper.getMainLooper()).idle();
        tap(bound(reject, "tvOK"));
        for (int i = 0; i < 200 && heard.size() < 3; i++) {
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
        for (int i = 0; i < 200 && heard.size() < 4; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Arrays.asList("张三 13812345678", "edit 13900000000", "reject 7300001", "add 5678"), heard);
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
    public void pickingDialogsRefuseAConfirmWithoutAChoice() {
        List<WayBill> bills = new ArrayList<>();
        for (String code : new String[]{"7300001", "7300002"}) {
            WayBill bill = new WayBill();
            bill.billCode = code;
            bills.add(bill);
        }
        BillCodeSelectDialog select = new BillCodeSelectDialog(activity).setBills(bills).setListener(new BillCodeSelectDialog.BillSelectListener() {
            public void onConfirm(WayBill bill) { heard.add("bill " + bill.billCode); }
            public void onCancel() { }
        });
        select.show();
        tap(bound(select, "tvOk"));
        assertEquals("请选择单号", ShadowToast.getTextOfLatestToast());
        RecyclerView rows = laidOut(bound(select, "recyclerView"));
        assertEquals("7300002", ((TextView) rows.getChildAt(1).findViewById(R.id.tvBillCode)).getText().toString());
        tap(rows.getChildAt(1));
        tap(bound(select, "tvOk"));

        SendSmsDialog sms = new SendSmsDialog(activity).setSelectedIndex(0).setOptionListener(i -> heard.add("send " + i));
        sms.show();
        assertTrue(bound(sms, "llSendDelay").isSelected());
        tap(bound(sms, "llSendImmediately"));
        assertTrue(bound(sms, "llSendImmediately").isSelected());
        tap(bound(sms, "btnOK"));
        assertFalse(sms.isShowing());

        AdSuccessDialog rewards = new AdSuccessDialog(activity, () -> heard.add("rewards")).setSmsCount("10");
        rewards.show();
        tap(bound(rewards, "tvCheckRewards"));
        assertFalse(rewards.isShowing());

        assertEquals(Arrays.asList("bill 7300002", "send 1", "rewards"), heard);
    }

    @Test
    public void noticeDialogsCopyConfirmAndRememberThatTheyShowed() throws InterruptedException {
        WebTipDialog web = new WebTipDialog(activity, "https://example.invalid/help");
        web.show();
        tap(bound(web, "webUrlText"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.invalid/help", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        tap(bound(web, "closeIcon"));
        assertFalse(web.isShowing());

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
    public void codeRuleDialogListsTheSitesChosenRules() {
        UserInfo user = new UserInfo();
        user.userId = "U1";
        user.serviceSiteCode = "S1";
        SessionManager.getInstance().setUserInfo(user);
        CodeRule chosen = new CodeRule();
        chosen.siteCode = "S1";
        chosen.key = "ruleAutoIncrease";
        chosen.name = "自增编号";
        chosen.isSelect = true;
        CodeRule other = new CodeRule();
        other.siteCode = "S1";
        other.key = "rulePhone";
        other.name = "手机尾号";
        CodeRuleRepository.saveAll(Arrays.asList(chosen, other));

        CodeRuleDialog dialog = new CodeRuleDialog(activity).setListener(rule -> heard.add(rule.key));
        dialog.show();
        RecyclerView rows = laidOut(bound(dialog, "recyclerView"));
        assertEquals(1, rows.getChildCount());
        assertEquals("自增编号", ((TextView) rows.getChildAt(0)).getText().toString());
        tap(rows.getChildAt(0));
        assertEquals(Arrays.asList("ruleAutoIncrease"), heard);
        assertFalse(dialog.isShowing());
    }
}
