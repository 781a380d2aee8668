/*
 * Displays the confirmation screen after an order is bound to a delivery code. It reads a
 * ShippingRequest and a QR image URL from the launching Intent and fills in the order, sender,
 * receiver and delivery-code fields. Before that, it checks the Bluetooth printer service. If a
 * printer is connected, it decodes the "bluetoothPrintOrder" JSON extra and prints each order on a
 * worker thread. If not, it starts a connect to the saved printer address, and the service then
 * reports back through callback(), which prints the same extra with printAll.
 */
package com.sydelix.mobile.module.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.logistics.socket.protocal.MessageHead;
import com.sydelix.logistics.socket.protocal.print.ServerPrintOrder;
import com.sydelix.logistics.socket.protocal.print.ServerPrintRequest;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
import com.sydelix.mobile.module.common.ActivityUtil;
import com.sydelix.mobile.module.common.DateUtil;
import com.sydelix.mobile.module.common.Util;

import java.util.Date;
import java.util.List;

/**
 * Implements the service's callback interface so that a connect started from onCreate can report
 * back into callback().
 */
public class OrderBindDeveliverCodeActivity extends BaseActivity implements HPRTBlueToothService.OnCallBackListener {
    public OrderBindDeveliverCodeActivity() {
        super();
    }

    private ModuleApplication app;
    private LinearLayout menuReturn;
    private TextView title;
    private TextView shoppingCodeText;
    private ShippingRequest shippingRequestVO;
    private TextView printtimeTextview;
    private ImageView qrCodeView;
    private TextView copyTextview;
    private String qrCodeUrl;
    /**
     * Created in onCreate and shared with the print threads; every Bluetooth check, connect and
     * print goes through it.
     */
    private HPRTBlueToothService mHPRTBlueToothService;
    /**
     * Starts as null and is handed unchanged to sendMessageToBluetooth by doPost.
     */
    private MessageHead messageHead = null;

