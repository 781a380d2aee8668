/*
 * Collects a receiver, a sender, a carrier, an item name, a piece count from 1 to 10 and an
 * optional special-service amount, checks them, and submits waybill orders either for printing or
 * for a photo-capture flow. onCreate looks up views and attaches listeners through initView and
 * zhuce, fills the receiver from intent extras, and starts initData, which loads the default
 * sender and the carrier list. The print button leads to beforePrint, which checks the print
 * account and printers and then calls submitPrint or opens a printer-choice dialog; the photo
 * button leads to bindAndCommitEvent, then markShippingRequest and bindShoppingCodeCircle. The
 * fields sender, receiver, logisticsCode and shippingRequest are shared by all these paths, and
 * the print button stays disabled while its requests run.
 */
package com.sydelix.mobile.module.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.Address;
import com.sydelix.logistics.mobile.protocol.entity.OrderResultInfo;
import com.sydelix.logistics.mobile.protocol.entity.PrintAccount;
import com.sydelix.logistics.mobile.protocol.entity.Printer;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.enume.ExpCompanyEnum;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.order.GetInitDataRequest;
import com.sydelix.logistics.mobile.protocol.request.order.PreOrderPrintRequest;
import com.sydelix.logistics.mobile.protocol.request.order.PrintOrderDetailRequest;
import com.sydelix.logistics.mobile.protocol.response.order.GetInitDataResponse;
import com.sydelix.logistics.mobile.protocol.response.order.PreOrderPrintResponse;
import com.sydelix.logistics.mobile.protocol.response.order.PrintOrderDetailResponse;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.adapter.PrinterListAdapter;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
import com.sydelix.mobile.module.common.Constants;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.layout.TwoTextViewRightArrowLayout;
import com.sydelix.mobile.module.listener.NoDoubleClickListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the Bluetooth service's callback listener so that, after a printer connection is
 * started, the service can call back into callback(), which resumes the print flow at beforePrint.
 */
public class BillSimpleReceiverCopyActivity extends BaseActivity implements HPRTBlueToothService.OnCallBackListener {
    private TextView title;
    /**
     * Chooses between the full sender form (true) and the compact sender summary (false); onCreate
     * sets it to false before the visibility switch, so the compact summary, the default-sender
     * loading in initData and the compact branch of setSenderUI are what apply.
     */
    private boolean checkBoxIsOpen;
    /**
     * The piece-count bounds kept as strings because they are compared with and written into the
     * count EditText; getItemCount and setItemCount clamp to the same 1 to 10 range as integers.
     */
    private static final String oneString = String.valueOf(1);
    private static final String tenString = String.valueOf(10);
    // 收件人姓名，号码
    private EditText jijianxingming, jijianhaoma;
    // 收件人所在地区
    private TextView jijiandiqu;
    // 收件人详细地址
    private EditText jijiandizhi;
    /**
     * Views of the full sender form; their text watchers in zhuce copy edits into the sender
     * object, creating one if it is null.
     */
    private EditText etSenderXingming;
    private EditText etSenderHaoma;
    private TextView etSenderDiqu;
    private EditText etSenderDizhi;
    private EditText commentText;
    // 物流公司选择
    private List<String> expCompanyList;
    /**
     * Built only when the carrier list has two or more entries; stays null for zero or one
     * carrier, so the carrier row's click does nothing in the single-carrier case.
     */
    private OptionsPickerView<String> expCompanyPickerView;
    private TextView expCompanyText;
    private TextView itemNameText;
    private OptionsPickerView<String> itemNamePickerView;
    private EditText itemCountText;
    // 提交订单
    private TextView tijiao, txShoppingCodeTijiao;
    /**
     * Application object shared with the address-book screens: it carries picked receiver and
     * sender addresses back to onResume, a version counter raised after a successful submit, and
     * the hasPermission check applied to every sender this screen adopts.
     */
    private ModuleApplication app;

    // 查询返回的物流公司编码
    private String logisticsCode;

    // 寄件人信息
    private TextView jixinxi, jixingming, jidiqu;
    // 寄件人布局
    private View jijianren;
    // 隐藏和显示的布局
    private LinearLayout jilayout, checkboxSenderLinearlayout;
    // 地址簿收件列表
    private TwoTextViewRightArrowLayout receiverMessage;
    // 地址簿寄件列表
    private TwoTextViewRightArrowLayout senderMessage;
    // 收件寄件交换
    private TextView txExchange;
    // 寄件人选择的二级地址列表
    private ImageView diquSenderBtRight, diquBtRight;
    // 顶部布局
    private LinearLayout mJiLayout;
    /**
     * Looked up from the same ids as jilayout, jixinxi, jixingming and jidiqu, so both sets of
     * fields refer to the same views; setSenderUI drives them through these names.
     */
    private TextView mTxJixinxi, mTxJixingming, mTxJidiqu;
    /**
     * Decides whether printing goes through a Bluetooth printer or through server-side printers,
     * and holds the connection; isBluetooth() is consulted in the submit handlers, beforePrint,
     * submitPrint and onResume.
     */
    private HPRTBlueToothService hprtBlueToothService;
    /**
     * Passed to every doNetwork call; onDestroy clears anything still queued on it.
     */
    private Handler handler = new Handler();
    /**
     * Replaced with a fresh object by markShippingRequest for the photo flow, and filled in place
     * by submitPrint for the print flow; the camera-permission result also hands this object to
     * the capture screen.
     */
    private ShippingRequest shippingRequest = new ShippingRequest();
    /**
     * Current sender; null until initData, an address-book pick or typing in the full form sets
     * it. Both submit paths refuse to continue while it is null, and markShippingRequest and
     * submitPrint read all its fields.
     */
    private Address sender = new Address();
    /**
     * Current receiver; the receiver text watchers write into it as the user types, and intent
     * extras, address-book picks, region results and the exchange button replace or update it.
     */
    private Address receiver = new Address();
    private String guoguoOrderResultData;
    /**
     * Text of the selected special-service spinner entry; null until the spinner reports a
     * selection. When it is empty, the amount views are hidden, the amount is not checked on
     * submit and no express type is set.
     */
    private String sbItem;
    private TextView sbTextview;
    private EditText sbEdittext;
    private Spinner sbApinner;
    private List<String> sbList;

    /**
     * Read once from preferences in zhuce; the photo-submit button is shown only when this is true
     * and the count text is exactly "1".
     */
    private boolean isShoppingCodeEnabled;

    /**
     * 版本号
     */
    private int version = -1;

    /**
     * Set when a PrintOrderDetail request is sent and cleared in both its callbacks, so a second
     * submitPrint call while one is in flight only re-enables the button instead of sending again.
     */
    private boolean submitLock = false;

    /**
     * Receiver identifier taken from the "uuid" intent extra or from setParseResult, and copied
     * onto the order only in submitPrint; the photo flow does not send it.
     */
    private String receiverUuid = null;

