/*
 * Scans a delivery-code range barcode and hands the raw text back to the activity that started
 * this one. The search bar is hidden, so the scan is the only input. scanCodeAfterWhat puts the
 * decoded string under "resultString" in the result intent with RESULT_OK, beeps and finishes.
 * Backing out sets no result.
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

//百世快单扫描二维码界面
public class ZxingCaptureShoppingCodeActivity extends BaseActivity implements CameraLayout.scanCodeAfterWhatListener {

    private CameraLayout cameraLayout;
    private HPRTBlueToothService hprtBlueToothService;
    private ModuleApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing_capture);
        StateBarUtil.setStatusBarHidden(getWindow(), true);//设置无状态栏
        app = ModuleApplication.getInstance(this);
        hprtBlueToothService = new HPRTBlueToothService(this);
        cameraLayout = (CameraLayout)findViewById(R.id.cameraLayout);
        cameraLayout.setScanCodeAfterWhatListener(this);
        cameraEvent();
    }
    @Override
    protected void onResume() {
        super.onResume();
        deniedPermission(Manifest.permission.CAMERA,"无法获取摄像头数据，请检查是否已经打开摄像头权限",true);
        cameraLayout.setTitleText("新增百世快单",hprtBlueToothService.isBluetooth());
        // onPause switches the flash off, so the layout's flash flag is cleared here to match when
        // the screen comes back.
        if(cameraLayout.isFlashState()){
            cameraLayout.setFlashState(false);
        }
    }

    /*
    摄像头的操作事件
     */
    private void cameraEvent() {
        cameraLayout.setSearchLayoutVisible(false);
        cameraLayout.setPromptText("扫描百世快单号段码");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void scanCodeAfterWhat(String result) {
        Intent returnIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("resultString",result);
        returnIntent.putExtras(bundle);
        // setResult must come before finish() so the caller's onActivityResult receives the
        // string; a back press sets nothing, so the caller gets RESULT_CANCELED.
        setResult(RESULT_OK,returnIntent);
        cameraLayout.playBeepSound();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraLayout.turnOffFlash();//关闭闪光灯
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraLayout.destorySensor();
    }
}
