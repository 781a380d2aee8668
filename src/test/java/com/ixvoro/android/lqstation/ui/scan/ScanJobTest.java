package com.ixvoro.android.lqstation.ui.scan;

import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.call;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.lastToast;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.openStarted;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.parcel;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.pick;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.scan;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.storeParcel;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport;
import com.ixvoro.android.lqstation.ui.scan.reject.RejectScanActivity;
import com.ixvoro.android.route.BestRoute;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 4: scanning parcels back to their couriers, and the scanner the other screens open. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobTest {

    /**
     * Each test starts a fresh stub; the camera is granted before any scanner opens.
     */
    @Before
    public void setUp() throws Exception {
        InboundTestSupport.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void scannedParcelsAreRejectedWithTheChosenReason() throws Exception {
        storeParcel("310000000201", "STO", "13800001111", "A", "1");
        // One reason only, so pick(0) chooses it.
        call("lqapi/RejectReason/AddTemplate", "{\"content\":\"客户拒收\"}");
        BestRoute.build("/scan/reject/RejectScanActivity").navigate();
        RejectScanActivity reject = openStarted(RejectScanActivity.class);
        TextView count = reject.findViewById(R.id.tvCount);

        // no reason yet
        scan(reject.findViewById(R.id.cameraView), "310000000201");
        // A scan is refused before a reason is chosen.
        assertEquals("请先选择退回原因", lastToast());

        reject.findViewById(R.id.llReject).performClick();
        pick(0);
        assertEquals("客户拒收", ((TextView) reject.findViewById(R.id.tvRejectReason)).getText().toString());

        scan(reject.findViewById(R.id.cameraView), "1234");
        // The code format is checked at once, with no lookup, so no wait is needed.
        assertEquals("单号不符合规则", lastToast());
        scan(reject.findViewById(R.id.cameraView), "310000000299");
        // The code passes the format check; the lookup is asynchronous and finds no parcel waiting
        // for pickup.
        waitUntil(() -> "未找到待出库的运单".equals(lastToast()));

        scan(reject.findViewById(R.id.cameraView), "310000000201");
        waitUntil(() -> "1".equals(count.getText().toString()));
        // Rejecting sets the parcel's status and stores the chosen reason.
        assertEquals("60", parcel("310000000201").path("goodsStatusCode").asText());
        assertEquals("客户拒收", parcel("310000000201").path("rejectReason").asText());
        // once returned it no longer waits: a second scan is refused
        scan(reject.findViewById(R.id.cameraView), "310000000201");
        waitUntil(() -> "未找到待出库的运单".equals(lastToast()));
        // The refused rescan leaves the count at 1.
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void theScannerHandsBackABillCodeAndPostsAPhone() throws Exception {
        BestRoute.build("/scan/BScanActivity").navigate();
        BScanActivity scanner = openStarted(BScanActivity.class);
        scan(scanner.findViewById(R.id.cameraView), "12AB");
        // An invalid code shows a tip and keeps the scanner open.
        assertEquals("单号不符合规则", ((TextView) scanner.findViewById(R.id.tvCaptureTip)).getText().toString());
        assertFalse(scanner.isFinishing());
        scan(scanner.findViewById(R.id.cameraView), "310000000301");
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // A valid code finishes the scanner and hands the code back under "result".
        assertEquals("310000000301", shadowOf(scanner).getResultIntent().getStringExtra("result"));

        List<String> phones = new ArrayList<>();
        // Subscribed before the phone scanner opens, so its post is caught.
        RxBus.getInstance().toObservable(ModelHolders.TextImageHolder.class).subscribe(holder -> phones.add(holder.getText()));
        // Mode 2 checks phone numbers, so the bill code that passed above is refused.
        BestRoute.build("/scan/BScanActivity").withInt("mode", 2).navigate();
        BScanActivity phoneScanner = openStarted(BScanActivity.class);
        scan(phoneScanner.findViewById(R.id.cameraView), "310000000301");
        assertEquals("手机号不符合规则", ((TextView) phoneScanner.findViewById(R.id.tvCaptureTip)).getText().toString());
        scan(phoneScanner.findViewById(R.id.cameraView), "13800001111");
        // Only the valid phone is posted, once.
        assertEquals("[13800001111]", phones.toString());
        assertTrue(phoneScanner.isFinishing());
    }
}
