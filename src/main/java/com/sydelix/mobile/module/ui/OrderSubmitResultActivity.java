/*
 * Shows the result of a submitted shipping order. It reads a ShippingRequest and a QR-code URL
 * from the launching Intent and fills the detail views, then lets the user copy the mail number or
 * text the sender. When Bluetooth printing is on, onCreate either starts a connection to the saved
 * printer address or, if a printer is already connected, prints the "bluetoothPrintOrder" extra
 * right away; callback() prints the same extra with printAll. Sending an SMS runs through a
 * permission check, a confirmation dialog, doClick and a one-shot broadcast receiver that reports
 * the send result. onResume refreshes the title, the delivery code and the payment-type labels
 * from the same request object.
 */
package com.sydelix.mobile.module.ui;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.enume.ExpCompanyEnum;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.logistics.socket.protocal.MessageHead;
import com.sydelix.logistics.socket.protocal.print.ServerPrintOrder;
import com.sydelix.logistics.socket.protocal.print.ServerPrintRequest;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
import com.sydelix.mobile.module.common.DateUtil;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.listener.NoDoubleClickListener;

import java.util.Date;
import java.util.List;

/**
 * Also the Bluetooth service's OnCallBackListener, so the printer service reports back through
 * callback(), callback(List) and btpCallback().
 */
public class OrderSubmitResultActivity extends BaseActivity implements HPRTBlueToothService.OnCallBackListener {

