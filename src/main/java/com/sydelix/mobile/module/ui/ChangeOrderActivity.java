/*
 * Lets the user reprint a shipping order under a special business type taken from the intent,
 * after reviewing the read-only sender and editing the receiver. The order arrives as a serialized
 * ShippingRequest. Its receiver fields are copied into a working Address, which text watchers, the
 * area picker result and an address left on the application object keep current. Submitting
 * validates the receiver, then prints over Bluetooth (connecting first and resuming in callback())
 * or asks the server for printers and uses the single online one or a picker dialog.
 * printChangeOrder writes the receiver back into the order, sends the print request, and on
 * success opens the result screen and finishes.
 */
package com.sydelix.mobile.module.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.Address;
import com.sydelix.logistics.mobile.protocol.entity.OrderResultInfo;
import com.sydelix.logistics.mobile.protocol.entity.Printer;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.address.SaveAddressRequest;
import com.sydelix.logistics.mobile.protocol.request.order.PreOrderPrintRequest;
import com.sydelix.logistics.mobile.protocol.request.order.PrintShippingOrderSpecialBizRequest;
import com.sydelix.logistics.mobile.protocol.response.address.SaveAddressResponse;
import com.sydelix.logistics.mobile.protocol.response.order.PreOrderPrintResponse;
import com.sydelix.logistics.mobile.protocol.response.order.ShippingOrderSpecialBizResponse;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.adapter.PrinterListAdapter;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.layout.TwoTextViewRightArrowLayout;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.util.List;

/**
* 转件，以及退件
*
*/
public class ChangeOrderActivity extends BaseActivity implements HPRTBlueToothService.OnCallBackListener {

    /**
     * Business type from the "bizType" extra; it picks the screen title in onResume and is sent
     * unchanged as the request's bizType in printChangeOrder.
     */
    private String type;
    private TextView title;
    private TwoTextViewRightArrowLayout receiverMessage;
    private TextView etSenderXingming;// 寄件人姓名
    private TextView etSenderHaoma;// 寄件人号码
    private TextView etSenderDiqu;// 寄件人地区
    private TextView etSenderDizhi;// 寄件人地址
    private EditText jijianxingming;// 收件人姓名
    private EditText jijianhaoma;// 收件人号码
    private ImageView diquBtRight;// 收件人地区右箭头
    private TextView jijiandiqu;// 收件人地区
    private EditText jijiandizhi;// 收件人地址
    private TextView tijiao;// 提交


    /**
     * Order from the "changeShippingRequest" extra. It must be present, because setTextMessage
     * reads it without a null check. markShippingRequest overwrites its receiver fields, and a
     * successful print stores the new order id in it before passing it on.
     */
    private ShippingRequest shippingRequest;//当前订单

    /**
     * Passed to doNetwork with each request. A Handler built with no arguments binds to the looper
     * of the thread that constructs the activity.
     */
    private Handler handler = new Handler();
    private ModuleApplication app;
    /**
     * Working copy of the receiver. setTextMessage seeds it from the order, the text watchers and
     * onActivityResult update it, and onResume may replace it outright. Submit validation reads
     * its district, and markShippingRequest copies it into the order.
     */
    private Address receiver = new Address();