    private TextView develiverCodeTextview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);    // 执行父类的onCreate
        setContentView(R.layout.activity_order_bind_develiver_code);
        app = ModuleApplication.getInstance(OrderBindDeveliverCodeActivity.this);
        // The listener must be set before connect is called below, or the connect result would not
        // reach callback().
        mHPRTBlueToothService = new HPRTBlueToothService(this);
        mHPRTBlueToothService.setOnCallBackListener(this);
        title = (TextView) findViewById(R.id.title);
        shoppingCodeText = (TextView) findViewById(R.id.shopping_code_text);
        copyTextview = (TextView) findViewById(R.id.copy_textview);    //复制物流单号
        printtimeTextview = (TextView) findViewById(R.id.printtime_textview);    //打印时间

        menuReturn = (LinearLayout) findViewById(R.id.menu_return);

        develiverCodeTextview = findViewById(R.id.develiver_code_textview);

        init();
        // Registers this activity with ActivityUtil, whose finishActivity and clearActivity the
        // return button calls later.
        ActivityUtil.addActivity(this);
        setContext(this);
        shippingRequestVO = (ShippingRequest) getIntent().getSerializableExtra("ShippingRequestVO");
        qrCodeUrl = getIntent().getStringExtra("qrCodeUrl");

        // This Bluetooth step runs before the null check on shippingRequestVO, so printing or
        // connecting starts even when the screen then closes at once.
        if (mHPRTBlueToothService.isBluetooth()) {//已开启蓝牙
            if (mHPRTBlueToothService.isBlueToothConnect()) {//已连接蓝牙
                final String bluetoothPrintOrder = getIntent().getStringExtra("bluetoothPrintOrder");
                // A missing extra skips printing, and so does JSON that fromJson turns into null.
                if (bluetoothPrintOrder != null) {
                    final ServerPrintRequest serverPrintRequest = JsonUtil.fromJson(bluetoothPrintOrder, ServerPrintRequest.class);
                    if (serverPrintRequest != null) {
                        // The toast appears as soon as the thread is queued, before any order has
                        // reached the printer.
                        Toast.makeText(this, "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT).show();
                        // Printing runs off the UI thread so the screen can still be drawn while
                        // the printer is busy.
                        new Thread(new Runnable() {
                            public void run() {
                                List<ServerPrintOrder> list = serverPrintRequest.getOrderList();
                                // Orders are printed one at a time in list order; getItem turns
                                // each printOrder into what print expects.
                                for (ServerPrintOrder order : list) {
                                    mHPRTBlueToothService.print(mHPRTBlueToothService.getItem(order.getPrintOrder()), null, false, false, false);
                                }
                            }
                        }).start();
                    }
                }
            } else {//未连接蓝牙
                // Uses the printer address saved in preferences under this key; the connect
                // outcome arrives later in callback().
                String blueAddress = Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", this);
                mHPRTBlueToothService.connect(this, blueAddress, true, null, null, false, false, null, false);
            }
        }

        // Without a ShippingRequest there is nothing to display, so the activity closes and none
        // of the views below are filled.
        if (shippingRequestVO == null) {
            finish();
            return;
        }
        qrCodeView = findViewById(R.id.im_qr);//二维码
        // An empty URL shows a toast and leaves the QR view unchanged; otherwise Glide loads it as
        // a bitmap and caches both source and result on disk.
        if (StringUtil.isEmpty(qrCodeUrl)) {
            Toast.makeText(this, "微信二维码获取失败", Toast.LENGTH_SHORT).show();
        } else {
            Glide.with(OrderBindDeveliverCodeActivity.this).asBitmap().load(qrCodeUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(qrCodeView);
        }
        TextView orderNO = (TextView) findViewById(R.id.orderNo);
        // When StringUtil.isEmpty reports a value as empty, the view gets an empty string instead
        // of that value; the same pattern repeats for the mail number, item name and remark.
        if (StringUtil.isEmpty(shippingRequestVO.getOrderId())) {
            orderNO.setText("");
        } else {
            orderNO.setText(shippingRequestVO.getOrderId());
        }

        TextView mailNo = (TextView) findViewById(R.id.mailNo);
        if (StringUtil.isEmpty(shippingRequestVO.getMailNo())) {
            mailNo.setText("");
        } else {
            mailNo.setText(shippingRequestVO.getMailNo());
        }

        // Fills a missing create time with the current time on this request object; nothing on
        // this screen displays it.
        if (shippingRequestVO.getCreateTime() == null) {
            shippingRequestVO.setCreateTime(new Date());
        }

        TextView itemName = (TextView) findViewById(R.id.itemName);
        if (StringUtil.isEmpty(shippingRequestVO.getItemName())) {
            itemName.setText("");
        } else {
            itemName.setText(shippingRequestVO.getItemName());
        }

        TextView remark = (TextView) findViewById(R.id.remark);
        if (StringUtil.isEmpty(shippingRequestVO.getRemark())) {
            remark.setText("");
        } else {
            remark.setText(shippingRequestVO.getRemark());
        }
        TextView senderMan = (TextView) findViewById(R.id.senderMan);
        // Joined without an empty check, e.g. name "A" and phone "123" show as "A  123".
        senderMan.setText(shippingRequestVO.getSenderMan() + "  " + shippingRequestVO.getSenderManPhone());
        TextView senderManAddress = (TextView) findViewById(R.id.senderManAddress);
        // Province, city and area are joined with no separator, then two spaces and the street
        // address.
        senderManAddress.setText(shippingRequestVO.getSenderProvince() + shippingRequestVO.getSenderCity() + shippingRequestVO.getSenderArea() + "  " + shippingRequestVO.getSenderManAddress());

        TextView receiverMan = (TextView) findViewById(R.id.receiverMan);
        receiverMan.setText(shippingRequestVO.getReceiverMan() + "  " + shippingRequestVO.getReceiverManPhone());
        TextView receiverManAddress = (TextView) findViewById(R.id.receiverManAddress);
        receiverManAddress.setText(shippingRequestVO.getReceiverProvince() + shippingRequestVO.getReceiverCity() + shippingRequestVO.getReceiverArea() + "  " + shippingRequestVO.getReceiverManAddress());

        copyTextview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the mail number as plain text under the clip label "danhao".
                cmb.setPrimaryClip(ClipData.newPlainText("danhao", shippingRequestVO.getMailNo()));
                Toast.makeText(OrderBindDeveliverCodeActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });
        // Shows the time at which the screen was built, as given by DateUtil.getTime(), not a time
        // taken from the request.
        printtimeTextview.setText(DateUtil.getTime());
        menuReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK to the caller, then closes through ActivityUtil rather than
                // calling finish() directly.
                OrderBindDeveliverCodeActivity.this.setResult(Activity.RESULT_OK);
                ActivityUtil.finishActivity();
                ActivityUtil.clearActivity();
            }
        });

        if (StringUtil.isEmpty(shippingRequestVO.getDeliveryCode())) {
            develiverCodeTextview.setText("");
        } else {
            develiverCodeTextview.setText(shippingRequestVO.getDeliveryCode());
        }
    }

    /**
     * Passes messageHead to BaseActivity's sendMessageToBluetooth and returns the string it gives
     * back.
     */
    public String doPost() {
        return sendMessageToBluetooth(messageHead);
    }

    /**
     * Shows whatever result string it receives as a short toast.
     */
    public void afterPost(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the title follows Bluetooth being turned on or off while the
        // screen is in the background.
        if (mHPRTBlueToothService.isBluetooth()) {//已开启蓝牙
            // With Bluetooth on, the title is a spannable built by getShowText from this text;
            // otherwise it is plain text.
            SpannableString spanText = com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil.getShowText(OrderBindDeveliverCodeActivity.this, "绑定完成 蓝牙", 4);
            title.setText(spanText, TextView.BufferType.SPANNABLE);
        } else {
            title.setText("绑定完成");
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
    public void callback() {
        if (mHPRTBlueToothService.isBlueToothConnect()) {//已连接蓝牙
            final String printOrderText = getIntent().getStringExtra("bluetoothPrintOrder");
            // An empty extra means no toast and no printing, even when the printer is connected.
            if (!StringUtil.isEmpty(printOrderText)) {
                Toast.makeText(this, "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT).show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mHPRTBlueToothService.printAll(printOrderText, null, false, false, false);
                    }
                }).start();
            }
        } else {
            // Reached when the printer is still not connected after the attempt, asking the user
            // to connect it.
            Toast.makeText(OrderBindDeveliverCodeActivity.this, "请连接蓝牙打印机!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Listener method with an empty body; order-id results are ignored on this screen.
     */
    @Override
    public void callback(List<Long> orderIds) {

    }

    /**
     * Listener method with an empty body; this screen does nothing with btpCallback.
     */
    @Override
    public void btpCallback(Object shippingRequest, Boolean isNewPrint) {

    }
}
