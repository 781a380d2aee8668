package com.ixvoro.android.lqstation.ui.outbound;

import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.open;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.rows;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.status;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.storeParcel;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.text;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.ui.outbound.batch.BatchPickupActivity;
import com.ixvoro.android.lqstation.ui.outbound.list.OutBoundListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BatchPickupJobTest {

    /**
     * Three waiting parcels: two STO and one YTO, with 张三 receiving one STO and the YTO.
     */
    @Before
    public void signIn() throws Exception {
        OutboundTestSupport.start();
        storeParcel("32000000001", "STO", "张三", "13800001111", "A");
        storeParcel("32000000002", "YTO", "张三", "13800001111", "A");
        storeParcel("32000000003", "STO", "李四", "13800002222", "B");
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void theFilteredParcelsAreHandedOutTogether() throws Exception {
        // as the waybill filter opens it for "批量出库" with the STO parcels waiting
        BatchPickupActivity batch = open(BatchPickupActivity.class, new Intent()
                .putExtra("title", "批量出库").putExtra("pickupType", "batch")
                .putExtra("filterCondition", "{\"statusCode\":\"30\",\"expressCodes\":[\"STO\"],\"page\":1,\"rows\":999}"));
        // The filter keeps waiting STO parcels only, so two rows show and both start selected.
        waitUntil(() -> rows(list(batch)) == 2);
        assertTrue(text(batch, R.id.btnPickup).contains("已选 2 条"));

        // one parcel is left out of the selection (the list shows the latest first)
        assertTrue(((android.widget.TextView) list(batch).getChildAt(0).findViewById(R.id.tvBillCode)).getText()
                .toString().endsWith("32000000003"));
        // The tap deselects 32000000003, leaving 32000000001 as the only selected parcel.
        list(batch).getChildAt(0).performClick();
        assertTrue(text(batch, R.id.btnPickup).contains("已选 1 条"));
        batch.findViewById(R.id.btnPickup).performClick();
        // The dialog shows once the pickup's answer is back, so the statuses below are already
        // final.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Only the selected STO parcel moves to "40"; the deselected parcel and the one the filter
        // excluded stay "30".
        assertEquals("40", status("32000000001", "STO"));
        assertEquals("30", status("32000000003", "STO"));
        assertEquals("30", status("32000000002", "YTO"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming leaves the screen open, now listing just the parcel that stayed.
        assertFalse(batch.isFinishing());
        assertEquals(1, rows(list(batch)));
    }

    @Test
    public void anUnknownPhoneFindsNothingToHandOut() throws Exception {
        // pickup_type 0 searches by phone; no parcel was stored for this number.
        OutBoundListActivity outList = open(OutBoundListActivity.class, new Intent()
                .putExtra("pickup_type", 0).putExtra("pickup_data", "13900009999"));
        // Finding nothing turns the pickup button into "重新输入".
        waitUntil(() -> text(outList, R.id.btnPickUp).equals("重新输入"));
        // The single row is the notice, not a parcel.
        assertEquals(1, rows(list(outList)));
        assertTrue(((android.widget.TextView) list(outList).getChildAt(0).findViewById(R.id.noticeText)).getText()
                .toString().contains("请输入正确的手机号"));
        // In this state the button closes the list so the number can be entered again.
        outList.findViewById(R.id.btnPickUp).performClick();
        assertTrue(outList.isFinishing());
    }
}
