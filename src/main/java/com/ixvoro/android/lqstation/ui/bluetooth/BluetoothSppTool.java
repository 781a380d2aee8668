/*
 * Process-wide singleton, kept in a BaseApplication field, that runs classic Bluetooth discovery
 * and holds at most one RFCOMM connection, reporting everything to a single listener. A broadcast
 * receiver registered in the constructor collects found devices into an address-keyed map and maps
 * discovery start and finish to status values. connect checks per-address SpConfig flags and then
 * starts a ConnectionThread, which opens the socket, sets CONNECTED and reads text split on CR, LF
 * or tab into codes passed to onScanSuccess and onNamesReceived. send writes only while CONNECTED,
 * and connect and stop close any previous thread first. Every status change goes through setStatus
 * and notifyStatusChanged, often on the connection thread, so listeners must switch threads
 * themselves.
 */
package com.ixvoro.android.lqstation.ui.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.ixvoro.android.lqstation.application.BaseApplication;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.model.BtAuth;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.UUID;

public class BluetoothSppTool {

    /**
     * Set by the ConnectionThread constructor to the last target device; stop does not clear it.
     */
    public String deviceName;

    public String address;

    UUID sppUuid = UUID.fromString("");

    public enum Status {
        NONE, DISCOVERING, DISCOVERY_FINISHED, CONNECTING, CONNECTED, DISCONNECTED, CONNECT_FAILED
    }

