package com.ixvoro.android.lqstation.ui.my.accountbind;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.ScanCaptureBindingImpl;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.zview.core.model.DetectionOutput;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Scans the binding QR code of the courier's app with the camera and hands its text back as
 * "key".
 */
public class AccountBindScanActivity extends AppCompatActivity implements BaseView<ScanCaptureBindingImpl> {
    private ScanCaptureBindingImpl binding;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_bind_scan;
    }

    @Override
    public void setBinding(ScanCaptureBindingImpl binding) {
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
        binding.zView.setZViewCallback(this::onDetected);
    }

    private void onDetected(DetectionOutput output) {
        if (output == null || output.qrResult == null || TextUtils.isEmpty(output.qrResult.text)) {
            binding.zView.startShotPreview();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("key", output.qrResult.text));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.zView.ensureSurface();
        binding.zView.startShotPreview();
    }

    @Override
    protected void onPause() {
        binding.zView.removeSurface();
        super.onPause();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }


    @Override
    public String getToolbarTitle() {
        return "扫码绑定";
    }
}
