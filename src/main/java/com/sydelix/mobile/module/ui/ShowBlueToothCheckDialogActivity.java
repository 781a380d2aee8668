/*
 * Shows a prompt that Bluetooth mode is on but the device has disconnected, with three choices.
 * Reconnect opens DeviceListActivity, cancel just closes, and shutdown turns Bluetooth mode off.
 * onCreate first looks up the views, then sets the message and fetches the default adapter, and
 * only then attaches the listeners. That order matters because the listeners use both the views
 * and the adapter.
 */
package com.sydelix.mobile.module.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.common.Util;

public class ShowBlueToothCheckDialogActivity extends BaseActivity {

    private ModuleApplication app;

    private RelativeLayout mCancel;
    private RelativeLayout mShutdown;
    private RelativeLayout mReconnect;
    private TextView mMessage;
    private BluetoothAdapter bluetoothAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_blue_tooth_check_dialog);
        app = ModuleApplication.getInstance(this);
        initView();
        initMessage();
        clickEvent();
    }

    private void initView(){
        mMessage = (TextView) this.findViewById(R.id.message);
        mCancel = (RelativeLayout) this.findViewById(R.id.cancel);
        mShutdown = (RelativeLayout) this.findViewById(R.id.shutdown);
        mReconnect = (RelativeLayout) this.findViewById(R.id.reconnect);
    }

    private void initMessage(){
        String message = "当前是蓝牙模式，但是蓝牙设备已断开连接，请选择操作。";
        mMessage.setText(message);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    private void clickEvent(){
        mReconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShowBlueToothCheckDialogActivity.this, DeviceListActivity.class);
                startActivity(intent);
                // Finishing drops this prompt from the back stack, so returning from the device
                // list does not show it again.
                finish();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mShutdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shutdown stores 0 under the bluetooth preference and disables the default
                // adapter. It then raises the application's version value by one, so 5 becomes 6,
                // and shows a toast before closing.
                Util.savePreferences("bluetooth", 0, ShowBlueToothCheckDialogActivity.this);
                bluetoothAdapter.disable();
                app.setVersion(app.getVersion()+1);
                Toast.makeText(ShowBlueToothCheckDialogActivity.this,"蓝牙模式已关闭",Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
