package com.ixvoro.android.lqstation.ui.communication.activity.history;

import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.balance;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.call;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.client;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.data;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.open;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.putIn;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.parcel;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.started;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.texts;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.model.request.BeforeCallInfoModel;
import com.ixvoro.android.lqstation.model.request.BeforeCallReqModel;
import com.ixvoro.android.lqstation.model.request.WaitNotifySendReqModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport;
import com.ixvoro.android.lqstation.ui.communication.activity.history.detail.NotifyDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {
    @Before
    public void signIn() throws Exception {
        CommunicationTestSupport.signIn();
    }

    @After
    public void stop() throws Exception {
        CommunicationTestSupport.stop();
    }

    /**
     * Without a measure and layout pass the RecyclerView creates no child views, so getChildAt
     * finds nothing.
     */
    private static void layout(View view) {
        view.measure(0, 0);
        view.layout(0, 0, 1080, 1920);
    }

    /** The waiting notices of the parcels, sent as the wait-to-notify list sends them. */
    private static void notifyWaiting(String... billCodes) {
        WaitNotifySendReqModel notice = new WaitNotifySendReqModel();
        notice.waybills = new ArrayList<>();
        for (String billCode : billCodes) {
            WaitNotifySendReqModel.Waybills waybill = new WaitNotifySendReqModel.Waybills();
            waybill.billCode = billCode;
            // Every notice goes out under the express code "STO", which matches the parcels that
            // putIn stores.
            waybill.expressCode = "STO";
            notice.waybills.add(waybill);
        }
        call((StationApiClient.ResultCallback<List<SmsSendResModel>> c) -> client.sendWaitNotify(notice, c));
    }


    @Test
    public void theCentreOpensTheHistoryWhoseDetailFixesThePhoneResendsAndCalls() {
        // The second receiver phone is masked, so its notice fails and shows up in the history.
        putIn("HS1", "STO", "13900000051", "HS2", "STO", "139****0052");
        balance(3, 0);
        notifyWaiting("HS1", "HS2");
        // as the home's notice-history entry opens it
        Activity centre = open("/communication/activity/history/HistoryMainActivity", null);
        // The balance of 3 loses one for the single notice that reached its receiver, leaving 2.
        waitFor(() -> "2 条".equals(((TextView) centre.findViewById(R.id.balance)).getText().toString()));

        centre.findViewById(R.id.history_record).performClick();
        Activity history = started(null);
        RecyclerView list = history.findViewById(R.id.historyList);
        waitFor(() -> texts(history.findViewById(R.id.historyCount)).contains("共 2 条记录"));
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("STO HS2") || texts(list.getChildAt(i)).toString().contains("HS2")) {
                list.getChildAt(i).performClick();
            }
        }
        NotifyDetailActivity detail = (NotifyDetailActivity) started(null);
        RecyclerView records = detail.findViewById(R.id.rcyDetail);
        // The layout pass is repeated on each try because the records arrive after the screen
        // opens.
        waitFor(() -> {
            layout(records);
            return texts(records).toString().contains("发送失败");
        });

        detail.findViewById(R.id.ivSingleEdit).performClick();
        Dialog phone = ShadowDialog.getLatestDialog();
        ((EditText) phone.findViewById(R.id.edtPhoneNum)).setText("13900000052");
        phone.findViewById(R.id.tvSure).performClick();
        // The server's copy of the parcel changes before the screen shows the fixed phone.
        waitFor(() -> "13900000052".equals(parcel("HS2").receiverPhone));
        waitFor(() -> "13900000052".equals(((TextView) detail.findViewById(R.id.tvReceiverPhone)).getText().toString()));

        layout(records);
        // Tapping the failed record resends it. The list then holds two records and the balance
        // drops from 2 to 1.
        records.getChildAt(0).performClick();
        waitFor(() -> {
            layout(records);
            return records.getAdapter().getItemCount() == 2 && texts(records).toString().contains("发送成功");
        });
        assertEquals(1, data().with("balance").path("smsCount").asInt());

        // a call to the receiver is dialled and recorded as the call before delivery
        detail.findViewById(R.id.tvReceiverPhone).performClick();
        // A dial intent only opens the dialler. Recording the call is checked separately against
        // the server.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000052", dial.getDataString());
        // beforeCallInfo is checked for null first because the parcel has no call record until the
        // upload arrives.
        waitFor(() -> parcel("HS2").beforeCallInfo != null && "13900000052".equals(parcel("HS2").beforeCallInfo.phoneNum));
    }

    @Test
    public void noticesAreSearchedByPhoneAndCallsListedByMobile() {
        putIn("HS3", "STO", "13900000053", "HS4", "STO", "13900000054");
        balance(5, 0);
        notifyWaiting("HS3", "HS4");
        Activity search = open("/communication/activity/recharge/HistorySearchResultActivity", null);
        ((EditText) search.findViewById(R.id.search_view)).setText("0054");
        search.findViewById(R.id.btnSearch).performClick();
        waitFor(() -> texts(search.findViewById(R.id.container)).contains("共 1 条记录"));
        assertTrue(texts(search.findViewById(R.id.container)).contains("13900000054"));

        // The calls are uploaded straight through the client rather than by dialling from a
        // screen.
        for (String[] called : new String[][]{{"HS3", "13900000053"}, {"HS4", "13900000054"}}) {
            BeforeCallReqModel before = new BeforeCallReqModel();
            before.billCode = called[0];
            before.expressCode = "STO";
            before.beforeCallInfo = new BeforeCallInfoModel();
            before.beforeCallInfo.phoneNum = called[1];
            before.beforeCallInfo.beforeCallTime = "2026-12-14 09:00:00";
            call(c -> client.uploadBeforeCall(before, c));
        }
        Activity calls = open("/communication/activity/history/phonecall/PhoneCallHistoryActivity", null);
        RecyclerView list = calls.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        ((EditText) calls.findViewById(R.id.search_view)).setText("0054");
        calls.findViewById(R.id.btnSearch).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1 && texts(list).toString().contains("13900000054"));
        layout(list);
        list.getChildAt(0).performClick();
        assertEquals("tel:13900000054", shadowOf(calls).getNextStartedActivity().getDataString());
    }
}
