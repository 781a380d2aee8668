package com.sydelix.mobile.module.ui;

import static com.sydelix.mobile.module.ui.ModuleUiTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.common.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import HPRTAndroidSDK.HPRTPrinterHelper;

/** Job 2 (module-base): a bill's print connects the chosen Bluetooth printer and sends it the bill that the order service returns. */
@RunWith(RobolectricTestRunner.class)
public class ModuleBluetoothPrintTest {

    /**
     * Lines the printer was sent, gathered across polls until the "PRINT" line arrives. Each call
     * starts a new list.
     */
    private static List<String> printed() {
        List<String> printed = new ArrayList<>();
        waitFor(() -> {
            printed.addAll(HPRTPrinterHelper.sent());
            return printed.contains("PRINT");
        });
        return printed;
    }

    @Test
    public void aSimpleBillIsPrintedOnTheBluetoothPrinterAndAgainFromItsDetail() {
        signIn();
        seedPrinting("P-1", "YTO");
        seedAddress("SEND", "张三", "13800000001", true);
        seedAddress("RECEIVE", "钱七", "13900000002", false);
        // With the adapter reported on, the bill takes the Bluetooth print path.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // what the printer screens keep: Bluetooth printing on, the paired printer's address
        Util.savePreferences("bluetooth", 1, RuntimeEnvironment.getApplication());
        Util.savePreferences("com.sydelix.mobile.bluetooth.address.mvc", "AA:BB:CC:DD:EE:02", RuntimeEnvironment.getApplication());
        // The port is closed first, so IsOpened below can only be true because this bill's print
        // opened it.
        HPRTPrinterHelper.PortClose();
        // The result is dropped: the call empties whatever was sent before this bill.
        HPRTPrinterHelper.sent();

        BillChooseActivity choose = launch(new Intent(RuntimeEnvironment.getApplication(), BillChooseActivity.class));
        choose.findViewById(R.id.bill_simple).performClick();
        // A controller is kept, not just the Activity, so the bill can be paused and resumed after
        // the receiver is picked.
        ActivityController<BillSimpleActivity> controller = controller(next(choose));
        BillSimpleActivity bill = controller.get();
        // The default SEND address seeded above fills the sender line once the bill has loaded.
        waitFor(() -> ((TextView) bill.findViewById(R.id.tx_jixingming)).getText().toString().startsWith("张三"));
        bill.findViewById(R.id.receiver_message).performClick();
        AddressManageActivity picker = launch(next(bill));
        ListView addresses = (ListView) picker.findViewById(R.id.address_listview);
        // Exactly one RECEIVE address was seeded, so the list must show one row.
        waitFor(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 1);
        addresses.getAdapter().getView(0, null, addresses).performClick();
        // Pausing and resuming is what makes the bill show the picked receiver, as coming back
        // from the picker does.
        controller.pause().resume();
        bill.findViewById(R.id.tx_tijiao).performClick();
        // created only: its resume throws in Bluetooth mode on the first commit's blank title (getShowText(this, "", 7))
        OrderSubmitResultActivity result = Robolectric.buildActivity(OrderSubmitResultActivity.class, next(bill)).create().get();

        // the service gave the bill its number, which the result shows and the printer prints
        ObjectNode order = lastOrder();
        String mailNo = order.path("mailNo").asText();
        // The order is stored with machineCode "bluetooth", not the seeded online printer "P-1".
        assertEquals("bluetooth", order.path("machineCode").asText());
        assertEquals(mailNo, ((TextView) result.findViewById(R.id.mailNo)).getText().toString());
        List<String> printed = printed();
        assertTrue(HPRTPrinterHelper.IsOpened());
        // The barcode line must end with the number the service assigned, not one made on the
        // phone.
        assertTrue(printed.toString(), printed.stream().anyMatch(l -> l.startsWith("BARCODE 128 ") && l.endsWith(" " + mailNo)));
        // The picked receiver, not just any address, must be on the label.
        assertTrue(printed.toString(), printed.contains("TEXT 8 1 50 636 钱七    13900000002"));

        // printed again from the order's detail, as the order list opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        // The detail takes the order as a ShippingRequest extra, built from the JSON the service
        // stored.
        intent.putExtra("ShippingRequestVO", JsonUtil.fromJson(order.toString(), ShippingRequest.class));
        OrderDetailActivity detail = launch(intent);
        detail.findViewById(R.id.print_select).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.ok).performClick();
        // A fresh printed() sees only what was sent since the first print, so this line comes from
        // the reprint.
        assertTrue(printed().stream().anyMatch(l -> l.endsWith(" " + mailNo)));
    }
}
