package com.sydelix.mobile.module.ui;

import static com.sydelix.mobile.module.ui.ModuleUiTestSupport.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.enume.ShippingStatus;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.common.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import HPRTAndroidSDK.HPRTPrinterHelper;

/** Job 2 (module-base): an order's print connects the chosen Bluetooth printer and sends it the bill that the order service returns. */
@RunWith(RobolectricTestRunner.class)
public class ModuleBluetoothPrintTest {

    @Test
    public void orderPrintConnectsThePrinterAndSendsTheBill() {
        signIn();
        ObjectNode order = seedOrder(ShippingStatus.NEEDDELIVERYCODE.getValue(), "钱七");
        order.put("mailNo", "7000000042");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // what the printer screens keep: Bluetooth printing on, the paired printer's address
        Util.savePreferences("bluetooth", 1, RuntimeEnvironment.getApplication());
        Util.savePreferences("com.sydelix.mobile.bluetooth.address.mvc", "AA:BB:CC:DD:EE:02", RuntimeEnvironment.getApplication());
        HPRTPrinterHelper.PortClose();
        HPRTPrinterHelper.sent();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("ShippingRequestVO", JsonUtil.fromJson(order.toString(), ShippingRequest.class));
        OrderDetailActivity detail = launch(intent);
        detail.findViewById(R.id.print_select).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.ok).performClick();

        List<String> printed = new ArrayList<>();
        waitFor(() -> {
            printed.addAll(HPRTPrinterHelper.sent());
            return printed.contains("PRINT");
        });
        assertTrue(HPRTPrinterHelper.IsOpened());
        assertTrue(printed.toString(), printed.stream().anyMatch(l -> l.startsWith("BARCODE 128 ") && l.endsWith(" 7000000042")));
        assertTrue(printed.toString(), printed.contains("TEXT 8 1 50 636 钱七    13900000002"));
    }
}
