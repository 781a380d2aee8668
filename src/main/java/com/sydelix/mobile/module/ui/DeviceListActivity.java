/*
 * Lists paired and newly discovered Bluetooth devices, then saves and connects to the one the user
 * taps. Each resume runs doDiscovery, which rebuilds both lists, restarts scanning and registers
 * mReceiver. The receiver appends unbonded devices as they are found, with a rough distance worked
 * out from signal strength, and sets the button back to "搜索设备" when scanning ends or bonding
 * settles. A tap parses the model and MAC address from the row text, stores both in preferences
 * and asks HPRTBlueToothService to connect. When the service calls back, the activity finishes.
 */
package com.sydelix.mobile.module.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
import com.sydelix.mobile.module.common.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * @类功能说明：选择蓝牙列表
 */
public class DeviceListActivity extends BaseActivity implements HPRTBlueToothService.onCallBackFListener {
    // 调试
    public static final boolean D = true;

    /**
     * Comma-joined addresses already shown. contains() on this string keeps each device from being
     * listed twice in one scan.
     */
    private String strAddressList = "";
    /**
     * Row text in front of the final 18 characters, which are the newline and the address.
     */
    private String deviceModel;
    protected String deviceNumber;
    /**
     * Last 17 characters of the tapped row, the length of a colon-separated MAC address.
     */
    private String toothAddress;

    private Context thisCon = null;
    public BluetoothAdapter mBtAdapter;
    public ArrayAdapter<String> mNewDevicesArrayAdapter;
    public ArrayAdapter<String> mPairedDevicesArrayAdapter;
    private Button mCancelSearch;

    private HPRTBlueToothService hprtBlueToothService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置布局
        setContentView(R.layout.activity_devicelist);

        // Canceled is the default result unless something sets another one before finishing.
        setResult(RESULT_CANCELED);

        // 获取BlueToothService实例
        hprtBlueToothService = new HPRTBlueToothService(this);
        // 设置回调
        hprtBlueToothService.setOnCallBackFListener(this);

        init();

        thisCon = getApplicationContext();

        // 获取本地蓝牙适配器
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();