    /**
     * Bluetooth printing service; this activity registers itself as its listener so that
     * callback() can resume printing after a connect.
     */
    private HPRTBlueToothService hprtBlueToothService;

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_order);
        // The listener is registered before any submit can call connect, so the connect result
        // always has a target.
        hprtBlueToothService = new HPRTBlueToothService(this);
        hprtBlueToothService.setOnCallBackListener(this);
        // Views must be found before initViewEvent attaches listeners to them.
        initView();
        initViewEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In Bluetooth mode the title is a styled span. The number passed equals the length of the
        // label before the space: 4 for the four-character labels and 2 for the bare print label.
        if (hprtBlueToothService.isBluetooth()){
            SpannableString message = null;
            if ("ORDER_BIZ_TYPE_RETURN_DELIVERY".equals(type)) {
                message = StringUtil.getShowText(this, "退件打印 蓝牙", 4);
            } else if  ("ORDER_BIZ_TYPE_CHANGE_ADDRESS".equals(type)) {
                message = StringUtil.getShowText(this, "转件打印 蓝牙", 4);
            } else if  ("ORDER_BIZ_TYPE_MISMATCH_PRINT".equals(type)) {
                message = StringUtil.getShowText(this, "错件打印 蓝牙", 4);
            }else{
                message = StringUtil.getShowText(this, "打印 蓝牙", 2);
            }
            title.setText(message, TextView.BufferType.SPANNABLE);
        } else{
            // Without Bluetooth the same labels are shown as plain text, with no suffix.
            if ("ORDER_BIZ_TYPE_RETURN_DELIVERY".equals(type)) {
                title.setText("退件打印");
            } else if  ("ORDER_BIZ_TYPE_CHANGE_ADDRESS".equals(type)) {
                title.setText("转件打印");
            } else if  ("ORDER_BIZ_TYPE_MISMATCH_PRINT".equals(type)) {
                title.setText("错件打印");
            }else{
                title.setText("打印");
            }
        }

        // An address left on the application object replaces the working receiver entirely. The
        // mobile number is preferred, and the phone is shown only when the mobile is empty.
        if (app.getReceiver() != null) {
            receiver = app.getReceiver();
            if (receiver != null) {
                if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(receiver.getMobile())) {
                    jijianhaoma.setText(receiver.getMobile());
                } else {
                    jijianhaoma.setText(receiver.getPhone());
                }
                jijianxingming.setText(TextUtils.isEmpty(receiver.getName()) ? "" : receiver.getName());
                // The region text is rebuilt only when province, city and district are all
                // non-null; otherwise the previous region text stays on screen even though
                // receiver now holds the new address.
                if (receiver.getProvince() != null && receiver.getCity() != null && receiver.getDistrict() != null) {
                    jijiandiqu.setText(receiver.getProvince() + " " + receiver.getCity() + " " + receiver.getDistrict());
                }
                jijiandizhi.setText(TextUtils.isEmpty(receiver.getAddress()) ? "" : receiver.getAddress());
                // Clearing the shared address makes it apply once, so a later resume does not
                // overwrite edits the user has made since.
                app.setReceiver(null);
            }
        }
    }

    /**
     * 初始化控件
     *
     */
    private void initView() {
        app = ModuleApplication.getInstance(this);
        init();

        // Both extras are read before setTextMessage runs, since it dereferences shippingRequest.
        shippingRequest = (ShippingRequest) getIntent().getSerializableExtra("changeShippingRequest");
        type = getIntent().getStringExtra("bizType");
        title = (TextView) findViewById(R.id.title);
        receiverMessage = (TwoTextViewRightArrowLayout) findViewById(R.id.receiver_message);
        etSenderXingming = (TextView) findViewById(R.id.et_sender_xingming);
        etSenderHaoma = (TextView) findViewById(R.id.et_sender_haoma);
        etSenderDiqu = (TextView) findViewById(R.id.et_sender_diqu);
        etSenderDizhi = (TextView) findViewById(R.id.et_sender_dizhi);
        jijianxingming = (EditText) findViewById(R.id.et_shouxingming);
        jijianhaoma = (EditText) findViewById(R.id.et_shouhaoma);
        diquBtRight = (ImageView) findViewById(R.id.diqu_bt_right);
        jijiandiqu = (TextView) findViewById(R.id.et_jijianshoudiqu);
        jijiandizhi = (EditText) findViewById(R.id.et_jijianshoudizhi);
        tijiao = (TextView) findViewById(R.id.tx_tijiao);

        setTextMessage();
    }

    /**
     * 设置寄件人以及收件人信息
     *
     */
    private void setTextMessage(){
        // Sender values are display-only. Receiver values are both shown and copied into receiver,
        // so submitting without edits prints the order's own receiver. The watchers are not yet
        // attached here, so each receiver field is set explicitly next to its setText.
        String senderMan = shippingRequest.getSenderMan();
        String senderManPhone = shippingRequest.getSenderManPhone();
        String senderManProvince = shippingRequest.getSenderProvince();
        String senderManCity = shippingRequest.getSenderCity();
        String senderManArea = shippingRequest.getSenderArea();
        String senderManAddress = shippingRequest.getSenderManAddress();

        String receiverMan = shippingRequest.getReceiverMan();
        String receiverManPhone = shippingRequest.getReceiverManPhone();
        String receiverManProvince = shippingRequest.getReceiverProvince();
        String receiverManCity = shippingRequest.getReceiverCity();
        String receiverManArea = shippingRequest.getReceiverArea();
        String receiverManAddress = shippingRequest.getReceiverManAddress();

        if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(senderMan))
            etSenderXingming.setText(senderMan);
        if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(senderManPhone))
            etSenderHaoma.setText(senderManPhone);
        // Region parts are joined with spaces, and empty parts are skipped. For example, province
        // "P", city "C" and an empty area give "P C"; an empty province with city "C" gives " C".
        String sender="";
        if(!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(senderManProvince)) {
            sender+=senderManProvince;
        }
        if(!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(senderManCity)){
            sender+=" "+senderManCity;
        }
        if(!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(senderManArea)){
            sender+=" "+senderManArea;
        }
        if(!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(sender))
            etSenderDiqu.setText(sender);

        if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(senderManAddress))
            etSenderDizhi.setText(senderManAddress);

        // Name, phone, region parts and address are each copied only when non-empty, so receiver
        // keeps its defaults for any field the order lacks.
        if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(receiverMan)) {
            jijianxingming.setText(receiverMan);
            receiver.setName(receiverMan);
        }
        if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(receiverManPhone)) {
            jijianhaoma.setText(receiverManPhone);
            receiver.setPhone(receiverManPhone);
        }
        String receiver1="";
        if(!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(receiverManProvince)) {
            receiver1+=receiverManProvince;
            receiver.setProvince(receiverManProvince);
        }
        if(!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(receiverManCity)){
            receiver1+=" "+receiverManCity;
            receiver.setCity(receiverManCity);
        }
        if(!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(receiverManArea)){
            receiver1+=" "+receiverManArea;
            receiver.setDistrict(receiverManArea);
        }
        if(!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(receiver1))
            jijiandiqu.setText(receiver1);
        if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(receiverManAddress)) {
            jijiandizhi.setText(receiverManAddress);
            receiver.setAddress(receiverManAddress);
        }
    }

    /**
     * 初始化控件事件
     *
     */
    private void initViewEvent(){
        receiverMessage.changeManMessage("收件人信息");
        receiverMessage.changeSelectManTextView("选择收件人");
        // Opens the address manager in receiver mode; onResume then applies any address that has
        // been left on the application object.
        receiverMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChangeOrderActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", true);
                startActivity(intent);
            }
        });
        // Checks run in order: name, phone, region text, district, then address. The first failure
        // shows a toast and stops the submit.
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Util.isEmpty(jijianxingming.getText().toString())) {
                    Toast.makeText(ChangeOrderActivity.this, "请填写收件人姓名", Toast.LENGTH_SHORT).show();
                    return;
                } else if (Util.isEmpty(jijianhaoma.getText().toString().trim())) {
                    Toast.makeText(ChangeOrderActivity.this, "请填写收件人号码", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Non-digits are stripped first. If nothing is left, the field is cleared.
                    // Otherwise formatPhone must return a non-empty value for the number to be
                    // accepted, though the trimmed raw text is what gets stored later.
                    String phone = com.sydelix.logistics.mobile.protocol.util.StringUtil.filterNonNumber(jijianhaoma.getText().toString().trim());
                    if (com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(phone)) {
                        jijianhaoma.setText("");
                        Toast.makeText(ChangeOrderActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(com.sydelix.logistics.mobile.protocol.util.StringUtil.formatPhone(phone))) {
                            // 如果是手机号码，正确；如果是固话，正确
                            Toast.makeText(ChangeOrderActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // Both the visible region text and receiver's district must be non-empty,
                    // because the region text can be present while the district is still missing.
                    if (Util.isEmpty(jijiandiqu.getText().toString())) {
                        Toast.makeText(ChangeOrderActivity.this, "请填写收件人所在地区", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(receiver.getDistrict())) {
                        Toast.makeText(ChangeOrderActivity.this, "请填写收件人所在区", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (Util.isEmpty(jijiandizhi.getText().toString())) {
                        Toast.makeText(ChangeOrderActivity.this, "请填写收件人所在地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Name, phone and address are re-read from the fields at submit time; the
                    // phone is trimmed here, whereas the watchers store it untrimmed.
                    receiver.setName(jijianxingming.getText().toString());
                    String phone1 = jijianhaoma.getText().toString().trim();
                    receiver.setPhone(phone1);
                    receiver.setAddress(jijiandizhi.getText().toString());
                    // Disabling the button blocks a second submit while work is pending. The
                    // failure branches shown below restore it to "打印".
                    tijiao.setEnabled(false);
                    tijiao.setText("正在打印");

                    // With Bluetooth on, an open connection prints at once. Otherwise the service
                    // connects to the address saved in preferences, and callback() prints after
                    // the connect. Without Bluetooth, printers are looked up on the server.
                    if (hprtBlueToothService.isBluetooth()){
                        if(hprtBlueToothService.isBlueToothConnect())
                            printChangeOrder("bluetooth");
                        else
                            hprtBlueToothService.connect(ChangeOrderActivity.this, Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", ChangeOrderActivity.this),
                                    true, null, null, false, false, null, false);
                    } else
                        scanShoppingCodeCheckPrinter();
                }
            }
        });

        // Opens the area picker with request code 0, passing the current receiver as "diqu";
        // onActivityResult handles code 0.
        jijiandiqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChangeOrderActivity.this, ShouDiZhiActivity.class);
                if(receiver != null)
                    intent.putExtra("diqu", receiver);
                startActivityForResult(intent, 0);
            }
        });
        // The arrow icon opens the same area picker as tapping the region text.
        diquBtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChangeOrderActivity.this, ShouDiZhiActivity.class);
                if(receiver != null)
                    intent.putExtra("diqu", receiver);
                startActivityForResult(intent, 0);
            }
        });
        // Each watcher mirrors its field into receiver after every edit, recreating it if it is
        // null. This includes edits made by setText in onResume.
        jijianxingming.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();
                if(receiver == null)
                    receiver = new Address();
                receiver.setName(value);
            }
        });
        jijianhaoma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();
                if(receiver == null)
                    receiver = new Address();
                receiver.setPhone(value);
            }
        });
        jijiandizhi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();
                if(receiver == null)
                    receiver = new Address();
                receiver.setAddress(value);
            }
        });
    }

    /**
     * 打印
     */
    private void printChangeOrder(final String machineCode) {
        // An empty machine code, for example a printer that has no code, aborts and restores the
        // button without sending anything.
        if (com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(machineCode)) {
            tijiao.setEnabled(true);
            tijiao.setText("打印");
            return;
        }
        //更新的shippingRequest数据，所以当需要使用shippingRequest的情况的时候，就要将其更新
        markShippingRequest();
        // The request is built after markShippingRequest, so its receiver values include the
        // user's edits, while the sender values come straight from the original order.
        PrintShippingOrderSpecialBizRequest request = new PrintShippingOrderSpecialBizRequest();
        request.setMailNo(shippingRequest.getMailNo());
        request.setBizType(type);
        request.setMachineCode(machineCode);
        // 收件人信息
        request.setReceiveMan(shippingRequest.getReceiverMan());
        request.setReceiveManPhone(shippingRequest.getReceiverManPhone());
        request.setReceiveManProvince(shippingRequest.getReceiverProvince());
        request.setReceiveManCity(shippingRequest.getReceiverCity());
        request.setReceiveManArea(shippingRequest.getReceiverArea());
        request.setReceiveManAddress(shippingRequest.getReceiverManAddress());
        // 寄件人信息
        request.setSenderMan(shippingRequest.getSenderMan());
        request.setSenderManPhone(shippingRequest.getSenderManPhone());
        request.setSenderManProvince(shippingRequest.getSenderProvince());
        request.setSenderManCity(shippingRequest.getSenderCity());
        request.setSenderManArea(shippingRequest.getSenderArea());
        request.setSenderManAddress(shippingRequest.getSenderManAddress());

        // Network failure: the progress dialog is closed, the error message is shown when one
        // exists, and the button is restored.
        ApiCallBack resultBack = new ApiCallBack<ShippingOrderSpecialBizResponse>() {
            @Override
            public void error(ApiException apiException) {
                UtilProgressDialog.stopProgressDialog();
                if(apiException == null){
                    Toast.makeText(ChangeOrderActivity.this, "操作失败:异常为空", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(ChangeOrderActivity.this, "操作失败:" + apiException.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
                tijiao.setEnabled(true);
                tijiao.setText("打印");
            }

            @Override
            public void success(ShippingOrderSpecialBizResponse response) {
                // The progress dialog opened at the end of this method is closed first, whatever
                // the outcome.
                UtilProgressDialog.stopProgressDialog();
                try {
                    if(response == null){
                        Toast.makeText(ChangeOrderActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
                        tijiao.setEnabled(true);
                        tijiao.setText("打印");
                    }else{
                        if (!response.isSuccess()) {
                            Toast.makeText(ChangeOrderActivity.this, "操作失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            tijiao.setEnabled(true);
                            tijiao.setText("打印");
                        } else {
                            //判断是非需要登录操作
                            UtilActivity.toLoginActivity(ChangeOrderActivity.this, response);
                            // The application's version counter is bumped once per successful
                            // print.
                            app.setVersion(app.getVersion() + 1);

                            // Only the first result is used. A null or empty list throws here, and
                            // the catch below then restores the button.
                            OrderResultInfo info = response.getList().get(0);
                            if (info != null) {
                                shippingRequest.setOrderId(info.getOrderId());
                            }

                            Intent intent = new Intent(ChangeOrderActivity.this, ChangeOrderResultActivity.class);
                            intent.putExtra("ChangeOrderShippingRequest", shippingRequest);
                            if (info != null)
                                intent.putExtra("qrCodeUrl", info.getQrcodeUrl());//后台生成的二维码
                            // Only Bluetooth prints pass the server-built print request on to the
                            // result screen, under "bluetoothPrintOrder".
                            if ("bluetooth".equals(machineCode))
                                intent.putExtra("bluetoothPrintOrder", response.getServerPrintRequest());
                            startActivity(intent);
                            // The screen finishes after launching the result screen; the button
                            // reset that follows only affects this closing activity.
                            finish();
                            tijiao.setEnabled(true);
                            tijiao.setText("打印");
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                    tijiao.setEnabled(true);
                    tijiao.setText("打印");
                }

            }
        };
        // Shown before the request and closed in each callback branch.
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, resultBack, handler);
    }

    /**
     * 保存寄件人
     *
     * @param sender
     */
    private void save(final Address sender) {
        // A null address does nothing. Otherwise the address is marked as type "SEND" before it is
        // sent, and on success the returned user id is written back into the same object.
        if (sender == null) return;
        SaveAddressRequest request = new SaveAddressRequest();
        sender.setAddressType("SEND");
        request.setInput(sender);
        ApiCallBack callBack = new ApiCallBack<SaveAddressResponse>() {
            @Override
            public void error(ApiException apiException) {
                UtilProgressDialog.stopProgressDialog();
                if(apiException == null){
                    Toast.makeText(ChangeOrderActivity.this, "保存寄件人数据异常为空", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(ChangeOrderActivity.this, "保存寄件人数据异常:" + apiException.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void success(SaveAddressResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if(response == null){
                    Toast.makeText(ChangeOrderActivity.this, "保存寄件人数据失败:返回为空", Toast.LENGTH_SHORT).show();
                }else {
                    if (!response.isSuccess()) {
                        // On failure, a toast appears only when the response carries no address.
                        if(response.getAddress() == null)
                        Toast.makeText(ChangeOrderActivity.this, "保存寄件人数据失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    } else {

                        //判断是非需要登录操作
                        UtilActivity.toLoginActivity(ChangeOrderActivity.this, response);
                        if (response.getAddress() != null)
                            sender.setUserId(response.getAddress().getUserId());
                    }
                }
            }
        };
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callBack, handler);
    }

    /**
     * 为了需要加载打印机数据，通过模拟扫描一样的方式校验，来获取打印机数据
     *
     */
    private void scanShoppingCodeCheckPrinter(){
        // Without a login no printer lookup is made, and the button is restored right away.
        if(!Util.isLogin(this)){
            tijiao.setEnabled(true);
            tijiao.setText("打印");
            return;
        }
        PreOrderPrintRequest request = new PreOrderPrintRequest();
        // Both flags are sent as strings: the print account is not checked, but printers must
        // report their online state.
        request.setCheckPrintAccount("false");
        request.setCheckPrinterOnline("true");
        // The order source depends on which login type is active.
        if (Util.isRlszLogin(this))
            request.setOrderSource("androidRLSZ");
        else
            request.setOrderSource("android");
        ApiCallBack callBack = new ApiCallBack<PreOrderPrintResponse>() {
            @Override
            public void error(ApiException apiException) {
                UtilProgressDialog.stopProgressDialog();
                if(apiException == null){
                    Toast.makeText(ChangeOrderActivity.this, "打印机数据加载失败:异常为空", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(ChangeOrderActivity.this, "打印机数据加载失败:" + apiException.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
                tijiao.setEnabled(true);
                tijiao.setText("打印");
            }

            @Override
            public void success(PreOrderPrintResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if(response == null){
                    Toast.makeText(ChangeOrderActivity.this, "打印机数据加载失败:返回为空", Toast.LENGTH_SHORT).show();
                    tijiao.setEnabled(true);
                    tijiao.setText("打印");
                }else{
                    if (!response.isSuccess()) {
                        Toast.makeText(ChangeOrderActivity.this, "打印机数据加载失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        tijiao.setEnabled(true);
                        tijiao.setText("打印");
                    } else {
                        //判断是非需要登录操作
                        UtilActivity.toLoginActivity(ChangeOrderActivity.this, response);
                        List<Printer> printers = response.getPrinterList();
                        // A null or empty printer list ends the attempt with a toast telling the
                        // user to contact an administrator.
                        if(printers == null || printers.size() == 0){
                            Toast.makeText(ChangeOrderActivity.this, "当前用户无打印机可提供服务，请联系管理员！", Toast.LENGTH_SHORT).show();
                            tijiao.setEnabled(true);
                            tijiao.setText("打印");
                            return;
                        }

                        //计算有可用打印机的数量
                        int printerNum = 0;
                        for(Printer printer : printers){
                            if(printer.isOnLine()){
                                printerNum ++;
                            }
                        }
                        if(printerNum == 0){
                            //没有在线的打印机
                            popupForPrinterList(response.getPrinterList());
                            return;
                        }

                        //在线的打印机只有一台时直接打印
                        printerNum = 0;
                        String onLineMachineCode = null;
                        for (Printer printer : response.getPrinterList()) {
                            if (printer.isOnLine()) {
                                onLineMachineCode = printer.getMachineCode();
                                printerNum ++;

                            }
                        }
                        if(printerNum == 1){
                            printChangeOrder(onLineMachineCode);
                        }else{
                            popupForPrinterList(response.getPrinterList());
                        }
                    }
                }
            }
        };
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callBack, handler);
    }

    /**
     * 弹出列表选择打印机
     * @param printers
     */
    private void popupForPrinterList(List<Printer> printers){
        // The dialog cannot be cancelled by back or outside taps, so only OK or Cancel close it.
        // Cancel restores the button, and a valid OK hands off to printChangeOrder.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        View layout = getLayoutInflater().inflate(R.layout.dialog_printers, null);
        ListView listView = (ListView)layout.findViewById(R.id.printerListView);
        View headerView = getLayoutInflater().inflate(R.layout.printer_list_header, null);
        // The header row is added as not selectable, so taps on it are not treated as a printer
        // choice.
        listView.addHeaderView(headerView, null, false);
        final PrinterListAdapter adapter = new PrinterListAdapter(getApplication(), printers, R.layout.printer_list_item);
        listView.setAdapter(adapter);
        layout.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no selection, OK shows a toast and restores the button but leaves the
                // dialog open.
                if(com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(adapter.getSelectedMachineCode())){
                    Toast.makeText(ChangeOrderActivity.this, "请选择在线的打印机", Toast.LENGTH_SHORT).show();
                    tijiao.setEnabled(true);
                    tijiao.setText("打印");
                    return;
                }
                dialog.dismiss();
                //打印运单
                printChangeOrder(adapter.getSelectedMachineCode());
            }
        });
        layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tijiao.setEnabled(true);
                tijiao.setText("打印");
                dialog.dismiss();
            }
        });
        dialog.setView(layout, 0, 0, 0, 0);
        dialog.show();
    }


    /**
     * 设置收件人调用返回
     *
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, for example when the picker is closed without a choice, leaves receiver
        // and the region text unchanged.
        if (data == null) return;

        if (requestCode == 0) {
            try {
                // The region is applied only when the "qu" extra is present. If getExtras() is
                // null, the resulting exception is caught and printed, and nothing changes.
                if (data.getExtras().getString("qu") != null) {
                    if(receiver == null)
                        receiver = new Address();
                    receiver.setProvince(data.getExtras().getString("sheng"));
                    receiver.setCity(data.getExtras().getString("shi"));
                    receiver.setDistrict(data.getExtras().getString("qu"));

                    // The region text is rebuilt from the same three extras, joined with single
                    // spaces.
                    jijiandiqu.setText(data.getExtras().getString("sheng") + " " + data.getExtras().getString("shi") + " " + data.getExtras().getString("qu"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
    }

    /**
     * 添加收件人信息到订单
     *
     */
    private void markShippingRequest(){
        // 收件人信息
        shippingRequest.setReceiverMan(receiver.getName());
        // The phone is overwritten only when receiver has a non-empty one. Name, region and
        // address are always overwritten, even with null.
        if (!com.sydelix.logistics.mobile.protocol.util.StringUtil.isEmpty(receiver.getPhone()))
            shippingRequest.setReceiverManPhone(receiver.getPhone());
        shippingRequest.setReceiverProvince(receiver.getProvince());
        shippingRequest.setReceiverCity(receiver.getCity());
        shippingRequest.setReceiverArea(receiver.getDistrict());
        shippingRequest.setReceiverManAddress(receiver.getAddress());
    }

    /**
     * Not used by this screen; it only needs to exist to satisfy the listener interface.
     */
    @Override
    public void btpCallback(Object shippingRequest,Boolean isNewPrint){

    }

    /**
     * 返回蓝牙服务回调
     *
     */
    @Override
    public void callback() {
        // Invoked by the Bluetooth service after a connect; it prints using the literal machine
        // code "bluetooth", which is also what tells the success handler to attach the server
        // print request.
        printChangeOrder("bluetooth");
    }

    /**
     * Order-id callbacks from the service are ignored on this screen.
     */
    @Override
    public void callback(List<Long> orderIds) {

    }
}
