package com.sydelix.mobile.module.sppScanGun;

/**
 * Told of each code that the Bluetooth scan gun reads.
 */
public interface SensorScanGunListener extends android.hardware.SensorEventListener {
    void onBluetoothStateChange(int state);

    void onError(String message);

    /**
     * Each array holds one code and arrives on the reading thread.
     */
    void onScanSuccess(String[] mBarcodeStr);
}
