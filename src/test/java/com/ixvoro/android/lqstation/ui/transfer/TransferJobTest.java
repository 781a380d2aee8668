package com.ixvoro.android.lqstation.ui.transfer;

import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.call;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.lastToast;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.openStarted;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.parcel;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.pick;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.row;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.scan;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.storeParcel;
import static com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport.typeCode;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.repository.BillTransferRepository;
import com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport;
import com.ixvoro.android.lqstation.ui.transfer.scan.TransferScanActivity;
import com.ixvoro.android.lqstation.ui.transfer.selectshelf.TransferShelfActivity;
import com.ixvoro.android.lqstation.ui.transfer.transferlist.TransferListActivity;
import com.ixvoro.android.route.BestRoute;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6: parcels moved to another shelf from the home's "移库", with their records and details. */
@RunWith(RobolectricTestRunner.class)
public class TransferJobTest {

    @Before
    public void setUp() throws Exception {
        InboundTestSupport.start();
        // Camera permission lets the scanner's camera view take the codes that scan() feeds it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Two parcels are on shelf A with numbers 1 and 2, and one is on C with number 7.
        storeParcel("310000000101", "STO", "13800001111", "A", "1");
        storeParcel("310000000102", "YTO", "13800002222", "A", "2");
        storeParcel("310000000103", "STO", "13800003333", "C", "7");
        // Shelves A and B are registered on the server, so the shelf pickers list them.
        call("lqapi/lq/api/shelvesEdit", "{\"shelfNameNew\":\"A\"}");
        call("lqapi/lq/api/shelvesEdit", "{\"shelfNameNew\":\"B\"}");
    }

    @Test
    public void scannedAndShelvedParcelsMoveToTheNewShelf() throws Exception {
        BestRoute.build("/transfer/scan/TransferScanActivity").navigate();
        TransferScanActivity scanner = openStarted(TransferScanActivity.class);
        TextView count = scanner.findViewById(R.id.tvCount);

        // a code the rules refuse, and one with no waiting parcel, are refused
        scan(scanner.findViewById(R.id.cameraView), "12345");
        assertEquals("单号不符合规则", lastToast());
        // This code is well formed but has no waiting parcel. The refusal comes from the server,
        // hence the wait.
        typeCode(scanner, scanner.findViewById(R.id.tvManualAdd), "310000000999");
        waitUntil(() -> "未找到待出库的运单".equals(lastToast()));
        // Refused codes add nothing to the count.
        assertEquals("0", count.getText().toString());

        // a scanned code brings its parcel; the shelf A brings its others
        scan(scanner.findViewById(R.id.cameraView), "310000000103");
        waitUntil(() -> "1".equals(count.getText().toString()));
        scanner.findViewById(R.id.tvSelectShelf).performClick();
        // Picking shelf A adds 101 and 102. 103 came from the scan, so the count is 3 with no
        // doubles.
        pick(0);
        waitUntil(() -> "3".equals(count.getText().toString()));

        scanner.findViewById(R.id.btnOk).performClick();
        TransferShelfActivity shelf = openStarted(TransferShelfActivity.class);
        // The count chosen on the scanner carries over to the new-shelf screen.
        assertEquals("已选 3 件", ((TextView) shelf.findViewById(R.id.tvSelectCount)).getText().toString());
        shelf.findViewById(R.id.tvShelf).performClick();
        // In this picker, index 2 is shelf B.
        pick(2);
        assertEquals("B", ((TextView) shelf.findViewById(R.id.tvShelf)).getText().toString());
        shelf.findViewById(R.id.btnNext).performClick();

        TransferListActivity list = openStarted(TransferListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        // One tap moves all three listed parcels.
        list.findViewById(R.id.btnTransfer).performClick();
        waitUntil(() -> "B".equals(parcel("310000000101").path("shelfName").asText()));
        // The new goods number keeps the old shelf number after the new shelf: A-1 becomes B-1 and
        // C-7 becomes B-7.
        assertEquals("B-1", parcel("310000000101").path("goodsNumber").asText());
        assertEquals("B-7", parcel("310000000103").path("goodsNumber").asText());
        // One local transfer record is kept per moved parcel. The null check covers the time
        // before any record is written.
        waitUntil(() -> BillTransferRepository.listBySite() != null && BillTransferRepository.listBySite().size() == 3);
        // the moved parcels leave the scan list
        waitUntil(() -> "0".equals(count.getText().toString()));

        // the records, and one record's detail
        BestRoute.build("/transfer/TransferRecordActivity").navigate();
        TransferRecordActivity records = openStarted(TransferRecordActivity.class);
        RecyclerView recordRows = records.findViewById(R.id.recyclerView);
        assertEquals(3, recordRows.getAdapter().getItemCount());
        row(recordRows, 0).performClick();
        TransferDetailActivity detail = openStarted(TransferDetailActivity.class);
        String old = ((TextView) detail.findViewById(R.id.tvOldGoodsNumber)).getText().toString();
        // The record order is not fixed, so the first record may be any of the three old numbers.
        assertTrue(old, old.startsWith("A-") || old.equals("C-7"));
        // Whatever record is opened, its new number is on shelf B.
        assertTrue(((TextView) detail.findViewById(R.id.tvGoodsNumber)).getText().toString().startsWith("B-"));
    }
}
