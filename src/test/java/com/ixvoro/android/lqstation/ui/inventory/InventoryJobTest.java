package com.ixvoro.android.lqstation.ui.inventory;

import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.lastToast;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.openStarted;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.parcel;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.storeParcel;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.ui.WaybillTestSupport;
import com.ixvoro.android.lqstation.ui.inventory.list.InventoryBoundListActivity;
import com.ixvoro.android.route.BestRoute;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InventoryJobTest {

    @Before
    public void signIn() throws Exception {
        WaybillTestSupport.start();
        // Both parcels are in stock, but only 230000000001 is scanned, so 230000000002 is the one
        // listed as not found.
        storeParcel("230000000001", "ZTO", "赵六", "13800006666", "D", "1");
        storeParcel("230000000002", "ZTO", "钱七", "13800007777", "D", "2");
    }

    @After
    public void stop() throws Exception {
        WaybillTestSupport.stop();
    }

    @Test
    public void takingStockSplitsTheParcelsAndTakesOutThoseNotFound() throws Exception {
        BestRoute.build("/inventory/scan/InventoryBoundActivity").navigation();
        InventoryBoundActivity scan = openStarted(InventoryBoundActivity.class);
        scan.findViewById(R.id.btnAdd).performClick();
        // An empty code fails the rule check, so the toast shows without a lookup.
        assertEquals("单号不符合规则", lastToast());
        ((TextView) scan.findViewById(R.id.etBillCode)).setText("230000000009");
        scan.findViewById(R.id.btnAdd).performClick();
        // A well-formed code that is not in stock adds no row. This keeps the count at 1 after the
        // next scan.
        waitUntil(() -> "未找到在库的快递".equals(lastToast()));
        ((TextView) scan.findViewById(R.id.etBillCode)).setText("230000000001");
        scan.findViewById(R.id.btnAdd).performClick();
        waitUntil(() -> ((RecyclerView) scan.findViewById(R.id.recyclerView)).getChildCount() == 1
                && ((TextView) scan.findViewById(R.id.tvCount)).getText().toString().contains("1"));

        scan.findViewById(R.id.btnSubmit).performClick();
        InventoryBoundListActivity lists = openStarted(InventoryBoundListActivity.class);
        ViewPager pager = lists.findViewById(R.id.viewpager);
        // The pager holds two pages: page 0 lists the parcels not scanned, and page 1 the scanned
        // ones.
        waitUntil(() -> pager.getAdapter() != null && pager.getChildCount() == 2);
        RecyclerView notTakenOut = pager.getChildAt(0).findViewById(R.id.list);
        waitUntil(() -> notTakenOut.getChildCount() == 1);
        assertEquals("中通快递　230000000002",
                ((TextView) notTakenOut.getChildAt(0).findViewById(R.id.tvBillCode)).getText().toString());

        // The scanned parcel waits in stock for a reminder.
        RecyclerView pending = pager.getChildAt(1).findViewById(R.id.list);
        waitUntil(() -> pending.getChildCount() == 1);
        assertEquals("中通快递　230000000001", ((TextView) pending.getChildAt(0).findViewById(R.id.tvBillCode)).getText().toString());

        pager.getChildAt(0).findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming takes out only the unscanned parcel, which goes to status 40 once the server
        // has it. The scanned one keeps 30.
        waitUntil(() -> "40".equals(parcel("230000000002").path("goodsStatusCode").asText()));
        assertEquals("30", parcel("230000000001").path("goodsStatusCode").asText());
    }
}
