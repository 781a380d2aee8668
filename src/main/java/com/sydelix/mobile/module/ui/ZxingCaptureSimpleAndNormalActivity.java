/*
 * Scans a code with the camera view and submits it, with a ShippingRequest received through the
 * launching Intent, as a one-order print-detail request. onCreate registers the activity as the
 * CameraLayout scan listener, so each decoded code enters scanCodeAfterWhat. That method fills the
 * shared shippingRequest field, shows a progress dialog and hands the request to doNetwork with a
 * callback and the handler field. If the order itself succeeds, it beeps, opens
 * OrderSubmitResultActivity with the updated request and finishes; each failure path shows a
 * message through the camera view and vibrates. The search button instead forwards the same
 * request to SmartSearchActivity and finishes.
 */
package com.sydelix.mobile.module.ui;

import android.Manifest;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.OrderResultInfo;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.order.PrintOrderDetailRequest;
import com.sydelix.logistics.mobile.protocol.response.order.PrintOrderDetailResponse;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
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
public class ZxingCaptureSimpleAndNormalActivity extends BaseActivity implements CameraLayout.scanCodeAfterWhatListener {
    /**
     * Handler passed to doNetwork for every request and cleared in onDestroy.
     */
    private Handler handler=new Handler();
    /**
     * The empty object is replaced in initData by the Intent extra, so the field holds whatever
     * the caller sent under "shippingRequest".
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
        setVolumeControlStream(AudioManager.STREAM_MUSIC);//媒体声音
        app = ModuleApplication.getInstance(this);
        hprtBlueToothService = new HPRTBlueToothService(this);
        cameraLayout = (CameraLayout) findViewById(R.id.cameraLayout);
        cameraLayout.setScanCodeAfterWhatListener(this);
        // initData must run before any scan or search click, since both read the shippingRequest
        // field it sets.
        initData();
        cameraEvent();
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
        // The listener is set again on every resume. It passes the current request and a cache key
        // to the search screen and then finishes this one, so the search screen takes the
        // scanner's place in the back stack.
        cameraLayout.setSearchOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZxingCaptureSimpleAndNormalActivity.this, SmartSearchActivity.class);
                intent.putExtra("shippingRequest", shippingRequest);
                intent.putExtra("cacheParameter","cacheSimpleAndNormal");
                startActivity(intent);
                finish();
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
        // Flash is switched off whenever the screen leaves the foreground, and onResume clears the
        // stored flash flag when it returns.
        cameraLayout.turnOffFlash();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every callback and message still queued on the handler that was given to
        // doNetwork, so none of them runs after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        cameraLayout.destorySensor();
    }

    @Override
    public void scanCodeAfterWhat(final String orderCode) {
        PrintOrderDetailRequest request = new PrintOrderDetailRequest();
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

        // number is fixed at 1, so the list holds exactly one entry, the shippingRequest field
        // object itself. Every list.get(0) below therefore changes the field, and a later scan
        // resends those values.
        final List<ShippingRequest> list = new ArrayList<ShippingRequest>();
        int number = 1;
        for (int i = 0; i < number; i++) {
            list.add(shippingRequest);
        }

        Log.i("TAG", "打单" + number);
        request.setOrders(list);

        // success checks three levels in turn: a null response, a request-level failure from
        // isSuccess, and the per-order result, where only the first entry is read. If the list is
        // null or empty, the callback only closes the dialog and bumps the version, with no
        // message or sound.
        ApiCallBack<PrintOrderDetailResponse> callBack = new ApiCallBack<PrintOrderDetailResponse>() {
            @Override
            public void success(PrintOrderDetailResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response != null) {//返回不为空
                    if (response.isSuccess()){//请求成功
                        UtilActivity.toLoginActivity(ZxingCaptureSimpleAndNormalActivity.this, response);//apiKey或sessionKey失效,或账号异常,跳转到登录页
                        app.setVersion(app.getVersion() + 1);//改变缓存数据
                        if(response.getList()!=null&&response.getList().size()>0) {
                            OrderResultInfo info = response.getList().get(0);
                            // Copies the mail number, e-shipping string and delivery code returned
                            // by the server onto the request before the per-order success check,
                            // so these values are kept even when that order failed.
                            list.get(0).setMailNo(info.getLogisticsMailNo());
                            list.get(0).seteShippingOrderString(info.geteShippingOrderString());
                            list.get(0).setDeliveryCode(info.getDeliveryCode());
                            OrderResultInfo orderResultInfo = response.getList().get(0);
                            if (orderResultInfo.isSuccess()) {

                                cameraLayout.playBeepSound();
                                Intent intent = new Intent(ZxingCaptureSimpleAndNormalActivity.this, OrderSubmitResultActivity.class);
                                // This local shadows the field but refers to the same object,
                                // since list.get(0) is the field.
                                ShippingRequest shippingRequest = list.get(0);
                                OrderResultInfo resultInfo = response.getList().get(0);
                                shippingRequest.setMailNo(resultInfo.getLogisticsMailNo());
                                shippingRequest.setOrderId(resultInfo.getOrderId());
                                // The provider code is overwritten only when the server returned a
                                // non-empty one; otherwise the value from the Intent is kept.
                                if (!StringUtil.isEmpty(resultInfo.getLogisticsProviderCode())){
                                    shippingRequest.setLogisticsProviderCode(resultInfo.getLogisticsProviderCode());
                                }
                                intent.putExtra("ShippingRequestVO", shippingRequest);
                                intent.putExtra("qrCodeUrl", orderResultInfo.getQrcodeUrl());
                                startActivity(intent);
                                // Bumps the version a second time, after the result screen has
                                // been started, then closes the scanner.
                                app.setVersion(app.getVersion()+1);
                                finish();

                            } else {
                                // On an order-level failure it shows the error code and
                                // description through the camera view and vibrates, leaving the
                                // scanner open for another attempt.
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

            // Handles network or API failures. A null exception still gets a message, and every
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
        // The dialog is opened before doNetwork, and both callbacks close it as their first step.
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callBack, handler);
    }



}