        mCancelSearch = (Button)findViewById(R.id.cancel_search);
        mCancelSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A click only rescans when the button reads "搜索设备". The receiver sets that text
                // once discovery finishes or bonding settles, so clicks while the scanning text is
                // shown do nothing.
                if ("搜索设备".equals(mCancelSearch.getText().toString())) {
                    doDiscovery();
                }
            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        doDiscovery();
    }

    @Override
    protected void onDestroy() {
        if (null != hprtBlueToothService) {
            hprtBlueToothService.setOnCallBackFListener(this);
        }
        if (mBtAdapter != null) {
            mBtAdapter.cancelDiscovery(); // 停止扫描
        }
        this.unregisterReceiver(mReceiver); // 注销广播接收器
        super.onDestroy();
    }

    // 发现设备
    public void doDiscovery() {
        mCancelSearch.setText(R.string.activity_devicelist_scanning);

        // 显示配对设备
        mPairedDevicesArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getPairedData());
        // 显示新设备：没有配对的设备在这里显示
        mNewDevicesArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        // Cleared so that devices seen in the previous scan can be listed again in the new, empty
        // adapter.
        strAddressList = "";
        ListView pairedDevicesListView = (ListView)findViewById(R.id.paired_devices);
        ListView newDevicesListView = (ListView)findViewById(R.id.new_devices);

        pairedDevicesListView.setAdapter(mPairedDevicesArrayAdapter);
        newDevicesListView.setAdapter(mNewDevicesArrayAdapter);

        // A running scan is cancelled first so that startDiscovery begins a fresh one.
        if (mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }

        // 最多尝试扫描5次
        for (int i = 0; i < 5; i++) {
            // Up to five attempts, stopping at the first success. Each failure sleeps 100 ms on
            // the calling thread, so the worst case blocks for about half a second.
            if (mBtAdapter.startDiscovery()) {
                break;
            } else {
                Log.e("BlueTooth", "扫描尝试失败");
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
                // Restores the interrupt flag that the caught exception cleared.
                Thread.currentThread().interrupt();
            }
        }

        IntentFilter intentFilter = new IntentFilter();
        // 注册广播
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND); // 用BroadcastReceiver来取得搜索结果
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        intentFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

        // 注册接收器
        this.registerReceiver(mReceiver, intentFilter);

        // 选择设备事件
        try {
            // Both lists share one listener, so paired rows and new rows are parsed the same way.
            pairedDevicesListView.setOnItemClickListener(mDeviceClickListener);
            newDevicesListView.setOnItemClickListener(mDeviceClickListener);
        } catch (Exception e) {
            Toast.makeText(this, thisCon.getString(R.string.activity_devicelist_get_device_err) + e, Toast.LENGTH_LONG).show();
        }

    }

    // 在doDiscovery中设置Item的事件监听，如果点击事件就会实现底下方法，连接指定的蓝牙设备
    private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> av, View v, int position, long id) {
            try {
                if (mBtAdapter.isDiscovering()) {
                    mBtAdapter.cancelDiscovery();
                }

                // 获取mac地址
                deviceNumber = ((TextView)v).getText().toString();// 覆盖掉原来的deviceNumber
                // Rows end with a newline and a 17-character MAC. Example: "P1\n00:11:22:33:44:55"
                // (20 chars) gives the address from substring(3) and the model "P1" from
                // substring(0, 2). For discovered rows the model part also holds the name and
                // distance text. Text shorter than 17 characters throws and is caught below.
                toothAddress = deviceNumber.substring(deviceNumber.length() - 17);
                // A tail without ':' is not an address, so nothing is saved or connected.
                if (!toothAddress.contains(":"))
                    return;
                // 获取设备型号
                deviceModel = deviceNumber.substring(0, deviceNumber.length() - 18);
                // 存储设备型号
                Util.savePreferences("bluetoothDeviceModel", deviceModel, DeviceListActivity.this);
                // 存储MAC地址
                Util.savePreferences("com.sydelix.mobile.bluetooth.address.mvc", toothAddress, DeviceListActivity.this);
                // 调用连接
                hprtBlueToothService.connect(DeviceListActivity.this, toothAddress, false, null, null, false, false, null, false);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    // 在doDiscovery中会注册一个广播接收器，它会用来接收在开启搜索蓝牙时搜索到的蓝牙设备信息，如果找到未配对的设备，就在底部未配对的控件上显示设备信息
    public final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // 当发现一个新设备：一个远程蓝牙设备发现 用BroadcastReceiver来取得搜索结果
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE); // 得到的搜索结果通过Intent传值（BluetoothDevice）

                // 设备未配对:判断设备状态获取唯一设备
                if (device != null && device.getBondState() == BluetoothDevice.BOND_NONE) {
                    if (device.getBluetoothClass() != null) {// 经典蓝牙
                        if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {// 如果是打印机
                            String address = device.getAddress();// MAC地址
                            // Substring check against the comma-joined list of addresses already
                            // shown.
                            if (strAddressList.contains(address))
                                return;
                            // Rough distance: the absolute RSSI minus 59, then 10^(x/20) metres.
                            // RSSI -79 gives 20 and 10^1 = 10.0. RSSI -59 gives 0 and 1.0. RSSI
                            // -49 gives -10 and about 0.316.
                            int txPower = Math.abs(Integer.parseInt(String.valueOf(intent.getExtras().get(BluetoothDevice.EXTRA_RSSI))));
                            txPower -= 59;
                            float distance = (float)Math.pow(10, (float)txPower / (10 * 2));

                            strAddressList += address + ",";
                            mNewDevicesArrayAdapter.add(device.getName() + "  " + distance + "米\n" + address);// 显示
                        }

                    }
                    // Reached for every unbonded device. An imaging device listed above is stopped
                    // here by the address check, while any other class, including a null class, is
                    // listed here. As a result, each address is added once per scan.
                    String address = device.getAddress();// MAC地址
                    if (strAddressList.contains(address))
                        return;
                    int txPower = Math.abs(Integer.parseInt(String.valueOf(intent.getExtras().get(BluetoothDevice.EXTRA_RSSI))));
                    txPower -= 59;
                    float distance = (float)Math.pow(10, (float)txPower / (10 * 2));

                    strAddressList += address + ",";
                    mNewDevicesArrayAdapter.add(device.getName() + "  " + distance + "米\n" + address);// 显示
                }

            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {

                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // Bonded or none means pairing has settled, so the button allows a new search;
                // BOND_NONE falls through into default, which only breaks.
                switch (device.getBondState()) {
                case BluetoothDevice.BOND_BONDING:
                    Log.d("BlueToothTestActivity", "正在配对......");
                    break;
                case BluetoothDevice.BOND_BONDED:
                    Log.d("BlueToothTestActivity", "完成配对");
                    mCancelSearch.setText("搜索设备");
                    break;
                case BluetoothDevice.BOND_NONE:
                    Log.d("BlueToothTestActivity", "取消配对");
                    mCancelSearch.setText("搜索设备");

                default:
                    break;
                }

            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action))// 当搜索完成
            {
                // Scanning is over, so a click may start a new search.
                mCancelSearch.setText("搜索设备");
            }
        }
    };

    public List<String> getPairedData() {

        List<String> data = new ArrayList<String>();

        Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
        // This method only ever makes the paired-devices title visible, and only when at least one
        // device is bonded.
        if (pairedDevices.size() > 0) {
            findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);// 让“已配对设备”这几个字显示出来
            for (BluetoothDevice device : pairedDevices) {// 遍历每一个BluetoothDevice
                // Same "name\naddress" format that the click listener parses.
                data.add(device.getName() + "\n" + device.getAddress());
            }
        }

        return data;

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void callback() {
        // Called by HPRTBlueToothService through the listener registered in onCreate; finishing
        // returns to the caller.
        finish();
    }

}
