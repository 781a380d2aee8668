package com.ixvoro.android.lqstation;

import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.waitUntil;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.openStarted;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.pick;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.server;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.typeCode;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport;
import com.ixvoro.android.lqstation.ui.scan.inbound.InBoundScanNewActivity;
import com.ixvoro.android.route.BestRoute;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

import stubserver.InboundEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Finds35RemindScanTest {

    @Before
    public void setUp() throws Exception {
        InboundTestSupport.start();
    }

    /** Mixed mode: while the picked company's receiver is still asked, a second code is not taken. */
    @Test
    public void aCodeScannedWhileThePickedCompanyIsAskedIsNotTaken() throws Exception {
        InboundEndpoints.dispatch(server, "BESTEXP", "310000000701", "赵六", "13800000701");
        InboundEndpoints.dispatch(server, "STO", "310000000701", "钱七", "13900000701");
        InboundEndpoints.dispatch(server, "STO", "310000000702", "孙八", "13900000702");
        // a slow network: the receiver is answered (with the bill asked) only when let go
        CountDownLatch answer = new CountDownLatch(1);
        server.on("POST", "/lqapi/lq/api/billReceiver", r -> {
            answer.await();
            return StubServer.Reply.json(StubServer.JSON.readTree("{\"status\":1,\"result\":" + r.text() + "}"));
        });
        try {
            BestRoute.build("/inbound/InBoundScanNewActivity").navigation();
            InBoundScanNewActivity scan = openStarted(InBoundScanNewActivity.class);
            typeCode(scan, scan.findViewById(R.id.tvManualAdd), "310000000701");
            pick(0);
            typeCode(scan, scan.findViewById(R.id.tvManualAdd), "310000000702");
            answer.countDown();
            TextView count = scan.findViewById(R.id.tvCount);
            waitUntil(() -> "1".equals(count.getText().toString()));
            // and no second parcel comes later
            for (int i = 0; i < 25; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("1", count.getText().toString());
            assertEquals("百世快递 310000000701", ((TextView) scan.findViewById(R.id.tvBillCode)).getText().toString());
        } finally {
            answer.countDown();
            InboundEndpoints.register(server);
        }
    }
}
