package com.sydelix.mobile.module.sppScanGun;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;

/**
 * The Bluetooth scan gun on the serial port profile: once connected it reads the codes the gun sends,
 * one a line, and hands each to the screen that listens.
 */
public class BluetoothSppTool {
    private static final String TAG = "BluetoothSppTool";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static BluetoothSppTool instance;

    private SensorScanGunListener scanGunIView;
    private BluetoothSocket socket;

    public static synchronized BluetoothSppTool getDefault() {
        if (instance == null) {
            instance = new BluetoothSppTool();
        }
        return instance;
    }

    public void setScanGunIView(SensorScanGunListener scanGunIView) {
        this.scanGunIView = scanGunIView;
    }

    /**
     * Connects to the gun and reads its codes on a thread of its own, until the connection ends.
     */
    public void connect(final BluetoothDevice device) {
        // Any socket from an earlier connect is closed before the new connection starts.
        close();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // connect() blocks until the link is made or fails, which is why this runs off
                    // the UI thread.
                    BluetoothSocket connected = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    connected.connect();
                    socket = connected;
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connected.getInputStream()));
                    // readLine returns null when the stream ends; a close() from another thread
                    // makes it throw instead, and the catch ends the loop.
                    for (String line; (line = reader.readLine()) != null; ) {
                        String code = line.trim();
                        // Blank lines are skipped; each code goes out alone in a one-element
                        // array, on this reading thread, not the UI thread.
                        if (code.length() > 0 && scanGunIView != null) {
                            scanGunIView.onScanSuccess(new String[]{code});
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "connect", e);
                }
            }
        }).start();
    }

    public void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e(TAG, "close", e);
            }
            // Cleared even when close throws, so the next connect starts afresh.
            socket = null;
        }
    }
}
