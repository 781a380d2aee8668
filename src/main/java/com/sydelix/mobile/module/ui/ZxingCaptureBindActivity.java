/*
 * Binds a scanned delivery code to the order passed in by the caller. onCreate reads the order
 * from the "shippingRequest" extra, registers this activity as the CameraLayout's scan listener
 * and sets the screen texts. Each decoded code then arrives in scanCodeAfterWhat, which sends a
 * BindDeliveryCodeRequest through doNetwork. On success the shared ModuleApplication is updated
 * (counter bumped, order id and post-form flag set) and the activity finishes; on failure the
 * layout shows a timed message and vibrates so the user can scan again. The search button instead
 * hands the same order to SmartSearchActivity and closes this screen.
 */
package com.sydelix.mobile.module.ui;

import android.Manifest;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.order.BindDeliveryCodeRequest;
import com.sydelix.logistics.mobile.protocol.response.order.BindDeliveryCodeResponse;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.utils.StateBarUtil;
import com.sydelix.mobile.module.utils.UtilProgressDialog;
import com.sydelix.mobile.module.zxingScanCode.CameraLayout;

public class ZxingCaptureBindActivity extends BaseActivity implements CameraLayout.scanCodeAfterWhatListener {

    private HPRTBlueToothService hprtBlueToothService;
    private CameraLayout cameraLayout;
    private ShippingRequest shippingRequest;
    private ModuleApplication app;
    /**
     * Created while the activity is constructed on the main thread, so the no-argument constructor
     * ties it to the main looper; it is passed to doNetwork with each request.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing_capture);
        StateBarUtil.setStatusBarHidden(getWindow(), true);//设置无状态栏
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        app = ModuleApplication.getInstance(this);
        hprtBlueToothService = new HPRTBlueToothService(this);
        cameraLayout = (CameraLayout) findViewById(R.id.cameraLayout);
        cameraLayout.setScanCodeAfterWhatListener(this);
        initData();
        cameraEvent();
    }

    private void initData() {
        // Yields null when the caller sent no order; scanCodeAfterWhat and the search button both
        // accept that.
        shippingRequest = (ShippingRequest) this.getIntent().getSerializableExtra("shippingRequest");
    }

    private void cameraEvent() {

        cameraLayout.setSearchText("百世快单");
        cameraLayout.setPromptText("绑定百世快单");
    }


    @Override
    protected void onResume() {
        super.onResume();
        deniedPermission(Manifest.permission.CAMERA, "无法获取摄像头数据，请检查是否已经打开摄像头权限", true);
        cameraLayout.setTitleText("绑定百世快单",hprtBlueToothService.isBluetooth());
        // Registered again on every resume. The order and the "cacheBind" marker go to
        // SmartSearchActivity, and finish() means this screen does not stay underneath it.
        cameraLayout.setSearchOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toSmartSearchActivity = new Intent(ZxingCaptureBindActivity.this, SmartSearchActivity.class);
                toSmartSearchActivity.putExtra("shippingRequest",shippingRequest);
                toSmartSearchActivity.putExtra("cacheParameter","cacheBind");
                startActivity(toSmartSearchActivity);
                finish();
            }
        });
        // onPause switches the flash off, so the layout's flash flag is cleared here to match when
        // the screen comes back.
        if (cameraLayout.isFlashState()) {
            cameraLayout.setFlashState(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraLayout.turnOffFlash();//关闭闪光灯
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraLayout.destorySensor();//销毁
    }


    @Override
    public void scanCodeAfterWhat(String result) {
        BindDeliveryCodeRequest params = new BindDeliveryCodeRequest();
        // Without an order no id is set, and only the delivery code is sent.
        if(shippingRequest !=null){
            params.setId(shippingRequest.getId());
        }
        params.setDeliveryCode(result);
        ApiCallBack<BindDeliveryCodeResponse> resultListener = new ApiCallBack<BindDeliveryCodeResponse>() {
            @Override
            public void error(final ApiException e) {
                // Both callbacks first stop the progress dialog that was started just before
                // doNetwork.
                UtilProgressDialog.stopProgressDialog();
                if (e == null) {
                    cameraLayout.getTimeCount("获取数据失败:异常为空");
                } else {
                    cameraLayout.getTimeCount("获取数据失败:调用异常");
                }
                cameraLayout.playVibrate();
            }

            @Override
            public void success(BindDeliveryCodeResponse bindDeliveryCode) {
                UtilProgressDialog.stopProgressDialog();
                if (bindDeliveryCode == null) {
                    cameraLayout.getTimeCount("获取数据失败：结果为空");
                    cameraLayout.playVibrate();
                    return;
                }
                if(!bindDeliveryCode.isSuccess()){
                    cameraLayout.getTimeCount("百世快单绑定失败"+bindDeliveryCode.getErrorMsg());
                    cameraLayout.playVibrate();
                    return;
                }
                UtilActivity.toLoginActivity(ZxingCaptureBindActivity.this,bindDeliveryCode);
                // Raises the shared application counter by one per successful bind; for example, 4
                // becomes 5.
                app.setVersion(app.getVersion()+1);
                cameraLayout.playBeepSound();
                // The order id is copied to the application only when both the order and its id
                // exist; otherwise a generic confirmation toast is shown.
                if(shippingRequest == null || shippingRequest.getId() == null){
                    Toast.makeText(ZxingCaptureBindActivity.this,"订单已经成功绑定百世快单",Toast.LENGTH_SHORT).show();
                } else {
                    app.setId(shippingRequest.getId());
                    Toast.makeText(ZxingCaptureBindActivity.this,"收件人姓名为【"+shippingRequest.getReceiverMan()+"】的订单已经成功绑定百世快单【"+bindDeliveryCode.getDeliveryCode()+"】",Toast.LENGTH_SHORT).show();
                }
                app.setPostForm(true);
                // Reached only after isSuccess() was true; finishing returns to the previous
                // screen.
                finish();
            }
        };
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(params, resultListener, handler);
    }

}
