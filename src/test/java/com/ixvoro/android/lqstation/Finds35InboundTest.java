package com.ixvoro.android.lqstation;

import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.waitUntil;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.openStarted;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.pick;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.row;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.server;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.typeCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.repository.WayBillStore;
import com.ixvoro.android.lqstation.ui.inbound.InBoundActivity;
import com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport;
import com.ixvoro.android.lqstation.ui.inbound.edit.InBoundEditActivity;
import com.ixvoro.android.lqstation.ui.inbound.list.InBoundListActivity;
import com.ixvoro.android.lqstation.ui.scan.inbound.InBoundScanNewActivity;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.route.BestRoute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.InboundEndpoints;

/** Issue 35's inbound finds: a waiting parcel deleted from the list or its edit screen. */
@RunWith(RobolectricTestRunner.class)
public class Finds35InboundTest {

    @Test
    public void deletingTheLastScannedParcelGivesItsNumberToTheNextOne() throws Exception {
        InboundTestSupport.start();
        InboundEndpoints.dispatch(server, "BESTEXP", "310000000601", "李四", "13800002222");
        InboundEndpoints.dispatch(server, "BESTEXP", "310000000602", "王五", "13800003333");
        InboundEndpoints.dispatch(server, "BESTEXP", "310000000603", "赵六", "13800004444");
        SpConfig.getInstance().setShelfName("A");
        SpConfig.getInstance().setLastCodeRule("ruleOnlyIncrease");
        BestRoute.build("/inbound/InBoundActivity").navigation();
        InBoundActivity settings = openStarted(InBoundActivity.class);
        settings.findViewById(R.id.tvExpress).performClick();
        pick(3);
        settings.findViewById(R.id.btnScan).performClick();
        InBoundScanNewActivity scan = openStarted(InBoundScanNewActivity.class);
        for (int i = 1; i <= 3; i++) {
            typeCode(scan, scan.findViewById(R.id.tvManualAdd), "31000000060" + i);
            String count = String.valueOf(i);
            waitUntil(() -> count.equals(((TextView) scan.findViewById(R.id.tvCount)).getText().toString()));
        }
        scan.findViewById(R.id.btnOk).performClick();
        waitUntil(scan::isFinishing);

        // parcels 1 to 3 wait; the newest, number 3, is long-pressed and deleted
        InBoundListActivity list = openStarted(InBoundListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        row(rows, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(WayBillStore.findWayBillByExpressAndBillCode("BESTEXP", "310000000603"));
        assertEquals(2, rows.getAdapter().getItemCount());
        // the next parcel takes number 3 again, not parcel 2's number
        assertEquals(3, ImageUtils.getNextShelfNum("A", "ruleOnlyIncrease"));

        // number 2, now the newest, deleted from its edit screen: the next parcel takes 2
        row(rows, 0).performClick();
        InBoundEditActivity editing = openStarted(InBoundEditActivity.class);
        editing.findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(WayBillStore.findWayBillByExpressAndBillCode("BESTEXP", "310000000602"));
        assertEquals(2, ImageUtils.getNextShelfNum("A", "ruleOnlyIncrease"));
    }
}
