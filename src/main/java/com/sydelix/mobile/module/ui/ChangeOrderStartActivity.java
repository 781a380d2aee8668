/*
 * Shows the waybill number passed in the "changeMailNo" extra and lets the user choose return,
 * redirect or misprint handling for it. onCreate finds the views and fills in the data, and then
 * onResume labels the title according to the Bluetooth service's state. A click maps the chosen
 * option to a business-type string and sends a special-business request for the displayed number.
 * A successful reply with at least one shipping request opens ChangeOrderActivity with the first
 * request and the type, then closes this screen.
 */
package com.sydelix.mobile.module.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.order.GetShippingOrderSpecialBizRequest;
import com.sydelix.logistics.mobile.protocol.response.order.ShippingOrderSpecialBizResponse;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.utils.UtilProgressDialog;
import com.sydelix.mobile.module.utils.UtilString;

import java.io.Serializable;

/**
 * @类功能说明：改单，选择退回、转寄或错打
 */
public class ChangeOrderStartActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Trimmed waybill number read from the result view at the time of the last request.
     */
    private String mTextResultStr;

    private TextView mTextResult;
    private TextView mTxReturn;
    private TextView mTxChange;
    private TextView mTxWrong;
    private TextView title;
    /**
     * Created along with the activity on the main thread, so it is bound to that thread's Looper;
     * it is handed to doNetwork with each request.
     */
    private Handler handler = new Handler();
    /**
     * Created in initData; onResume can read it only because onCreate has already run by then.
     */
    private HPRTBlueToothService hprtBlueToothService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_order_start);

        init();
        // Views must be found before initData writes the number into mTextResult.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the service reports Bluetooth, the title gets a " 蓝牙" suffix formatted by
        // StringUtil; otherwise it shows the plain title text.
        if (hprtBlueToothService.isBluetooth()) {
            SpannableString spannableString = StringUtil.getShowText(this, "退转错"+" 蓝牙", 3);
            title.setText(spannableString, TextView.BufferType.SPANNABLE);
        }else{
            title.setText("退转错");
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        String changeMailNo = this.getIntent().getStringExtra("changeMailNo");
        // finish() only marks the activity to close, so the lines below still run and the service
        // is still created for onResume.
        if (StringUtil.isEmpty(changeMailNo)) {
            Toast.makeText(this, "没有快递单号", Toast.LENGTH_SHORT).show();
            this.finish();
        }
        this.mTextResult.setText(changeMailNo);
        hprtBlueToothService = new HPRTBlueToothService(this);

    }

    private void initView() {
        mTextResult = (TextView) this.findViewById(R.id.text_result);
        mTxReturn = (TextView)this.findViewById(R.id.tx_return);
        mTxReturn.setOnClickListener(this);
        mTxChange = (TextView)this.findViewById(R.id.tx_change);
        mTxChange.setOnClickListener(this);
        mTxWrong = (TextView)this.findViewById(R.id.tx_wrong);
        mTxWrong.setOnClickListener(this);
        title = (TextView)this.findViewById(R.id.title);
    }

    /**
     * 监听
     */
    @Override
    public void onClick(View view) {
        // Each of the three option views maps to a fixed biz-type string sent to the server; any
        // other id is ignored.
        int id = view.getId();
        if (id == R.id.tx_return) {
            changeOrerInfo("ORDER_BIZ_TYPE_RETURN_DELIVERY");
        } else if (id == R.id.tx_change) {
            changeOrerInfo("ORDER_BIZ_TYPE_CHANGE_ADDRESS");
        } else if (id == R.id.tx_wrong) {
            changeOrerInfo("ORDER_BIZ_TYPE_MISMATCH_PRINT");
        }
    }

    // 请求退转错
    private void changeOrerInfo(String type) {
        // The number is read again from the view rather than the intent, so the request carries
        // exactly what is on screen.
        this.mTextResultStr = this.mTextResult.getText().toString().trim();
        if (UtilString.isEmpty(mTextResultStr)) {
            Toast.makeText(this, "没有快递单号", Toast.LENGTH_SHORT).show();
            return;
        }
        GetShippingOrderSpecialBizRequest sdkRequest = new GetShippingOrderSpecialBizRequest();
        sdkRequest.setMailNo(mTextResultStr);
        sdkRequest.setBizType(type);
        // Both callbacks stop the progress dialog first and then report the outcome with a toast.
        doNetwork(sdkRequest, new ApiCallBack<ShippingOrderSpecialBizResponse>() {

            @Override
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                // A null exception gets its own message, because there is no error text to show.
                if (e == null) {
                    Toast.makeText(ChangeOrderStartActivity.this, "操作失败:异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ChangeOrderStartActivity.this, "操作失败:" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void success(ShippingOrderSpecialBizResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(ChangeOrderStartActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
                } else if (!response.isSuccess()) {
                    Toast.makeText(ChangeOrderStartActivity.this, "操作失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT)
                        .show();
                } else if (response.getShippingRequestList() == null || response.getShippingRequestList().isEmpty()) {
                    Toast.makeText(ChangeOrderStartActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
                } else {

                    // The whole response is passed here before navigating; what happens with it is
                    // decided inside UtilActivity.
                    UtilActivity.toLoginActivity(ChangeOrderStartActivity.this, response);
                    Intent intent = new Intent(ChangeOrderStartActivity.this, ChangeOrderActivity.class);
                    // Only the first shipping request of the list is forwarded. An empty list
                    // is handled above.
                    intent.putExtra("changeShippingRequest", (Serializable) response.getShippingRequestList().get(0));
                    // The type is forwarded so the next screen knows which of the three operations
                    // was chosen; finish() keeps this screen out of the back stack.
                    intent.putExtra("bizType", type);
                    startActivity(intent);
                    ChangeOrderStartActivity.this.finish();
                }

            }
        }, handler);
    }

}
