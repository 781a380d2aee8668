package com.ixvoro.android.lqstation.ui.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/**
 * What BluetoothSppTool reports to the screen that listens: connection changes, the devices found
 * by a scan, messages for the user and the codes the scanner reads.
 */
public interface BluetoothSppCallback {

    void onStatusChanged(BluetoothSppTool.Status status);

    void onDevicesFound(List<BluetoothDevice> devices);

    void onMessage(String message);

    /**
     * One scanned code, or null when the scanner sent an empty line.
     */
    void onScanSuccess(String code);

    void onNamesReceived(String[] names);
}
