package com.ixvoro.android.lqstation.ui.scan.inbound;

import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.lastIntent;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.lastToast;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.openStarted;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.returnResult;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.server;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.typeCode;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.repository.WayBillStore;
import com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport;
import com.ixvoro.android.lqstation.ui.inbound.list.InBoundListActivity;
import com.ixvoro.android.route.BestRoute;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.InboundEndpoints;

/** Job 3: a courier's dispatch list typed into the import screen that the scanner opens, kept with the scanned parcels. */
@RunWith(RobolectricTestRunner.class)
public class ImportDispatchJobTest {

    private ActivityController<?> importScreen;

    @Before
    public void setUp() throws Exception {
        InboundTestSupport.start();
    }

    /** Closed as the system closes it: till then its presenter hears the app-wide bus, in later tests too. */
    @After
    public void tearDown() {
        importScreen.pause().stop().destroy();
    }

    @Test
    public void importedCodesAreKeptWithTheScannedOnes() throws Exception {
        for (String code : new String[]{"310000000601", "310000000602", "310000000603"}) {
            InboundEndpoints.dispatch(server, "BESTEXP", code, "赵六", "1380000" + code.substring(8));
        }
        BestRoute.build("/inbound/InBoundScanNewActivity").navigation();
        InBoundScanNewActivity scan = openStarted(InBoundScanNewActivity.class);
        typeCode(scan, scan.findViewById(R.id.tvManualAdd), "310000000601");
        waitUntil(() -> "1".equals(((TextView) scan.findViewById(R.id.tvCount)).getText().toString()));

        shadowOf(scan).clickMenuItem(1);
        ImportDispatchActivity importing = openStarted(ImportDispatchActivity.class);
        importScreen = InboundTestSupport.lastController;
        Intent started = lastIntent;
        importing.findViewById(R.id.rbManualInput).performClick();
        importing.findViewById(R.id.btnImport).performClick();
        assertEquals("导入数据不能为空", lastToast());
        EditText data = importing.findViewById(R.id.etImportData);
        data.setText("12AB");
        importing.findViewById(R.id.btnImport).performClick();
        assertEquals("添加成功0条，1条不符合规则。", lastToast());
        assertFalse(importing.isFinishing());

        data.setText("310000000602\n310000000603 12AB 310000000601");
        importing.findViewById(R.id.btnImport).performClick();
        waitUntil(importing::isFinishing);
        returnResult(scan, importing, started);
        assertEquals("导入成功3条，重复0条，1条不符合规则", lastToast());
        InBoundListActivity list = openStarted(InBoundListActivity.class);
        waitUntil(() -> "共 3 条待入库".equals(((TextView) list.findViewById(R.id.tvCount)).getText().toString()));
        assertEquals("13800000603", WayBillStore.findWayBillByExpressAndBillCode("BESTEXP", "310000000603").receiverPhone);
    }

    @Test
    public void theDateRuleAsksForItsStartNumber() throws Exception {
        // as the inbound settings open the scanner with the date rule
        BestRoute.build("/inbound/InBoundScanNewActivity").withString("shelf", "A").withString("rule", "ruleDateIncrease").navigation();
        InBoundScanNewActivity scan = openStarted(InBoundScanNewActivity.class);
        shadowOf(scan).clickMenuItem(1);
        ImportDispatchActivity importing = openStarted(ImportDispatchActivity.class);
        importScreen = InboundTestSupport.lastController;
        importing.findViewById(R.id.rbManualInput).performClick();
        ((EditText) importing.findViewById(R.id.etImportData)).setText("310000000602");
        ((EditText) importing.findViewById(R.id.etStartNum)).setText("");
        importing.findViewById(R.id.btnImport).performClick();
        assertEquals("请输入起始编号", lastToast());
        assertFalse(importing.isFinishing());
    }
}
