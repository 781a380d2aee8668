package com.ixvoro.android.lqstation.ui.communication.activity.resend;

import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.balance;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.data;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.dialogShown;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.open;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.putIn;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.parcel;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.receivedCount;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.receivedSince;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.texts;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.model.request.BeforeCallInfoModel;
import com.ixvoro.android.lqstation.model.request.BeforeCallReqModel;
import com.ixvoro.android.lqstation.model.request.PhoneBatchModifyReqModel;
import com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport;
import com.ixvoro.android.lqstation.ui.communication.activity.resend.modify.PhoneBatchModifyActivity;
import com.ixvoro.android.lqstation.ui.communication.activity.resend.notify.NotifyFailActivity;
import com.ixvoro.android.lqstation.ui.communication.activity.resend.wait.WaitNotifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.StreamSupport;

@RunWith(RobolectricTestRunner.class)
public class NotifyJobsTest {
    @Before
    public void signIn() throws Exception {
        CommunicationTestSupport.signIn();
    }

    @After
    public void stop() throws Exception {
        CommunicationTestSupport.stop();
    }

    private static String listCount(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Counts this bill's records that have the given result. Here 1 means the notice reached its
     * receiver and 0 means it failed.
     */
    private static long sent(String billCode, int result) {
        return StreamSupport.stream(data().withArray("records").spliterator(), false)
                .filter(r -> r.path("billCode").asText().equals(billCode) && r.path("messageResult").asInt() == result).count();
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void waitingParcelsAreNotifiedAndAFailedNoticeIsResentOnceThePhoneIsFixed() {
        putIn("WN1", "STO", "13900000001", "WN2", "STO", "139****0002");
        // The balance of 10 becomes 9 after the first successful notice and 8 after the resend.
        balance(10, 0);
        WaitNotifyActivity waiting = open("/communication/activity/resend/wait/WaitNotifyActivity", null);
        // contains() is a loose match on the displayed count text.
        waitFor(() -> listCount(waiting, R.id.tvListCount).contains("2"));

        // all are chosen at first: one reaches its receiver, the masked phone fails and stays listed
        waiting.findViewById(R.id.btnNotify).performClick();
        waitFor(() -> sent("WN1", 1) == 1 && sent("WN2", 0) == 1);
        waitFor(() -> listCount(waiting, R.id.tvListCount).contains("1"));
        assertEquals(9, data().with("balance").path("smsCount").asInt());

        NotifyFailActivity failed = open("/communication/activity/resend/notify/NotifyFailActivity", null);
        RecyclerView list = failed.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && texts(list).contains("收件人手机号有误"));

        // the resend is refused while the phone is wrong; the phone is fixed by a long press
        failed.findViewById(R.id.btnResend).performClick();
        // The refused resend still adds a failure record, so WN2's failures go from 1 to 2.
        waitFor(() -> sent("WN2", 0) == 2);
        layout(list);
        list.getChildAt(0).performLongClick();
        Dialog phoneDialog = ShadowDialog.getLatestDialog();
        ((EditText) phoneDialog.findViewById(R.id.edtPhoneNum)).setText("13900000002");
        phoneDialog.findViewById(R.id.tvSure).performClick();
        waitFor(() -> "13900000002".equals(parcel("WN2").receiverPhone));
        waitFor(() -> "手机号修改成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // With the phone fixed, the resend succeeds and costs one more SMS.
        failed.findViewById(R.id.btnResend).performClick();
        waitFor(() -> sent("WN2", 1) == 1);
        waitFor(() -> dialogShown("成功 1 条"));
        assertEquals(8, data().with("balance").path("smsCount").asInt());
    }

    @Test
    public void aResendBeyondTheBalanceIsStoppedBeforeAnythingIsSent() {
        putIn("WN3", "STO", "13900000003");
        // With a balance of 0, the first notice fails and is listed for resending.
        balance(0, 0);
        WaitNotifyActivity waiting = open("/communication/activity/resend/wait/WaitNotifyActivity", null);
        waitFor(() -> listCount(waiting, R.id.tvListCount).contains("1"));
        waiting.findViewById(R.id.btnNotify).performClick();
        waitFor(() -> sent("WN3", 0) == 1);

        NotifyFailActivity failed = open("/communication/activity/resend/notify/NotifyFailActivity", null);
        RecyclerView list = failed.findViewById(R.id.recyclerView);
        waitFor(() -> texts(list).contains("短信余量不足"));
        // The request count is taken just before the click, so only requests caused by the resend
        // are inspected.
        int asked = receivedCount();
        failed.findViewById(R.id.btnResend).performClick();
        // the balance was asked for and found short: no resend reached the server
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("可用短信余量不足"));
        java.util.List<String> since = receivedSince(asked);
        assertTrue(since.toString(), since.stream().anyMatch(p -> p.endsWith("/getSendRemainder"))
                && since.stream().noneMatch(p -> p.endsWith("/reSendFailSms")));
        // The single failure record from the first notice is still the only one.
        assertEquals(1, sent("WN3", 0));
    }

    private static void called(String billCode, String expressCode, String phone) {
        BeforeCallReqModel call = new BeforeCallReqModel();
        call.billCode = billCode;
        call.expressCode = expressCode;
        call.beforeCallInfo = new BeforeCallInfoModel();
        call.beforeCallInfo.beforeCallStatus = 1;
        call.beforeCallInfo.phoneNum = phone;
        call.beforeCallInfo.beforeCallTime = "2026-12-14 08:00:00";
        CommunicationTestSupport.call(c -> CommunicationTestSupport.client.uploadBeforeCall(call, c));
    }

    @Test
    public void theCallRecordsAreSearchedByBillAndOnlyAParcelInStockOpensItsDetail() {
        putIn("CB100", "STO", "13900000021", "CB200", "STO", "13900000022");
        called("CB100", "STO", "13900000021");
        called("CB200", "STO", "13900000022");
        Activity calls = open("/communication/activity/history/callbefore/CallBeforeActivity", null);
        RecyclerView list = calls.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        ((EditText) calls.findViewById(R.id.editText)).setText("CB1");
        calls.findViewById(R.id.label).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(list).contains("CB100"));

        // the detail is looked up under the fixed express code, which this STO parcel is not in stock under
        layout(list);
        list.getChildAt(0).performClick();
        waitFor(() -> "快递未入库，无法查看详情信息".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theBatchPhoneFixSubmitsOnlyTheChangedPhones() {
        // Both phones are masked, and only the first one is edited below.
        putIn("PB1", "STO", "139****0011", "PB2", "STO", "139****0012");
        PhoneBatchModifyReqModel.PhoneBatchItem first = new PhoneBatchModifyReqModel.PhoneBatchItem();
        first.billCode = "PB1";
        first.expressCode = "STO";
        first.phone = "139****0011";
        PhoneBatchModifyReqModel.PhoneBatchItem second = new PhoneBatchModifyReqModel.PhoneBatchItem();
        second.billCode = "PB2";
        second.expressCode = "STO";
        second.phone = "139****0012";
        // as the remind list opens it
        PhoneBatchModifyActivity modify = open("/communication/activity/resend/PhoneBatchModifyActivity", p -> p
                .withString("modify_list", JsonUtils.toJson(java.util.Arrays.asList(first, second)))
                .withBoolean("only_mask_phone", true));
        RecyclerView list = modify.findViewById(R.id.recyclerView);
        layout(list);
        EditText phone = list.getChildAt(0).findViewById(R.id.phone);
        phone.requestFocus();
        phone.setText("13900000011");
        modify.findViewById(R.id.btnOk).performClick();
        waitFor(() -> "13900000011".equals(parcel("PB1").receiverPhone));
        waitFor(() -> dialogShown("本次共提交修改 1 条数据"));
        // The unedited masked phone stays unchanged on the server.
        assertEquals("139****0012", parcel("PB2").receiverPhone);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