    private RelativeLayout shoppingCodeLayout;
    private TextView shoppingCodeText;
    private TextView title;
    private ImageView qrCodeView;
    private ModuleApplication app;
    private String qrCodeUrl;
    private ShippingRequest shippingRequestVO;
    private ExpCompanyEnum expCompanyEnum;
    private TextView copyTextview;
    private TextView sbTextview1;
    private TextView sbTextview2;
    private TextView sbTextview3;
    /**
     * Stays null within this class; doPost hands it to sendMessageToBluetooth as is.
     */
    private MessageHead messageHead = null;
    /**
     * Created in onCreate with this activity as both context and callback listener.
     */
    private HPRTBlueToothService mHPRTBlueToothService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_submit_result);
        app = ModuleApplication.getInstance(this);
        //初始化蓝牙服务
        mHPRTBlueToothService = new HPRTBlueToothService(this);
        // The listener must be set before connect is called below, because the service reports
        // back through this activity's OnCallBackListener methods.
        mHPRTBlueToothService.setOnCallBackListener(this);
        title = (TextView) findViewById(R.id.title);
        shoppingCodeText = (TextView) this.findViewById(R.id.shopping_code_text);
        copyTextview = (TextView) this.findViewById(R.id.copy_textview);
        init();
        shoppingCodeLayout = (RelativeLayout) this.findViewById(R.id.shopping_code_layout);
        // Both extras may be absent. A missing request is handled only after the Bluetooth step,
        // so printing can still start just before the activity closes itself.
        shippingRequestVO = (ShippingRequest) this.getIntent().getSerializableExtra("ShippingRequestVO");
        qrCodeUrl = this.getIntent().getStringExtra("qrCodeUrl");

        //判断是否需要蓝牙打印
        if (mHPRTBlueToothService.isBluetooth()) {
            if (!mHPRTBlueToothService.isBlueToothConnect()) {
                // The printer address comes from a preference saved elsewhere; printing for this
                // branch is left to callback().
                String address = Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", this);
                mHPRTBlueToothService.connect(this, address, true, null, null, false, false, null, false);
            } else {
                if(mHPRTBlueToothService.isBlueToothConnect()){
                    // If already connected, the print request JSON is parsed here and each order
                    // is printed at once.
                    final String requestString = getIntent().getStringExtra("bluetoothPrintOrder");
                    if (!TextUtils.isEmpty(requestString)) {
                        final ServerPrintRequest serverPrintRequest = JsonUtil.fromJson(requestString, ServerPrintRequest.class);
                        if (serverPrintRequest != null) {
                            // This toast appears as soon as the worker thread is queued, before
                            // any order has actually printed.
                            Toast.makeText(this, "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT).show();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The worker thread keeps the Bluetooth writes off the UI
                                    // thread. Orders print one after another in list order, and
                                    // each order's getPrintOrder() value passes through getItem
                                    // before print.
                                    for (ServerPrintOrder serverPrintOrder : serverPrintRequest.getOrderList()) {
                                        mHPRTBlueToothService.print(mHPRTBlueToothService.getItem(serverPrintOrder.getPrintOrder()), null, false, false, false);
                                    }
                                }
                            }).start();
                        }
                    }
                }else{
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // A request is needed for every view below. Calling finish() inside onCreate skips onStart
        // and onResume, so onResume never dereferences a null request.
        if (shippingRequestVO == null) {
            this.finish();
            return;
        }

        qrCodeView = (ImageView) findViewById(R.id.im_qr);
        if (StringUtil.isEmpty(qrCodeUrl)) {
            Toast.makeText(OrderSubmitResultActivity.this, "", Toast.LENGTH_SHORT).show();
        } else {
            // DiskCacheStrategy.ALL keeps the downloaded QR image in Glide's disk cache, so later
            // loads of the same URL can skip the network.
            Glide.with(OrderSubmitResultActivity.this).asBitmap().load(qrCodeUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(qrCodeView);
        }

        TextView expCompanyView = (TextView) findViewById(R.id.expCompany);
        // An unknown provider code falls back to HTKY, so expCompanyEnum is never null afterwards;
        // doClick relies on this when building the SMS text.
        expCompanyEnum = ExpCompanyEnum.getEnum(shippingRequestVO.getLogisticsProviderCode());
        if (expCompanyEnum == null) {
            expCompanyEnum = ExpCompanyEnum.HTKY;
        }
        expCompanyView.setText(expCompanyEnum.getName());

        ImageView expCompanyTagView = (ImageView) findViewById(R.id.expCompanyTag);
        Util.setExpressIcon(this, expCompanyEnum, expCompanyTagView);

        ((TextView) findViewById(R.id.orderNo)).setText(shippingRequestVO.getOrderId());
        ((TextView) findViewById(R.id.mailNo)).setText(shippingRequestVO.getMailNo());
        TextView createTimeView = (TextView) findViewById(R.id.createTime);
        // A missing creation time is written back into the request object itself, not only shown,
        // so later readers of shippingRequestVO see the current time.
        if(shippingRequestVO.getCreateTime()==null){
            shippingRequestVO.setCreateTime(new Date());
        }
        createTimeView.setText(DateUtil.toString(shippingRequestVO.getCreateTime()));
        ((TextView) findViewById(R.id.itemName)).setText(shippingRequestVO.getItemName());
        ((TextView) findViewById(R.id.remark)).setText(shippingRequestVO.getRemark());

        ((TextView) findViewById(R.id.senderMan)).setText(shippingRequestVO.getSenderMan() + "  " + shippingRequestVO.getSenderManPhone());
        ((TextView) findViewById(R.id.senderManAddress)).setText(shippingRequestVO.getSenderProvince() + shippingRequestVO.getSenderCity() + shippingRequestVO.getSenderArea() + "  " + shippingRequestVO.getSenderManAddress());

        ((TextView) findViewById(R.id.receiverMan)).setText(shippingRequestVO.getReceiverMan() + "  " + shippingRequestVO.getReceiverManPhone());
        ((TextView) findViewById(R.id.receiverManAddress)).setText(shippingRequestVO.getReceiverProvince() + shippingRequestVO.getReceiverCity() + shippingRequestVO.getReceiverArea() + "  " + shippingRequestVO.getReceiverManAddress());

        //拷贝黏贴复制功能
        copyTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the mail number goes to the clipboard, as plain text.
                clip.setPrimaryClip(ClipData.newPlainText("danhao", shippingRequestVO.getMailNo()));
                Toast.makeText(OrderSubmitResultActivity.this, "", Toast.LENGTH_SHORT).show();
            }
        });
        //增添发送短信功能
        findViewById(R.id.send_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both SEND_SMS and READ_PHONE_STATE must be granted. If either is missing, both
                // are requested with code 1, and onRequestPermissionsResult picks the flow up
                // again.
                if (ContextCompat.checkSelfPermission(OrderSubmitResultActivity.this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(OrderSubmitResultActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    //没有发送短信的权限
                    android.support.v4.app.ActivityCompat.requestPermissions(OrderSubmitResultActivity.this, new String[]{Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE}, 1);
                } else {
                    //有发送短信的权限
                    confirm1Message1Click("确认向寄件人发送短信？",doClick);
                }
            }
        });
    }

    /**
     * 短信按钮监听事件
     */
    final NoDoubleClickListener doClick = new NoDoubleClickListener() {

        @Override
        public void onNoDoubleClick(View v) {
            // The dialog is dismissed first, so it closes even when a check below stops the send.
            confirmDismiss();
            //验证 shippingRequestVO.getSenderManPhone()是否是手机号码
            if (!StringUtil.isMobileNo(shippingRequestVO.getSenderManPhone())) {
                Toast.makeText(OrderSubmitResultActivity.this, "寄件人联系方式非手机号，无法发送短信", Toast.LENGTH_SHORT).show();
                return;
            }
            // The phone-number check comes before the SIM check, so a non-mobile sender number is
            // reported even without a SIM.
            final TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
            if(tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT){
                Toast.makeText(OrderSubmitResultActivity.this, "请确认sim卡是否插入或者sim卡暂时不可用", Toast.LENGTH_SHORT).show();
                return;
            }
            // The body is the courier name, mail number, receiver name and receiver phone, joined
            // with separator in that order.
            String separator = "";
            String content = "" + expCompanyEnum.getName() + separator
                    + shippingRequestVO.getMailNo() + separator
                    + shippingRequestVO.getReceiverMan() + separator
                    + shippingRequestVO.getReceiverManPhone();
            // The action string must match the IntentFilter of the receiver below, or the sent
            // report from SmsManager never reaches it.
            PendingIntent sentPI = PendingIntent.getBroadcast(OrderSubmitResultActivity.this, 0, new Intent(
                    "SYDELIX_SENT_SMS_ACTION"), 0);
            // 注册短信是否发送成功的广播
            registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // 每次发送只接收一次结果
                    OrderSubmitResultActivity.this.unregisterReceiver(this);
                    // A new receiver is registered for each send and unregisters itself on its
                    // first result. Only RESULT_OK shows the message content through info; every
                    // other code, listed or not, shows the same failure toast.
                    switch (getResultCode()) {
                        case Activity.RESULT_OK:
                            info("以下短信发送已成功", content, null);
                            break;
                        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                            Toast.makeText(OrderSubmitResultActivity.this, "短信发送失败", Toast.LENGTH_SHORT).show();
                            break;
                        case SmsManager.RESULT_ERROR_RADIO_OFF:
                            Toast.makeText(OrderSubmitResultActivity.this, "短信发送失败", Toast.LENGTH_SHORT).show();
                            break;
                        case SmsManager.RESULT_ERROR_NULL_PDU:
                            Toast.makeText(OrderSubmitResultActivity.this, "短信发送失败", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(OrderSubmitResultActivity.this, "短信发送失败", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }, new IntentFilter("SYDELIX_SENT_SMS_ACTION"));

            // 发送短信
            SmsManager smsManager = SmsManager.getDefault();
            // The message goes to the sender's phone. sentPI reports only whether it was sent, and
            // no delivery report is requested.
            smsManager.sendTextMessage(shippingRequestVO.getSenderManPhone(), null, content,
                    sentPI, null);
            // This toast appears right away; the real outcome arrives later in the receiver above.
            Toast.makeText(OrderSubmitResultActivity.this, "短信正在发送，请稍等", Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    public String doPost() {
        // afterPost shows whatever string it receives as a toast.
        return sendMessageToBluetooth(this.messageHead);
    }

    @Override
    public void afterPost(String result) {
        Toast.makeText(OrderSubmitResultActivity.this, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void btpCallback(Object shippingRequest, Boolean isNewPrint) {
    }

    /**
     * Re-reads the extra and hands the whole raw JSON string to printAll, unlike onCreate, which
     * parses it and prints order by order. An empty extra returns without any toast.
     */
    @Override
    public void callback() {
        if(mHPRTBlueToothService.isBlueToothConnect()){
            final String requestString = getIntent().getStringExtra("bluetoothPrintOrder");
            if (StringUtil.isEmpty(requestString)) {
                return;
            }
            Toast.makeText(OrderSubmitResultActivity.this, "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT).show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHPRTBlueToothService.printAll(requestString, null, false, false, false);
                }
            }).start();
        }else{
            Toast.makeText(OrderSubmitResultActivity.this, "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void callback(List<Long> list) {

    }


    @Override
    protected void onResume() {
        super.onResume();

        // The title depends only on whether Bluetooth printing is enabled, and it is set again on
        // every resume.
        if(mHPRTBlueToothService.isBluetooth()){
            SpannableString ss = com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil.getShowText(this, "", 7);
            title.setText(ss, TextView.BufferType.SPANNABLE);
        }else{
            title.setText("");
        }

        // The delivery-code row is hidden when the code is empty and shown with the code
        // otherwise.
        if (StringUtil.isEmpty(shippingRequestVO.getDeliveryCode())) {
            this.shoppingCodeLayout.setVisibility(View.GONE);
        } else {
            this.shoppingCodeLayout.setVisibility(View.VISIBLE);
            this.shoppingCodeText.setText(shippingRequestVO.getDeliveryCode());
        }
        // The three labels are looked up again on every resume, so the fields always refer to the
        // current layout.
        sbTextview1 = (TextView) this.findViewById(R.id.sb_textview1);
        sbTextview2 = (TextView) this.findViewById(R.id.sb_textview2);
        sbTextview3 = (TextView) this.findViewById(R.id.sb_textview3);

        // Types 1, 2 and 3 show both money labels and fill sbTextview3 from getSpecialMoney(), or
        // blank it when that is empty. Any other type hides them. For example, type 2 with special
        // money "15" shows "货到付款(到付)" and "15".
        if (shippingRequestVO.getExpressType() == 1) {
            sbTextview1.setText("");
            sbTextview2.setVisibility(View.VISIBLE);
            sbTextview3.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(shippingRequestVO.getSpecialMoney())) {
                sbTextview3.setText(shippingRequestVO.getSpecialMoney() + "");
            } else {
                sbTextview3.setText("");
            }
        } else if (shippingRequestVO.getExpressType() == 2) {
            sbTextview1.setText("货到付款(到付)");
            sbTextview2.setVisibility(View.VISIBLE);
            sbTextview3.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(shippingRequestVO.getSpecialMoney())) {
                sbTextview3.setText(shippingRequestVO.getSpecialMoney() + "");
            } else {
                sbTextview3.setText("");
            }
        } else if (shippingRequestVO.getExpressType() == 3) {
            sbTextview1.setText("");
            sbTextview2.setVisibility(View.VISIBLE);
            sbTextview3.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(shippingRequestVO.getSpecialMoney())) {
                sbTextview3.setText(shippingRequestVO.getSpecialMoney() + "");
            } else {
                sbTextview3.setText("");
            }
        } else {
            sbTextview1.setText("");
            sbTextview2.setVisibility(View.GONE);
            sbTextview3.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 matches the request made by the send_message listener.
        switch (requestCode) {
            case 1: {
                // 判断请求是否通过
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    confirm1Message1Click("确认向寄件人发送短信？",doClick);
                } else {
                    deniedPermissionWithoutPermission("无法获取发送短信数据，请检查是否已经打开发送短信权限", false);
                }
                break;
            }
        }
    }

}