    /**
     * 提交订单的防重
     */
    final NoDoubleClickListener doPrintMultipleWithoutSaveSender = new NoDoubleClickListener() {
        // Runs when the user confirms a multi-piece print from the dialog opened by the submit
        // handler; it repeats the single-piece branch of that handler after closing the dialog.
        @Override
        public void onNoDoubleClick(View v) {
            // 关闭确认框
            confirmDismiss();
            // Disabling the button before the asynchronous checks stops a second tap from starting
            // another submit; beforePrint, submitPrint and the printer dialog set it back to
            // enabled on their failure and cancel paths.
            tijiao.setEnabled(false);
            tijiao.setText("");

            // In Bluetooth mode without a live connection, only a connect is started to the
            // address saved under the Bluetooth preference key; printing continues when the
            // service invokes callback(), which calls beforePrint.
            if(hprtBlueToothService.isBluetooth()){
                if(hprtBlueToothService.isBlueToothConnect()){
                    beforePrint();
                }else{
                    hprtBlueToothService.connect(BillSimpleReceiverCopyActivity.this,
                            Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", BillSimpleReceiverCopyActivity.this),
                            true, null, null, false, false, null, false);
                }
            }else {
                beforePrint();
            }
        }
    };
    @Override
    protected void onDestroy() {
        // Drops any messages and runnables still queued on the handler given to doNetwork before
        // the activity is torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views must be looked up and the text watchers registered in initView and
        // zhuce before the intent extras are written, because the setText calls below go through
        // those watchers into receiver.
        setContentView(R.layout.activity_bill_simple_receiver_copy);

        // The application object and the Bluetooth service are created before the view setup,
        // since onResume and the click handlers use both.
        app = ModuleApplication.getInstance(this);
        hprtBlueToothService = new HPRTBlueToothService(this);
        hprtBlueToothService.setOnCallBackListener(this);

        initView();
        // 注册
        zhuce();
        // 初始化
        init();
        // Set after zhuce and init but before initData, whose success callback reads it to decide
        // whether to load the default sender.
        checkBoxIsOpen = false;

        // 加载数据
        initData();

        // Receiver details passed in by the caller; each extra may be absent, in which case its
        // view is cleared instead of keeping layout text.
        Intent intent = getIntent();
        String mEtShouxingming = intent.getStringExtra("mEtShouxingming");
        String mEtShouhaoma = intent.getStringExtra("mEtShouhaoma");
        String receiverProvName = intent.getStringExtra("receiverProvName");
        String receiverCityName = intent.getStringExtra("receiverCityName");
        String receiverAreaName = intent.getStringExtra("receiverAreaName");
        String mEtJijianshoudizhi = intent.getStringExtra("mEtJijianshoudizhi");
        String mCommentText = intent.getStringExtra("mCommentText");
        String uuid = intent.getStringExtra("uuid");

        // With checkBoxIsOpen false, the exchange button, the full sender form and the sender
        // address-book row are hidden and only the compact sender row is shown.
        if (checkBoxIsOpen == true) {
            txExchange.setVisibility(View.VISIBLE);
            jijianren.setVisibility(View.GONE);
            senderMessage.setVisibility(View.VISIBLE);
            checkboxSenderLinearlayout.setVisibility(View.VISIBLE);
        } else {
            txExchange.setVisibility(View.GONE);
            jijianren.setVisibility(View.VISIBLE);
            senderMessage.setVisibility(View.GONE);
            checkboxSenderLinearlayout.setVisibility(View.GONE);
        }

        // These setText calls fire the receiver watchers, so the name, number and detail address
        // also land in receiver; the number watcher stores it as mobile and clears phone.
        if (!Util.isEmpty(mEtShouxingming)) {
            jijianxingming.setText(mEtShouxingming);
        } else {
            jijianxingming.setText("");
        }
        if (!Util.isEmpty(mEtShouhaoma)) {
            jijianhaoma.setText(mEtShouhaoma);
        } else {
            jijianhaoma.setText("");
        }

        // The region TextView has no watcher, so province, city and district are set on receiver
        // directly. Example: province "P", city "C", district "D" gives "P C D"; with district
        // missing it gives "P C " and the district check on submit will fail.
        String diquString = "";
        if (!Util.isEmpty(receiverProvName)) {
            receiver.setProvince(receiverProvName);
            diquString += receiverProvName + " ";
        }
        if (!Util.isEmpty(receiverCityName)) {
            receiver.setCity(receiverCityName);
            diquString += receiverCityName + " ";
        }
        if (!Util.isEmpty(receiverAreaName)) {
            receiver.setDistrict(receiverAreaName);
            diquString += receiverAreaName;
        }
        if (!Util.isEmpty(diquString)) {
            jijiandiqu.setText(diquString);
        } else {
            jijiandiqu.setText("");
        }

        if (!Util.isEmpty(mEtJijianshoudizhi)) {
            jijiandizhi.setText(mEtJijianshoudizhi);
        } else {
            jijiandizhi.setText("");
        }

        if (Util.isEmpty(mCommentText)) {
            commentText.setText("");
        } else {
            commentText.setText(mCommentText);
        }

        // An absent or empty uuid extra keeps receiverUuid at null.
        if (!Util.isEmpty(uuid)) {
            receiverUuid = uuid;
        }

        /**
         * 收件人所在地区
         */
        jijiandiqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the region picker with request code 0, passing the current receiver as
                // "diqu" so the picker can start from it; the choice returns in onActivityResult
                // case 0.
                Intent intent = new Intent(BillSimpleReceiverCopyActivity.this, ShouDiZhiActivity.class);
                if (receiver != null) {
                    intent.putExtra("diqu", receiver);
                }
                startActivityForResult(intent, 0);
            }
        });

        // The arrow icon next to the receiver region does the same as tapping the region text.
        diquBtRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleReceiverCopyActivity.this, ShouDiZhiActivity.class);
                if (receiver != null) {
                    intent.putExtra("diqu", receiver);
                }
                startActivityForResult(intent, 0);
            }
        });

        /**
         * 寄件人所在地区
         */
        etSenderDiqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sender region uses request code 1, which onActivityResult applies to sender and
                // the full-form sender region text.
                Intent intent = new Intent(BillSimpleReceiverCopyActivity.this, ShouDiZhiActivity.class);
                if (sender != null) {
                    intent.putExtra("diqu", sender);
                }
                startActivityForResult(intent, 1);
            }
        });

        diquSenderBtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleReceiverCopyActivity.this, ShouDiZhiActivity.class);
                if (sender != null) {
                    intent.putExtra("diqu", sender);
                }
                startActivityForResult(intent, 1);
            }
        });

        // Single-piece print handler; every check shows a message and returns before the button is
        // disabled, so a rejected tap leaves the form editable.
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 校验收件人姓名
                if (Util.isEmpty(jijianxingming.getText().toString())) {

                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写收件人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 校验收件人电话号码
                if (Util.isEmpty(jijianhaoma.getText().toString().trim())) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写收件人号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 通过字符串替换，实现电话号码的过滤组装
                String phone = StringUtil.filterNonNumber(jijianhaoma.getText().toString().trim());
                // The number is first reduced with filterNonNumber and then passed to formatPhone;
                // an empty result from either rejects it, and only an empty result from the first
                // also clears the field.
                if (StringUtil.isEmpty(phone)) {
                    jijianhaoma.setText("");
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写正确格式的收件人手机号码或固话",
                            Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (StringUtil.isEmpty(StringUtil.formatPhone(phone))) {
                        Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写正确格式的收件人手机号码或固话",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // 校验收件地区
                if (Util.isEmpty(jijiandiqu.getText().toString())) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写收件人所在地区", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Checked apart from the region text because that text can be non-empty while
                // receiver has no district, for example when the intent supplied only province and
                // city.
                if (StringUtil.isEmpty(receiver.getDistrict())) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写收件人所在区", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 校验收件人地址
                if (Util.isEmpty(jijiandizhi.getText().toString())) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写收件人所在地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Receiver name, number and address are refreshed from the views right before
                // submitting; isMobileNo sends the trimmed number to mobile or to phone. The order
                // builders apply phone after mobile, so a stored phone wins.
                receiver.setName(jijianxingming.getText().toString());
                String phoneNum = jijianhaoma.getText().toString().trim();
                if (StringUtil.isMobileNo(phoneNum)) {
                    receiver.setMobile(phoneNum);
                }else{
                    receiver.setPhone(phoneNum);
                }
                receiver.setAddress(jijiandizhi.getText().toString());

                // Sender can be null when initData found no default sender, when the saved or
                // picked sender failed the permission check, or before anything was loaded.
                if(sender == null){
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写寄件人信息", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 校验物流公司
                if (logisticsCode == null) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请选择承运公司", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The item name text is preset in zhuce from the saved picker index, so this only
                // fails if that text is empty.
                if(StringUtil.isEmpty(itemNameText.getText().toString())){
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Amount checks run only when a special-service entry is selected; an empty amount
                // is rejected, and only the exact text "0" is rejected as zero.
                if(StringUtil.isEmpty(sbItem) || "".equals(sbItem)){

                }else {
                    if (StringUtil.isEmpty(sbEdittext.getText().toString())) {
                        Toast.makeText(BillSimpleReceiverCopyActivity.this, "金额不能为空", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    if ("0".equals(sbEdittext.getText().toString())) {
                        Toast.makeText(BillSimpleReceiverCopyActivity.this, "",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // getItemCount clamps the count to 1..10; above 1 the user confirms first and the
                // confirmation runs doPrintMultipleWithoutSaveSender, while exactly 1 goes
                // straight on.
                int itemCount = getItemCount();
                if (itemCount > 1) {
                    confirm("" + itemCount + "", doPrintMultipleWithoutSaveSender);
                } else {
                    tijiao.setEnabled(false);
                    tijiao.setText("");

                    if(hprtBlueToothService.isBluetooth()){
                        if(hprtBlueToothService.isBlueToothConnect()){
                            beforePrint();
                        }else{
                            hprtBlueToothService.connect(BillSimpleReceiverCopyActivity.this,
                                    Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", BillSimpleReceiverCopyActivity.this),
                                    true, null, null, false, false, null, false);
                        }
                    }else {
                        beforePrint();
                    }
                }
            }
        });

        // Replaces the identical listener set in initView; the address manager with receiver=false
        // returns its pick through app.getSender, read in onResume, not through onActivityResult.
        senderMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleReceiverCopyActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", false);
                startActivity(intent);
            }
        });

        // Tapping the compact sender row opens the same sender address book.
        jijianren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleReceiverCopyActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", false);
                startActivity(intent);
            }
        });

        // Passing (receiver, sender) into parameters named (sender, receiver) swaps the two: if
        // receiver is A and sender is B, afterwards this.receiver is B and this.sender is A.
        txExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setParseResultExchange(receiver, sender);
            }
        });
    }


    /**
     * 初始化View
     */
    private void initView() {
        /** 收件人地址、电话、姓名选择布局 */
        receiverMessage = (TwoTextViewRightArrowLayout) findViewById(R.id.receiver_message);
        // Both address-book rows start with empty texts; tapping them opens the address manager,
        // whose choice returns through the app object in onResume.
        receiverMessage.changeManMessage("");
        receiverMessage.changeSelectManTextView("");
        // receiver=true makes the address manager return a receiver, which onResume reads from
        // app.getReceiver and clears.
        receiverMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleReceiverCopyActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", true);
                startActivity(intent);
            }
        });

        /** 寄件人地址、电话、姓名选择布局 */
        senderMessage = (TwoTextViewRightArrowLayout) findViewById(R.id.sender_message);
        senderMessage.changeManMessage("");
        senderMessage.changeSelectManTextView("");
        senderMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleReceiverCopyActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", false);
                startActivity(intent);
            }
        });
    }

    /**
     * Adopts the given receiver and fills the receiver views only where values are non-empty,
     * leaving other views as they were. Because this.receiver is assigned first, the watchers
     * write into the new object, and the number watcher moves the shown number into mobile and
     * clears phone.
     */
    private void setParseResult(Address receiver, String mailContent, String senderGuid) {
        if (receiver != null) {
            // A null receiver leaves both the field and the views unchanged; the comment text and
            // uuid are still applied when non-empty.
            this.receiver = receiver;
            if (!Util.isEmpty(receiver.getName())) {
                jijianxingming.setText(receiver.getName());
            }
            if (!Util.isEmpty(receiver.getPhone())) {
                jijianhaoma.setText(receiver.getPhone());
            } else {
                jijianhaoma.setText(receiver.getMobile());
            }
            String diquString = "";
            if (!Util.isEmpty(receiver.getProvince())) {
                diquString += receiver.getProvince() + " ";
            }
            if (!Util.isEmpty(receiver.getCity())) {
                diquString += receiver.getCity() + " ";
            }
            if (!Util.isEmpty(receiver.getDistrict())) {
                diquString += receiver.getDistrict();
            }
            if (!Util.isEmpty(diquString)) {
                jijiandiqu.setText(diquString);
            }
            if (!Util.isEmpty(receiver.getAddress())) {
                jijiandizhi.setText(receiver.getAddress());
            }
        }

        if (!Util.isEmpty(mailContent)) {
            commentText.setText(mailContent);
        }

        if (!Util.isEmpty(senderGuid)) {
            receiverUuid = senderGuid;
        }
    }

    /**
     * Writes one address into the receiver views and one into the full-form sender views, clearing
     * a view when its value is empty; used by the exchange button to swap the two parties.
     */
    private void setParseResultExchange(Address sender, Address receiver) {
        // Phone is preferred over mobile for display; a null address clears the views but keeps
        // the old field object, which the watchers then blank for name, number and detail address.
        if (receiver != null) {
            this.receiver = receiver;
            if (!Util.isEmpty(receiver.getName())) {
                jijianxingming.setText(receiver.getName());
            } else {
                jijianxingming.setText("");
            }
            if (!Util.isEmpty(receiver.getPhone())) {
                jijianhaoma.setText(receiver.getPhone());
            } else {
                jijianhaoma.setText(receiver.getMobile());
            }
            String diquString = "";
            if (!Util.isEmpty(receiver.getProvince())) {
                diquString += receiver.getProvince() + " ";
            }
            if (!Util.isEmpty(receiver.getCity())) {
                diquString += receiver.getCity() + " ";
            }
            if (!Util.isEmpty(receiver.getDistrict())) {
                diquString += receiver.getDistrict();
            }
            if (!Util.isEmpty(diquString)) {
                jijiandiqu.setText(diquString);
            } else {
                jijiandiqu.setText("");
            }
            if (!Util.isEmpty(receiver.getAddress())) {
                jijiandizhi.setText(receiver.getAddress());
            } else {
                jijiandizhi.setText("");
            }
        } else {
            // Clearing these views triggers the receiver watchers, so the current receiver's name,
            // mobile and address become empty and its phone null; its region fields stay, since
            // the region view has no watcher.
            jijianxingming.setText("");
            jijianhaoma.setText("");
            jijiandiqu.setText("");
            jijiandizhi.setText("");
        }

        if (sender != null) {
            this.sender = sender;
            if (!Util.isEmpty(sender.getName())) {
                etSenderXingming.setText(sender.getName());
            } else {
                etSenderXingming.setText("");
            }
            if (!Util.isEmpty(sender.getPhone())) {
                etSenderHaoma.setText(sender.getPhone());
            } else {
                etSenderHaoma.setText(sender.getMobile());
            }
            String diquString = "";
            if (!Util.isEmpty(sender.getProvince())) {
                diquString += sender.getProvince() + " ";
            }
            if (!Util.isEmpty(sender.getCity())) {
                diquString += sender.getCity() + " ";
            }
            if (!Util.isEmpty(sender.getDistrict())) {
                diquString += sender.getDistrict();
            }

            if (!Util.isEmpty(diquString)) {
                etSenderDiqu.setText(diquString);
            } else {
                etSenderDiqu.setText("");
            }

            if (!Util.isEmpty(sender.getAddress())) {
                etSenderDizhi.setText(sender.getAddress());
            } else {
                etSenderDizhi.setText("");
            }
        } else {
            etSenderXingming.setText("");
            etSenderHaoma.setText("");
            etSenderDiqu.setText("");
            etSenderDizhi.setText("");
        }
    }

    /**
     * Like the three-argument form but also adopts and shows a sender in the full-form sender
     * views; empty values never clear existing text, only non-empty ones overwrite it.
     */
    private void setParseResult(Address sender, Address receiver, String mailContent, String senderGuid) {
        if (receiver != null) {
            this.receiver = receiver;
            if (!Util.isEmpty(receiver.getName())) {
                jijianxingming.setText(receiver.getName());
            }
            if (!Util.isEmpty(receiver.getPhone())) {
                jijianhaoma.setText(receiver.getPhone());
            } else {
                jijianhaoma.setText(receiver.getMobile());
            }
            String diquString = "";
            if (!Util.isEmpty(receiver.getProvince())) {
                diquString += receiver.getProvince() + " ";
            }
            if (!Util.isEmpty(receiver.getCity())) {
                diquString += receiver.getCity() + " ";
            }
            if (!Util.isEmpty(receiver.getDistrict())) {
                diquString += receiver.getDistrict();
            }
            if (!Util.isEmpty(diquString)) {
                jijiandiqu.setText(diquString);
            }
            if (!Util.isEmpty(receiver.getAddress())) {
                jijiandizhi.setText(receiver.getAddress());
            }
        }
        if (sender != null) {
            this.sender = sender;
            if (!Util.isEmpty(sender.getName())) {
                etSenderXingming.setText(sender.getName());
            }
            if (!Util.isEmpty(sender.getPhone())) {
                etSenderHaoma.setText(sender.getPhone());
            } else {
                etSenderHaoma.setText(sender.getMobile());
            }
            String diquString = "";
            if (!Util.isEmpty(sender.getProvince())) {
                diquString += sender.getProvince() + " ";
            }
            if (!Util.isEmpty(sender.getCity())) {
                diquString += sender.getCity() + " ";
            }
            if (!Util.isEmpty(sender.getDistrict())) {
                diquString += sender.getDistrict();
            }
            if (!Util.isEmpty(diquString)) {
                etSenderDiqu.setText(diquString);
            }
            if (!Util.isEmpty(sender.getAddress())) {
                etSenderDizhi.setText(sender.getAddress());
            }
        }

        if (!Util.isEmpty(mailContent)) {
            commentText.setText(mailContent);
        }

        if (!Util.isEmpty(senderGuid)) {
            receiverUuid = senderGuid;
        }
    }

    /**
     * 更新快递公司UI
     */
    private void updateExpCompanyUI() {
        // Does nothing until initData has set the list; initData replaces a null server list with
        // an empty one, so this always runs after a load.
        if (expCompanyList != null) {
            View expCompanyBtRight = findViewById(R.id.exp_company_bt_right);
            if (expCompanyList.isEmpty()) { // 无关联承运商
                expCompanyBtRight.setVisibility(View.GONE);
                expCompanyPickerView = null;
                expCompanyText.setHint("无关联承运公司");
                Toast.makeText(this, "无关联承运公司，请联系管理员", Toast.LENGTH_LONG).show();
            } else if (expCompanyList.size() == 1) { // 只有一个承运商时优化显示
                // With exactly one carrier the picker and arrow are dropped and that code is
                // selected at once; the text shows the enum's short name, or the raw code when
                // ExpCompanyEnum does not know it.
                expCompanyBtRight.setVisibility(View.GONE);
                expCompanyPickerView = null;
                logisticsCode = expCompanyList.get(0);
                ExpCompanyEnum ece = ExpCompanyEnum.getEnum(logisticsCode);
                if (ece != null) {
                    expCompanyText.setText(ece.getShortName());
                } else {
                    expCompanyText.setText(logisticsCode);
                }
            } else {
                // With several carriers, only codes ExpCompanyEnum recognizes become options, so
                // an unknown code cannot be chosen here; logisticsCode stays null until the user
                // picks.
                expCompanyBtRight.setVisibility(View.VISIBLE);
                expCompanyPickerView = new OptionsPickerView<String>(this);
                final ArrayList<String> options = new ArrayList<String>();
                for (String cpname : expCompanyList) {
                    ExpCompanyEnum ece = ExpCompanyEnum.getEnum(cpname);
                    if (ece != null) {
                        options.add(ece.getShortName());
                    }
                }
                expCompanyPickerView.setPicker(options);
                expCompanyPickerView.setCyclic(false);
                expCompanyPickerView.setTitle("请选择承运公司");
                expCompanyPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option1, int option2, int option3) {
                        // The picked index is checked against the option list, then the short name
                        // is mapped back to its enum to recover the carrier code stored in
                        // logisticsCode.
                        if (option1 >= 0 && option1 < options.size()) {
                            ExpCompanyEnum ece = ExpCompanyEnum.getEnumByShortName(options.get(option1));
                            if (ece != null) {
                                logisticsCode = ece.getCode();
                                expCompanyText.setText(ece.getShortName());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Starts the progress dialog, sends GetInitDataRequest and, in the callback, stops the dialog
     * before anything else; on success it fills the sender (compact mode only) and the carrier
     * list.
     */
    private void initData() {
        GetInitDataRequest request = new GetInitDataRequest();

        // The error callback only reports the failure; sender and carrier list stay unset, so
        // submit will stop at the sender or carrier check.
        ApiCallBack<GetInitDataResponse> callBack = new ApiCallBack<GetInitDataResponse>() {
            @Override
            public void error(ApiException ex) {
                UtilProgressDialog.stopProgressDialog();
                if (ex == null) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "获取数据异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, ex.getErrMsg() + "", Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void success(GetInitDataResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "获取数据:返回为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (response.isSuccess()) {
                        UtilActivity.toLoginActivity(BillSimpleReceiverCopyActivity.this, response);
                        // 寄件人信息
                        if (!checkBoxIsOpen) {
                            // The server's default sender is kept only if app.hasPermission
                            // accepts its user id; otherwise sender becomes null and the compact
                            // row is left as it was.
                            sender = response.getDefaultSender();
                            if (sender != null) {
                                if (!app.hasPermission(sender.getUserId())) {
                                    sender = null;
                                } else {
                                    setSenderUI();
                                }
                            } else {
                                // 赋予历史数据
                                String senderSelect = Util.getStringPreferences("senderSelect",
                                        BillSimpleReceiverCopyActivity.this);
                                // With no default sender, a sender saved as JSON under
                                // "senderSelect" is restored; setSenderUI then runs the same
                                // permission check and drops it if not permitted.
                                if (!StringUtil.isEmpty(senderSelect)) {
                                    sender = JsonUtil.fromJson(senderSelect, Address.class);
                                    if (sender != null) {
                                        setSenderUI();
                                    }
                                }
                            }
                        }

                        // 承运公司列表
                        expCompanyList = response.getExpressList();
                        // A missing carrier list becomes empty so updateExpCompanyUI shows the
                        // no-carrier hint and message instead of doing nothing.
                        if (expCompanyList == null) {
                            expCompanyList = new ArrayList<String>();
                        }
                        updateExpCompanyUI();
                    } else {
                        Toast.makeText(BillSimpleReceiverCopyActivity.this, response.getErrorCode() + "",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        // The dialog is started before the request so both callbacks can stop it.
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callBack, handler);
    }

    /**
     * Picks up addresses chosen in the address book, which arrive through app fields rather than
     * activity results, and refreshes the title for the current print mode.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 地址簿收寄件人
        if (app.getReceiver() != null) {
            // A picked receiver is taken on every resume where one is waiting; here mobile is
            // shown before phone, and the number watcher then stores the shown number as mobile
            // and clears phone.
            receiver = app.getReceiver();
            if (!StringUtil.isEmpty(receiver.getMobile())) {
                jijianhaoma.setText(receiver.getMobile());
            } else {
                jijianhaoma.setText(receiver.getPhone());
            }
            jijianxingming.setText(TextUtils.isEmpty(receiver.getName()) ? "" : receiver.getName());
            // The region text is replaced only when province, city and district are all non-null;
            // otherwise the previous region text stays while receiver carries the new values.
            if (receiver.getProvince() != null && receiver.getCity() != null && receiver.getDistrict() != null) {
                jijiandiqu.setText(receiver.getProvince() + " " + receiver.getCity() + " " + receiver.getDistrict());
            }
            jijiandizhi.setText(TextUtils.isEmpty(receiver.getAddress()) ? "" : receiver.getAddress());
            // Clearing the app field makes each pick apply once.
            app.setReceiver(null);
        }

        // A picked sender is read only when the app version is higher than the one last seen here;
        // submitPrint raises the app version after a successful order.
        if (version < app.getVersion()) {
            version = app.getVersion();
            // 地址簿收寄件人
            if (app.getSender() != null) {
                Address picked = app.getSender();
                // The pick is removed from the app before the permission check, so a sender that
                // fails it is discarded rather than offered again.
                app.setSender(null); // 清除数据
                if (app.hasPermission(picked.getUserId())) {
                    sender = picked;
                    setSenderUI();
                }
            }
        }
        // 设置标题
        if (hprtBlueToothService.isBluetooth()) {
            // In Bluetooth mode the title is a spannable string built from the mode label;
            // otherwise the title is set to plain text.
            SpannableString text = com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil.getShowText(this,
                    "智能寄件 蓝牙", 5);
            title.setText(text, TextView.BufferType.SPANNABLE);
        } else {
            title.setText("");
        }
    }

    /**
     * Shows sender on the full form when checkBoxIsOpen is true and on the compact row otherwise;
     * both branches set sender to null and return without changing views when app.hasPermission
     * rejects its user id.
     */
    private void setSenderUI() {
        // 正常模式
        if (checkBoxIsOpen) {
            // In the full form a null sender leaves the views untouched; region text is "province
            // city district" with single spaces.
            if (sender != null) {
                if (!app.hasPermission(sender.getUserId())) {
                    sender = null;
                    return;
                }
                // Mobile is shown when present, otherwise phone.
                String phone = StringUtil.isEmpty(sender.getMobile()) ? sender.getPhone() : sender.getMobile();
                etSenderXingming.setText(sender.getName());
                etSenderHaoma.setText(phone);
                etSenderDiqu.setText(sender.getProvince() + " " + sender.getCity() + " " + sender.getDistrict());
                etSenderDizhi.setText(sender.getAddress());
            }
        } else {// 极简模式
            // No sender: the compact details are hidden and the prompt view shown instead.
            if (sender == null) {
                mJiLayout.setVisibility(View.GONE);
                mTxJixinxi.setVisibility(View.VISIBLE);
            } else {
                // A rejected sender returns before any visibility change, so whatever the compact
                // row showed before stays on screen.
                if (!app.hasPermission(sender.getUserId())) {
                    sender = null;
                    return;
                }
                mJiLayout.setVisibility(View.VISIBLE);
                mTxJixinxi.setVisibility(View.GONE);
                String phone = StringUtil.isEmpty(sender.getMobile()) ? sender.getPhone() : sender.getMobile();
                // Example: name "N", mobile "M", province "P", city "C", district "D", address "A"
                // gives "N  M" and "PCD  A"; the region parts are joined without spaces.
                mTxJixingming.setText(sender.getName() + "  " + phone);
                mTxJidiqu.setText(sender.getProvince() + sender.getCity() + sender.getDistrict() + "  "
                        + sender.getAddress());
            }
        }
    }

    /**
     * 注册
     */
    private void zhuce() {
        // 标题
        title = (TextView) findViewById(R.id.title);
        // 收件人信息
        jijianxingming = (EditText) findViewById(R.id.et_shouxingming);
        // All views are looked up and their listeners attached here; tijiao is only looked up near
        // the end, and its click listener is attached later in onCreate.
        jijianhaoma = (EditText) findViewById(R.id.et_shouhaoma);
        jijiandiqu = (TextView) findViewById(R.id.et_jijianshoudiqu);
        jijiandizhi = (EditText) findViewById(R.id.et_jijianshoudizhi);

        // 寄件人信息
        etSenderXingming = (EditText) findViewById(R.id.et_sender_xingming);
        etSenderHaoma = (EditText) findViewById(R.id.et_sender_haoma);
        etSenderDiqu = (TextView) findViewById(R.id.et_sender_diqu);
        etSenderDizhi = (EditText) findViewById(R.id.et_sender_dizhi);

        // 内件内容备注
        commentText = (EditText) findViewById(R.id.comment_text);

        // 物流公司选择
        expCompanyText = (TextView) findViewById(R.id.exp_company_text);
        // Tapping the carrier row shows the picker only in the several-carrier case; with an empty
        // list it shows the no-carrier message, and before initData has answered it does nothing.
        View expCompanyLayout = findViewById(R.id.exp_company_layout);

        // 拍快递单
        txShoppingCodeTijiao = (TextView) findViewById(R.id.tx_shopping_code_tijiao);

        // 寄件人信息
        checkboxSenderLinearlayout = (LinearLayout) findViewById(R.id.checkbox_sender_linearlayout);
        jilayout = (LinearLayout) findViewById(R.id.ji_layout);
        jixinxi = (TextView) findViewById(R.id.tx_jixinxi);
        jijianren = findViewById(R.id.r_jixinxi);
        jixingming = (TextView) findViewById(R.id.tx_jixingming);
        jidiqu = (TextView) findViewById(R.id.tx_jidiqu);
        // 收寄件交换
        txExchange = (TextView) findViewById(R.id.tx_exchange);
        // 寄件二级地址列表
        diquSenderBtRight = (ImageView) findViewById(R.id.diqu_sender_bt_right);
        diquBtRight = (ImageView) findViewById(R.id.diqu_bt_right);
        // 顶部布局
        mJiLayout = (LinearLayout) findViewById(R.id.ji_layout);
        // These look up the same ids as the jilayout, jixinxi, jixingming and jidiqu lookups
        // above.
        mTxJixinxi = (TextView) findViewById(R.id.tx_jixinxi);
        mTxJixingming = (TextView) findViewById(R.id.tx_jixingming);
        mTxJidiqu = (TextView) findViewById(R.id.tx_jidiqu);

        // With one carrier the picker is null, so the tap is ignored and the preselected carrier
        // stays.
        expCompanyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expCompanyList != null) {
                    if (expCompanyList.isEmpty()) {
                        Toast.makeText(BillSimpleReceiverCopyActivity.this, "无关联承运公司，请联系管理员", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        if (expCompanyPickerView != null) {
                            expCompanyPickerView.show();
                        }
                    }
                }
            }
        });

        // 物品名
        itemNameText = (TextView) findViewById(R.id.item_name_text);
        View itemNameLayout = findViewById(R.id.item_name_layout);
        // Item names come from Constants.ITEM_NAME_LIST; the picker and the text start at the
        // index saved under "itemNameIndex", so the last chosen name is remembered across visits.
        itemNamePickerView = new OptionsPickerView<String>(this);
        itemNamePickerView.setPicker(Constants.ITEM_NAME_LIST);
        itemNamePickerView.setCyclic(false);
        itemNamePickerView.setTitle("");
        // The saved index is used directly to read the list, so it must be a valid position in
        // ITEM_NAME_LIST.
        int itemNameIndex = Util.getIntPreferences("itemNameIndex", this);
        itemNamePickerView.setSelectOptions(itemNameIndex);
        itemNameText.setText(Constants.ITEM_NAME_LIST.get(itemNameIndex));
        itemNamePickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                // The preference and text change only when the picked index differs from the saved
                // one and lies inside the list.
                if (option1 != Util.getIntPreferences("itemNameIndex", BillSimpleReceiverCopyActivity.this)) {
                    if (option1 >= 0 && option1 < Constants.ITEM_NAME_LIST.size()) {
                        Util.savePreferences("itemNameIndex", option1, BillSimpleReceiverCopyActivity.this);
                        itemNameText.setText(Constants.ITEM_NAME_LIST.get(option1));
                    }
                }
            }
        });
        itemNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemNamePickerView.show();
            }
        });

        // 物品数量
        itemCountText = (EditText) findViewById(R.id.item_count_text);
        // 打印一个批次，才支持拍快递单
        isShoppingCodeEnabled = Util.getBooleanPreferences("isShoppingCodeEnabled", this);
        // Initial visibility of the photo-submit button, using the count text the layout starts
        // with.
        if (isShoppingCodeEnabled && itemCountText.getText().toString().equals(oneString)) {
            txShoppingCodeTijiao.setVisibility(View.VISIBLE);
        } else {
            txShoppingCodeTijiao.setVisibility(View.GONE);
        }
        itemCountText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clamps typed counts into 1..10 and refreshes the photo button. Example: "0"
                // becomes "1", "25" becomes "10", unparsable text becomes "1". An empty field is
                // left alone so the user can retype; getItemCount reads it as 1.
                String value = s.toString();
                if (value != null && value.length() > 0) {
                    int itemCount = 1;
                    try {
                        itemCount = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                        itemCountText.setText(oneString);
                    }

                    // The setText calls re-enter this watcher with the clamped value, which then
                    // falls inside the range and is not changed again.
                    if (itemCount < 1) {
                        itemCountText.setText(oneString);
                    } else if (itemCount > 10) {
                        itemCountText.setText(tenString);
                    }

                    // 打印一个批次，才支持拍快递单
                    if (isShoppingCodeEnabled && itemCountText.getText().toString().equals(oneString)) {
                        // Visibility compares the text, not the parsed number: "01" parses to 1
                        // but is not "1", so the button is hidden for it.
                        txShoppingCodeTijiao.setVisibility(View.VISIBLE);
                    } else {
                        txShoppingCodeTijiao.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Steps the count by one, stopping at 10 going up and at 1 going down; setItemCount writes
        // the text, and the watcher above clamps it again and updates the photo button.
        findViewById(R.id.item_count_increase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int itemCount = getItemCount();
                if (itemCount < 10) {
                    setItemCount(String.valueOf(itemCount + 1));
                }
            }
        });
        findViewById(R.id.item_count_decrease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int itemCount = getItemCount();
                if (itemCount > 1) {
                    setItemCount(String.valueOf(itemCount - 1));
                }
            }
        });

        /**
         * 提交订单的点击按钮
         */
        tijiao = (TextView) findViewById(R.id.tx_tijiao);

        /**
         * 提交订单，并拍快递单按钮
         */
        txShoppingCodeTijiao.setOnClickListener(new View.OnClickListener() {
            // Photo submit: allowed only when the count text is exactly "1", then runs the same
            // checks as the print button but does not disable any button and continues in
            // bindAndCommitEvent instead of printing.
            @Override
            public void onClick(View v) {
                // 必须打印一个批次才可以拍快递单
                if (!itemCountText.getText().toString().equals(oneString)) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this,
                            "对不起，只支持打印批次为1", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 校验收件人姓名
                if (Util.isEmpty(jijianxingming.getText().toString())) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写收件人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 校验收件人电话号码
                if (Util.isEmpty(jijianhaoma.getText().toString().trim())) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写收件人号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 通过字符串替换，实现电话号码的过滤组装
                String phone = StringUtil.filterNonNumber(jijianhaoma.getText().toString().trim());
                if (StringUtil.isEmpty(phone)) {
                    jijianhaoma.setText("");
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写正确格式的收件人手机号码或固话",
                            Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (StringUtil.isEmpty(StringUtil.formatPhone(phone))) {
                        Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写正确格式的收件人手机号码或固话",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // 校验收件地区
                if (Util.isEmpty(jijiandiqu.getText().toString())) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写收件人所在地区", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (StringUtil.isEmpty(receiver.getDistrict())) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写收件人所在区", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 校验收件人地址
                if (Util.isEmpty(jijiandizhi.getText().toString())) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写收件人所在地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                receiver.setName(jijianxingming.getText().toString());
                String phoneNum = jijianhaoma.getText().toString().trim();
                if (StringUtil.isMobileNo(phoneNum)) {
                    receiver.setMobile(phoneNum);
                } else {
                    receiver.setPhone(phoneNum);
                }
                receiver.setAddress(jijiandizhi.getText().toString());

                if(sender == null){
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请填写寄件人信息", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 校验物流公司
                if (logisticsCode == null) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请选择承运公司", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(StringUtil.isEmpty(itemNameText.getText().toString())){
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if(StringUtil.isEmpty(sbItem) || "".equals(sbItem)){

                }else {
                    if (StringUtil.isEmpty(sbEdittext.getText().toString())) {
                        Toast.makeText(BillSimpleReceiverCopyActivity.this, "金额不能为空", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    if ("0".equals(sbEdittext.getText().toString())) {
                        Toast.makeText(BillSimpleReceiverCopyActivity.this, "",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Reached only after the receiver has been refreshed from the views and sender,
                // carrier, item name and any amount have been checked.
                bindAndCommitEvent();
            }
        });

        /**
         * 寄件人姓名输入变化
         */
        etSenderXingming.addTextChangedListener(new TextWatcher() {
            // The three sender watchers create a sender on first keystroke if none is loaded, so a
            // sender typed into the full form exists even without the address book; the number is
            // always stored as mobile.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                if (sender == null) {
                    sender = new Address();
                }
                sender.setName(value);
            }
        });

        /**
         * 寄件人号码输入变化
         */
        etSenderHaoma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typed sender numbers go to mobile only; a phone already on the object is kept,
                // and the order builders let phone override mobile.
                String value = s.toString();
                if (sender == null) {
                    sender = new Address();
                }
                sender.setMobile(value);
            }
        });

        /**
         * 寄件人详细地址输入变化
         */
        etSenderDizhi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                if (sender == null) {
                    sender = new Address();
                }
                sender.setAddress(value);
            }
        });

        /**
         * 收件人姓名输入变化
         */
        jijianxingming.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                // Receiver watchers also create the object lazily, so typing into the receiver
                // views never writes into null.
                if (receiver == null) {
                    receiver = new Address();
                }
                receiver.setName(value);
            }
        });

        /**
         * 收件人手机号输入变化
         */
        jijianhaoma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                if (receiver == null) {
                    receiver = new Address();
                }
                // The typed number is stored as mobile and phone is cleared; the submit handlers
                // later reclassify the number with isMobileNo.
                receiver.setMobile(value);
                receiver.setPhone(null);
            }
        });

        /**
         * 收件人详细地址输入变化
         */
        jijiandizhi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                if (receiver == null) {
                    receiver = new Address();
                }
                receiver.setAddress(value);
            }
        });


        // The amount label and field are hidden while sbItem is empty or null, which is the case
        // at this point.
        sbTextview = (TextView) findViewById(R.id.sb_textview);
        sbEdittext = (EditText) findViewById(R.id.sb_edittext);
        if (StringUtil.isEmpty(sbItem) || "".equals(sbItem)) {
            sbTextview.setVisibility(View.GONE);
            sbEdittext.setVisibility(View.GONE);
        } else {
            sbTextview.setVisibility(View.VISIBLE);
            sbEdittext.setVisibility(View.VISIBLE);
        }

        // Rewrites the amount text as it is typed; each setText re-enters this watcher with the
        // new text.
        sbEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if ("".equals(sbItem) && !StringUtil.isEmpty(sbEdittext.getText().toString()) && Double.parseDouble(sbEdittext.getText().toString()) > 2000) {
                    sbEdittext.setText("2000");
                    sbEdittext.setSelection(sbEdittext.getText().toString().length());
                    return;
                }

                if ("".equals(sbItem) && !StringUtil.isEmpty(sbEdittext.getText().toString()) && Double.parseDouble(sbEdittext.getText().toString()) > 10000) {
                    sbEdittext.setText("10000");
                    sbEdittext.setSelection(sbEdittext.getText().toString().length());
                    return;
                }

                // Keeps at most two digits after the decimal point: "12.345" becomes "12.34" with
                // the caret moved to the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        sbEdittext.setText(s);
                        sbEdittext.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the caret after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    sbEdittext.setText(s);
                    sbEdittext.setSelection(2);
                }

                // A leading zero may only be followed by a point: "05" becomes "0", while "0.5" is
                // kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        sbEdittext.setText(s.subSequence(0, 1));
                        sbEdittext.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Special-service spinner; the chosen entry decides whether the amount views are shown and
        // which express type the order builders set.
        sbApinner = (Spinner) findViewById(R.id.sb_apinner);

        // Four entries in this order; only the cash-on-delivery entry is non-empty text, and the
        // position of each entry is what the spinner reports.
        sbList = new ArrayList<String>();
        sbList.add("");
        sbList.add("");
        sbList.add("货到付款(到付)");
        sbList.add("");

        // Items use the custom item and dropdown layouts.
        final ArrayAdapter<String> sbAdapter = new ArrayAdapter<String>(this, R.layout.sb_spiner_text_item, sbList);
        sbAdapter.setDropDownViewResource(R.layout.sb_spinner_dropdown_style);
        sbApinner.setAdapter(sbAdapter);

        sbApinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the selected text in sbItem and logs it; an empty entry hides the amount
                // views and clears the amount so no old value is sent.
                sbItem = sbAdapter.getItem(position);
                Log.i("BillNormalActivity", "选择的特殊业务是:" + sbItem);
                if(StringUtil.isEmpty(sbItem) || "".equals(sbItem)){
                    sbTextview.setVisibility(View.GONE);
                    sbEdittext.setVisibility(View.GONE);
                    sbEdittext.setText("");
                }else {
                    sbTextview.setVisibility(View.VISIBLE);
                    sbEdittext.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 绑定拍电子面单事件
     */
    private void bindAndCommitEvent() {
        // 是否已经登录
        if (!Util.isLogin(BillSimpleReceiverCopyActivity.this)) {
            // Does nothing when Util.isLogin reports no login, without any message from this
            // method.
            return;
        }

        // Pre-check for the photo flow: asks the server to check the print account but not printer
        // status, then on success checks the balance and builds the order before the camera step.
        PreOrderPrintRequest request = new PreOrderPrintRequest();
        // 检查用户的电子面单账号余额是否为0
        request.setCheckPrintAccount("true");
        // 不检查打印机是否在线
        request.setCheckPrinterOnline("false");

        // The carrier code is part of the pre-check, so the account returned is the one for the
        // selected carrier.
        request.setLogisticsProviderCode(logisticsCode);

        // The order source tag depends on which login Util reports, checked in this order; the
        // same three-way choice is made in beforePrint and submitPrint.
        if (Util.isRlszLogin(BillSimpleReceiverCopyActivity.this)) {
            request.setOrderSource("androidRLSZ");
        } else if (Util.isLaiquLogin(this)) {
            request.setOrderSource("androidLAIQU");
        } else {
            request.setOrderSource("android");
        }

        // Both callbacks stop the progress dialog first; an error only shows a message.
        ApiCallBack<PreOrderPrintResponse> callBack = new ApiCallBack<PreOrderPrintResponse>() {
            @Override
            public void error(ApiException ex) {
                UtilProgressDialog.stopProgressDialog();
                if (ex == null) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, ex.getErrMsg() + "", Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void success(PreOrderPrintResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "", Toast.LENGTH_SHORT).show();
                } else {
                    // The response can carry no account, which stops the flow with a message to
                    // configure one.
                    if (response.isSuccess()) {
                        UtilActivity.toLoginActivity(BillSimpleReceiverCopyActivity.this, response);
                        PrintAccount printAccount = response.getAccount();
                        if (printAccount == null) {
                            Toast.makeText(BillSimpleReceiverCopyActivity.this, "当前用户电子面单账号不存在，请前往网页配置！",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        String promptString = printAccount.isSubAccount() ? "" : "";
                        try {
                            int itemCount = getItemCount();
                            // The available count is sent as a string and parsed here. Example:
                            // available "3" with a count of 5 fails the balance check; a
                            // non-number such as "" throws and shows the account-error message
                            // instead.
                            int availableCount = Integer.parseInt(printAccount.getAvailableCount());
                            // The message differs by account type: one kind shows the account nick
                            // and expiry time, the other the user name, each followed by the
                            // available count.
                            if (availableCount < itemCount) {
                                if (printAccount.isCainiao()) { // 菜鸟电子面单账户
                                    Toast.makeText(
                                            BillSimpleReceiverCopyActivity.this,
                                            promptString + "菜鸟电子面单账号余额不足, 菜鸟账号为"
                                                    + printAccount.getTaobaoUserNick() + ""
                                                    + printAccount.getExpiresTime() + ""
                                                    + availableCount, Toast.LENGTH_SHORT).show();
                                } else { // 普通电子面单账号
                                    Toast.makeText(
                                            BillSimpleReceiverCopyActivity.this,
                                            promptString + "电子面单账号余额不足，账号为"
                                                    + printAccount.getUserName() + ""
                                                    + availableCount, Toast.LENGTH_SHORT).show();
                                }
                                return;
                            }
                        } catch (Exception e) {
                            // Any exception in the parse or count, including a null count string,
                            // ends the flow with an account-error message.
                            if (printAccount.isCainiao()) { // 菜鸟电子面单账户
                                Toast.makeText(
                                        BillSimpleReceiverCopyActivity.this,
                                        promptString + "菜鸟电子面单账号异常, 菜鸟账号为"
                                                + printAccount.getTaobaoUserNick() + ""
                                                + printAccount.getExpiresTime() + ""
                                                + printAccount.getAvailableCount(), Toast.LENGTH_SHORT).show();
                            } else { // 普通电子面单账号
                                Toast.makeText(
                                        BillSimpleReceiverCopyActivity.this,
                                        promptString + "电子面单账号异常,"
                                                + printAccount.getAvailableCount(), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        // 生成订单
                        markShippingRequest();
                        // markShippingRequest must run first because the capture screen, and the
                        // permission result if the camera must still be granted, read the
                        // shippingRequest it builds.
                        bindShoppingCodeCircle();
                    } else {
                        Toast.makeText(BillSimpleReceiverCopyActivity.this, response.getErrorMsg() + "",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callBack, handler);
    }

    /**
     * 生成订单
     */
    private void markShippingRequest() {
        // Builds a new order from sender, receiver, carrier, item name, special service and
        // comment; sender and receiver are non-null here because the photo-submit handler checked
        // sender and already used receiver.
        shippingRequest = new ShippingRequest();
        // 寄件人
        shippingRequest.setSenderMan(sender.getName());
        // 寄件人手机
        if (!StringUtil.isEmpty(sender.getMobile())) {
            shippingRequest.setSenderManPhone(sender.getMobile());
        }

        // 寄件人固话
        if (!StringUtil.isEmpty(sender.getPhone())) {
            // Phone is set after mobile, so when both exist the order carries phone: mobile "M"
            // and phone "P" give "P".
            shippingRequest.setSenderManPhone(sender.getPhone());
        }

        // 寄件省
        shippingRequest.setSenderProvince(sender.getProvince());
        // 寄件市
        shippingRequest.setSenderCity(sender.getCity());
        // 寄件区
        shippingRequest.setSenderArea(sender.getDistrict());
        // 寄件人详细地址
        shippingRequest.setSenderManAddress(sender.getAddress());
        // 收件人
        shippingRequest.setReceiverMan(receiver.getName());
        // 收件人手机
        if (!StringUtil.isEmpty(receiver.getMobile())) {
            shippingRequest.setReceiverManPhone(receiver.getMobile());
        }

        // 收件人固话
        if (!StringUtil.isEmpty(receiver.getPhone())) {
            // Same rule for the receiver: a stored phone replaces the mobile number on the order.
            shippingRequest.setReceiverManPhone(receiver.getPhone());
        }

        // 收件省
        shippingRequest.setReceiverProvince(receiver.getProvince());
        // 收件市
        shippingRequest.setReceiverCity(receiver.getCity());
        // 收件区
        shippingRequest.setReceiverArea(receiver.getDistrict());
        // 收件人详细地址
        shippingRequest.setReceiverManAddress(receiver.getAddress());
        // 物流公司编码
        shippingRequest.setLogisticsProviderCode(logisticsCode);

        // 附加信息
        shippingRequest.setUdf3("付款方式:个人付款");
        // 物品品名
        shippingRequest.setItemName(itemNameText.getText().toString());

        // No special service leaves the express type and amount unset; otherwise each branch sets
        // an express type and, where the amount field has text, parses it as the special amount.
        if (StringUtil.isEmpty(sbItem)) {
        } else {
            if (sbItem.equals("")) {
                shippingRequest.setExpressType(1);
                if (!StringUtil.isEmpty(sbEdittext.getText().toString())){
                    shippingRequest.setSpecialMoney(Double.parseDouble(sbEdittext.getText().toString()));
                }
            } else if (sbItem.equals("货到付款(到付)")){
                // The cash-on-delivery entry sets express type 2 and, when an amount was entered,
                // that amount.
                shippingRequest.setExpressType(2);
                if (!StringUtil.isEmpty(sbEdittext.getText().toString())){
                    shippingRequest.setSpecialMoney(Double.parseDouble(sbEdittext.getText().toString()));
                }
            } else if (sbItem.equals("")){
                shippingRequest.setExpressType(3);
                if (!StringUtil.isEmpty(sbEdittext.getText().toString())){
                    shippingRequest.setSpecialMoney(Double.parseDouble(sbEdittext.getText().toString()));
                }
            } else {
                shippingRequest.setExpressType(0);
            }
        }

        // 寄件内容
        String comment = commentText.getText().toString().trim();
        // The trimmed comment becomes the remark only when non-empty; unlike submitPrint, no
        // machine code, order source or receiverUuid is set here.
        if (!StringUtil.isEmpty(comment)) {
            shippingRequest.setRemark(comment);
        }
    }

    /**
     * 拍快递单，获取图片
     */
    private void bindShoppingCodeCircle() {
        // 相机
        int cameraPermission = ContextCompat.checkSelfPermission(BillSimpleReceiverCopyActivity.this, Manifest.permission.CAMERA);
        // Without camera permission the request is made with code 1 and this method returns;
        // onRequestPermissionsResult repeats the hand-off below when the permission is granted.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            android.support.v4.app.ActivityCompat.requestPermissions(BillSimpleReceiverCopyActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
            return;
        } else {
            final Bundle bundle = new Bundle();
            final Intent intent = new Intent();
            // The order travels to the capture screen as the "shippingRequest" extra.
            intent.putExtra("shippingRequest", shippingRequest);
            intent.putExtras(bundle);
            intent.setClass(BillSimpleReceiverCopyActivity.this, ZxingCaptureSimpleAndNormalActivity.class);
            // CLEAR_TOP plus finish ends this screen once the capture screen starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Pre-print check for the print button; every path that does not reach submitPrint or the
     * printer dialog re-enables the button.
     */
    private void beforePrint(){
        // Without a login the button is re-enabled so the user can try again.
        if (!Util.isLogin(BillSimpleReceiverCopyActivity.this)) {
            tijiao.setEnabled(true);
            tijiao.setText("");
            return;
        }

        PreOrderPrintRequest request = new PreOrderPrintRequest();
        // 检查电子面单账号余额是否为0
        request.setCheckPrintAccount("true");
        // Printer status is checked on the server only for server-side printing; Bluetooth
        // printing skips it.
        if(hprtBlueToothService.isBluetooth()){
            // 不检查打印机是否在线
            request.setCheckPrinterOnline("false");
        }else {
            request.setCheckPrinterOnline("true");
        }

        request.setLogisticsProviderCode(logisticsCode);

        if (Util.isRlszLogin(BillSimpleReceiverCopyActivity.this)) {
            request.setOrderSource("androidRLSZ");
        } else if (Util.isLaiquLogin(this)) {
            request.setOrderSource("androidLAIQU");
        } else {
            request.setOrderSource("android");
        }

        // The error callback restores the button after showing the message.
        ApiCallBack<PreOrderPrintResponse> callBack = new ApiCallBack<PreOrderPrintResponse>() {
            @Override
            public void error(ApiException ex) {
                UtilProgressDialog.stopProgressDialog();
                if (ex == null) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, ex.getErrMsg() + "", Toast.LENGTH_SHORT)
                            .show();
                }
                tijiao.setEnabled(true);
                tijiao.setText("");
            }

            @Override
            public void success(PreOrderPrintResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "", Toast.LENGTH_SHORT).show();
                    tijiao.setEnabled(true);
                    tijiao.setText("");
                } else {
                    // For server printing, an empty printer list stops with a message; a list with
                    // no printer online opens the printer dialog instead.
                    if (response.isSuccess()) {
                        UtilActivity.toLoginActivity(BillSimpleReceiverCopyActivity.this, response);
                        // 查询打印机
                        if (!hprtBlueToothService.isBluetooth()) {
                            List<Printer> printers = response.getPrinterList();
                            if (printers == null || printers.size() == 0) {// 如果没有打印机
                                Toast.makeText(BillSimpleReceiverCopyActivity.this, "当前用户无打印机可提供服务，请联系管理员！",
                                        Toast.LENGTH_SHORT).show();
                                tijiao.setEnabled(true);
                                tijiao.setText("");
                                return;
                            } else {
                                // Counts printers reporting online; zero means the dialog is shown
                                // so the user can see the printers' state.
                                int printerCount = 0;
                                for (Printer ele : printers) {
                                    if (ele.isOnLine()) {
                                        printerCount++; // 在线打印机数量
                                    }
                                }
                                if (printerCount == 0) {// 如果没有在线
                                    popupForPrinterList(response.getPrinterList());
                                    return;
                                }
                            }
                        }

                        // 电子面单账号余额判断
                        PrintAccount printAccount = response.getAccount();
                        // Same account and balance checks as in bindAndCommitEvent, each failure
                        // also restoring the button.
                        if (printAccount == null) {
                            Toast.makeText(BillSimpleReceiverCopyActivity.this, "当前用户电子面单账号不存在，请前往网页配置！",
                                    Toast.LENGTH_SHORT).show();
                            tijiao.setEnabled(true);
                            tijiao.setText("");
                            return;
                        }

                        String promptString = printAccount.isSubAccount() ? "" : "";
                        try {
                            int itemCount = getItemCount();
                            // Example: available "2" with count 2 passes, since only fewer
                            // available than pieces fails.
                            int availableCount = Integer.parseInt(printAccount.getAvailableCount());
                            if (availableCount < itemCount) {
                                if (printAccount.isCainiao()) { // 菜鸟电子面单账户
                                    Toast.makeText(
                                            BillSimpleReceiverCopyActivity.this,
                                            promptString + "菜鸟电子面单账号余额不足, 菜鸟账号为"
                                                    + printAccount.getTaobaoUserNick() + ""
                                                    + printAccount.getExpiresTime() + ""
                                                    + availableCount, Toast.LENGTH_SHORT).show();
                                } else { // 普通电子面单账号
                                    Toast.makeText(
                                            BillSimpleReceiverCopyActivity.this,
                                            promptString + "电子面单账号余额不足，账号为"
                                                    + printAccount.getUserName() + ""
                                                    + availableCount, Toast.LENGTH_SHORT).show();
                                }
                                tijiao.setEnabled(true);
                                tijiao.setText("");
                                return;
                            }
                        } catch (Exception e) {
                            if (printAccount.isCainiao()) { // 菜鸟电子面单账户
                                Toast.makeText(
                                        BillSimpleReceiverCopyActivity.this,
                                        promptString + "菜鸟电子面单账号异常, 菜鸟账号为"
                                                + printAccount.getTaobaoUserNick() + ""
                                                + printAccount.getExpiresTime() + ""
                                                + printAccount.getAvailableCount(), Toast.LENGTH_SHORT).show();
                            } else { // 普通电子面单账号
                                Toast.makeText(
                                        BillSimpleReceiverCopyActivity.this,
                                        promptString + "电子面单账号异常,"
                                                + printAccount.getAvailableCount(), Toast.LENGTH_SHORT).show();
                            }
                            tijiao.setEnabled(true);
                            tijiao.setText("");
                            return;
                        }

                        // Bluetooth printing passes the marker "bluetooth" as the machine code;
                        // submitPrint and its success handler test for it.
                        if (hprtBlueToothService.isBluetooth() ) {
                            submitPrint("bluetooth");
                        }else {
                            // 在线打印机列表
                            List<Printer> printers = response.getPrinterList();
                            // The loop keeps the code of the last online printer, which is the
                            // only one when exactly one is online.
                            String machineCode = null;
                            int onlineCount = 0;
                            for (Printer ele : printers) {
                                if (ele.isOnLine()) {
                                    onlineCount++; // 在线打印机数量
                                    machineCode = ele.getMachineCode(); // 在线打印机机器码
                                }
                            }

                            // Example: printers [offline, online] send straight to the online one;
                            // [online, online] open the dialog.
                            if (onlineCount == 1) { // 直接发送该机器码打印
                                // 一个在线提交打印
                                submitPrint(machineCode);
                            } else { // 弹出对话窗，选择打印机
                                popupForPrinterList(response.getPrinterList());
                            }

                        }
                    } else {
                        Toast.makeText(BillSimpleReceiverCopyActivity.this, response.getErrorMsg() + "",
                                Toast.LENGTH_SHORT).show();
                        tijiao.setEnabled(true);
                        tijiao.setText("");
                    }
                }
            }
        };
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callBack, handler);
    }

    /**
     * 运单提交
     *
     */
    private void submitPrint(final String machineCode) {
        // Fills shippingRequest in place, repeats it once per piece in the orders list and sends
        // PrintOrderDetailRequest; on success it opens the result screen with the first order's
        // waybill details and closes this screen.
        final PrintOrderDetailRequest request = new PrintOrderDetailRequest();
        // 打印机机器码
        request.setMachineCode(machineCode);
        // 是否只保留订单
        request.setDraft(false);

        if (Util.isRlszLogin(BillSimpleReceiverCopyActivity.this)) {
            request.setOrderSource("androidRLSZ");
        } else if (Util.isLaiquLogin(this)) {
            request.setOrderSource("androidLAIQU");
        } else {
            request.setOrderSource("android");
        }

        // The server is asked to print only for server-side printers; in Bluetooth mode the
        // success handler passes the server's print request to the result screen instead.
        if(hprtBlueToothService.isBluetooth()){
            // 是否打印
            request.setPrint(false);
        }else {
            request.setPrint(true);
        }

        // 生成多个电子面单号码
        final List<ShippingRequest> list = new ArrayList<ShippingRequest>();
        // The order carries the printer code or the "bluetooth" marker, and the same order source
        // tag as the request.
        shippingRequest.setMachineCode(machineCode);
        if (Util.isRlszLogin(BillSimpleReceiverCopyActivity.this)) {
            shippingRequest.setOrderSource("androidRLSZ");
        } else if (Util.isLaiquLogin(BillSimpleReceiverCopyActivity.this)) {
            shippingRequest.setOrderSource("androidLAIQU");
        } else {
            shippingRequest.setOrderSource("android");
        }
        // 寄件人
        shippingRequest.setSenderMan(sender.getName());
        // 寄件人手机
        if (!StringUtil.isEmpty(sender.getMobile())) {
            shippingRequest.setSenderManPhone(sender.getMobile());
        }

        // 寄件人固话
        if (!StringUtil.isEmpty(sender.getPhone())) {
            shippingRequest.setSenderManPhone(sender.getPhone());
        }

        // 寄件省
        shippingRequest.setSenderProvince(sender.getProvince());
        // 寄件市
        shippingRequest.setSenderCity(sender.getCity());
        // 寄件区
        shippingRequest.setSenderArea(sender.getDistrict());
        // 寄件人详细地址
        shippingRequest.setSenderManAddress(sender.getAddress());
        // 收件人
        shippingRequest.setReceiverMan(receiver.getName());
        // 收件人手机
        if (!StringUtil.isEmpty(receiver.getMobile())) {
            shippingRequest.setReceiverManPhone(receiver.getMobile());
        }

        // 收件人固话
        if (!StringUtil.isEmpty(receiver.getPhone())) {
            shippingRequest.setReceiverManPhone(receiver.getPhone());
        }

        // 收件省
        shippingRequest.setReceiverProvince(receiver.getProvince());
        // 收件市
        shippingRequest.setReceiverCity(receiver.getCity());
        // 收件区
        shippingRequest.setReceiverArea(receiver.getDistrict());
        // 收件人详细地址
        shippingRequest.setReceiverManAddress(receiver.getAddress());
        // 物流公司编码
        shippingRequest.setLogisticsProviderCode(logisticsCode);

        // 附加信息
        shippingRequest.setUdf3("付款方式:个人付款");
        // 物品品名
        shippingRequest.setItemName(itemNameText.getText().toString());

        // 寄件内容
        String comment = commentText.getText().toString().trim();
        if (!StringUtil.isEmpty(comment)) {
            shippingRequest.setRemark(comment);
        }

        // 收件人uuid
        shippingRequest.setReceiverUuid(receiverUuid);

        // Same special-service mapping as markShippingRequest; this path also carries receiverUuid
        // and the machine code.
        if (StringUtil.isEmpty(sbItem)) {
        } else {
            if (sbItem.equals("")) {
                shippingRequest.setExpressType(1);
                if (!StringUtil.isEmpty(sbEdittext.getText().toString())){
                    shippingRequest.setSpecialMoney(Double.parseDouble(sbEdittext.getText().toString()));
                }
            } else if (sbItem.equals("货到付款(到付)")) {
                shippingRequest.setExpressType(2);
                if (!StringUtil.isEmpty(sbEdittext.getText().toString())){
                    shippingRequest.setSpecialMoney(Double.parseDouble(sbEdittext.getText().toString()));
                }
            } else if (sbItem.equals("")) {
                shippingRequest.setExpressType(3);
                if (!StringUtil.isEmpty(sbEdittext.getText().toString())){
                    shippingRequest.setSpecialMoney(Double.parseDouble(sbEdittext.getText().toString()));
                }
            } else {
                shippingRequest.setExpressType(0);
            }
        }

        // getItemCount clamps to 1..10, so the list holds 1 to 10 entries.
        int count = getItemCount();
        // The same object is added repeatedly: a count of 3 gives three references to one request,
        // so setting the mail number on the first entry changes all of them.
        for (int i = 0; i < count; i++) {
            list.add(shippingRequest);
        }

        Log.i("TAG",count+"");
        request.setOrders(list);

        // While a request is in flight a second call only restores the button; the lock is
        // released in both callbacks.
        if (!submitLock) {
            submitLock = true;
            // 网络回调
            ApiCallBack<PrintOrderDetailResponse> callBack = new ApiCallBack<PrintOrderDetailResponse>() {
                @Override
                public void error(ApiException ex) {
                    UtilProgressDialog.stopProgressDialog();
                    // The lock is cleared before the message so the user can retry at once.
                    submitLock = false;
                    if (ex == null) {
                        Toast.makeText(BillSimpleReceiverCopyActivity.this, "操作失败:异常为空", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BillSimpleReceiverCopyActivity.this, ex.getErrMsg() + "", Toast.LENGTH_SHORT)
                                .show();
                    }
                    tijiao.setEnabled(true);
                    tijiao.setText("");
                }

                @Override
                public void success(PrintOrderDetailResponse response) {
                    UtilProgressDialog.stopProgressDialog();
                    // Handling is wrapped in a try so any exception while reading the response
                    // still restores the button.
                    submitLock = false;
                    try {
                        if (response == null) {
                            Toast.makeText(BillSimpleReceiverCopyActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
                            tijiao.setEnabled(true);
                            tijiao.setText("");
                        } else {
                            if (response.isSuccess()) {
                                UtilActivity.toLoginActivity(BillSimpleReceiverCopyActivity.this, response);
                                // 提交订单后，删除历史数据
                                Util.savePreferences("simpleInput", "", BillSimpleReceiverCopyActivity.this);

                                // Clears the saved simple-input preference and raises the app
                                // version; onResume compares its version with this counter before
                                // taking a picked sender.
                                app.setVersion(app.getVersion() + 1);

                                // Only the first result is examined; its waybill number and
                                // electronic order string are copied onto the order.
                                if (response.getList() != null && response.getList().size() > 0) {
                                    OrderResultInfo orderResult = response.getList().get(0);
                                    // 将运单号copy给订单详情
                                    list.get(0).setMailNo(orderResult.getLogisticsMailNo());
                                    list.get(0).seteShippingOrderString(orderResult.geteShippingOrderString());

                                    // A successful first result opens OrderSubmitResultActivity
                                    // with the order, its id, the carrier code from the server
                                    // when present and the QR code URL; a failed one shows its
                                    // error code.
                                    OrderResultInfo result = response.getList().get(0);
                                    if (result.isSuccess()) {
                                        Intent intent = new Intent(BillSimpleReceiverCopyActivity.this,
                                                OrderSubmitResultActivity.class);
                                        ShippingRequest shipping = list.get(0);
                                        OrderResultInfo info = response.getList().get(0);
                                        shipping.setMailNo(info.getLogisticsMailNo());
                                        shipping.setOrderId(info.getOrderId());
                                        if (!StringUtil.isEmpty(info.getLogisticsProviderCode())) {
                                            shipping.setLogisticsProviderCode(info.getLogisticsProviderCode());
                                        }
                                        intent.putExtra("ShippingRequestVO", shipping);
                                        intent.putExtra("qrCodeUrl", result.getQrcodeUrl());
                                        // Only Bluetooth submissions pass the server's print
                                        // request on to the result screen.
                                        if("bluetooth".equals(machineCode)){
                                            intent.putExtra("bluetoothPrintOrder",response.getServerPrintRequest());
                                        }
                                        startActivity(intent);
                                        BillSimpleReceiverCopyActivity.this.finish();
                                    } else {
                                        Toast.makeText(BillSimpleReceiverCopyActivity.this,
                                                result.getErrorCode() + "", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // The button is restored even after starting the result screen,
                                // which matters when the first result failed or the list was
                                // empty.
                                tijiao.setEnabled(true);
                                tijiao.setText("");
                            } else {
                                Toast.makeText(BillSimpleReceiverCopyActivity.this, response.getErrorMsg() + "",
                                        Toast.LENGTH_SHORT).show();
                                tijiao.setEnabled(true);
                                tijiao.setText("");
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from the response handling is logged and the button
                        // restored.
                        e.printStackTrace();
                        tijiao.setEnabled(true);
                        tijiao.setText("");
                    }
                }
            };
            UtilProgressDialog.startProgressDialog(this, null);
            doNetwork(request, callBack, handler);
        } else {
            // A call made while locked does not send.
            tijiao.setEnabled(true);
            tijiao.setText("");
        }

    }

    /**
     * 弹出的窗口选择打印机列表
     */
    private void popupForPrinterList(List<Printer> printers) {
        // 机器列表为空时恢复提交按钮
        if (printers == null || printers.size() == 0) {
            // Nothing to show for an empty or null list, so the button is restored and no dialog
            // opens.
            tijiao.setEnabled(true);
            tijiao.setText("");
            return;
        }
        // The dialog cannot be dismissed by back or an outside tap; only OK with a valid choice or
        // Cancel closes it.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_printers, null);
        ListView printerListView = (ListView) view.findViewById(R.id.printerListView);
        View printerListHeader = getLayoutInflater().inflate(R.layout.printer_list_header, null);
        // The header row is added as not selectable, so it cannot become the chosen printer.
        printerListView.addHeaderView(printerListHeader, null, false);
        final PrinterListAdapter adapter = new PrinterListAdapter(getApplication(), printers,
                R.layout.printer_list_item);
        printerListView.setAdapter(adapter);
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter reports the chosen printer's code; with nothing chosen a message is
                // shown and the dialog stays open for another choice.
                String machineCode = adapter.getSelectedMachineCode();
                if (StringUtil.isEmpty(machineCode)) {
                    Toast.makeText(BillSimpleReceiverCopyActivity.this, "请选择在线的打印机", Toast.LENGTH_SHORT)
                            .show();
                    // The print button is restored here even though the dialog remains open.
                    tijiao.setEnabled(true);
                    tijiao.setText("");
                    return;
                }
                dialog.dismiss();
                // 提交打印
                submitPrint(machineCode);
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel restores the print button and closes the dialog without printing.
                tijiao.setEnabled(true);
                tijiao.setText("");
                dialog.dismiss();
            }
        });
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * Applies the region chosen in the picker: request code 0 updates receiver and its region
     * text, code 1 updates sender and the full-form sender region text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning without data leaves the current region unchanged.
        if (data == null) return;
        switch (requestCode) {
            case 0:// 收件人地址
                try {
                    // A missing extras bundle or any other exception is caught and logged, leaving
                    // the address as it was.
                    Bundle bundle = data.getExtras();
                    if (bundle.getString("") != null) {
                        if (receiver == null) {
                            receiver = new Address();
                        }
                        // The province comes from the "sheng" key; the region text joins the three
                        // parts with single spaces, the same shape onCreate builds.
                        receiver.setProvince(bundle.getString("sheng"));
                        receiver.setCity(bundle.getString(""));
                        receiver.setDistrict(bundle.getString(""));
                        jijiandiqu.setText(bundle.getString("sheng") + " " + bundle.getString("")
                                + " " + bundle.getString(""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:// 寄件人地址
                try {
                    // A null sender is created first, so a region can be set before any other
                    // sender detail exists.
                    Bundle bundle = data.getExtras();
                    if (bundle.getString("") != null) {
                        if (sender == null) {
                            sender = new Address();
                        }
                        sender.setProvince(bundle.getString("sheng"));
                        sender.setCity(bundle.getString(""));
                        sender.setDistrict(bundle.getString(""));
                        etSenderDiqu.setText(bundle.getString("sheng") + " " + bundle.getString("")
                                + " " + bundle.getString(""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            default:
                break;
        }
    }

    /**
     * Writes a clamped count: empty or unparsable text is ignored, "11" becomes "10" and "0"
     * becomes "1"; the count watcher then refreshes the photo button.
     */
    private void setItemCount(String value) {
        if (StringUtil.isEmpty(value)) {
            return;
        }
        int itemCount = 1;
        try {
            itemCount = Integer.parseInt(value);
        } catch (Exception e) {
            return;
        }

        // Clamping here and in the watcher means the field never keeps a number outside 1..10.
        if (itemCount > 10) {
            value = tenString;
        } else if (itemCount < 1) {
            value = oneString;
        }
        itemCountText.setText(value);
    }

    /**
     * Safe reader for the count: a missing view, empty or unparsable text, or a value below 1 all
     * give 1, and values above 10 give 10. Example: "" gives 1, "15" gives 10, "-2" gives 1.
     */
    private int getItemCount() {
        if (itemCountText == null) {
            return 1;
        }
        String itemCountStr = itemCountText.getText().toString();
        if (StringUtil.isEmpty(itemCountStr)) {
            return 1;
        }
        int itemCount = 1;
        try {
            itemCount = Integer.parseInt(itemCountStr);
        } catch (Exception e) {
            return 1;
        }
        if (itemCount < 1) {
            return 1;
        }
        if (itemCount > 10) {
            itemCount = 10;
        }
        return itemCount;
    }

    /**
     * Continues bindShoppingCodeCircle after the camera prompt; request code 1 is the code used
     * there.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1){
            // On grant, the same hand-off runs with the shippingRequest built earlier by
            // markShippingRequest, then this screen closes.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                final Bundle bundle = new Bundle();
                final Intent intent = new Intent();
                intent.putExtra("shippingRequest", shippingRequest);
                intent.putExtras(bundle);
                intent.setClass(BillSimpleReceiverCopyActivity.this, ZxingCaptureSimpleAndNormalActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                // On denial, deniedPermission is told which permission was refused and given the
                // message to show.
                deniedPermission(Manifest.permission.CAMERA, "无法获取摄像头数据，请检查是否已经打开摄像头权限", false);
            }
        }
    }

    /**
     * Returns false for every message without handling it.
     */
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * The service listener's no-argument callback; since the submit paths only start a connect
     * when no Bluetooth link is up, running beforePrint here is how that submit carries on.
     */
    @Override
    public void callback() { beforePrint(); }

    /**
     * This screen takes no action on order ids reported by the service.
     */
    @Override
    public void callback(List<Long> orderIds) {

    }

    @Override
    public void btpCallback(Object shippingRequest, Boolean isNewPrint) {

    }
}
