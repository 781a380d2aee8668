/*
 * Settings screen that shows the scan-setting section, the other-setting section or both, and
 * turns button taps into command bytes sent over the shared Bluetooth SPP connection. getPageName
 * stores the "settingType" intent extra in a static field, and initView parses that value, so
 * getPageName has to run first. initView also records the address of the device connected at that
 * moment. Each onResume then compares the current connection with that address to set the
 * connected flag and to register this screen's listener, and onPause removes the listener. Click
 * subscriptions are collected in the CompositeDisposable that getDisposables exposes.
 */
package com.ixvoro.android.lqstation.ui.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.SettingsBaseBinding;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.OptionListDialog;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BTSettingsActivity extends AppCompatActivity implements BaseView {

    /**
     * Static, so every instance shares the value read last; it also serves as the analytics and
     * log tag.
     */
    public static String settingTypeName;
    private SettingsBaseBinding binding;
    private SettingType settingType;
    private CompositeDisposable disposables;
    private BluetoothSppTool sppTool;
    private String deviceAddress;
    /**
     * Recomputed in every onResume and then updated by connectionListener, so the initial true
     * only lasts until the first resume.
     */
    private boolean connected = true;
    private OptionListDialog settingDialog;

    /**
     * valueOf in initView matches the intent extra against these constant names exactly.
     */
    public enum SettingType {
        全部功能,
        扫描设置,
        其他功能设置
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bt_settings;
    }

    @Override
    public String getPageName() {
        settingTypeName = getIntent().getStringExtra("settingType");
        return settingTypeName;
    }

    @Override
    public void setBinding(ViewDataBinding viewDataBinding) {
        binding = (SettingsBaseBinding) viewDataBinding;
    }

    @Override
    public Presenter getPresenter() {
        // There is no presenter; the screen talks to BluetoothSppTool directly.
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        // valueOf throws NullPointerException when the extra was never set and
        // IllegalArgumentException when it matches no constant.
        settingType = SettingType.valueOf(settingTypeName);

        // 根据设置类型隐藏和显示不同的控件
        switch (settingType) {
            case 全部功能:
                binding.llScanSetting.setVisibility(View.VISIBLE);
                binding.llOtherSetting.setVisibility(View.VISIBLE);
                break;
            case 扫描设置:
                binding.llScanSetting.setVisibility(View.VISIBLE);
                // In the single-section modes the section heading is hidden as well.
                binding.tvScanSettingHead.setVisibility(View.GONE);
                binding.llOtherSetting.setVisibility(View.GONE);
                break;
            case 其他功能设置:
                binding.llScanSetting.setVisibility(View.GONE);
                binding.llOtherSetting.setVisibility(View.VISIBLE);
                binding.tvOtherSettingHead.setVisibility(View.GONE);
                break;
        }


        sppTool = BluetoothSppTool.getInstance();

        // getConnectedDevice returns null unless the status is CONNECTED, so opening the screen
        // while disconnected leaves deviceAddress null and onResume then marks the screen
        // disconnected.
        BluetoothDevice device = sppTool.getConnectedDevice();
        if (device != null) {
            deviceAddress = device.getAddress();
        }

        // getDisposables returns null until this line has run.
        disposables = new CompositeDisposable();

        // 发送 CONTIN-ON 指令
        Disposable continuousDisposable = RxView.clicks(binding.tvLightAlways).subscribe(this::enableContinuous);
        disposables.add(continuousDisposable);

        // 发送 CONTIN-OFF 指令
        Disposable disableContinuousDisposable = RxView.clicks(binding.tvLightPress).subscribe(this::disableContinuous);
        disposables.add(disableContinuousDisposable);

        Disposable disposable3 = RxView.clicks(binding.tvVibrateOn).subscribe(this::sendBlankCommand);
        disposables.add(disposable3);

        Disposable disposable4 = RxView.clicks(binding.tvVibrateOff).subscribe(this::sendNullCommand);
        disposables.add(disposable4);

        // EOF设置
        Disposable disposable5 = RxView.clicks(binding.tvSetEOF).subscribe(this::onShowDialogClick);
        disposables.add(disposable5);

        // 恢复出厂
        Disposable disposable6 = RxView.clicks(binding.tvReset).subscribe(this::onResetClick);
        disposables.add(disposable6);
    }

    /**
     * The Object is the click event that RxView emits and is ignored; throws Exception matches the
     * RxJava Consumer signature.
     */
    private void enableContinuous(Object o) throws Exception {
        Analytics.logButtonClick(settingTypeName, "");
        sendBytes("%%CONTIN-ON".getBytes());
    }

    private void disableContinuous(Object o) throws Exception {
        Analytics.logButtonClick(settingTypeName, "");
        sendBytes("%%CONTIN-OFF".getBytes());
    }

    private void sendBlankCommand(Object o) throws Exception {
        Analytics.logButtonClick(settingTypeName, "");
        sendBytes("".getBytes());
    }

    private void sendNullCommand(Object o) throws Exception {
        Analytics.logButtonClick(settingTypeName, "");
        sendBytes("".getBytes());
    }

    private void onShowDialogClick(Object o) throws Exception {
        Analytics.logButtonClick(settingTypeName, "");
        showDialog();
    }

    private void onResetClick(Object o) throws Exception {
        Analytics.logButtonClick(settingTypeName, "恢复出厂设置");
        sendBytes("%%RESET".getBytes());
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The tool is a singleton with a single listener slot, so clearing it stops callbacks to
        // this paused screen.
        if (sppTool != null) {
            sppTool.setListener(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // For example, if the tool reconnected to a different address while the screen was away,
        // connected becomes false and the listener is not registered. sppTool is dereferenced
        // without a check, so initView must have run before the first resume.
        if (sppTool.getConnectedDevice() != null && sppTool.getConnectedDevice().getAddress().equals(deviceAddress)) {
            sppTool.setListener(connectionListener);
            connected = true;
        } else {
            connected = false;
        }
    }

    /**
     * A tap while disconnected shows a toast instead of sending; send itself also drops the bytes
     * unless the tool's status is CONNECTED.
     */
    private void sendBytes(byte[] command) {
        if (connected) {
            sppTool.send(command);
        } else {
            ToastUtil.showShortToast("");
        }
    }


    private void showDialog() {
        // The dialog is built once and then reused on later taps.
        if (settingDialog == null) {
            settingDialog = new OptionListDialog(this).setItemListener(this::onDialogItemSelected);
        }

        settingDialog.show();
    }

    private void onDialogItemSelected(int position) {
        switch (position) {
            // 发送空
            case 0:
                Analytics.logButtonClick(settingTypeName, "");
                sendBytes(new byte[]{});
                break;
            // 发送+回车换行
            case 1:
                Analytics.logButtonClick(settingTypeName, "添加回车换行");
                sendBytes(new byte[]{});
                break;
            // 取消设置
            case 2:
                // Only this position dismisses the dialog explicitly; positions outside 0 to 2 do
                // nothing.
                settingDialog.dismiss();
                break;
        }
    }

    private BluetoothSppCallback connectionListener = new BluetoothSppCallback() {
        @Override
        public void onStatusChanged(BluetoothSppTool.Status status) {
            // Callbacks come from the connection thread or the broadcast receiver, so they are
            // moved to the UI thread before connected is touched.
            runOnUiThread(() -> handleStatus(status));
        }

        private void handleStatus(BluetoothSppTool.Status status) {
            // Only CONNECTED and NONE change the flag. The connection-loss and failure paths of
            // the tool all end in NONE.
            switch (status) {
                case CONNECTED:
                    Logger.debug(settingTypeName, "STATE_CONNECTED ");
                    connected = true;
                    break;
                case NONE:
                    Logger.debug(settingTypeName, "STATE_NONE ");
                    connected = false;
                    break;
            }
        }

        @Override
        public void onDevicesFound(List<BluetoothDevice> devices) {
        }

        @Override
        public void onMessage(String message) {
            // These messages include the send success and failure reports from each write.
            runOnUiThread(() -> showMessage(message));
        }

        private void showMessage(String message) {
            ToastUtil.showShortToast(message);
        }

        @Override
        public void onScanSuccess(String code) {
        }

        @Override
        public void onNamesReceived(String[] names) {
        }
    };
}
