package com.ixvoro.android.lqstation.ui.inbound;

import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.call;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.lastToast;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.openStarted;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.parcel;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.pick;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.row;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.server;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.typeCode;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.repository.WayBillStore;
import com.ixvoro.android.lqstation.ui.inbound.list.InBoundListActivity;
import com.ixvoro.android.lqstation.ui.scan.inbound.InBoundScanNewActivity;
import com.ixvoro.android.lqstation.ui.shelf.ShelfListActivity;
import com.ixvoro.android.route.BestRoute;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.InboundEndpoints;

/** Job 1: a parcel put in, from the settings through the scanner and the waiting list to the server. */
@RunWith(RobolectricTestRunner.class)
public class InboundJobTest {

    @Before
    public void setUp() throws Exception {
        InboundTestSupport.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Confirms the notice choice that "入库" opens. */
    private static void confirmNotice() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnOK).performClick();
    }

    private static String dialogMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void aScannedParcelIsPutInAtTheServer() throws Exception {
        InboundEndpoints.dispatch(server, "BESTEXP", "310000000401", "李四", "13800002222");
        SpConfig.getInstance().setShelfName("A");
        SpConfig.getInstance().setLastCodeRule("ruleOnlyIncrease");

        BestRoute.build("/inbound/InBoundActivity").navigation();
        InBoundActivity settings = openStarted(InBoundActivity.class);
        settings.findViewById(R.id.tvExpress).performClick();
        pick(3);
        assertEquals("百世快递", text(settings, R.id.tvExpress));
        assertEquals("1", text(settings, R.id.etStartCode));
        settings.findViewById(R.id.btnScan).performClick();

        InBoundScanNewActivity scan = openStarted(InBoundScanNewActivity.class);
        typeCode(scan, scan.findViewById(R.id.tvManualAdd), "12");
        assertEquals("单号不符合规则", lastToast());
        typeCode(scan, scan.findViewById(R.id.tvManualAdd), "310000000401");
        waitUntil(() -> "1".equals(text(scan, R.id.tvCount)));
        assertEquals("2", text(scan, R.id.tvShelfNum));
        typeCode(scan, scan.findViewById(R.id.tvManualAdd), "310000000401");
        assertEquals("单号重复扫描", lastToast());
        scan.findViewById(R.id.btnOk).performClick();
        waitUntil(scan::isFinishing);

        InBoundListActivity list = openStarted(InBoundListActivity.class);
        waitUntil(() -> text(list, R.id.tvCount).contains("1"));
        // no notices left: refused, nothing sent
        list.findViewById(R.id.btnSubmit).performClick();
        confirmNotice();
        waitUntil(() -> dialogMessage().contains("余量不足"));
        assertEquals("可用短信余量不足，请先购买。(剩余：0 条)", dialogMessage());
        assertNull(parcel("310000000401"));

        server.<ObjectNode>keep("communication.site." + InboundTestSupport.site, () -> null).with("balance").put("smsCount", 5);
        list.findViewById(R.id.btnSubmit).performClick();
        confirmNotice();
        waitUntil(() -> "入库成功1条".equals(lastToast()));
        ObjectNode stored = parcel("310000000401");
        assertEquals("13800002222", stored.path("receiverPhone").asText());
        assertEquals("A-1", stored.path("goodsNumber").asText());
        assertEquals(1, WayBillStore.findWayBillByExpressAndBillCode("BESTEXP", "310000000401").status);
        waitUntil(() -> text(list, R.id.tvCount).contains("0"));
    }

    @Test
    public void theShelfPickerKeepsTheCurrentShelfWhenAnotherIsDeleted() throws Exception {
        for (String shelf : new String[]{"A", "B", "C"}) {
            call("lqapi/lq/api/shelvesEdit", "{\"shelfNameNew\":\"" + shelf + "\"}");
        }
        BestRoute.build("/inbound/InBoundActivity").withString("shelf", "C").navigation();
        InBoundActivity settings = openStarted(InBoundActivity.class);
        settings.findViewById(R.id.tvShelf).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView shelves = picker.findViewById(R.id.recyclerView);
        assertTrue(row(shelves, 3).isSelected());

        // "编辑货架": shelf A deleted, the picker under the list gets 无, B, C
        picker.findViewById(R.id.tvTopRight).performClick();
        ShelfListActivity list = openStarted(ShelfListActivity.class);
        row(list.findViewById(R.id.recyclerView), 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shelves.getAdapter().getItemCount() == 3);
        assertEquals("C", ((TextView) row(shelves, 2).findViewById(R.id.tvItem)).getText().toString());
        assertTrue(row(shelves, 2).isSelected());
    }
}
