package com.sydelix.mobile.module.ui;

import static com.sydelix.mobile.module.ui.ModuleUiTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.enume.ShippingStatus;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.listener.NoDoubleClickListener;
import com.sydelix.mobile.module.view.MainActivity;
import com.sydelix.mobile.module.view.WeChatAttentionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import HPRTAndroidSDK.HPRTPrinterHelper;
import stubserver.StubServer;

/** Job 3: drafts are approved and printed; an order of a status list opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    @Test
    public void draftIsApprovedAndPrintedAndListedOrderOpensItsDetail() {
        signIn();
        seedPrinting("P-1", "YTO");
        ObjectNode draft = seedOrder(ShippingStatus.DRAFT.getValue(), "王五");
        ObjectNode sent = seedOrder(ShippingStatus.NOMESSAGE.getValue(), "赵六");
        sent.put("mailNo", "7000000001");

        Intent approve = new Intent(RuntimeEnvironment.getApplication(), OrderApproveActivity.class);
        approve.putExtra("isHavedExpresNumber", false);
        approve.putExtra("STATUS", ShippingStatus.DRAFT.getValue());
        OrderApproveActivity approveScreen = launch(approve);
        ListView drafts = (ListView) approveScreen.findViewById(R.id.orderListView);
        waitFor(() -> drafts.getAdapter() != null && drafts.getAdapter().getCount() > 0);
        approveScreen.findViewById(R.id.all_select).performClick();
        approveScreen.findViewById(R.id.approve_select).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.findViewById(R.id.ok).performClick();
        waitFor(() -> "P-1".equals(draft.path("machineCode").asText(null)));
        assertEquals("SUCCESS", draft.path("printResult").asText());

        Intent list = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class);
        list.putExtra("STATUS", ShippingStatus.NOMESSAGE.getValue());
        list.putExtra("COUNT", "1");
        OrderListActivity listScreen = launch(list);
        ListView orders = (ListView) listScreen.findViewById(R.id.orderListView);
        waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > 0);
        orders.getAdapter().getView(0, null, orders).performClick();
        OrderDetailActivity detail = launch(next(listScreen));
        waitFor(() -> "7000000001".equals(((TextView) detail.findViewById(R.id.mailNo)).getText().toString()));
        assertEquals(true, ((TextView) detail.findViewById(R.id.receiverMan)).getText().toString().contains("赵六"));
    }

    @Test
    public void orderTabOpensTheWeChatFollowersWithTheirFonts() {
        start();
        server.<List<ObjectNode>>keep("order.followers", ArrayList::new)
                .add(StubServer.JSON.createObjectNode().put("username", "wx1").put("nameCn", "张三").put("focusNumber", 3));
        BlankActivity blank = Robolectric.buildActivity(BlankActivity.class, blankIntent(user.path("laiQuUserId").asText())).setup().get();
        MainActivity main = launch(next(blank));
        waitFor(() -> main.findViewById(R.id.title_wechat_ll) != null);
        main.findViewById(R.id.title_wechat_ll).performClick();
        WeChatAttentionActivity followers = launch(next(main));
        RecyclerView list = (RecyclerView) followers.findViewById(R.id.list_order_we_chat_attention_num);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("3", ((TextView) followers.findViewById(R.id.title_right_text_tv)).getText().toString());
    }

    /** The list of drafts as the main tab opens it (shopping codes on), once it has loaded. */
    private static ListView drafts(OrderApproveActivity screen) {
        ListView drafts = (ListView) screen.findViewById(R.id.orderListView);
        waitFor(() -> drafts.getAdapter() != null && drafts.getAdapter().getCount() > 0);
        return drafts;
    }

    private static Intent newDrafts() {
        Intent approve = new Intent(RuntimeEnvironment.getApplication(), OrderApproveActivity.class);
        approve.putExtra("isHavedExpresNumber", false);
        approve.putExtra("STATUS", ShippingStatus.NEWDRAFT.getValue());
        return approve;
    }

    /** The edit screen of the first draft, chosen on the loaded list. */
    private static ModifiedApproveActivity modify(Intent approve) {
        OrderApproveActivity approveScreen = launch(approve);
        drafts(approveScreen);
        approveScreen.findViewById(R.id.all_select).performClick();
        approveScreen.findViewById(R.id.modified_select).performClick();
        return launch(next(approveScreen));
    }

    @Test
    public void anEditedDraftIsStoredInPlace() throws Exception {
        signIn();
        seedPrinting("P-1", "YTO");
        // a customer's order reaches the account as a draft
        Long id = submitted("王五", true, null).path("id").asLong();

        Intent approve = newDrafts();
        ModifiedApproveActivity modify = modify(approve);
        ((TextView) modify.findViewById(R.id.et_shouxingming)).setText("王六");
        modify.findViewById(R.id.tx_tijiao).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.ok).performClick();
        waitFor(modify::isFinishing);

        assertEquals(id, (Long) lastOrder().path("id").asLong());
        assertEquals("王六", orders().get(id).path("receiverMan").asText());
        ListView drafts = drafts(launch(approve));
        TextView receiver = (TextView) drafts.getAdapter().getView(0, null, drafts).findViewById(R.id.receiverMan);
        assertEquals(receiver.getText().toString(), true, receiver.getText().toString().contains("王六"));
    }

    @Test
    public void aCarrierPickedOnTheEditIsStoredWithTheDraft() throws Exception {
        signIn();
        seedPrinting("P-1", "ZTO,YTO");
        Long id = submitted("王五", true, null).path("id").asLong();
        ModifiedApproveActivity modify = modify(newDrafts());
        waitFor(() -> modify.findViewById(R.id.exp_company_right).isShown());
        modify.findViewById(R.id.exp_company_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.bigkoo.pickerview.R.id.btnSubmit).performClick();
        modify.findViewById(R.id.tx_tijiao).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.ok).performClick();
        waitFor(modify::isFinishing);
        assertEquals("ZTO", orders().get(id).path("logisticsProviderCode").asText());
    }

    @Test
    public void aChangedAddressIsPrintedAsANewOrderForTheNewReceiver() throws Exception {
        signIn();
        seedPrinting("P-1", "YTO");
        String mailNo = submitted("王五", false, "P-1").path("mailNo").asText();
        // as BlankActivity opens it for the station's parcel with that number
        ChangeOrderStartActivity start = launch(new Intent(RuntimeEnvironment.getApplication(), ChangeOrderStartActivity.class)
                .putExtra("changeMailNo", mailNo));
        start.findViewById(R.id.tx_change).performClick();
        ChangeOrderActivity change = launch(next(start));
        ((TextView) change.findViewById(R.id.et_shouxingming)).setText("王六");
        change.findViewById(R.id.tx_tijiao).performClick();
        ChangeOrderResultActivity result = launch(next(change));

        ObjectNode printed = lastOrder();
        assertEquals("王六", printed.path("receiverMan").asText());
        assertEquals("上海市", printed.path("receiverProvince").asText());
        assertEquals("P-1", printed.path("machineCode").asText());
        assertEquals(printed.path("orderId").asText(), ((TextView) result.findViewById(R.id.orderNo)).getText().toString());
    }

    @Test
    public void eachMessageSentToTheSenderIsToldOnce() throws Exception {
        signIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChangeOrderResultActivity.class)
                .putExtra("ChangeOrderShippingRequest", JsonUtil.fromJson(seedOrder(ShippingStatus.NOMESSAGE.getValue(), "王五").toString(), ShippingRequest.class));
        ChangeOrderResultActivity result = launch(open);
        for (int i = 0; i < 2; i++) {
            Thread.sleep(NoDoubleClickListener.MIN_CLICK_DELAY_TIME + 100); // the user taps again later
            result.findViewById(R.id.send_message).performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.ok).performClick();
            shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(Activity.RESULT_OK);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.title) != null
                && "以下短信发送已成功".equals(((TextView) d.findViewById(R.id.title)).getText().toString())).count());
    }

    @Test
    public void aCodAmountStartedWithAPointBecomesZeroPoint() throws Exception {
        signIn();
        submitted("王五", true, null);
        ModifiedApproveActivity modify = modify(newDrafts());
        ((Spinner) modify.findViewById(R.id.sb_apinner)).setSelection(1);
        EditText amount = (EditText) modify.findViewById(R.id.sb_edittext);
        waitFor(amount::isShown);
        amount.setText("");
        amount.setText(".");
        assertEquals("0.", amount.getText().toString());
    }

    @Test
    public void aDraftsCallAndBindButtonsAskForThePermissionsTheyCheck() {
        signIn();
        seedOrder(ShippingStatus.DRAFT.getValue(), "王五");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Intent approve = new Intent(RuntimeEnvironment.getApplication(), OrderApproveActivity.class);
        approve.putExtra("isHavedExpresNumber", false);
        approve.putExtra("STATUS", ShippingStatus.DRAFT.getValue());
        OrderApproveActivity screen = launch(approve);
        ListView drafts = drafts(screen);
        View row = drafts.getAdapter().getView(0, null, drafts);
        row.findViewById(R.id.textView3).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        row.findViewById(R.id.bound_shopping_code_text_view).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void anOrderWithNoStatusIsPrintedAndDeleted() throws Exception {
        signIn();
        seedPrinting("P-1", "YTO");
        ObjectNode order = seedOrder(ShippingStatus.DRAFT.getValue(), "王五");
        order.putNull("shippingStatus");
        OrderDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("ShippingRequestVO", JsonUtil.fromJson(order.toString(), ShippingRequest.class)));
        View print = detail.findViewById(R.id.print_select);
        print.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.ok).performClick();
        waitFor(() -> "P-1".equals(order.path("machineCode").asText(null)) && print.isEnabled());
        detail.findViewById(R.id.delete_select).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.ok).performClick();
        waitFor(detail::isFinishing);
        assertFalse(orders().containsKey(order.path("id").asLong()));
    }

    @Test
    public void aNumberWithNoOrderOfTheAccountIsToldAndTheScreenStays() {
        signIn();
        ChangeOrderStartActivity start = launch(new Intent(RuntimeEnvironment.getApplication(), ChangeOrderStartActivity.class)
                .putExtra("changeMailNo", "7000000009"));
        start.findViewById(R.id.tx_change).performClick();
        waitFor(() -> "操作失败:返回为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(start.isFinishing());
    }

    @Test
    public void theVoiceIconAsksForTheMicrophone() {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        OrderApproveSearchActivity search = launch(newDrafts().setClass(RuntimeEnvironment.getApplication(), OrderApproveSearchActivity.class));
        search.findViewById(R.id.shopping_code_voice_image).performClick();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(search).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void printAllAfterAFailedSearchIsSentToTheService() {
        signIn();
        OrderApproveSearchActivity search = launch(newDrafts().putExtra("STATUS", ShippingStatus.BOUND.getValue())
                .setClass(RuntimeEnvironment.getApplication(), OrderApproveSearchActivity.class));
        user.put("token", "of-another-phone"); // the account signed in elsewhere: the service refuses this phone's calls
        ((EditText) search.findViewById(R.id.search_edit)).setText("王五");
        search.findViewById(R.id.search_image).performClick();
        waitFor(() -> "签名错误".equals(ShadowToast.getTextOfLatestToast()));
        int told = ShadowToast.shownToastCount();
        search.findViewById(R.id.print_all_radiobutton).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.ok).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > told);
    }

    @Test
    public void oneBatchOfNewNumbersConnectsTheBluetoothPrinterAndPrints() {
        signIn();
        seedPrinting("P-1", "YTO");
        ObjectNode order = seedOrder(ShippingStatus.NOMESSAGE.getValue(), "王五");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Util.savePreferences("bluetooth", 1, RuntimeEnvironment.getApplication());
        Util.savePreferences("com.sydelix.mobile.bluetooth.address.mvc", "AA:BB:CC:DD:EE:02", RuntimeEnvironment.getApplication());
        HPRTPrinterHelper.PortClose();
        HPRTPrinterHelper.sent();
        OrderDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("ShippingRequestVO", JsonUtil.fromJson(order.toString(), ShippingRequest.class)));
        detail.findViewById(R.id.print_new_order).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.ok).performClick();
        List<String> printed = new ArrayList<>();
        waitFor(() -> printed.addAll(HPRTPrinterHelper.sent()) && printed.contains("PRINT"));
    }

    /** What tapping the call of a row starts, the row first shown for the order with a sender phone, then reused for the one without. */
    private static Intent callOnARecycledRow(Activity screen, ListView list) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        int phoned = ((ShippingRequest) list.getAdapter().getItem(0)).getSenderManPhone() != null ? 0 : 1;
        View row = list.getAdapter().getView(phoned, null, list);
        list.getAdapter().getView(1 - phoned, row, list).findViewById(R.id.textView3).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aDraftRowReusedForAnOrderWithNoSenderPhoneCallsNoOne() {
        signIn();
        seedOrder(ShippingStatus.DRAFT.getValue(), "王五");
        seedOrder(ShippingStatus.DRAFT.getValue(), "赵六").remove("senderManPhone");
        OrderApproveActivity screen = launch(newDrafts().putExtra("STATUS", ShippingStatus.DRAFT.getValue()));
        assertNull(callOnARecycledRow(screen, drafts(screen)));
    }

    @Test
    public void aListedRowReusedForAnOrderWithNoSenderPhoneCallsNoOne() {
        signIn();
        seedOrder(ShippingStatus.NOMESSAGE.getValue(), "王五");
        seedOrder(ShippingStatus.NOMESSAGE.getValue(), "赵六").remove("senderManPhone");
        OrderListActivity screen = launch(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)
                .putExtra("STATUS", ShippingStatus.NOMESSAGE.getValue()).putExtra("COUNT", "2"));
        ListView orders = (ListView) screen.findViewById(R.id.orderListView);
        waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > 0);
        assertNull(callOnARecycledRow(screen, orders));
    }
}
