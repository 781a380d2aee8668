/*
 * Scans a code with the camera view and submits it, with a ShippingRequest taken from the
 * launching Intent, as a one-order RLSZ print-detail request. onCreate makes the activity the
 * CameraLayout scan listener and registers it with ActivityUtil. Each decoded code then enters
 * scanCodeAfterWhat, which fills the shared shippingRequest field and sends it through doNetwork
 * behind a progress dialog. If the order succeeds, it beeps and opens
 * OrderBindDeveliverCodeActivity with the updated request while staying open itself. Failures show
 * a message through the camera view and vibrate. The search button opens SmartSearchActivity with
 * the same request without closing the scanner.
 */
package com.sydelix.mobile.module.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.OrderResultInfo;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.order.RlszPrintOrderDetailRequest;
import com.sydelix.logistics.mobile.protocol.response.order.RlszPrintOrderDetailResponse;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
import com.sydelix.mobile.module.common.ActivityUtil;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.utils.StateBarUtil;
import com.sydelix.mobile.module.utils.UtilProgressDialog;
import com.sydelix.mobile.module.zxingScanCode.CameraLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 二维码扫描
 */
public class ZxingRLSZCaptureSimpleAndNormalActivity extends BaseActivity implements CameraLayout.scanCodeAfterWhatListener {
    /**
     * Handler passed to doNetwork for every request and cleared in onDestroy.
     */
    private Handler handler=new Handler();
    /**
     * Replaced in initData by the Intent extra "shippingRequest", so the initial empty object is
     * not what gets sent.
     */
    private ShippingRequest shippingRequest=new ShippingRequest();
    private CameraLayout cameraLayout;
    private HPRTBlueToothService hprtBlueToothService;
    private ModuleApplication app;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing_capture);
        StateBarUtil.setStatusBarHidden(getWindow(), true);
        app = ModuleApplication.getInstance(this);
        hprtBlueToothService = new HPRTBlueToothService(this);
        cameraLayout = (CameraLayout) findViewById(R.id.cameraLayout);
        cameraLayout.setScanCodeAfterWhatListener(this);
        // initData must run before any scan or search click, since both read the field it sets.
        initData();
        cameraEvent();
        ActivityUtil.addActivity(this);
    }

    private void initData(){
        shippingRequest = (ShippingRequest) getIntent().getSerializableExtra("shippingRequest");
    }


    private void cameraEvent() {
        cameraLayout.setSearchText("百世快单");
        cameraLayout.setPromptText("绑定百世快单后提交");
    }

    @Override
    protected void onResume() {
        super.onResume();
        deniedPermission(Manifest.permission.CAMERA, "无法获取摄像头数据，请检查是否已经打开摄像头权限", true);
        cameraLayout.setTitleText("绑定百世快单", hprtBlueToothService.isBluetooth());
        // Set again on each resume. The scanner is not finished here, so returning from the search
        // screen comes back to it with the same request object.
        cameraLayout.setSearchOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZxingRLSZCaptureSimpleAndNormalActivity.this, SmartSearchActivity.class);
                intent.putExtra("shippingRequest", shippingRequest);
                intent.putExtra("cacheParameter","cacheRLSZSimpleAndNormal");
                startActivity(intent);
            }
        });

        if (cameraLayout.isFlashState()) {//关闭闪光灯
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
        cameraLayout.turnOffFlash();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every callback and message still queued on the handler given to doNetwork, so
        // none of them runs after destruction.
        handler.removeCallbacksAndMessages(null);
        cameraLayout.destorySensor();
    }

    @Override
    public void scanCodeAfterWhat(final String orderCode) {
        RlszPrintOrderDetailRequest request = new RlszPrintOrderDetailRequest();
        request.setDeliveryCodeMode(true);
        request.setDraft(false);
        if (Util.isRlszLogin(this)) {
            request.setOrderSource("androidRLSZ");
        }else if (Util.isLaiquLogin(this)){
            request.setOrderSource("androidLAIQU");
        } else {
            request.setOrderSource("android");
        }
        request.setPrint(false);
        shippingRequest.setDeliveryCode(orderCode);
        if (Util.isRlszLogin(this)) {
            shippingRequest.setOrderSource("androidRLSZ");
        }else if (Util.isLaiquLogin(this)){
            shippingRequest.setOrderSource("androidLAIQU");
        }else {
            shippingRequest.setOrderSource("android");
        }

        // With number fixed at 1, the list holds exactly one entry, the shippingRequest field
        // object itself. Every list.get(0) below therefore changes the field, and later scans
        // resend those values.
        final List<ShippingRequest> list = new ArrayList<ShippingRequest>();
        int number = 1;
        for (int i = 0; i < number; i++) {
            list.add(shippingRequest);
        }

        Log.i("TAG", "打单" + number);
        request.setOrders(list);

        // success checks three levels in turn: a null response, a request-level failure, then only
        // the first per-order result. A null or empty result list closes the dialog and bumps the
        // version without any message.
        ApiCallBack<RlszPrintOrderDetailResponse> callBack = new ApiCallBack<RlszPrintOrderDetailResponse>() {
            @Override
            public void success(RlszPrintOrderDetailResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response != null) {//返回不为空
                    if (response.isSuccess()){//请求成功
                        UtilActivity.toLoginActivity(ZxingRLSZCaptureSimpleAndNormalActivity.this, response);//apiKey或sessionKey失效,或账号异常,跳转到登录页
                        app.setVersion(app.getVersion() + 1);//改变缓存数据
                        if(response.getList()!=null&&response.getList().size()>0) {
                            OrderResultInfo info = response.getList().get(0);
                            // The server's mail number, e-shipping string and delivery code are
                            // copied onto the request before the per-order success check, so they
                            // remain even when that order failed.
                            list.get(0).setMailNo(info.getLogisticsMailNo());
                            list.get(0).seteShippingOrderString(info.geteShippingOrderString());
                            list.get(0).setDeliveryCode(info.getDeliveryCode());
                            OrderResultInfo orderResultInfo = response.getList().get(0);
                            if (orderResultInfo.isSuccess()) {

                                cameraLayout.playBeepSound();
                                Intent intent = new Intent(ZxingRLSZCaptureSimpleAndNormalActivity.this, OrderBindDeveliverCodeActivity.class);
                                // This local shadows the field but is the same object, because the
                                // list's only entry is the field.
                                ShippingRequest shippingRequest = list.get(0);
                                OrderResultInfo resultInfo = response.getList().get(0);
                                shippingRequest.setMailNo(resultInfo.getLogisticsMailNo());
                                shippingRequest.setOrderId(resultInfo.getOrderId());
                                // The provider code is replaced only when the server returned a
                                // non-empty one.
                                if (!StringUtil.isEmpty(resultInfo.getLogisticsProviderCode())){
                                    shippingRequest.setLogisticsProviderCode(resultInfo.getLogisticsProviderCode());
                                }
                                intent.putExtra("ShippingRequestVO", shippingRequest);
                                intent.putExtra("qrCodeUrl", orderResultInfo.getQrcodeUrl());
                                startActivity(intent);
                                // Bumps the version a second time. The scanner is not finished
                                // here, so going back from the binding screen returns to it with
                                // the server's mail number and order id already on the field.
                                app.setVersion(app.getVersion()+1);

                            } else {
                                // On an order-level failure it shows the error code and
                                // description and vibrates, leaving the camera open for another
                                // scan.
                                cameraLayout.getTimeCount("操作失败:" + orderResultInfo.getErrorCode() + "," + orderResultInfo.getErrorDesc());
                                cameraLayout.playVibrate();
                            }
                        }
                    } else {//请求失败
                        cameraLayout.getTimeCount("操作失败:" + response.getErrorMsg());
                        cameraLayout.playVibrate();
                    }

                } else {//返回为空
                    cameraLayout.getTimeCount("操作失败:返回为空");
                    cameraLayout.playVibrate();
                }
            }

            // Handles network or API failures. A null exception still produces a message, and each
            // branch closes the dialog and vibrates.
            public void error(ApiException e) {//异常处理
                UtilProgressDialog.stopProgressDialog();
                if (e == null) {
                    cameraLayout.getTimeCount("操作失败:异常为空");
                } else {
                    cameraLayout.getTimeCount("操作失败:" + e.getErrMsg());

                }
                cameraLayout.playVibrate();
            }

        };
        // The dialog is opened before doNetwork, and both callbacks close it first.
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callBack, handler);
    }
}
