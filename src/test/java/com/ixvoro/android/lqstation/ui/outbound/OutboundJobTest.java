package com.ixvoro.android.lqstation.ui.outbound;

import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.scan;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.lastToast;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.openOutbound;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.openStarted;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.rows;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.status;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.storeParcel;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.text;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.bscan.core.scan.ScanPreview;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.ui.outbound.list.OutBoundListActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the outbound screen, its scan tab and its manual tab. */
@RunWith(RobolectricTestRunner.class)
public class OutboundJobTest {

    @Before
    public void signIn() throws Exception {
        OutboundTestSupport.start();
        storeParcel("360000000001", "STO", "张三", "13800001111", "A");
        storeParcel("360000000002", "YTO", "张三", "13800001111", "A");
        storeParcel("360000000003", "STO", "李四", "13800002222", "B");
    }

    @Test
    public void aReceiversParcelsAreHandedOutByScanAndByPhone() throws Exception {
        OutBoundNewActivity outbound = openOutbound();
        ScanPreview camera = outbound.findViewById(R.id.cameraView);

        // a code that no rule takes, then one that no parcel has, are refused
        scan(camera, "12AB");
        waitUntil(() -> "单号不符合规则".equals(text(outbound, R.id.tvCaptureTip)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        scan(camera, "360000000099");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("出库失败"));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the scanned parcel goes out, and the receiver's other one is shown as waiting
        scan(camera, "360000000001");
        waitUntil(() -> "40".equals(status("360000000001", "STO")));
        waitUntil(() -> rows((RecyclerView) outbound.findViewById(R.id.recyclerView)) == 1);
        assertTrue(text(outbound, R.id.tvWaybillMore).contains("剩余待出库 1 件"));
        assertEquals("30", status("360000000002", "YTO"));

        // the manual tab finds the other receiver's parcels by phone and hands them out
        outbound.findViewById(R.id.tvManualPick).performClick();
        assertEquals(2, outbound.getCurrentTab());
        EditText phone = outbound.findViewById(R.id.etPickupData);
        phone.setText("13800002222");
        outbound.findViewById(R.id.btnSearch).performClick();
        OutBoundListActivity list = openStarted(OutBoundListActivity.class);
        waitUntil(() -> rows((RecyclerView) list.findViewById(R.id.recyclerView)) == 1);
        list.findViewById(R.id.btnChooseAll).performClick();
        list.findViewById(R.id.btnPickUp).performClick();
        waitUntil(list::isFinishing);
        assertEquals("1件快递出库成功", lastToast());
        assertEquals("40", status("360000000003", "STO"));
        assertFalse(outbound.isFinishing());
    }
}
