/*
 * Scans a code and returns it to the caller instead of sending it anywhere. The decoded text is
 * put into the result Intent under "result" with RESULT_OK, a beep plays and the activity
 * finishes. The camera view is set up without its search area and with setQRFrameRect1, and the
 * flash is turned off on pause.
 */
package com.sydelix.mobile.module.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
import com.sydelix.mobile.module.utils.StateBarUtil;
import com.sydelix.mobile.module.zxingScanCode.CameraLayout;

/**
 * 二维码扫描
 */
public class ZxingQRCaptureActivity extends BaseActivity implements CameraLayout.scanCodeAfterWhatListener {
    private CameraLayout cameraLayout;
    private ModuleApplication app;
    private HPRTBlueToothService hprtBlueToothService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing_capture);
        StateBarUtil.setStatusBarHidden(getWindow(), true);
        app = ModuleApplication.getInstance(this);
        hprtBlueToothService = new HPRTBlueToothService(this);
        cameraLayout = (CameraLayout) findViewById(R.id.cameraLayout);
        cameraLayout.setScanCodeAfterWhatListener(this);
        cameraEvent();
    }

    private void cameraEvent() {
        // With the search area hidden, onResume sets no search listener.
        cameraLayout.setSearchLayoutVisible(false);
        cameraLayout.setPromptText("扫描盒子第三方对接码");
        cameraLayout.setQRFrameRect1();
    }

    @Override
    protected void onResume() {
        super.onResume();
        deniedPermission(Manifest.permission.CAMERA, "无法获取摄像头数据，请检查是否已经打开摄像头权限", true);
        cameraLayout.setTitleText("扫描第三方对接码", hprtBlueToothService.isBluetooth());
        if (cameraLayout.isFlashState()) {//关闭闪光灯
            cameraLayout.setFlashState(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void scanCodeAfterWhat(final String orderCode) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", orderCode);
        intent.putExtras(bundle);
        this.setResult(RESULT_OK, intent);
        cameraLayout.playBeepSound();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Flash is switched off on every pause, and onResume clears the stored flag.
        cameraLayout.turnOffFlash();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraLayout.destorySensor();
    }

}