    private ConnectionThread connection;
    /**
     * Volatile because it is read on the connection thread and the main thread; setListener
     * replaces any previous listener.
     */
    private volatile BluetoothSppCallback listener = null;
    /**
     * Keyed by MAC address so repeat sightings are ignored; LinkedHashMap keeps insertion order,
     * so listeners get bonded devices first and then devices in the order they were found.
     */
    private LinkedHashMap<String, BluetoothDevice> discoveredDevices = new LinkedHashMap<>();
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Logger.info("BluetoothSppTool", "onReceive-->", action);
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {

                // Discovery only moves the status while the tool is idle; otherwise the current
                // status is re-sent so a live connection is not overwritten by DISCOVERING.
                if (!isConnected() && !isDiscovering() && !isConnecting()) {
                    setStatus(Status.DISCOVERING);
                } else {
                    notifyStatusChanged();
                }

            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

                if (!isConnected() && !isDiscovering() && !isConnecting()) {
                    setStatus(Status.DISCOVERY_FINISHED);
                } else {
                    notifyStatusChanged();
                }

            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                final BluetoothDevice bt = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                if (bt == null || bt.getAddress() == null)
                    return;

                String address = bt.getAddress();

                // The listener is notified only for a new address, not for every repeated
                // ACTION_FOUND.
                if (!discoveredDevices.containsKey(address)) {
                    discoveredDevices.put(address, bt);
                    notifyDevicesChanged();
                }
            }
        }
    };
    private BluetoothAdapter adapter;
    /**
     * Volatile because the connection thread's read loop polls it while other threads change it.
     */
    private volatile Status status;
    private BluetoothDevice device;
    /**
     * Used only for the transition log lines.
     */
    private Status lastStatus;

    private BluetoothSppTool() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        status = Status.NONE;
        lastStatus = status;
        // Registering here means the singleton receives discovery broadcasts from the first
        // getInstance call onward.
        registerReceiver();
    }

    private Context getContext() {
        return BaseConfig.getContext2();
    }

    /**
     * Synchronized on the class so two threads calling it at once cannot create two instances.
     */
    public synchronized static BluetoothSppTool getInstance() {
        if (BaseApplication.bluetoothSppTool == null) {
            BaseApplication.bluetoothSppTool = new BluetoothSppTool();
        }
        return BaseApplication.bluetoothSppTool;
    }

    public BluetoothAdapter getAdapter() {
        return adapter;
    }

    public synchronized void setListener(BluetoothSppCallback listener) {
        this.listener = listener;
    }

    /**
     * device keeps the last target after a disconnect, so this status check is what hides it.
     */
    public BluetoothDevice getConnectedDevice() {
        if (getStatus() == Status.CONNECTED) {
            return device;
        } else {
            return null;
        }

    }

    /**
     * Clears the map so each scan starts a fresh list, restarts any discovery already running, and
     * at once adds bonded devices; found devices are appended later by the receiver. Any exception
     * is logged and swallowed.
     */
    public void startScan() {
        try {
            discoveredDevices.clear();

            if (isDiscovering()) {
                cancelScan();
            }

            adapter.startDiscovery();


            Set<BluetoothDevice> mDevices = adapter.getBondedDevices();

            if (mDevices != null) {

                for (BluetoothDevice bt : mDevices) {

                    if (bt == null || bt.getAddress() == null)
                        continue;

                    String address = bt.getAddress();

                    if (!discoveredDevices.containsKey(address)) {
                        discoveredDevices.put(address, bt);
                    }
                }

                // Fires once after the bonded loop, even when no bonded device was added.
                notifyDevicesChanged();

            }


        } catch (Exception ex) {
            Logger.error("BluetoothSppTool", ex.getMessage());
        }
    }


    private void registerReceiver() {

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        getContext().registerReceiver(receiver, filter);
    }

    /**
     * Synchronized with stop and with the copy in send, so the connection field is swapped
     * atomically.
     */
    public synchronized void connect(final BluetoothDevice bt) {
        Log.d("BluetoothSppTool", "connect to: " + bt);

        // Closing the old thread first keeps the invariant of at most one connection.
        if (connection != null) {
            connection.close();
            connection = null;
        }

        // The listener sees CONNECTING, followed by NONE on both rejection paths.
        setStatus(Status.CONNECTING);
        String address = bt.getAddress();
        if (SpConfig.getInstance().isFeatureDisabled(address)) {
            // No connection is started for this address
            setStatus(Status.NONE);
        } else {
            BtAuth auth = SpConfig.getInstance().getBtAuth(address);
            // A null auth means no stored record, and the connection proceeds.
            if (auth != null && !auth.isValid) {
                notifyFailure(auth.message);
            } else {
                // The thread's constructor records the device and saves its MAC address before the
                // thread starts.
                connection = new ConnectionThread(bt);
                connection.start();
            }
        }
    }

    private void notifyFailure(String message) {
        if (listener != null) {
            listener.onMessage("" + message);
        }

        // notifyFailure, notifyUnableConnect and notifyLost all end in NONE, which the settings
        // screen reads as disconnected.
        setStatus(Status.NONE);
    }

    private void notifyUnableConnect() {
        if (listener != null) {
            listener.onMessage("无法连接设备");
        }
        setStatus(Status.NONE);
    }

    private void notifyLost() {
        if (listener != null) {
            listener.onMessage("");
        }

        setStatus(Status.NONE);
    }

    private boolean isDiscovering() {
        return adapter != null && adapter.isDiscovering();
    }

    private boolean isConnecting() {
        return BluetoothSppTool.Status.CONNECTING == getStatus();
    }

    public boolean isConnected() {
        return BluetoothSppTool.Status.CONNECTED == getStatus();
    }

    private void cancelScan() {

        if (adapter != null)
            adapter.cancelDiscovery();
    }

    public BluetoothSppTool.Status getStatus() {
        return status;
    }

    /**
     * Public and unconditional: each call notifies even if the status is unchanged, and
     * DISCOVERY_FINISHED also pushes the device list.
     */
    public void setStatus(BluetoothSppTool.Status status) {
        this.status = status;
        switch (status) {
            case DISCOVERY_FINISHED:
                notifyDevicesChanged();
                break;
        }

        notifyStatusChanged();
    }

    /**
     * Runs on the caller's thread: the main thread for receiver events, the connection thread for
     * CONNECTED and for failures in run.
     */
    private void notifyStatusChanged() {
        Logger.info("BluetoothSppTool", "onConnectChanged-->", getStatus().name());
        Log.d("BluetoothSppTool", "onConnectChanged() " + lastStatus + " -> " + status);

        lastStatus = status;

        if (listener != null) {
            listener.onStatusChanged(lastStatus);
            Log.d("BluetoothSppTool", "onConnectChanged() " + lastStatus + " -> " + status);

        }
    }

    private void notifyDevicesChanged() {
        Logger.info("BluetoothSppTool", "onDeviceChanged-->", discoveredDevices.size());

        if (listener != null)
            listener.onDevicesFound(new ArrayList<>(discoveredDevices.values()));
    }

    /**
     * Setting NONE also makes the read loop's while condition fail on its next check.
     */
    public synchronized void stop() {
        Log.d("BluetoothSppTool", "stop");
        if (connection != null) {
            connection.close();
            connection = null;
        }

        setStatus(Status.NONE);
    }

    public boolean isConnectedTo(BluetoothDevice dev) {
        return dev != null && getConnectedDevice() != null && TextUtils.equals(getConnectedDevice().getAddress(), dev.getAddress());
    }

    /**
     * The connection is copied under the lock and written outside it, so a slow write does not
     * block connect or stop. A stream closed mid-write is reported through the write failure
     * message.
     */
    public void send(byte[] command) {
        ConnectionThread r;
        // Synchronize a copy of the ConnectedThread
        synchronized (this) {
            // Bytes sent while not connected are dropped without any message.
            if (status != Status.CONNECTED)
                return;
            r = connection;
        }
        // Perform the write unsynchronized
        r.write(command);
    }

    /**
     * One thread both opens the socket and then runs the read loop for the life of the connection.
     */
    private class ConnectionThread extends Thread {

        private BluetoothSocket socket;
        private InputStream inputStream;
        private OutputStream outputStream;

        /**
         * Runs on the caller's thread inside connect and sets the outer device, address and
         * deviceName fields.
         */
        public ConnectionThread(BluetoothDevice dev) {
            device = dev;
            address = device.getAddress();
            deviceName = device.getName();
            SpConfig.getInstance().setBluetoothMacAddress(address);

        }

        @Override
        public void run() {


            try {
                socket = device.createRfcommSocketToServiceRecord(sppUuid);
            } catch (Exception e) {
                Log.e("BluetoothSppTool", "Socket create() failed", e);
            }

            Log.i("BluetoothSppTool", "BEGIN mConnectThread ");

            setName("ConnectThread");

            // Always cancel discovery before connecting
            adapter.cancelDiscovery();

            // A failed socket creation leaves socket null, which ends here as an unable-to-connect
            // notice.
            if (socket == null) {
                notifyUnableConnect();
                return;
            }
            try {

                if (!socket.isConnected()) {
                    // Blocks this thread until the connection succeeds or throws.
                    socket.connect();
                }
            } catch (IOException e) {

                Log.e("BluetoothSppTool", "unable to connect() socket", e);
                try {
                    socket.close();
                } catch (IOException e2) {
                    Log.e("BluetoothSppTool", "unable to close() socket during connection failure", e2);
                }
                notifyUnableConnect();
                return;
            }
            Log.d("BluetoothSppTool", "socket connected ");

            try {
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
            } catch (IOException e) {
                Log.e("BluetoothSppTool", "mmInStream mmOutStream not created", e);
            }
            // CONNECTED is set on this background thread, so the listener is called on it.
            setStatus(Status.CONNECTED);

            Log.i("BluetoothSppTool", "BEGIN mConnectedThread");

            // Keep listening to the InputStream while connected
            byte[] buffer = new byte[1024];
            int bytes = 0;

            StringBuilder msg = new StringBuilder();

            // Rechecked after each read, so a status change made by stop or connect ends the loop.
            while (status == Status.CONNECTED) {

                try {

                    // Read from the InputStream
                    bytes = inputStream.read(buffer);
                    // Non-positive read counts are skipped without touching the pending text.
                    if (bytes <= 0) continue;

                    String str = new String(buffer, 0, bytes);// 将缓冲区数据复制到实际长度数组

                    // msg survives across reads, so a code split over two packets is joined. For
                    // example, reads of "AB" and then "C\r\n" deliver one "ABC"; the "\n" then
                    // finds msg empty and is skipped.
                    for (int i = 0; i < str.length(); i++) {

                        char c = str.charAt(i);

                        String codeName;
                        if (c == '\r' || c == '\n' || c == '\t') {

                                if (msg.length() == 0) continue;

                                // A run of spaces trims to empty and is reported as
                                // onScanSuccess(null).
                                codeName = msg.toString().trim();

                                if (listener != null) {
                                    if (!TextUtils.isEmpty(codeName)) {
                                        listener.onScanSuccess(codeName);
                                        listener.onNamesReceived(new String[]{codeName});
                                    } else {
                                        listener.onScanSuccess(null);
                                    }
                                }

                            msg.setLength(0);
                        } else {
                            msg.append(c);
                        }
                    }

                } catch (IOException e) {
                    Log.e("BluetoothSppTool", "disconnected", e);
                    // Connection loss reports a message, sets NONE and leaves the loop.
                    notifyLost();
                    break;
                }
            }
        }

        /**
         * Write to the connected OutStream.
         *
         * @param buffer The bytes to write
         */
        public void write(byte[] buffer) {
            try {
                // Runs on the caller's thread, which is the UI thread when the settings screen
                // sends; each write reports success or failure through onMessage.
                outputStream.write(buffer);
                if (listener != null) {
                    listener.onMessage("发送指令成功");
                }
            } catch (IOException e) {
                if (listener != null) {
                    listener.onMessage("发送指令失败");
                }
                Log.e("BluetoothSppTool", "Exception during write", e);
            }

        }

        /**
         * Streams are closed before the socket; an IOException from any close skips the remaining
         * steps, including interrupt.
         */
        public void close() {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (socket != null) {
                    socket.close();
                }

                this.interrupt();

            } catch (IOException e) {
                Log.e("BluetoothSppTool", "close() of connect socket failed", e);
            }
        }
    }
}
