package com.sydelix.mobile.module.sppScanGun;

/**
 * Told of each code that the Bluetooth scan gun reads.
 */
public interface SensorScanGunListener {
    void onScanSuccess(String[] mBarcodeStr);
}
