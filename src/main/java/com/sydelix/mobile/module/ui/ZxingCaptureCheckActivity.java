/*
 * Looks up orders from a scanned code and routes to the matching screen. Each decoded string from
 * CameraLayout goes into a GlobalSearchRequest with needPrint set to false, and the response's
 * result type picks the path. A normal waybill opens RecordOrderActivity for a result, an ORDER
 * match opens OrderDetailActivity with the first order, and a DELIVERY_CODE match shows a fixed
 * message with a beep. mShippingRequest is shared between the ORDER branch and onActivityResult,
 * which opens the details of the order that RecordOrderActivity returns. Failures show a timed
 * message and vibrate, and the screen stays open.
 */
package com.sydelix.mobile.module.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.order.GlobalSearchRequest;
import com.sydelix.logistics.mobile.protocol.response.order.GlobalSearchResponse;
import com.sydelix.logistics.mobile.protocol.response.order.GlobalSearchResultType;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.utils.StateBarUtil;
import com.sydelix.mobile.module.utils.UtilProgressDialog;
import com.sydelix.mobile.module.zxingScanCode.CameraLayout;

import java.util.List;

//智能查件二维码扫描界面
public class ZxingCaptureCheckActivity extends BaseActivity implements CameraLayout.scanCodeAfterWhatListener {

