package com.ixvoro.android.lqstation.ui.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.AboutBindingImpl;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.route.BestRoute;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The connected scanner: its scan settings, its other settings, and disconnecting it.
 */
public class MyBTDeviceActivity extends AppCompatActivity implements BaseView<AboutBindingImpl> {
    private AboutBindingImpl binding;
    private BluetoothSppTool sppTool;

    @Override
    public int getLayoutId() {
        return R.layout.my_bt_device;
    }

    @Override
    public void setBinding(AboutBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        sppTool = BluetoothSppTool.getInstance();
        binding.llScanSetting.setOnClickListener(v -> openSettings(BTSettingsActivity.SettingType.扫描设置));
        binding.llOtherSetting.setOnClickListener(v -> openSettings(BTSettingsActivity.SettingType.其他功能设置));
        binding.btnDisconnect.setOnClickListener(v -> {
            sppTool.stop();
            finish();
        });
    }

    private void openSettings(BTSettingsActivity.SettingType type) {
        BestRoute.build("/bluetooth/BTSettingsActivity").withString("settingType", type.name()).navigate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BluetoothDevice device = sppTool.getConnectedDevice();
        if (device == null) {
            binding.tvDeviceName.setText("");
            binding.tvStatus.setText("未连接");
        } else {
            binding.tvDeviceName.setText(TextUtils.isEmpty(device.getName()) ? device.getAddress() : device.getName());
            binding.tvStatus.setText("已连接");
        }
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }


    @Override
    public String getToolbarTitle() {
        return "我的扫描枪";
    }
}
