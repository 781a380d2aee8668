package com.sydelix.mobile.module.ui;

import static com.sydelix.mobile.module.ui.ModuleUiTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import HPRTAndroidSDK.HPRTPrinterHelper;
import stubserver.StubServer;

/** Job 5: the print accounts are listed; a paired Bluetooth printer is chosen and connected; a label template is chosen. */
@RunWith(RobolectricTestRunner.class)
public class PrinterScreensTest {

    @Test
    public void accountsAreListedAndAPairedPrinterIsConnectedWithItsTemplate() {
        signIn();
        List<ObjectNode> accounts = server.keep("order.printAccounts", java.util.ArrayList::new);
        accounts.clear();
        accounts.add(StubServer.JSON.createObjectNode().put("userName", "acc-1").put("availableCount", "8"));
        PrintAccountListActivity accountList = launch(new Intent(RuntimeEnvironment.getApplication(), PrintAccountListActivity.class));
        ListView accountRows = (ListView) accountList.findViewById(R.id.print_account_list_View);
        waitFor(() -> accountRows.getAdapter() != null && accountRows.getAdapter().getCount() == 1);

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("AA:BB:CC:DD:EE:01");
        shadowOf(printer).setName("HM-A300");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        HPRTBluetoothSearchActivity search = launch(new Intent(RuntimeEnvironment.getApplication(), HPRTBluetoothSearchActivity.class));
        search.findViewById(R.id.bluetoothEnable).performClick();
        DeviceListActivity devices = launch(next(search));
        ListView paired = (ListView) devices.findViewById(R.id.paired_devices);
        paired.performItemClick(paired.getAdapter().getView(0, null, paired), 0, 0);
        waitFor(devices::isFinishing);
        assertTrue(HPRTPrinterHelper.IsOpened());
        assertEquals("AA:BB:CC:DD:EE:01", Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", devices));
        HPRTBluetoothSearchActivity again = launch(new Intent(RuntimeEnvironment.getApplication(), HPRTBluetoothSearchActivity.class));
        assertEquals("HM-A300", ((TextView) again.findViewById(R.id.tv_printernumber)).getText().toString());

        BluetoothTemplateActivity templates = launch(new Intent(RuntimeEnvironment.getApplication(), BluetoothTemplateActivity.class));
        templates.findViewById(R.id.bluetooth_template_100_76_iv).performClick();
        assertEquals("bluetooth_template_100_76", SpUtil.getString(templates, "bluetooth_template", ""));
    }

    @Test
    public void aFoundPrinterIsListedAgainWhenTheUserComesBackToTheList() {
        signIn();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02");
        shadowOf(printer).setName("HM-A300");
        HPRTBluetoothSearchActivity search = launch(new Intent(RuntimeEnvironment.getApplication(), HPRTBluetoothSearchActivity.class));
        search.findViewById(R.id.bluetoothEnable).performClick();
        ActivityController<DeviceListActivity> devices = controller(next(search));
        ListView found = (ListView) devices.get().findViewById(R.id.new_devices);
        Intent seen = new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer)
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60);
        RuntimeEnvironment.getApplication().sendBroadcast(seen);
        waitFor(() -> found.getAdapter().getCount() == 1);

        devices.pause().resume();
        RuntimeEnvironment.getApplication().sendBroadcast(seen);
        waitFor(() -> found.getAdapter().getCount() == 1);
        assertTrue(found.getAdapter().getItem(0).toString().endsWith("AA:BB:CC:DD:EE:02"));
    }
}
