/*
 * Shows the result of a changed shipping order, read from a serialized ShippingRequest in the
 * intent, and sends any print job in the "bluetoothPrintOrder" extra to a Bluetooth printer.
 * onCreate creates HPRTBlueToothService and registers this activity as its callback listener. If a
 * printer is already connected, the job prints at once on a background thread; otherwise connect
 * is called and callback() later prints the same extra through printAll. The screen shows the QR
 * code, carrier, order and mail numbers, sender and receiver details and the express-type money
 * rows. It can also copy the mail number to the clipboard and, after permission checks and a
 * confirmation dialog, text the sender through SmsManager.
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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

public class ChangeOrderResultActivity extends BaseActivity implements HPRTBlueToothService.OnCallBackListener {
    private ModuleApplication app;
    private MessageHead messageHead = null;
    /**
     * Read from the "ChangeOrderShippingRequest" extra. Every detail view, the express-type rows
     * in onResume and the SMS body all read from this object.
     */
    private ShippingRequest shippingRequestVO;
    /**
     * Never null once onCreate has run past the request check, because of the HTKY fallback.
     * doClick relies on this when it builds the SMS text.
     */
    private ExpCompanyEnum expCompanyEnum;
    private String qrCodeUrl;
    private TextView sbTextview1;
    private TextView sbTextview2;
    private TextView sbTextview3;
    private TextView mVipValue;
    private TextView mFreshDeliverValue;
    private TextView mArtificialWrongPointsValue;
    private TextView mPrintTypeValue;
    private TextView title;
    private ImageView mCopyTextImageview;
    private ImageView qrCodeView;

    /**
     * 蓝牙服务对象
     */
    private HPRTBlueToothService mHPRTBlueToothService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_change_order_result);
        app = ModuleApplication.getInstance(this);
        // The listener is set before any connect call, so the service's callback methods reach
        // this activity.
        mHPRTBlueToothService = new HPRTBlueToothService(this);
        mHPRTBlueToothService.setOnCallBackListener(this);
        title = (TextView) findViewById(R.id.title);

        mCopyTextImageview = (ImageView) findViewById(R.id.copy_text_imageview);
        mVipValue = (TextView) findViewById(R.id.vip_value);
        mFreshDeliverValue = (TextView) findViewById(R.id.freshDelivery_value);
        mArtificialWrongPointsValue = (TextView) findViewById(R.id.artificial_wrong_points_value);
        mPrintTypeValue = (TextView) findViewById(R.id.printType_value);

        init();
        shippingRequestVO = (ShippingRequest) getIntent().getSerializableExtra("ChangeOrderShippingRequest");
        qrCodeUrl = getIntent().getStringExtra("qrCodeUrl");

        // Printing happens only if the device supports Bluetooth. When a printer is connected, the
        // extra JSON is parsed into a ServerPrintRequest; an empty extra or a null parse result
        // prints nothing.
        if (mHPRTBlueToothService.isBluetooth()) { //如果手机支持蓝牙功能
            if (mHPRTBlueToothService.isBlueToothConnect()) {
                if (mHPRTBlueToothService.isBlueToothConnect()) {
                    String bluetoothPrintOrder = getIntent().getStringExtra("bluetoothPrintOrder");
                    if (!TextUtils.isEmpty(bluetoothPrintOrder)) {
                        final ServerPrintRequest serverPrintRequest = JsonUtil.fromJson(bluetoothPrintOrder, ServerPrintRequest.class);
                        if (serverPrintRequest != null) {
                            Toast.makeText(this, "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT).show();
                            // The Bluetooth writes run on a new thread so the UI thread is not
                            // blocked. The toast is shown as soon as the thread is started.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each order is printed separately: getItem is given that
                                    // order's printOrder, and the other print arguments are passed
                                    // the same way for every order.
                                    for (ServerPrintOrder serverPrintOrder : serverPrintRequest.getOrderList()) {
                                        mHPRTBlueToothService.print(mHPRTBlueToothService.getItem(serverPrintOrder.getPrintOrder()), null,
                                                false, true, false);
                                    }
                                }
                            }).start();
                        }
                    }
                } else {
                    Toast.makeText(ChangeOrderResultActivity.this, "", Toast.LENGTH_SHORT).show();
                }
            } else {//如果蓝牙没有连接需要先连接
                // Connects using the address stored under the preference key. The job is then
                // handled in callback(), which checks the connection again and passes the raw JSON
                // to printAll.
                mHPRTBlueToothService.connect(ChangeOrderResultActivity.this, Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc",
                        ChangeOrderResultActivity.this), true, null, null, false, true, null, false);
            }
        }
        // The Bluetooth steps above run before this check, so a print job can start even when no
        // ShippingRequest was passed; without a request the screen closes.
        if (null == shippingRequestVO) {
            this.finish();
            return;
        }

        this.qrCodeView = (ImageView)this.findViewById(R.id.im_qr);
        // A missing URL shows the failure image. Otherwise Glide loads the URL as a bitmap with
        // DiskCacheStrategy.ALL, so both the source and the transformed image are cached on disk.
        if(StringUtil.isEmpty(this.qrCodeUrl)){
            this.qrCodeView.setImageResource(R.drawable.pic_loading_fail);
        }else{
            Glide.with(this)
                    .asBitmap()
                    .load(this.qrCodeUrl)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    )
                    .into(this.qrCodeView);
        }

        TextView expCompany = (TextView) this.findViewById(R.id.expCompany);
        // An empty provider code is passed to getEnum as "", and any code that resolves to null
        // falls back to ExpCompanyEnum.HTKY.
        expCompanyEnum = ExpCompanyEnum.getEnum(StringUtil.isEmpty(shippingRequestVO.getLogisticsProviderCode()) ? "" :
                shippingRequestVO.getLogisticsProviderCode());
        if (null == expCompanyEnum) expCompanyEnum = ExpCompanyEnum.HTKY;
        expCompany.setText(expCompanyEnum.getName());

        ImageView expCompanyTag = (ImageView) this.findViewById(R.id.expCompanyTag);
        Util.setExpressIcon(this, expCompanyEnum, expCompanyTag);

        TextView orderNo = (TextView) this.findViewById(R.id.orderNo);
        orderNo.setText(StringUtil.isEmpty(shippingRequestVO.getOrderId()) ? "" : shippingRequestVO.getOrderId());

        TextView mailNo = (TextView) this.findViewById(R.id.mailNo);
        mailNo.setText(StringUtil.isEmpty(shippingRequestVO.getMailNo()) ? "" : shippingRequestVO.getMailNo());

        TextView createTime = (TextView) this.findViewById(R.id.createTime);
        // A missing createTime is replaced with the current time on the request object itself, so
        // later reads of the request see that time.
        if (null == shippingRequestVO.getCreateTime()) shippingRequestVO.setCreateTime(new Date());
        createTime.setText(DateUtil.toString(shippingRequestVO.getCreateTime()));

        TextView senderMan = (TextView) this.findViewById(R.id.senderMan);
        // Each part is null-safe. For example, a sender named X with no phone renders as "X"
        // followed by the two-space separator.
        senderMan.setText((StringUtil.isEmpty(shippingRequestVO.getSenderMan()) ? "" : shippingRequestVO.getSenderMan()) + "  " +
                (StringUtil.isEmpty(shippingRequestVO.getSenderManPhone()) ? "" : shippingRequestVO.getSenderManPhone()));

        TextView senderManAddress = (TextView) this.findViewById(R.id.senderManAddress);
        // Province, city and area are joined with no separator, then two spaces, then the street
        // address.
        senderManAddress.setText((StringUtil.isEmpty(shippingRequestVO.getSenderProvince()) ? "" : shippingRequestVO.getSenderProvince()) +
                (StringUtil.isEmpty(shippingRequestVO.getSenderCity()) ? "" : shippingRequestVO.getSenderCity()) +
                (StringUtil.isEmpty(shippingRequestVO.getSenderArea()) ? "" : shippingRequestVO.getSenderArea()) + "  " +
                (StringUtil.isEmpty(shippingRequestVO.getSenderManAddress()) ? "" : shippingRequestVO.getSenderManAddress()));

        TextView receiverMan = (TextView) this.findViewById(R.id.receiverMan);
        receiverMan.setText((StringUtil.isEmpty(shippingRequestVO.getReceiverMan()) ? "" : shippingRequestVO.getReceiverMan())  + "  " +
                (StringUtil.isEmpty(shippingRequestVO.getReceiverManPhone()) ? "" : shippingRequestVO.getReceiverManPhone()));

        TextView receiverManAddress = (TextView) this.findViewById(R.id.receiverManAddress);
        receiverManAddress.setText((StringUtil.isEmpty(shippingRequestVO.getReceiverProvince()) ? "" : shippingRequestVO.getReceiverProvince()) +
                (StringUtil.isEmpty(shippingRequestVO.getReceiverCity()) ? "" : shippingRequestVO.getReceiverCity()) +
                (StringUtil.isEmpty(shippingRequestVO.getReceiverArea()) ? "" : shippingRequestVO.getReceiverArea()) + "  " +
                (StringUtil.isEmpty(shippingRequestVO.getReceiverManAddress()) ? "" : shippingRequestVO.getReceiverManAddress()));


        // Copies the mail number to the clipboard as plain text, labelled "danhao".
        mCopyTextImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("danhao",shippingRequestVO.getMailNo()));
                Toast.makeText(ChangeOrderResultActivity.this,"",Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.send_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog appears only when SEND_SMS and READ_PHONE_STATE are both
                // granted. Otherwise both are requested with request code 1, and
                // onRequestPermissionsResult picks up the answer.
                if (ContextCompat.checkSelfPermission(ChangeOrderResultActivity.this, Manifest.permission.SEND_SMS)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ChangeOrderResultActivity.this, Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) {
                    confirm1Message1Click("确认向寄件人发送短信？", doClick);
                    return;
                }
                ActivityCompat.requestPermissions(ChangeOrderResultActivity.this, new String[]{Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE}, 1);
            }
        });


        mVipValue.setText(StringUtil.isEmpty(shippingRequestVO.getVip()) ? "" : "");
        mFreshDeliverValue.setText(StringUtil.isEmpty(shippingRequestVO.getFreshDelivery()) ? "" : "");
        mArtificialWrongPointsValue.setText(StringUtil.isEmpty(shippingRequestVO.getMismatch()) ? "" : "");
        // The print-type row shows udf7 as is, or an empty string when it is missing.
        mPrintTypeValue.setText(StringUtil.isEmpty(shippingRequestVO.getUdf7()) ? "" : shippingRequestVO.getUdf7());
    }

    /**
     * Returns the result of sendMessageToBluetooth for messageHead; afterPost shows that result
     * string as a toast.
     */
    @Override
    public String doPost() {
        return sendMessageToBluetooth(messageHead);
    }

    @Override
    public void afterPost(String result) {
        Toast.makeText(ChangeOrderResultActivity.this, result, Toast.LENGTH_SHORT).show();
    }

    /**
     * NoDoubleClickListener runs the send when the user confirms. It checks that the sender's
     * phone is a mobile number and that a SIM is present, builds the message, then sends it to the
     * sender.
     */
    final NoDoubleClickListener doClick = new NoDoubleClickListener() {

        @Override
        public void onNoDoubleClick(View v) {
            confirmDismiss();
            if (!StringUtil.isMobileNo(shippingRequestVO.getSenderManPhone())) {
                Toast.makeText(ChangeOrderResultActivity.this, "寄件人联系方式非手机号，无法发送短信", Toast.LENGTH_SHORT).show();
                return;
            }
            TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telMgr.getSimState();
            // Only SIM_STATE_ABSENT stops the send; any other SIM state still goes on to
            // sendTextMessage.
            if (simState == TelephonyManager.SIM_STATE_ABSENT) {
                Toast.makeText(ChangeOrderResultActivity.this, "请确认sim卡是否插入或者sim卡暂时不可用", Toast.LENGTH_SHORT).show();
                return;
            }
            // The body joins the carrier name, mail number, receiver name and receiver phone with
            // fixed literal segments.
            final String content = "" +
                    expCompanyEnum.getName() +
                    "" +
                    shippingRequestVO.getMailNo() +
                    "" +
                    shippingRequestVO.getReceiverMan() +
                    "" +
                    shippingRequestVO.getReceiverManPhone();

            // The receiver is registered before sendTextMessage, so the sent broadcast for this
            // PendingIntent is not missed.
            PendingIntent sentPI = PendingIntent.getBroadcast(ChangeOrderResultActivity.this, 0, new Intent("SYDELIX_SENT_SMS_ACTION"), 0);
            registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The receiver unregisters itself on its first broadcast, so each registration
                    // handles exactly one send result.
                    ChangeOrderResultActivity.this.unregisterReceiver(this);
                    // Only RESULT_OK shows the info dialog with the message text. Every error
                    // code, listed or not, shows the same failure toast.
                    switch (getResultCode()) {
                        case Activity.RESULT_OK:
                            info("以下短信发送已成功", content, null);
                            break;
                        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                            Toast.makeText(ChangeOrderResultActivity.this, "短信发送失败", Toast.LENGTH_SHORT).show();
                            break;
                        case SmsManager.RESULT_ERROR_NULL_PDU:
                            Toast.makeText(ChangeOrderResultActivity.this, "短信发送失败", Toast.LENGTH_SHORT).show();
                            break;
                        case SmsManager.RESULT_ERROR_RADIO_OFF:
                            Toast.makeText(ChangeOrderResultActivity.this, "短信发送失败", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(ChangeOrderResultActivity.this, "短信发送失败", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }, new IntentFilter("SYDELIX_SENT_SMS_ACTION"));
            SmsManager smsManager = SmsManager.getDefault();
            // No delivery intent is passed, so only the send result is reported, not whether the
            // message was delivered.
            smsManager.sendTextMessage(shippingRequestVO.getSenderManPhone(), null, content, sentPI, null);
            Toast.makeText(ChangeOrderResultActivity.this, "短信正在发送，请稍等", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // The title text depends only on whether the device supports Bluetooth, not on whether a
        // printer is connected.
        if (mHPRTBlueToothService.isBluetooth()) {
            SpannableString ss = com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil.getShowText(this, "", 7);
            this.title.setText(ss, TextView.BufferType.SPANNABLE);
        } else {
            this.title.setText("");
        }

        this.sbTextview1 = (TextView) this.findViewById(R.id.sb_textview1);
        this.sbTextview2 = (TextView) this.findViewById(R.id.sb_textview2);
        this.sbTextview3 = (TextView) this.findViewById(R.id.sb_textview3);

        // Express types 1, 2 and 3 show the extra rows and the special money, or an empty string
        // when there is none. Any other type hides both rows.
        if (shippingRequestVO.getExpressType() == 1) {
            sbTextview1.setText("");
            sbTextview2.setVisibility(View.VISIBLE);
            sbTextview3.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(shippingRequestVO.getSpecialMoney())) {
                sbTextview3.setText(shippingRequestVO.getSpecialMoney() + "");
            } else {
                sbTextview3.setText("");
            }
        } else if (shippingRequestVO.getExpressType() == 2) {// 代收货款金额（COD）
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Request code 1 matches the request made from the send_message button. Only the first
        // result, for SEND_SMS, is checked before the confirmation dialog is shown again.
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                confirm1Message1Click("确认向寄件人发送短信？", doClick);
            } else {
                deniedPermissionWithoutPermission("无法获取发送短信数据，请检查是否已经打开发送短信权限", false);
            }
            return;
        }
    }

    @Override
    public void callback(List<Long> orderIds) {

    }

    /**
     * Runs after the connect call made in onCreate. If the printer is now connected, the whole
     * JSON string goes to printAll on a background thread instead of being parsed into separate
     * orders.
     */
    @Override
    public void callback() {
        if (mHPRTBlueToothService.isBlueToothConnect()) {
            final String serverPrintRequestString = getIntent().getStringExtra("bluetoothPrintOrder");
            if (!StringUtil.isEmpty(serverPrintRequestString)) {
                Toast.makeText(ChangeOrderResultActivity.this, "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT).show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mHPRTBlueToothService.printAll(serverPrintRequestString, null, false, true, false);
                    }
                }).start();
            }
        } else {
            Toast.makeText(ChangeOrderResultActivity.this, "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void btpCallback(Object shippingRequest, Boolean isNewPrint) {

    }
}
