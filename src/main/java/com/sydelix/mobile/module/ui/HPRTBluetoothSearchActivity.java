/*
 * Shows Bluetooth power and printer connection state and lets the user switch Bluetooth on or off.
 * onCreate creates the Bluetooth service, looks up the views, attaches click handlers and asks the
 * service to enable Bluetooth. onResume redraws the screen from the service's state and the stored
 * "bluetoothDeviceModel" preference. Switching on, or tapping the device row, saves "bluetooth" as
 * 1 and opens DeviceListActivity. Switching off saves 0, then closes the printer port and disables
 * Bluetooth on a worker thread.
 */
package com.sydelix.mobile.module.ui;

import HPRTAndroidSDK.HPRTPrinterHelper;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
import com.sydelix.mobile.module.common.Util;

public class HPRTBluetoothSearchActivity  extends BaseActivity{
    private ImageView bluetoothEnable;
    private ImageView bluetoothDisable;
    private View relativelayout;
    private ImageView bluetoothPrinterImageOffline;
    private ImageView bluetoothPrinterImageOnline;
    private TextView bt_online;
    private TextView tv_printername;
    private TextView tv_printernumber;
    /**
     * Printer model text read from preferences on each resume; it is shown beside the status and
     * is empty when no model is stored.
     */
    private String deviceModel;
    private BluetoothAdapter mBluetoothAdapter;

    private HPRTBlueToothService hprtBlueToothService;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hprt_bluetooth_search);
        // The service is created before any view lookup so that it exists when onResume first
        // calls isConnectBluetooth.
        hprtBlueToothService = new HPRTBlueToothService(this);
        init();
        relativelayout = findViewById(R.id.bt_device);
        bluetoothEnable = (ImageView) findViewById(R.id.bluetoothEnable);
        bluetoothDisable = (ImageView) findViewById(R.id.bluetoothDisable);
        bluetoothPrinterImageOnline = (ImageView) findViewById(R.id.bluetoothPrinterImageOnline);
        bluetoothPrinterImageOffline = (ImageView) findViewById(R.id.bluetoothPrinterImageOffline);
        bt_online = (TextView) findViewById(R.id.bt_online);
        tv_printernumber = (TextView) findViewById(R.id.tv_printernumber);
        tv_printername = (TextView) findViewById(R.id.tv_printername);
        // The adapter must be fetched before the click handlers run, because the "on" handlers
        // call isEnabled and enable on it.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Listeners can only be attached here, after every findViewById call, because they
        // dereference the view fields.
        initListener();
        hprtBlueToothService.EnableBluetooth();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after coming back from
        // DeviceListActivity, so the icons and text match the current connection state.
        isConnectBluetooth();
    }


    private void initListener(){
        //蓝牙打开图标
        bluetoothEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two power icons act as one toggle: exactly one of them is visible, and the
                // visible one is the action a tap will perform.
                bluetoothEnable.setVisibility(View.GONE);
                bluetoothDisable.setVisibility(View.VISIBLE);
                // enable is only requested when the adapter is off, so a repeated tap does not
                // re-trigger it.
                if (!mBluetoothAdapter.isEnabled()) {
                    mBluetoothAdapter.enable();
                }
                // The flag value 1 is stored before the device list opens, so that screen and
                // later sessions see that Bluetooth was turned on.
                Util.savePreferences("bluetooth", 1, HPRTBluetoothSearchActivity.this);
                Intent intent = new Intent(HPRTBluetoothSearchActivity.this, DeviceListActivity.class);
                startActivity(intent);
            }
        });

        //蓝牙关闭图标
        bluetoothDisable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bluetoothEnable.setVisibility(View.VISIBLE);
                bluetoothDisable.setVisibility(View.GONE);
                Util.savePreferences("bluetooth", 0, HPRTBluetoothSearchActivity.this);
                // The printer icon is forced offline immediately, without waiting for the port to
                // actually close.
                bluetoothPrinterImageOnline.setVisibility(View.GONE);
                bluetoothPrinterImageOffline.setVisibility(View.VISIBLE);
                // Closing the port and disabling Bluetooth run off the main thread, so the status
                // text below is updated before either call finishes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HPRTPrinterHelper.PortClose();
                        hprtBlueToothService.disableBluetooth();
                    }
                }).start();

                bt_online.setText(getString(R.string.activity_main_bluetooth_close));
                bt_online.setTextColor(getResources().getColor(R.color.wechat_text_gray));
            }
        });

        //蓝牙
        relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the device row does exactly what the "on" icon does: it shows the off
                // icon, enables the adapter if needed, saves 1 and opens the device list.
                bluetoothEnable.setVisibility(View.GONE);
                bluetoothDisable.setVisibility(View.VISIBLE);
                if (!mBluetoothAdapter.isEnabled()) {
                    mBluetoothAdapter.enable();
                }
                Util.savePreferences("bluetooth", 1, HPRTBluetoothSearchActivity.this);
                Intent intent = new Intent(HPRTBluetoothSearchActivity.this, DeviceListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Chooses one of three display states. If Bluetooth is off, it shows the closed text, the
     * offline image and the "on" icon. If it is on but not connected, it shows gray text and the
     * offline image. If it is connected, it shows green connected text with the stored model and
     * the online image.
     */
    private void isConnectBluetooth() {
        if (hprtBlueToothService.isBluetooth()) {
            Boolean isblueToothConnect = hprtBlueToothService.isBlueToothConnect();
            deviceModel = Util.getStringPreferences("bluetoothDeviceModel", this);
            if (!isblueToothConnect) {
                // When not connected, an empty stored model means no printer was ever chosen, so
                // the screen prompts for a device; a non-empty model shows the scan error text
                // next to that model name.
                if (StringUtil.isEmpty(deviceModel)) {
                    bt_online.setText(getString(R.string.activity_main_bluetooth_device));
                    tv_printernumber.setText("");
                } else {
                    bt_online.setText(getString(R.string.activity_main_scan_error));
                    tv_printernumber.setText(deviceModel);
                }
                bt_online.setTextColor(getResources().getColor(R.color.wechat_text_gray));
                bluetoothPrinterImageOnline.setVisibility(View.GONE);
                bluetoothPrinterImageOffline.setVisibility(View.VISIBLE);
                bluetoothEnable.setVisibility(View.GONE);
                bluetoothDisable.setVisibility(View.VISIBLE);
            } else {
                bt_online.setText(getString(R.string.activity_main_connected));
                bt_online.setTextColor(getResources().getColor(R.color.wechat_text_green));
                tv_printernumber.setText(deviceModel);
                bluetoothPrinterImageOnline.setVisibility(View.VISIBLE);
                bluetoothPrinterImageOffline.setVisibility(View.GONE);
                bluetoothEnable.setVisibility(View.GONE);
                bluetoothDisable.setVisibility(View.VISIBLE);
            }
        } else {
            // Bluetooth is off, so the stored model is cleared from view and only the "on" icon is
            // shown, letting the user start enabling it.
            bt_online.setText(getString(R.string.activity_main_bluetooth_close));
            bt_online.setTextColor(getResources().getColor(R.color.wechat_text_gray));
            tv_printernumber.setText("");
            bluetoothPrinterImageOnline.setVisibility(View.GONE);
            bluetoothPrinterImageOffline.setVisibility(View.VISIBLE);
            bluetoothEnable.setVisibility(View.VISIBLE);
            bluetoothDisable.setVisibility(View.GONE);
        }
    }
}
