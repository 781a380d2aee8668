package com.ixvoro.android.lqstation.ui.outbound;

import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.lastToast;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.open;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.openOutbound;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.openStarted;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.rows;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.status;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.storeParcel;
import static com.ixvoro.android.lqstation.ui.outbound.OutboundTestSupport.text;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.ui.outbound.list.OutBoundListActivity;
import com.ixvoro.android.lqstation.ui.outbound.manual.OutBoundManualFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the outbound screen and its manual tab. */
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
    public void aReceiversParcelsAreHandedOutByPhone() throws Exception {
        // The screen opens on the tab used last; its scan tab can't open: BluetoothSppTool's SPP UUID is blank in the
        // first commit (a hidden string), and the tab builds the tool when it shows.
        SpConfig.getInstance().setLastSelectOutboundTab(2);
        OutBoundNewActivity outbound = openOutbound();
        assertEquals(2, outbound.getCurrentTab());

        // the manual tab finds a receiver's parcels by phone and hands them out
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

    private static View row(RecyclerView list, String receiver) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (receiver.equals(((TextView) list.getChildAt(i).findViewById(R.id.tvReceiverName)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + receiver);
    }

    @Test
    public void aParcelTappedBeforeSelectAllIsCountedOnce() throws Exception {
        // 李四's phone also takes a parcel for 王五
        storeParcel("360000000004", "ZTO", "王五", "13800002222", "B");
        OutBoundListActivity list = open(OutBoundListActivity.class, new Intent()
                .putExtra("pickup_type", 0).putExtra("pickup_data", "13800002222"));
        RecyclerView parcels = list.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(parcels) == 2);
        row(parcels, "李四").performClick();
        list.findViewById(R.id.btnChooseAll).performClick();
        row(parcels, "李四").performClick();
        // only 王五's parcel is left selected: one receiver
        assertEquals("【已选 1 条】 确定出库", text(list, R.id.btnPickUp));
    }

    @Test
    public void thePhotoTabTakesItsKeysAfterTheTurnedScreenIsRebuilt() throws Exception {
        SpConfig.getInstance().setLastSelectOutboundTab(2);
        openOutbound();
        // the phone is turned on the manual tab, and the photo tab is chosen there
        OutBoundNewActivity outbound = Robolectric.buildActivity(OutBoundNewActivity.class, OutboundTestSupport.lastIntent).setup().recreate().get();
        outbound.getSupportFragmentManager().getFragments().stream().filter(tab -> tab instanceof OutBoundManualFragment)
                .findFirst().get().getView().findViewById(R.id.tvPhotoPick).performClick();
        assertEquals(1, outbound.getCurrentTab());
        // the volume key turns the photo tab's flash off
        assertTrue(outbound.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
    }
}