    private CameraLayout cameraLayout;
    private HPRTBlueToothService hprtBlueToothService;
    /**
     * Created during construction on the main thread, so it is bound to the main looper; it is
     * passed to doNetwork with each search.
     */
    private Handler handler = new Handler();
    /**
     * Last order known to this screen. It is set by an ORDER search or from the JSON that
     * RecordOrderActivity returns, and read when opening OrderDetailActivity.
     */
    private ShippingRequest mShippingRequest;
    //用来表示智能搜索，传递的参数
    private static final int SMART_SEARCH_PARAMETER = 0x0000;
    /**
     * Request code for RecordOrderActivity. onActivityResult acts only on this code, so results
     * from the search screen started with SMART_SEARCH_PARAMETER are ignored.
     */
    private static final int GLOBAL_SEARCH_RESPONSE = 0x0001;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing_capture);
        StateBarUtil.setStatusBarHidden(getWindow(), true);//设置无状态栏
        hprtBlueToothService = new HPRTBlueToothService(this);
        cameraLayout = (CameraLayout)findViewById(R.id.cameraLayout);
        cameraLayout.setScanCodeAfterWhatListener(this);
        cameraEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        deniedPermission(Manifest.permission.CAMERA,"无法获取摄像头数据，请检查是否已经打开摄像头权限",true);
        cameraLayout.setTitleText("查一查",hprtBlueToothService.isBluetooth());
        // Unlike the bind screen, this one stays open, because the search is started for a result
        // and finish() is not called.
        cameraLayout.setSearchOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toSmartSearchActivity = new Intent(ZxingCaptureCheckActivity.this, SmartSearchActivity.class);
                toSmartSearchActivity.putExtra("cacheParameter","cacheCheck");
                startActivityForResult(toSmartSearchActivity,SMART_SEARCH_PARAMETER);
            }
        });
        // onPause turns the flash off, so the layout's flash flag is reset here to match on
        // return.
        if(cameraLayout.isFlashState()){
            cameraLayout.setFlashState(false);
        }
    }

    private void cameraEvent() {
        cameraLayout.setSearchText("百世快单/快递号");
        cameraLayout.setPromptText("通过百世快单/快递号，查看订单详情");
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
        cameraLayout.destorySensor();
    }

    @Override
    public void scanCodeAfterWhat(String result) {
        GlobalSearchRequest params = new GlobalSearchRequest();
        // The raw scanned text is used as the search keyword.
        params.setKeywords(result);
        params.setNeedPrint(false);
        ApiCallBack<GlobalSearchResponse> resultListener = new ApiCallBack<GlobalSearchResponse>() {
            @Override
            public void error(final ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                if (e == null) {
                    cameraLayout.getTimeCount("操作失败:异常为空");
                } else {
                    // A non-null exception shows its own error message after the fixed prefix.
                    cameraLayout.getTimeCount("操作失败:" + e.getErrMsg());
                }
                cameraLayout.playVibrate();
            }

            @Override
            public void success(GlobalSearchResponse globalSearchResponse) {
                UtilProgressDialog.stopProgressDialog();
                if (globalSearchResponse == null) {
                    cameraLayout.getTimeCount("操作失败:返回为空");
                    cameraLayout.playVibrate();
                    return;
                }

                if(!globalSearchResponse.isSuccess()){
                    cameraLayout.getTimeCount("操作失败:"+globalSearchResponse.getErrorMsg()+",不是该账号的订单");
                    cameraLayout.playVibrate();
                    return;
                }
                UtilActivity.toLoginActivity(ZxingCaptureCheckActivity.this,globalSearchResponse);
                // A missing result type ends handling here with a vibration, before any branch.
                if (globalSearchResponse.getResultType() == null || globalSearchResponse.getResultType().toString() == null) {
                    cameraLayout.playVibrate();
                    cameraLayout.getTimeCount("返回快递类型数据为空");
                    return;
                }
                // The waybill case is matched by the enum's string form and the others by
                // identity. A waybill needs a bill code before RecordOrderActivity is started.
                if (globalSearchResponse.getResultType().toString().equals("NORMAL_WAYBILL")) {
                    if (StringUtil.isEmpty(globalSearchResponse.getBillCode())) {
                        cameraLayout.playVibrate();
                        cameraLayout.getTimeCount("未返回订单号！");
                        return;
                    }

                    Intent toRecordOrderActivity = new Intent(ZxingCaptureCheckActivity.this, RecordOrderActivity.class);
                    toRecordOrderActivity.putExtra("billCode", globalSearchResponse.getBillCode());
                    // Only the first list entry is forwarded, as JSON under the "ShippintRequest"
                    // key; a missing or empty list sends the bill code alone.
                    if (globalSearchResponse.getList() != null && globalSearchResponse.getList().size() != 0) {
                        toRecordOrderActivity.putExtra("ShippintRequest", JsonUtil.toJson(globalSearchResponse.getList().get(0)));
                    }
                    cameraLayout.playBeepSound();
                    startActivityForResult(toRecordOrderActivity,GLOBAL_SEARCH_RESPONSE);
                } else {
                    GlobalSearchResultType globalSearchResultType = globalSearchResponse.getResultType();
                    // Result types other than DELIVERY_CODE and ORDER reach no branch, so the
                    // dialog closes but no sound or message follows.
                    if (globalSearchResultType == GlobalSearchResultType.DELIVERY_CODE) {
                        cameraLayout.getTimeCount("订单打印成功");
                        cameraLayout.playBeepSound();
                    } else if (globalSearchResultType == GlobalSearchResultType.ORDER) {
                        List<ShippingRequest> orderList = globalSearchResponse.getList();
                        if (orderList == null || orderList.size() == 0) {
                            cameraLayout.getTimeCount("未找到对应订单");
                            cameraLayout.playVibrate();
                        } else {
                            // When several orders match, only the first is stored and shown.
                            mShippingRequest= orderList.get(0);
                            cameraLayout.playBeepSound();
                            Intent intent = new Intent(ZxingCaptureCheckActivity.this,OrderDetailActivity.class);
                            intent.putExtra("ShippingRequestVO",mShippingRequest);
                            startActivity(intent);
                        }
                    }
                }
            }
        };

        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(params, resultListener, handler);
    }


    //录单页面返回后，打开所返回订单的详情页
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent ends here even when the result code is RESULT_OK.
        if (data == null) {
            return;
        }
        if(requestCode == GLOBAL_SEARCH_RESPONSE && resultCode ==RESULT_OK){
            String json = data.getStringExtra("resultShippingRequest");
            // If the JSON is empty, mShippingRequest keeps the value from an earlier ORDER search,
            // and it is null only if no such search happened in this activity.
            if(!StringUtil.isEmpty(json)){
                mShippingRequest = JsonUtil.fromJson(json,ShippingRequest.class);
            }
            if(mShippingRequest == null){
                Toast.makeText(ZxingCaptureCheckActivity.this,"未生成订单！",Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(ZxingCaptureCheckActivity.this,OrderDetailActivity.class);
            intent.putExtra("ShippingRequestVO",mShippingRequest);
            startActivity(intent);
        }
    }
}
