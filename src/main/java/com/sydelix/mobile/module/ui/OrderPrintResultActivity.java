/*
 * Displays the result screen after an order is printed. It reads a ShippingRequest and a QR image
 * URL from the Intent and fills in the order, sender and receiver fields. Before that, it checks
 * the Bluetooth printer service. If a printer is connected, it decodes the "bluetoothPrintOrder"
 * JSON and prints each order on a worker thread. If not, it connects to the saved printer address
 * and leaves printing to callback(), which sends the whole extra to printAll. The return button
 * sets RESULT_OK and closes only this activity.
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
import com.sydelix.mobile.module.common.DateUtil;
import com.sydelix.mobile.module.common.Util;

import java.util.Date;
import java.util.List;

/**
 * Registers as the service's callback listener so connect results started in onCreate arrive in
 * callback().
 */
public class OrderPrintResultActivity extends BaseActivity implements HPRTBlueToothService.OnCallBackListener {
    public OrderPrintResultActivity() {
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
    private HPRTBlueToothService hprtBlueToothService;
    /**
     * The Bluetooth service this screen uses; it is created in onCreate and read by the print
     * threads.
     */
    private HPRTBlueToothService mHPRTBlueToothService;
    /**
     * Starts as null and is passed unchanged to sendMessageToBluetooth by doPost.
     */
    private MessageHead messageHead = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);    // 执行父类的onCreate
        setContentView(R.layout.activity_order_print_result);
        app = ModuleApplication.getInstance(OrderPrintResultActivity.this);
        mHPRTBlueToothService = new HPRTBlueToothService(this);
        // Set before connect below so the connect outcome reaches this activity's callback().
        mHPRTBlueToothService.setOnCallBackListener(this);
        title = (TextView) findViewById(R.id.title);
        shoppingCodeText = (TextView) findViewById(R.id.shopping_code_text);
        copyTextview = (TextView) findViewById(R.id.copy_textview);    //复制物流单号
        printtimeTextview = (TextView) findViewById(R.id.printtime_textview);    //打印时间
        menuReturn = (LinearLayout) findViewById(R.id.menu_return);
        init();
        shippingRequestVO = (ShippingRequest) getIntent().getSerializableExtra("ShippingRequestVO");
        qrCodeUrl = getIntent().getStringExtra("qrCodeUrl");
        // The Bluetooth step happens before the null check on shippingRequestVO, so it runs even
        // when the screen then closes.
        if (mHPRTBlueToothService.isBluetooth()) {//已开启蓝牙
            if (mHPRTBlueToothService.isBlueToothConnect()) {//已连接蓝牙
                final String bluetoothPrintOrder = getIntent().getStringExtra("bluetoothPrintOrder");
                // The extra goes straight to fromJson with no null check first; only a non-null
                // result leads to printing.
                final ServerPrintRequest serverPrintRequest = JsonUtil.fromJson(bluetoothPrintOrder, ServerPrintRequest.class);
                if (serverPrintRequest != null) {
                    // Shown when the thread is queued, before any order has actually printed.
                    Toast.makeText(this, "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT).show();
                    // Printing happens on a worker thread so the UI thread is not held while
                    // orders are sent.
                    new Thread(new Runnable() {
                        public void run() {
                            List<ServerPrintOrder> list = serverPrintRequest.getOrderList();
                            // Each order's printOrder passes through getItem and is printed in
                            // list order.
                            for (ServerPrintOrder order : list) {
                                mHPRTBlueToothService.print(mHPRTBlueToothService.getItem(order.getPrintOrder()), null, false, false, false);
                            }
                        }
                    }).start();
                }
            } else {//未连接蓝牙
                // Reads the saved printer address from preferences; the connect result comes back
                // through callback().
                String blueAddress = Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", this);
                mHPRTBlueToothService.connect(this, blueAddress, true, null, null, false, false, null, false);
            }
        }

        // A missing ShippingRequest closes the activity before any field is filled.
        if (shippingRequestVO == null) {
            finish();
            return;
        }
        qrCodeView = findViewById(R.id.im_qr);//二维码
        // An empty URL gives a toast; otherwise Glide loads the image as a bitmap with full disk
        // caching.
        if (StringUtil.isEmpty(qrCodeUrl)) {
            Toast.makeText(this, "微信二维码获取失败", Toast.LENGTH_SHORT).show();
        } else {
            Glide.with(OrderPrintResultActivity.this).asBitmap().load(qrCodeUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(qrCodeView);
        }
        TextView orderNO = (TextView) findViewById(R.id.orderNo);
        // Values are set directly with no empty check, unlike the bind-code screen, which replaces
        // empty values with an empty string.
        orderNO.setText(shippingRequestVO.getOrderId());
        TextView mailNo = (TextView) findViewById(R.id.mailNo);
        mailNo.setText(shippingRequestVO.getMailNo());
        // A missing create time is replaced with the current time; nothing on this screen displays
        // it.
        if (shippingRequestVO.getCreateTime() == null) {
            shippingRequestVO.setCreateTime(new Date());
        }
        TextView itemName = (TextView) findViewById(R.id.itemName);
        itemName.setText(shippingRequestVO.getItemName());
        TextView remark = (TextView) findViewById(R.id.remark);
        remark.setText(shippingRequestVO.getRemark());
        TextView senderMan = (TextView) findViewById(R.id.senderMan);
        // Name and phone are joined with two spaces, e.g. "A" and "123" give "A  123".
        senderMan.setText(shippingRequestVO.getSenderMan() + "  " + shippingRequestVO.getSenderManPhone());
        TextView senderManAddress = (TextView) findViewById(R.id.senderManAddress);
        // Province, city and area run together, then two spaces and the street address.
        senderManAddress.setText(shippingRequestVO.getSenderProvince() + shippingRequestVO.getSenderCity() + shippingRequestVO.getSenderArea() + "  " + shippingRequestVO.getSenderManAddress());
        TextView receiverMan = (TextView) findViewById(R.id.receiverMan);
        receiverMan.setText(shippingRequestVO.getReceiverMan() + "  " + shippingRequestVO.getReceiverManPhone());
        TextView receiverManAddress = (TextView) findViewById(R.id.receiverManAddress);
        receiverManAddress.setText(shippingRequestVO.getReceiverProvince() + shippingRequestVO.getReceiverCity() + shippingRequestVO.getReceiverArea() + "  " + shippingRequestVO.getReceiverManAddress());
        copyTextview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the mail number on the clipboard as plain text labelled "danhao".
                cmb.setPrimaryClip(ClipData.newPlainText("danhao", shippingRequestVO.getMailNo()));
                Toast.makeText(OrderPrintResultActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });
        // Shows the time the screen was built, from DateUtil.getTime(), not a time stored in the
        // request.
        printtimeTextview.setText(DateUtil.getTime());
        menuReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports RESULT_OK and closes only this activity, unlike the bind-code screen,
                // which goes through ActivityUtil.
                OrderPrintResultActivity.this.setResult(Activity.RESULT_OK);
                OrderPrintResultActivity.this.finish();
            }
        });
    }

    /**
     * Hands messageHead to BaseActivity's sendMessageToBluetooth and returns its result.
     */
    public String doPost() {
        return sendMessageToBluetooth(messageHead);
    }

    /**
     * Shows the given result string as a short toast.
     */
    public void afterPost(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on each resume so the title follows the current Bluetooth state.
        if (mHPRTBlueToothService.isBluetooth()) {//已开启蓝牙
            // With Bluetooth on, the title becomes a spannable from getShowText; otherwise it is
            // plain text.
            SpannableString spanText = com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil.getShowText(OrderPrintResultActivity.this, "打印完成 蓝牙", 4);
            title.setText(spanText, TextView.BufferType.SPANNABLE);
        } else {
            title.setText("打印完成");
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
            // An empty extra means nothing is printed and no toast is shown.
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
            // Shown when the printer is still not connected, prompting the user to connect one.
            Toast.makeText(OrderPrintResultActivity.this, "请连接蓝牙打印机!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Listener method with an empty body; order-id results are ignored here.
     */
    @Override
    public void callback(List<Long> orderIds) {

    }

    /**
     * Listener method with an empty body; btpCallback has no effect on this screen.
     */
    @Override
    public void btpCallback(Object shippingRequest, Boolean isNewPrint) {

    }
}
