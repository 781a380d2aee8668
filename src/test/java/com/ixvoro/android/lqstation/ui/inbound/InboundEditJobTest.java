package com.ixvoro.android.lqstation.ui.inbound;

import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.lastIntent;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.lastToast;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.openStarted;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.parcel;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.pick;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.returnResult;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.row;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.server;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.ui.inbound.edit.InBoundEditActivity;
import com.ixvoro.android.lqstation.ui.inbound.list.InBoundListActivity;
import com.ixvoro.android.lqstation.ui.inbound.record.InBoundRecordActivity;
import com.ixvoro.android.lqstation.ui.inbound.record.detail.InBoundRecordDetailActivity;
import com.ixvoro.android.route.BestRoute;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.InboundEndpoints;

/** Job 2: a parcel typed in, edited from the waiting list and put in, then found in the records. */
@RunWith(RobolectricTestRunner.class)
public class InboundEditJobTest {

    @Before
    public void setUp() throws Exception {
        InboundTestSupport.start();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aTypedParcelIsEditedPutInAndRecorded() throws Exception {
        InboundEndpoints.dispatch(server, "BESTEXP", "310000000501", "王五", "13800005555");
        BestRoute.build("/inbound/InBoundListActivity").navigation();
        InBoundListActivity list = openStarted(InBoundListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);

        list.findViewById(R.id.fabAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The add dialog offers manual entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvManual).performClick();
        InBoundEditActivity typing = openStarted(InBoundEditActivity.class);
        // The intent is kept now because the next openStarted overwrites lastIntent, and
        // returnResult needs the request's own intent.
        Intent started = lastIntent;
        // A two-digit bill code is refused with a toast.
        type(typing, R.id.etBillCode, "12");
        typing.findViewById(R.id.btnOK).performClick();
        assertEquals("单号不符合规则", lastToast());
        type(typing, R.id.etBillCode, "310000000501");
        typing.findViewById(R.id.tvExpress).performClick();
        pick(2);
        typing.findViewById(R.id.btnReceiverInfo).performClick();
        waitUntil(() -> "13800005555".equals(text(typing, R.id.etReceiverPhone)));
        assertEquals("王五", text(typing, R.id.etReceiver));
        // Seven digits are refused, and the screen must stay open with the entry kept.
        type(typing, R.id.etReceiverPhone, "1380000");
        typing.findViewById(R.id.btnOK).performClick();
        assertEquals("手机号格式不正确", lastToast());
        assertFalse(typing.isFinishing());
        type(typing, R.id.etReceiverPhone, "13800005555");
        typing.findViewById(R.id.btnOK).performClick();
        assertEquals("保存成功", lastToast());
        // Handing the result back makes the waiting list recount: one parcel.
        returnResult(list, typing, started);
        waitUntil(() -> "共 1 条待入库".equals(text(list, R.id.tvCount)));

        // a tap edits it; "直接入库" puts it in at once
        row(rows, 0).performClick();
        InBoundEditActivity editing = openStarted(InBoundEditActivity.class);
        started = lastIntent;
        assertEquals("310000000501", text(editing, R.id.etBillCode));
        type(editing, R.id.etReceiverPhone, "13900006666");
        // "直接入库" stores the parcel at once, so the edited phone reaches the server, which parcel()
        // checks.
        editing.findViewById(R.id.btnInbound).performClick();
        waitUntil(editing::isFinishing);
        assertEquals("13900006666", parcel("310000000501").path("receiverPhone").asText());
        returnResult(list, editing, started);
        // Once put in, the parcel leaves the waiting list.
        waitUntil(() -> "共 0 条待入库".equals(text(list, R.id.tvCount)));

        list.findViewById(R.id.tvManage).performClick();
        InBoundRecordActivity records = openStarted(InBoundRecordActivity.class);
        assertEquals("共 1 条记录", text(records, R.id.tvCount));
        row(records.findViewById(R.id.recyclerView), 0).performClick();
        InBoundRecordDetailActivity detail = openStarted(InBoundRecordDetailActivity.class);
        assertEquals("310000000501", text(detail, R.id.tvBillCode));
        assertEquals("13900006666", text(detail, R.id.tvReceiverPhone));
    }
}
