/*
 * Wraps a handheld device's built-in barcode scanner behind a process-wide singleton. On
 * construction it checks the device model against a fixed list, and only on a listed model does it
 * create the broadcast-based device; otherwise every call is a no-op. Callers set an
 * OnScanListener, call startScan to configure the scanner and register for results, and call
 * stopScan to unregister. Each result arrives through onReceive and goes to the listener as a
 * string. Exceptions from the device are logged rather than thrown.
 */
package com.ixvoro.android.lqstation.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.ixvoro.android.lqstation.base.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描管理类
 */
public class CaptureManager {
    /**
     * Read once when the class loads; support is decided by this exact, case-sensitive model name.
     */
    private static final String deviceModel = Build.MODEL;
    private static final Object lock = new Object();
    private static CaptureManager instance;

    private CaptureDevice device;

    private CaptureManager() {
        if (isSupported()) {
            device = new BroadcastCaptureDevice();
        }
    }

    /**
     * Every call takes the lock, so two threads racing on the first call still get the same
     * instance.
     */
    public static CaptureManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new CaptureManager();
            }
        }
        return instance;
    }

    public void onCreate(Context context) {
        try {
            if (device != null) {
                device.onCreate(context);
            }
        } catch (Exception e) {
            Logger.error("CaptureManager", e.toString());
        }
    }

    public void onResume(Context context) {
        try {
            if (device != null) {
                device.onResume(context);
            }
        } catch (Exception e) {
            Logger.error("CaptureManager", e.toString());
        }
    }

    public void startScan(Context context) {
        try {
            if (device != null) {
                device.startScan(context);
            }
        } catch (Exception e) {
            Logger.error("CaptureManager", e.toString());
        }
    }

    /**
     * Without a prior startScan, unregisterReceiver throws; the device catches and logs that.
     */
    public void stopScan(Context context) {
        try {
            if (device != null) {
                device.stopScan(context);
            }
        } catch (Exception e) {
            Logger.error("CaptureManager", e.toString());
        }
    }

    /**
     * Returns this for chaining; on an unsupported model the listener is dropped.
     */
    public CaptureManager setScanListener(OnScanListener scanListener) {
        if (device != null) {
            device.setScanListener(scanListener);
        }
        return this;
    }

    public static boolean isSupported() {
        return BroadcastCaptureDevice.supportedModels.contains(deviceModel);
    }

    public interface OnScanListener {
        /**
         * 扫描结束返回结果
         *
         * @param code 扫描结果
         */
        void onScanResult(String code);
    }

    private interface CaptureDevice {
        void onCreate(Context context);

        void setScanListener(OnScanListener scanListener);

        void onResume(Context context);

        void startScan(Context context);

        void stopScan(Context context);
    }

    /**
     * Serves both as the device and as the receiver it registers, so register and unregister act
     * on the same object.
     */
    private static class BroadcastCaptureDevice extends BroadcastReceiver implements CaptureDevice {
        private static final List<String> supportedModels = new ArrayList<String>() {
            {
                add("PDT-90P");
                add("PDT-90F");
                add("PDT-6LP");
                add("PDT-APAD");
                add("PDT-900");
                add("AUTOIDPAD");
                add("thimfone");
                add("BLQ");
                add("C50");
                add("IWRIST i9");
                add("CRUISE 8T");
                add("SD55");
            }
        };

        private OnScanListener listener;

        /**
         * Nothing is prepared here; the scanner is configured in startScan.
         */
        @Override
        public void onCreate(Context context) {
        }

        @Override
        public void setScanListener(OnScanListener scanListener) {
            listener = scanListener;
        }

        @Override
        public void onResume(Context context) {
        }

        @Override
        public void startScan(Context context) {
            try {
                // The settings broadcast asks the scanner service to deliver each barcode as a
                // broadcast with the app's action, with no end character appended.
                Intent intent = new Intent("com.android.scanner.service_settings");
                intent.putExtra("action_barcode_broadcast",
                        "com.ixvoro.android.receivescanaction");
                intent.putExtra("barcode_send_mode", "BROADCAST");
                intent.putExtra("endchar", "NONE");
                context.sendBroadcast(intent);
                // The receiver listens for the same action string the scanner was told to use, so
                // the two strings must stay identical.
                IntentFilter intentFilter = new IntentFilter("com.ixvoro.android.receivescanaction");
                context.registerReceiver(this, intentFilter);
            } catch (Exception e) {
                Logger.error("CaptureManager", e.toString());
            }
        }

        @Override
        public void stopScan(Context context) {
            try {
                context.unregisterReceiver(this);
            } catch (Exception e) {
                Logger.error("CaptureManager", e.toString());
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Scans that arrive before a listener is set are dropped.
            if (listener == null) {
                return;
            }

            String action = intent.getAction();
            if ("com.ixvoro.android.receivescanaction".equals(action)) {
                // The barcode text is read from the "data" extra.
                String code = intent.getExtras().getString("data");
                listener.onScanResult(code);
            }
        }
    }
}
