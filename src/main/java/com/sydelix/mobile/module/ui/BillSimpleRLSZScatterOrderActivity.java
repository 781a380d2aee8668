/*
 * Builds one shipping order from a scanned QR result and sends it to print, or hands it to a
 * capture screen. onCreate parses the JSON extra into the sender and receiver fields. Text
 * watchers keep the `sender` and `receiver` Address objects in step with edits, and onResume and
 * onActivityResult bring in addresses picked on other screens. The print button validates the form
 * and saves the sender. It then runs beforePrint, which checks the account and printers, and
 * submitPrint, which posts the orders and opens the result screen. While a request runs, `tijiao`
 * stays disabled, and the failure paths enable it again.
 */
package com.sydelix.mobile.module.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.Address;
import com.sydelix.logistics.mobile.protocol.entity.OrderResultInfo;
import com.sydelix.logistics.mobile.protocol.entity.PrintAccount;
import com.sydelix.logistics.mobile.protocol.entity.Printer;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.address.SaveAddressRequest;
import com.sydelix.logistics.mobile.protocol.request.order.PreOrderPrintRequest;
import com.sydelix.logistics.mobile.protocol.request.order.RlszPrintOrderDetailRequest;
import com.sydelix.logistics.mobile.protocol.response.address.SaveAddressResponse;
import com.sydelix.logistics.mobile.protocol.response.order.PreOrderPrintResponse;
import com.sydelix.logistics.mobile.protocol.response.order.RlszPrintOrderDetailResponse;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.adapter.PrinterListAdapter;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bean.RlszUserProfile;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
import com.sydelix.mobile.module.common.ActivityUtil;
import com.sydelix.mobile.module.common.BuildUtils;
import com.sydelix.mobile.module.common.Constants;
import com.sydelix.mobile.module.common.JsonUtil;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.listener.NoDoubleClickListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the Bluetooth service's listener so that a connection started from a submit click
 * resumes the flow in callback(), which runs beforePrint.
 */
public class BillSimpleRLSZScatterOrderActivity extends BaseActivity implements HPRTBlueToothService.OnCallBackListener {
    private TextView mSelectSenderTextview;//选择卖家的textview
    private ModuleApplication app;
    /**
     * Created on the activity's thread at construction and passed to every doNetwork call in this
     * class, along with the request and its callback.
     */
    private Handler handler = new Handler();
    /**
     * Replaced with a new object by markShippingRequest and filled in further by submitPrint. The
     * camera hand-off in bindShoppingCodeCircle and onRequestPermissionsResult sends whatever
     * object this holds at that moment.
     */
    private ShippingRequest shippingRequest = new ShippingRequest();
    private EditText jijianxingming;// 收件人姓名
    private EditText jijianhaoma;// 收件人号码
    private TextView jijiandiqu;// 收件人地区
    private EditText jijiandizhi;// 收件人地址
    private EditText etSenderXingming;// 寄件人姓名
    private EditText etSenderHaoma;// 寄件人号码
    private TextView etSenderDiqu;// 寄件人地区
    private EditText etSenderDizhi;// 寄件人地址
    private EditText commentText;//备注
    private TextView tijiao;// 提交
    private TextView expressNumberTextview;//存放运单号的textview
    private RelativeLayout mMailNoRelativelayout;// 存放快递单号的layout
    private TextView title;// 显示打印方式的title
    /**
     * Text watchers, the submit checks, onActivityResult and onResume all write into this object,
     * and onResume can swap it for a picked address. Any code holding the old reference then stops
     * seeing later edits.
     */
    private Address sender = new Address();// 发件人
    /**
     * Kept in step with the receiver fields in the same way as `sender`. onResume can swap it for
     * an address picked in the address manager.
     */
    private Address receiver = new Address();// 收件人
    /**
     * Starts at -1, so the first onResume counts any application version of zero or above as newer
     * and applies a pending picked address.
     */
    private int version = -1;
    private TextView txShoppingCodeTijiao;
    private TextView txSetting;
    private ImageView diquSenderBtRight;
    private ImageView diquBtRight;
    /**
     * Set while a print request from submitPrint is in flight and cleared in both of its
     * callbacks. A second submitPrint during that time sends nothing.
     */
    private boolean submitLock = false;// 防止用户短时间多次点击
    private TextView itemNameText;
    private View itemNameLayout;
    private EditText itemCountText;
    private String receiverUuid = null;
    /**
     * District of the receiver, taken from the scanned county, the area picker or a picked
     * address. The submit checks need it non-empty as well as a non-empty area label, so a label
     * without a district is still rejected.
     */
    private String receiverArea = null;
    /**
     * Sender counterpart of `receiverArea`. It is set only when a district value arrives, so
     * scanned data without a county leaves it null and the submit check stops at the district
     * step.
     */
    private String senderArea = null;
    /**
     * Lower and upper bounds, as text, for the item count field. The count watcher, setItemCount
     * and getItemCount all hold the count to the range 1 to 10.
     */
    private static final String oneString = String.valueOf(1);
    private static final String tenString = String.valueOf(10);
    private View addNumber;
    private View reduceNumber;
    private OptionsPickerView<String> itemNamePickerView;
    private OptionsPickerView<String> expCompanyPickerView;
    /**
     * Raw JSON text passed in by the launching screen. onCreate parses it only when it is
     * non-empty.
     */
    private String rlszScatterOrderResultData = ""; // 扫散单二维码返回结果
    private RlszUserProfile rlszUser = null;

    private HPRTBlueToothService hprtBlueToothService;

    /**
     * Both are taken from the scanned JSON. An empty `mailNo` selects the scatter-order path,
     * where the printing account is checked. A non-empty one marks an order that already has a
     * mail number, so the account check is skipped and the number is copied into every request
     * built here.
     */
    private String logisticId = "";
    private String mailNo = "";

    /**
     * The eight form rows that setRelativeBackground resets and highlights. The first failed
     * validation step marks its row.
     */
    private RelativeLayout mReceiverNameLayout, mSenderNameLayout, mSenderPhoneLayout, mSenderAreaLayout, mSenderAddressLayout;
    private RelativeLayout mReceiverPhoneLayout, mReceiverAreaLayout, mReceiverAddressLayout;

    private TextView selectReceiverTextview;//选择买家的textview


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. initView must run before zhuce and the JSON parsing, because both
        // dereference the views it looks up. zhuce registers the text watchers before the parsed
        // values are written, so those writes also flow into `sender` and `receiver`.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_simple_rlsz_scantter_order);
        initView();
        // 初始化app和蓝牙
        app = ModuleApplication.getInstance(this);
        // Created before anything asks isBluetooth(). Registering this activity as listener makes
        // a later connect() call come back to callback().
        hprtBlueToothService = new HPRTBlueToothService(this);
        hprtBlueToothService.setOnCallBackListener(this);
        zhuce();
        init();
        ActivityUtil.addActivity(this);

        // 扫面单二维码结果
        rlszScatterOrderResultData = getIntent().getStringExtra("rlszScatterOrderResultData");
        // The profile read here is checked by rlszIsBinded and passed on unchanged to the settings
        // screen opened from `txSetting`.
        rlszUser = (RlszUserProfile) getIntent().getSerializableExtra("");
        // 验证用户扫描二维码时登录的是否是绑定账户
        rlszIsBinded(this, rlszUser);
        // Parsing happens only when the extra is non-empty. A JSONException is logged and stops
        // the remaining assignments, so fields after the failure keep the defaults set by zhuce,
        // such as the saved item name.
        if (!StringUtil.isEmpty(rlszScatterOrderResultData)) {
            try {
                // 解析返回的json数据
                JSONObject json = new JSONObject(rlszScatterOrderResultData);
                // Sender values come from the top-level keys. Receiver values come from the
                // consignee-prefixed keys a few lines below.
                String ryName = JsonUtil.optString(json, "name");
                String ryMobile = JsonUtil.optString(json, "mobile");
                String ryPhone = JsonUtil.optString(json, "phone");
                String ryProv = JsonUtil.optString(json, "provname");
                String ryCity = JsonUtil.optString(json, "cityname");
                String ryCounty = JsonUtil.optString(json, "countyname");
                String ryAddress = JsonUtil.optString(json, "address");

                String ryConsigneeName = JsonUtil.optString(json, "consignee");
                String ryConsigneeMobile = JsonUtil.optString(json, "consigneemobile");
                String ryConsigneePhone = JsonUtil.optString(json, "consigneephone");
                String ryConsigneeProv = JsonUtil.optString(json, "consigneeprov");
                String ryConsigneeCity = JsonUtil.optString(json, "consigneecity");
                String ryConsigneeCounty = JsonUtil.optString(json, "consigneecounty");
                String ryConsigneeAddress = JsonUtil.optString(json, "shippingaddress");
                // Kept in fields rather than locals because markShippingRequest, beforePrint and
                // submitPrint read them later to choose the path and fill the order.
                logisticId = JsonUtil.optString(json, "logisticid");
                mailNo = JsonUtil.optString(json, "billcode");
                String itemName = JsonUtil.optString(json, "itemname");
                String cusSendCode = JsonUtil.optString(json, "cussendcode");

                // When a customer send code is present, it is appended to the remark after a
                // single space. A remark "fragile" with code "A12" becomes "fragile A12".
                String remark = StringUtil.isEmpty(cusSendCode) ? JsonUtil.optString(json, "remark") : (JsonUtil.optString(json, "remark") + " " + cusSendCode);

                // The mail-number row is shown only when the scan carried a mail number, matching
                // the branch-scan path chosen later.
                if (!StringUtil.isEmpty(mailNo)) {
                    mMailNoRelativelayout.setVisibility(View.VISIBLE);
                } else {
                    mMailNoRelativelayout.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(itemName)) {
                    itemNameText.setText(itemName);
                }
                if (!StringUtil.isEmpty(mailNo)) {
                    expressNumberTextview.setText(mailNo + "");
                }

                // 显示收、寄件人信息
                if (Util.isEmpty(ryName)) {
                    etSenderXingming.setText("");
                } else {
                    etSenderXingming.setText(ryName);
                }

                // Mobile is preferred. Phone is shown only when mobile is empty, and the field is
                // cleared when both are empty.
                if (Util.isEmpty(ryMobile)) {
                    if (Util.isEmpty(ryPhone)) {
                        etSenderHaoma.setText("");
                    } else {
                        etSenderHaoma.setText(ryPhone);
                    }

                } else {
                    etSenderHaoma.setText(ryMobile);
                }

                // The area label is built as province, city and county joined by single spaces,
                // with missing parts skipped. Province "P", city "C" and county "D" give "P C D".
                // Each missing part is stored in `sender` as an empty string.
                String dizhi = "";

                if (!Util.isEmpty(ryProv)) {
                    dizhi = ryProv + " ";
                    sender.setProvince(ryProv);
                } else {
                    sender.setProvince("");
                }

                if (!Util.isEmpty(ryCity)) {
                    dizhi += ryCity + " ";
                    sender.setCity(ryCity);
                } else {
                    sender.setCity("");
                }


                if (!Util.isEmpty(ryCounty)) {
                    dizhi += ryCounty;
                    sender.setDistrict(ryCounty);
                    senderArea = ryCounty;
                } else {
                    sender.setDistrict("");
                }

                if (!Util.isEmpty(dizhi)) {
                    etSenderDiqu.setText(dizhi);
                } else {
                    etSenderDiqu.setText("");
                }

                if (Util.isEmpty(ryAddress)) {
                    etSenderDizhi.setText("");
                } else {
                    etSenderDizhi.setText(ryAddress);
                }

                // The receiver block repeats the sender logic: name, mobile then phone, a
                // space-joined area label, and `receiverArea` set only from a county value.
                if (Util.isEmpty(ryConsigneeName)) {
                    jijianxingming.setText("");
                } else {
                    jijianxingming.setText(ryConsigneeName);
                }

                if (Util.isEmpty(ryConsigneeMobile)) {
                    if (Util.isEmpty(ryConsigneePhone)) {
                        jijianhaoma.setText("");
                    } else {
                        jijianhaoma.setText(ryConsigneePhone);
                    }
                } else {
                    jijianhaoma.setText(ryConsigneeMobile);
                }

                // Consignee province "P" with no city and county "D" gives the label "P D". The
                // receiver's city is set to an empty string and `receiverArea` becomes "D".
                String consigneeDizhi = "";
                if (!Util.isEmpty(ryConsigneeProv)) {
                    consigneeDizhi = ryConsigneeProv + " ";
                    receiver.setProvince(ryConsigneeProv);
                } else {
                    receiver.setProvince("");
                }

                if (!Util.isEmpty(ryConsigneeCity)) {
                    consigneeDizhi += ryConsigneeCity + " ";
                    receiver.setCity(ryConsigneeCity);
                } else {
                    receiver.setCity("");
                }

                if (!Util.isEmpty(ryConsigneeCounty)) {
                    consigneeDizhi += ryConsigneeCounty;
                    receiverArea = ryConsigneeCounty;
                    receiver.setDistrict(ryConsigneeCounty);
                } else {
                    receiver.setDistrict("");
                }

                if (!Util.isEmpty(consigneeDizhi)) {
                    jijiandiqu.setText(consigneeDizhi);
                } else {
                    jijiandiqu.setText("");
                }

                if (Util.isEmpty(ryConsigneeAddress)) {
                    jijiandizhi.setText("");
                } else {
                    jijiandizhi.setText(ryConsigneeAddress);
                }


                // The remark stays in the comment field only. markShippingRequest and submitPrint
                // read it back from there, trimmed.
                if (Util.isEmpty(remark)) {
                    commentText.setText("");
                } else {
                    commentText.setText(remark);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 点击地址，跳转到省市县选择的地址
        jijiandiqu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleRLSZScatterOrderActivity.this, ShouDiZhiActivity.class);
                if (receiver != null) {
                    intent.putExtra("diqu", receiver);
                }
                // 跳转到能传递省市县地址的activity
                startActivityForResult(intent, 0);
            }
        });

        // 点击地址选择图标，跳转到省市县选择的地址
        diquBtRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleRLSZScatterOrderActivity.this, ShouDiZhiActivity.class);
                if (receiver != null) {
                    intent.putExtra("diqu", receiver);
                }
                // 跳转到能传递省市县地址的activity
                startActivityForResult(intent, 0);
            }
        });

        // 点击地址，跳转到省市县选择的地址
        etSenderDiqu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleRLSZScatterOrderActivity.this, ShouDiZhiActivity.class);
                if (sender != null) {
                    intent.putExtra("diqu", sender);
                }
                // 跳转到能传递省市县地址的activity
                startActivityForResult(intent, 1);
            }
        });

        // 点击地址选择图标，跳转到省市县选择的地址
        diquSenderBtRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleRLSZScatterOrderActivity.this, ShouDiZhiActivity.class);
                if (sender != null) {
                    intent.putExtra("diqu", sender);
                }
                // 跳转到能传递省市县地址的activity
                startActivityForResult(intent, 1);
            }
        });

        // 点击扫单
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Util.isEmpty(etSenderXingming.getText().toString())) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写寄件人姓名", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mSenderNameLayout);
                    return;
                }

                if (Util.isEmpty(etSenderHaoma.getText().toString().trim())) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写寄件人号码", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mSenderPhoneLayout);
                    return;
                }

                // Non-digit characters are stripped first. If none remain, the field is cleared.
                // The formatted value is tested only for emptiness, and the trimmed text as typed
                // is what gets stored in the Address.
                String filter = StringUtil.filterNonNumber(etSenderHaoma.getText().toString().trim());
                if (StringUtil.isEmpty(filter)) {
                    etSenderHaoma.setText("");
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mSenderPhoneLayout);
                    return;
                }

                String phone = StringUtil.formatPhone(filter);
                if (StringUtil.isEmpty(phone)) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mSenderPhoneLayout);
                    return;
                }

                if (Util.isEmpty(etSenderDiqu.getText().toString())) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写寄件人所在地区", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mSenderAreaLayout);
                    return;
                }

                // Checked apart from the area label, because the label can be non-empty while no
                // district was ever picked or scanned.
                if (StringUtil.isEmpty(senderArea)) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写寄件人所在区", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mSenderAreaLayout);
                    return;
                }

                if (Util.isEmpty(etSenderDizhi.getText().toString())) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写寄件人所在地址", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mSenderAddressLayout);
                    return;
                }

                // isMobileNo chooses which Address field receives the number. The other field is
                // left as it was, so a number typed into the field already sits in mobile through
                // the watcher.
                sender.setName(etSenderXingming.getText().toString());
                String sMobile = etSenderHaoma.getText().toString().trim();
                if (StringUtil.isMobileNo(sMobile)) {
                    sender.setMobile(sMobile);
                } else {
                    sender.setPhone(sMobile);
                }
                sender.setAddress(etSenderDizhi.getText().toString());

                if (Util.isEmpty(jijianxingming.getText().toString())) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写收件人姓名", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mReceiverNameLayout);
                    return;
                }

                if (Util.isEmpty(jijianhaoma.getText().toString().trim())) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写收件人号码", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mReceiverPhoneLayout);
                    return;
                }

                String filterReceiver = StringUtil.filterNonNumber(jijianhaoma.getText().toString().trim());
                if (StringUtil.isEmpty(filterReceiver)) {
                    jijianhaoma.setText("");
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mReceiverPhoneLayout);
                    return;
                }

                String receiverPhone = StringUtil.formatPhone(filterReceiver);
                if (StringUtil.isEmpty(receiverPhone)) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mReceiverPhoneLayout);
                    return;
                }

                if (Util.isEmpty(jijiandiqu.getText().toString())) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写收件人所在地区", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mReceiverAreaLayout);
                    return;
                }

                if (StringUtil.isEmpty(receiverArea)) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写收件人所在区", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mReceiverAreaLayout);
                    return;
                }

                if (Util.isEmpty(jijiandizhi.getText().toString())) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写收件人所在地址", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mReceiverAddressLayout);
                    return;
                }

                receiver.setName(jijianxingming.getText().toString());
                String rMobile = jijianhaoma.getText().toString().trim();
                if (StringUtil.isMobileNo(rMobile)) {
                    receiver.setMobile(rMobile);
                } else {
                    receiver.setPhone(rMobile);
                }
                receiver.setAddress(jijiandizhi.getText().toString());
                // All address checks passed, so every row highlight is cleared before the item
                // checks.
                setRelativeBackground(null);
                // 商品名
                if (StringUtil.isEmpty(itemNameText.getText().toString())) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 再检测物品数量
                int count = getItemCount();
                if (count > 1) {
                    confirm("" + count + "", doPrintMultipleWithSaveSender);
                } else {
                    // The button is disabled before any request. The failure branches of
                    // beforePrint, submitPrint and the printer dialog enable it again.
                    tijiao.setEnabled(false);
                    tijiao.setText("");
                    // saveSender starts its own request and is not waited for. beforePrint below
                    // runs alongside it, and each starts its own progress dialog.
                    saveSender(sender);
                    // 检测使用的是直连打印机还是网络打印机
                    if (hprtBlueToothService.isBluetooth()) {
                        // 检测蓝牙是否链接上
                        if (hprtBlueToothService.isBlueToothConnect()) {
                            beforePrint();
                        } else {
                            // 未连接重新连接一下
                            hprtBlueToothService.connect(
                                    BillSimpleRLSZScatterOrderActivity.this,
                                    Util.getStringPreferences(
                                            "com.sydelix.mobile.bluetooth.address.mvc",
                                            BillSimpleRLSZScatterOrderActivity.this
                                    ),
                                    true,
                                    null,
                                    null,
                                    Boolean.FALSE,
                                    Boolean.FALSE,
                                    null,
                                    Boolean.FALSE);
                        }
                    } else {
                        beforePrint();
                    }
                }
            }
        });

        // 点击跳转到判断是否绑定热敏设置页
        txSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleRLSZScatterOrderActivity.this, RLSZLanShouListSettingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("", rlszUser);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    /**
     * Runs when the multi-count confirmation is accepted. It dismisses the dialog, saves the
     * sender, locks the button and then follows the same Bluetooth-or-network path as a
     * single-count submit. As a NoDoubleClickListener, it drops rapid repeat clicks.
     */
    final NoDoubleClickListener doPrintMultipleWithSaveSender = new NoDoubleClickListener() {
        // 当确认有多个批次进行打印时
        @Override
        public void onNoDoubleClick(View v) {
            // 关闭弹出框
            confirmDismiss();
            // 保存寄件人
            saveSender(sender);
            // 先锁定提交按钮，2次检查打印机在线离线情况，如果有在线的，解锁按钮，点击打印，
            // 成功扫单后再继续业务逻辑；如果没有，弹框显示在线的打印机
            tijiao.setEnabled(false);
            tijiao.setText("");

            // 检测使用的是直连打印机还是网络打印机
            if (hprtBlueToothService.isBluetooth()) {
                // 检测蓝牙是否链接上
                if (hprtBlueToothService.isBlueToothConnect()) {
                    beforePrint();
                } else {
                    // 未连接重新连接一下
                    hprtBlueToothService.connect(
                            BillSimpleRLSZScatterOrderActivity.this,
                            Util.getStringPreferences(
                                    "com.sydelix.mobile.bluetooth.address.mvc",
                                    BillSimpleRLSZScatterOrderActivity.this
                            ),
                            true,
                            null,
                            null,
                            Boolean.FALSE,
                            Boolean.FALSE,
                            null,
                            Boolean.FALSE);
                }
            } else {
                beforePrint();
            }
        }
    };

    // 赋值接收人寄件人正面
    private void setParseResultExchange(Address sender, Address receiver) {

        if (receiver != null) {
            this.receiver = receiver;
            // 姓名
            if (!Util.isEmpty(receiver.getName())) {
                jijianxingming.setText(receiver.getName());
            } else {
                jijianxingming.setText("");
            }
            // 号码
            if (!Util.isEmpty(receiver.getPhone())) {
                jijianhaoma.setText(receiver.getPhone());
            } else {
                jijianhaoma.setText(receiver.getMobile());
            }

            String consigneeDizhi = "";
            if (!Util.isEmpty(receiver.getProvince())) {
                consigneeDizhi = receiver.getProvince() + " ";
            }
            if (!Util.isEmpty(receiver.getCity())) {
                consigneeDizhi += receiver.getCity() + " ";
            }
            if (!Util.isEmpty(receiver.getDistrict())) {
                consigneeDizhi += receiver.getDistrict();
                receiverArea = receiver.getDistrict();
            }
            // 地区
            if (!Util.isEmpty(consigneeDizhi)) {
                jijiandiqu.setText(consigneeDizhi);
            } else {
                jijiandiqu.setText("");
            }
            // 地址
            if (!Util.isEmpty(receiver.getAddress())) {
                jijiandizhi.setText(receiver.getAddress());
            } else {
                jijiandizhi.setText("");
            }
        } else {
            jijianxingming.setText("");
            jijianhaoma.setText("");
            jijiandiqu.setText("");
            jijiandizhi.setText("");
        }

        if (sender != null) {
            this.sender = sender;
            // 姓名
            if (!Util.isEmpty(sender.getName())) {
                etSenderXingming.setText(sender.getName());
            } else {
                etSenderXingming.setText("");
            }
            // 号码
            if (!Util.isEmpty(sender.getPhone())) {
                etSenderHaoma.setText(sender.getPhone());
            } else {
                etSenderHaoma.setText(sender.getMobile());
            }

            String ryDizhi = "";
            if (!Util.isEmpty(sender.getProvince())) {
                ryDizhi = sender.getProvince() + " ";
            }
            if (!Util.isEmpty(sender.getCity())) {
                ryDizhi += sender.getCity() + " ";
            }
            if (!Util.isEmpty(sender.getDistrict())) {
                ryDizhi += sender.getDistrict();
                senderArea = sender.getDistrict();
            }
            // 地区
            if (!Util.isEmpty(ryDizhi)) {
                etSenderDiqu.setText(ryDizhi);
            } else {
                etSenderDiqu.setText("");
            }
            // 地址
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

    @Override
    protected void onResume() {
        super.onResume();
        if (version < app.getVersion()) {
            version = app.getVersion();
            if (app.getSender() != null) {
                Address picked = app.getSender();
                app.setSender(null);
                if (app.hasPermission(picked.getUserId())) {
                    sender = picked;
                    setSenderUI();
                }
            }
            if (app.getReceiver() != null) {
                receiver = app.getReceiver();
                app.setReceiver(null);
                setReceiverUI();
            }
        }
        // The title follows the current printer mode on every resume, so a change made in the
        // settings screen shows on return. Bluetooth mode gets a styled SpannableString and
        // network mode plain text.
        if (hprtBlueToothService.isBluetooth()) {
            // 获取有颜色的title
            SpannableString string = com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil.getShowText(this, "", 5);
            title.setText(string, TextView.BufferType.SPANNABLE);
        } else {
            title.setText("");
        }
    }

    /**
     * Checks permission again and drops the sender when it fails. Unlike setReceiverUI, it
     * overwrites all four sender views even with empty values. These setText calls fire the zhuce
     * watchers, which write the values back and leave the number in mobile with phone cleared.
     */
    private void setSenderUI() {
        if (sender != null) {
            if (!app.hasPermission(sender.getUserId())) {
                sender = null;
                return;
            }
            String mobile = StringUtil.isEmpty(sender.getMobile()) ? sender.getPhone() : sender.getMobile();
            etSenderXingming.setText(sender.getName());
            etSenderHaoma.setText(mobile);
            etSenderDiqu.setText(sender.getProvince() + " " + sender.getCity() + " " + sender.getDistrict());
            etSenderDizhi.setText(sender.getAddress());

            senderArea = sender.getDistrict();
        }
    }

    /**
     * Only non-empty parts overwrite the views, so a picked receiver with no address keeps the
     * address already typed. `receiverArea` changes only when the pick has a district.
     */
    private void setReceiverUI() {
        if (receiver != null) {
            String mobile = StringUtil.isEmpty(receiver.getMobile()) ? receiver.getPhone() : receiver.getMobile();
            if (!StringUtil.isEmpty(mobile)) {
                jijianhaoma.setText(mobile);
            }
            if (!StringUtil.isEmpty(receiver.getName())) {
                jijianxingming.setText(receiver.getName());
            }
            String area = "";
            if (!StringUtil.isEmpty(receiver.getProvince())) {
                area = receiver.getProvince() + " ";
            }
            if (!StringUtil.isEmpty(receiver.getCity())) {
                area += receiver.getCity() + " ";
            }
            if (!StringUtil.isEmpty(receiver.getDistrict())) {
                receiverArea = receiver.getDistrict();
                area += receiver.getDistrict();
            }
            if (!StringUtil.isEmpty(area)) {
                jijiandiqu.setText(area);
            }
            if (!StringUtil.isEmpty(receiver.getAddress())) {
                jijiandizhi.setText(receiver.getAddress());
            }
        }
    }

    /**
     * Wires the item picker, the count field and its buttons, the capture-submit button, the six
     * address text watchers and the two address-manager links. It runs from onCreate before the
     * scanned data fills the form.
     */
    private void zhuce() {
        itemNamePickerView = new OptionsPickerView<String>(this);
        itemNamePickerView.setPicker(Constants.ITEM_NAME_LIST);
        itemNamePickerView.setCyclic(false);
        itemNamePickerView.setCancelable(true);
        itemNamePickerView.setTitle("");
        // The index saved by an earlier pick selects both the picker's start option and the shown
        // item name. The listener below saves a new index only when it lies inside the list.
        int index = Util.getIntPreferences("itemNameIndex", this);
        itemNamePickerView.setSelectOptions(index);
        itemNameText.setText(Constants.ITEM_NAME_LIST.get(index));
        itemNamePickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int option3) {
                if (options1 >= 0 && options1 < Constants.ITEM_NAME_LIST.size()) {
                    Util.savePreferences("itemNameIndex", options1, BillSimpleRLSZScatterOrderActivity.this);
                    itemNameText.setText(Constants.ITEM_NAME_LIST.get(options1));
                }
            }
        });

        itemNameLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                itemNamePickerView.show();
            }
        });

        // Clamps typed counts. "abc" and "0" become "1" and "15" becomes "10". Each setText
        // re-enters this watcher with a value that needs no change. An empty field is left alone,
        // and getItemCount reads it as 1. The capture-submit button shows only while the text is
        // exactly "1".
        itemCountText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text != null && text.length() > 0) {
                    int intVal = 1;
                    try {
                        intVal = Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        itemCountText.setText(oneString);
                    }
                    if (intVal < 1) {
                        itemCountText.setText(oneString);
                    } else if (intVal > 10) {
                        itemCountText.setText(tenString);
                    }
                    if (!itemCountText.getText().toString().equals(oneString)) {
                        txShoppingCodeTijiao.setVisibility(View.GONE);
                    } else {
                        txShoppingCodeTijiao.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The plus and minus buttons step the clamped count by one and stop at 10 and 1.
        addNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = getItemCount();
                if (count < 10) {
                    setItemCount(String.valueOf(count + 1));
                }
            }
        });

        reduceNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = getItemCount();
                if (count > 1) {
                    setItemCount(String.valueOf(count - 1));
                }
            }
        });

        // 点击二维码拍照提交
        txShoppingCodeTijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!itemCountText.getText().toString().equals(oneString)) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "对不起，只支持打印批次为1", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (Util.isEmpty(etSenderXingming.getText().toString())) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写寄件人姓名", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mSenderNameLayout);
                    return;
                }

                if (Util.isEmpty(etSenderHaoma.getText().toString().trim())) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写寄件人号码", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mSenderPhoneLayout);
                    return;
                }

                String filter = StringUtil.filterNonNumber(etSenderHaoma.getText().toString().trim());
                if (StringUtil.isEmpty(filter)) {
                    etSenderHaoma.setText("");
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mSenderPhoneLayout);
                    return;
                }

                String phone = StringUtil.formatPhone(filter);
                if (StringUtil.isEmpty(phone)) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mSenderPhoneLayout);
                    return;
                }

                if (Util.isEmpty(etSenderDiqu.getText().toString())) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写寄件人所在地区", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mSenderAreaLayout);
                    return;
                }

                if (StringUtil.isEmpty(senderArea)) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写寄件人所在区", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mSenderAreaLayout);
                    return;
                }

                if (Util.isEmpty(etSenderDizhi.getText().toString())) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写寄件人所在地址", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mSenderAddressLayout);
                    return;
                }

                sender.setName(etSenderXingming.getText().toString());
                String sMobile = etSenderHaoma.getText().toString().trim();
                if (StringUtil.isMobileNo(sMobile)) {
                    sender.setMobile(sMobile);
                } else {
                    sender.setPhone(sMobile);
                }
                sender.setAddress(etSenderDizhi.getText().toString());

                if (Util.isEmpty(jijianxingming.getText().toString())) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写收件人姓名", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mReceiverNameLayout);
                    return;
                }

                if (Util.isEmpty(jijianhaoma.getText().toString().trim())) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写收件人号码", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mReceiverPhoneLayout);
                    return;
                }

                String filterReceiver = StringUtil.filterNonNumber(jijianhaoma.getText().toString().trim());
                if (StringUtil.isEmpty(filterReceiver)) {
                    jijianhaoma.setText("");
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mReceiverPhoneLayout);
                    return;
                }

                String receiverPhone = StringUtil.formatPhone(filterReceiver);
                if (StringUtil.isEmpty(receiverPhone)) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mReceiverPhoneLayout);
                    return;
                }

                if (Util.isEmpty(jijiandiqu.getText().toString())) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写收件人所在地区", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mReceiverAreaLayout);
                    return;
                }

                if (StringUtil.isEmpty(receiverArea)) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写收件人所在区", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mReceiverAreaLayout);
                    return;
                }

                if (Util.isEmpty(jijiandizhi.getText().toString())) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请填写收件人所在地址", Toast.LENGTH_SHORT)
                            .show();
                    setRelativeBackground(mReceiverAddressLayout);
                    return;
                }

                receiver.setName(jijianxingming.getText().toString());
                String rMobile = jijianhaoma.getText().toString().trim();
                if (StringUtil.isMobileNo(rMobile)) {
                    receiver.setMobile(rMobile);
                } else {
                    receiver.setPhone(rMobile);
                }
                receiver.setAddress(jijiandizhi.getText().toString());
                setRelativeBackground(null);
                // 商品名
                if (StringUtil.isEmpty(itemNameText.getText().toString())) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "", Toast.LENGTH_SHORT).show();
                    return;
                }

                saveSender(sender);
                // 判断是否是网点扫单，如果是散单二维码扫面，如果不是则需要提交扫单
                if (StringUtil.isEmpty(mailNo)) {//散单二维码扫单
                    // 先检测是否有电子面单账号可用，再跳转到二维码界面提交扫单
                    bindAndCommitEvent();
                } else {
                    // 当是网点扫单模式利用扫单二维码界面调用绑定物品，先跳转到二维码界面，进入即扫单
                    markShippingRequest();
                    bindShoppingCodeCircle();
                }
            }
        });

        // 修改寄件人姓名事件
        etSenderXingming.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The six watchers below keep `sender` and `receiver` current on every keystroke
                // and create an empty Address if the field was null. A scanned or picked value
                // therefore stays live only until the user edits its field.
                String name = s.toString();
                if (sender == null) {
                    sender = new Address();
                }
                sender.setName(name);
            }
        });


        // 修改寄件人号码事件
        etSenderHaoma.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whatever is typed is stored as mobile and phone is cleared. The submit check
                // then sets phone as well when isMobileNo rejects the number.
                String mobile = s.toString();
                if (sender == null) {
                    sender = new Address();
                }
                sender.setMobile(mobile);
                sender.setPhone(null);
            }
        });

        // 修改寄件人地址事件
        etSenderDizhi.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String address = s.toString();
                if (sender == null) {
                    sender = new Address();
                }
                sender.setAddress(address);
            }
        });

        // 修改收件人姓名事件
        jijianxingming.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                if (receiver == null) {
                    receiver = new Address();
                }
                receiver.setName(name);
            }
        });

        // 修改收件人号码事件
        jijianhaoma.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String mobile = s.toString();
                if (receiver == null) {
                    receiver = new Address();
                }
                receiver.setMobile(mobile);
                receiver.setPhone(null);
            }
        });

        // 修改收件人地址事件
        jijiandizhi.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String address = s.toString();
                if (receiver == null) {
                    receiver = new Address();
                }
                receiver.setAddress(address);
            }
        });

        //点击切换卖家的textview
        mSelectSenderTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleRLSZScatterOrderActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", false);
                BillSimpleRLSZScatterOrderActivity.this.startActivity(intent);
            }
        });

        //点击切换收货人的textview
        selectReceiverTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleRLSZScatterOrderActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", true);
                BillSimpleRLSZScatterOrderActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * 确认要绑定物品到电子面单中
     */
    private void bindAndCommitEvent() {
        // 写提示,请您确认绑定物品集合
        BuildUtils.toastBind(this);

        PreOrderPrintRequest request = new PreOrderPrintRequest();
        request.setCheckPrintAccount("true");
        request.setCheckPrinterOnline("false");
        request.setLogisticsProviderCode("");//写死
        if (Util.isRlszLogin(this)) {
            request.setOrderSource("androidRLSZ");
        } else if (Util.isLaiquLogin(this)) {
            request.setOrderSource("androidLAIQU");
        } else {
            request.setOrderSource("android");
        }

        ApiCallBack<PreOrderPrintResponse> apiCallBack = new ApiCallBack<PreOrderPrintResponse>() {
            @Override
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                if (e == null) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void success(PreOrderPrintResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "", Toast.LENGTH_SHORT).show();

                } else if (!response.isSuccess()) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    // Called with the response before the account checks. Whatever it does with
                    // the response, the code below still runs.
                    UtilActivity.toLoginActivity(BillSimpleRLSZScatterOrderActivity.this, response);
                    PrintAccount account = response.getAccount();
                    // 提示用户有没有电子面单账号，或者层数达不到要求的账号了
                    if (account == null) {
                        Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "当前用户电子面单账号不存在，请前往网页配置！",
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // 处理剩余数量
                        String errStr = account.isSubAccount() ? "" : "";
                        try {
                            int count = getItemCount();
                            // A null or non-numeric available count throws and goes to the catch
                            // branch, which blocks the flow. An available count of 0 against a
                            // count of 1 shows the balance toast and stops.
                            int availableCount = Integer.parseInt(account.getAvailableCount());
                            if (availableCount < count) {
                                if (account.isCainiao()) {
                                    Toast.makeText(
                                            BillSimpleRLSZScatterOrderActivity.this,
                                            errStr + "菜鸟电子面单账号余额不足, 菜鸟账号为" + account.getTaobaoUserNick()
                                                    + "" + account.getExpiresTime() + "" + availableCount,
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(
                                            BillSimpleRLSZScatterOrderActivity.this,
                                            errStr + "电子面单账号余额不足，账号为" + account.getUserName() + "" + availableCount,
                                            Toast.LENGTH_SHORT).show();
                                }
                                return;
                            }
                        } catch (Exception e) {
                            if (account.isCainiao()) {
                                Toast.makeText(
                                        BillSimpleRLSZScatterOrderActivity.this,
                                        errStr + "菜鸟电子面单账号异常, 菜鸟账号为" + account.getTaobaoUserNick()
                                                + "" + account.getExpiresTime() + "" + account.getAvailableCount(),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(
                                        BillSimpleRLSZScatterOrderActivity.this,
                                        errStr + "电子面单账号异常," + account.getAvailableCount(),
                                        Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                    }
                    // 点击扫单
                    markShippingRequest();
                    bindShoppingCodeCircle();
                }
            }
        };

        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, apiCallBack, handler);
    }

    /**
     * 标记扫描二维码得到的运单信息
     * 通过之前扫描的二维码，记录寄件和收件人信息
     */
    private void markShippingRequest() {
        shippingRequest = new ShippingRequest();
        shippingRequest.setSenderMan(sender.getName());
        if (!StringUtil.isEmpty(mailNo)) {
            shippingRequest.setMailNo(mailNo);
        }
        if (!StringUtil.isEmpty(logisticId)) {
            shippingRequest.setOrderId(logisticId);
        }
        if (!StringUtil.isEmpty(sender.getMobile())) {
            shippingRequest.setSenderManPhone(sender.getMobile());
        }
        if (!StringUtil.isEmpty(sender.getPhone())) {
            shippingRequest.setSenderManPhone(sender.getPhone());
        }
        shippingRequest.setSenderProvince(sender.getProvince());
        shippingRequest.setSenderCity(sender.getCity());
        shippingRequest.setSenderArea(sender.getDistrict());
        shippingRequest.setSenderManAddress(sender.getAddress());
        shippingRequest.setReceiverMan(receiver.getName());
        if (!StringUtil.isEmpty(receiver.getMobile())) {
            shippingRequest.setReceiverManPhone(receiver.getMobile());
        }
        if (!StringUtil.isEmpty(receiver.getPhone())) {
            shippingRequest.setReceiverManPhone(receiver.getPhone());
        }
        shippingRequest.setReceiverProvince(receiver.getProvince());
        shippingRequest.setReceiverCity(receiver.getCity());
        shippingRequest.setReceiverArea(receiver.getDistrict());
        shippingRequest.setReceiverManAddress(receiver.getAddress());
        shippingRequest.setLogisticsProviderCode("");// 写死
        shippingRequest.setUdf3("付款方式:个人付款");// 写死

        shippingRequest.setItemName(itemNameText.getText().toString());

        String remark = commentText.getText().toString().trim();
        if (!StringUtil.isEmpty(remark)) {
            shippingRequest.setRemark(remark);
        }
    }


    /**
     * 第二次点击提交之后转到二维码界面的方法
     */
    private void bindShoppingCodeCircle() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            // 传递对象到二维码扫描界面，通过之前扫描的二维码，记录寄件和收件人
            Bundle mBundle = new Bundle();
            Intent intent = new Intent();
            // 传递shippingRequest给二维码界面
            intent.putExtra("shippingRequest", shippingRequest);
            intent.putExtras(mBundle);
            intent.setClass(BillSimpleRLSZScatterOrderActivity.this, ZxingRLSZCaptureSimpleAndNormalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

    }

    /**
     * Marks the passed Address as a sending address and sends it to be saved without waiting for
     * the result. On success, the returned user id is copied into the same object, which is the
     * live `sender`. A failed response that still carries an address shows no toast.
     */
    private void saveSender(Address s) {
        // 如果发货人内容为空，则不用处理
        if (s == null) {
            return;
        }
        SaveAddressRequest request = new SaveAddressRequest();
        s.setAddressType("SEND");
        request.setInput(s);

        ApiCallBack<SaveAddressResponse> apiCallBack = new ApiCallBack<SaveAddressResponse>() {
            @Override
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                if (e == null) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "保存寄件人数据异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void success(SaveAddressResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "保存寄件人数据失败:返回为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (!response.isSuccess()) {
                        if (response.getAddress() == null) {
                            Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        UtilActivity.toLoginActivity(BillSimpleRLSZScatterOrderActivity.this, response);
                        if (response.getAddress() != null) {
                            s.setUserId(response.getAddress().getUserId());
                        }
                    }
                }
            }
        };

        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, apiCallBack, handler);
    }

    /**
     * Pre-print check, reached from the print button, the multi-count confirmation or callback().
     * Only the login type checked first may continue. Otherwise the button is enabled again and
     * nothing is sent. The account check is requested only with no mail number, and the
     * printer-online check only in network mode.
     */
    private void beforePrint() {
        // 验证是否是热敏登录
        if (!Util.isRlszLogin(this)) {
            tijiao.setEnabled(true);
            tijiao.setText("");
            return;
        }
        PreOrderPrintRequest request = new PreOrderPrintRequest();
        // 网点扫单不需要校验面单账号
        // 散单会校验电子面单账号
        if (StringUtil.isEmpty(mailNo)) {
            request.setCheckPrintAccount("true");
        } else {
            request.setCheckPrintAccount("false");
        }
        // 检测使用直连打印机还是网络打印机
        if (hprtBlueToothService.isBluetooth()) {
            request.setCheckPrinterOnline("false");
        } else {
            request.setCheckPrinterOnline("true");
        }
        request.setLogisticsProviderCode("");
        if (Util.isRlszLogin(this)) {
            request.setOrderSource("androidRLSZ");
        } else if (Util.isLaiquLogin(this)) {
            request.setOrderSource("androidLAIQU");
        } else {
            request.setOrderSource("android");
        }
        ApiCallBack<PreOrderPrintResponse> apiCallBack = new ApiCallBack<PreOrderPrintResponse>() {
            @Override
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                if (e == null) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
                tijiao.setEnabled(true);
                tijiao.setText("");
            }

            @Override
            public void success(PreOrderPrintResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "", Toast.LENGTH_SHORT).show();
                    tijiao.setEnabled(true);
                    tijiao.setText("");
                } else if (!response.isSuccess()) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    tijiao.setEnabled(true);
                    tijiao.setText("");
                } else {
                    UtilActivity.toLoginActivity(BillSimpleRLSZScatterOrderActivity.this, response);
                    // Network mode only. A missing or empty printer list stops here. A list with
                    // no printer online opens the selection dialog instead of printing.
                    if (!hprtBlueToothService.isBluetooth()) {
                        // 判断是否有打印机，如果没有，提示不能打印
                        List<Printer> printerList = response.getPrinterList();
                        if (printerList == null || printerList.size() == 0) {
                            Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "当前用户无打印机可提供服务，请联系管理员！",
                                    Toast.LENGTH_SHORT).show();
                            tijiao.setEnabled(true);
                            tijiao.setText("");
                            return;
                        }
                        int countOfOnline = 0;
                        // 统计在线打印机数量
                        for (Printer printer : printerList) {
                            if (printer.isOnLine()) {
                                countOfOnline++;
                            }
                        }
                        if (countOfOnline == 0) {// 无在线打印机，弹框显示打印机列表
                            popupForPrinterList(response.getPrinterList());
                            return;
                        }
                    }

                    // 处理面单账号，不够提示
                    if (StringUtil.isEmpty(mailNo)) {
                        PrintAccount account = response.getAccount();
                        // 提示用户有没有电子面单账号，或者层数达不到要求的账号了
                        if (account == null) {
                            Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "当前用户电子面单账号不存在，请前往网页配置！",
                                    Toast.LENGTH_SHORT).show();
                            tijiao.setEnabled(true);
                            tijiao.setText("");
                            return;
                        } else {
                            // 处理剩余数量
                            String errStr = account.isSubAccount() ? "" : "";
                            try {
                                int count = getItemCount();
                                int availableCount = Integer.parseInt(account.getAvailableCount());
                                if (availableCount < count) {
                                    if (account.isCainiao()) {
                                        Toast.makeText(
                                                BillSimpleRLSZScatterOrderActivity.this,
                                                errStr + "菜鸟电子面单账号余额不足, 菜鸟账号为" + account.getTaobaoUserNick()
                                                        + "" + account.getExpiresTime() + "" + availableCount,
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(
                                                BillSimpleRLSZScatterOrderActivity.this,
                                                errStr + "电子面单账号余额不足，账号为" + account.getUserName() + "" + availableCount,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    tijiao.setEnabled(true);
                                    tijiao.setText("");
                                    return;
                                }
                            } catch (Exception e) {
                                if (account.isCainiao()) {
                                    Toast.makeText(
                                            BillSimpleRLSZScatterOrderActivity.this,
                                            errStr + "菜鸟电子面单账号异常, 菜鸟账号为" + account.getTaobaoUserNick()
                                                    + "" + account.getExpiresTime() + "" + account.getAvailableCount(),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(
                                            BillSimpleRLSZScatterOrderActivity.this,
                                            errStr + "电子面单账号异常," + account.getAvailableCount(),
                                            Toast.LENGTH_SHORT).show();
                                }
                                tijiao.setEnabled(true);
                                tijiao.setText("");
                                return;
                            }
                        }
                    }

                    // 打印
                    if (hprtBlueToothService.isBluetooth()) {
                        submitPrint("bluetooth");
                    } else {
                        // 检测是否存在在线的网络打印机
                        int countOfOnline = 0;
                        // 只有一台在线打印机时直接使用
                        String id = null;
                        for (Printer printer : response.getPrinterList()) {
                            if (printer.isOnLine()) {
                                countOfOnline++;
                                id = printer.getMachineCode();
                            }
                        }
                        if (countOfOnline == 1) {
                            submitPrint(id);
                        } else {
                            popupForPrinterList(response.getPrinterList());
                        }
                    }
                }
            }
        };
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, apiCallBack, handler);
    }

    /**
     * Sends the print request. An empty machine code stops and enables the button again. In
     * Bluetooth mode the server is asked not to print, and the server print request is passed to
     * the result screen instead. Mail number and order id from the scan are copied in first, and
     * an empty order id is sent as an empty string.
     */
    private void submitPrint(String machineCode) {
        if (StringUtil.isEmpty(machineCode)) {
            tijiao.setEnabled(true);
            tijiao.setText("");
            return;
        }
        RlszPrintOrderDetailRequest request = new RlszPrintOrderDetailRequest();
        request.setMachineCode(machineCode);
        request.setDraft(false);// 扫单写死
        request.setOrderSource("");
        if (hprtBlueToothService.isBluetooth()) {
            request.setPrint(false);// 扫单设为不打印，后面返回地址后自行打印
        } else {
            request.setPrint(true);
        }
        final List<ShippingRequest> orders = new ArrayList<ShippingRequest>();
        if (StringUtil.isEmpty(logisticId)) {
            shippingRequest.setOrderId("");
        } else {
            shippingRequest.setOrderId(logisticId);
        }
        if (!StringUtil.isEmpty(mailNo)) {
            shippingRequest.setMailNo(mailNo);
        }

        shippingRequest.setMachineCode(machineCode);
        // Depending on login type, the order source is set either on the order or on the outer
        // request.
        if (Util.isRlszLogin(this)) {
            shippingRequest.setOrderSource("androidRLSZ");
        } else if (Util.isLaiquLogin(this)) {
            request.setOrderSource("androidLAIQU");
        } else {
            request.setOrderSource("android");
        }
        shippingRequest.setSenderMan(sender.getName());
        if (!StringUtil.isEmpty(sender.getMobile())) {
            shippingRequest.setSenderManPhone(sender.getMobile());
        }
        if (!StringUtil.isEmpty(sender.getPhone())) {
            shippingRequest.setSenderManPhone(sender.getPhone());
        }
        shippingRequest.setSenderProvince(sender.getProvince());
        shippingRequest.setSenderCity(sender.getCity());
        shippingRequest.setSenderArea(sender.getDistrict());
        shippingRequest.setSenderManAddress(sender.getAddress());
        shippingRequest.setReceiverMan(receiver.getName());
        if (!StringUtil.isEmpty(receiver.getMobile())) {
            shippingRequest.setReceiverManPhone(receiver.getMobile());
        }
        if (!StringUtil.isEmpty(receiver.getPhone())) {
            shippingRequest.setReceiverManPhone(receiver.getPhone());
        }
        shippingRequest.setReceiverProvince(receiver.getProvince());
        shippingRequest.setReceiverCity(receiver.getCity());
        shippingRequest.setReceiverArea(receiver.getDistrict());
        shippingRequest.setReceiverManAddress(receiver.getAddress());
        shippingRequest.setLogisticsProviderCode("");// 写死
        shippingRequest.setUdf3("付款方式:个人付款");// 写死
        shippingRequest.setItemName(itemNameText.getText().toString());
        String remark = commentText.getText().toString().trim();
        if (!StringUtil.isEmpty(remark)) {
            shippingRequest.setRemark(remark);
        }
        shippingRequest.setReceiverUuid(receiverUuid);

        // 扫单
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            orders.add(shippingRequest);
        }
        Log.i("TAG", "" + count);
        request.setOrders(orders);

        // With a request already in flight, no new request is sent and only the button is enabled
        // again.
        if (!submitLock) {
            submitLock = true;
            // 执行
            ApiCallBack<RlszPrintOrderDetailResponse> apiCallBack = new ApiCallBack<RlszPrintOrderDetailResponse>() {
                @Override
                public void error(ApiException e) {
                    UtilProgressDialog.stopProgressDialog();
                    submitLock = false;
                    if (e == null) {
                        Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "操作失败:异常为空", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "" + e.getErrMsg(), Toast.LENGTH_SHORT)
                                .show();
                    }
                    tijiao.setEnabled(true);
                    tijiao.setText("");
                }

                @Override
                public void success(RlszPrintOrderDetailResponse response) {
                    UtilProgressDialog.stopProgressDialog();
                    submitLock = false;
                    try {
                        if (response == null) {
                            Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT)
                                    .show();
                            tijiao.setEnabled(true);
                            tijiao.setText("");
                        } else if (!response.isSuccess()) {
                            Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "" + response.getErrorMsg(),
                                    Toast.LENGTH_SHORT).show();
                            tijiao.setEnabled(true);
                            tijiao.setText("");
                        } else {
                            // On success the saved simple-input preference is cleared and the
                            // shared application version is bumped. Only the first result is read.
                            // When it succeeds, its mail number, order id and any provider code go
                            // into the order, the result screen opens with the QR code URL, and
                            // this activity finishes.
                            UtilActivity.toLoginActivity(BillSimpleRLSZScatterOrderActivity.this, response);
                            // 扫单只扫了第一个的情况
                            // 清除内部保存的展示
                            Util.savePreferences("simpleInput", "", BillSimpleRLSZScatterOrderActivity.this);
                            app.setVersion(app.getVersion() + 1);
                            if (response.getList() != null && response.getList().size() > 0) {
                                OrderResultInfo info = response.getList().get(0);
                                orders.get(0).setMailNo(info.getLogisticsMailNo());
                                orders.get(0).seteShippingOrderString(info.geteShippingOrderString());
                                OrderResultInfo result = response.getList().get(0);
                                if (result.isSuccess()) {
                                    Intent intent = new Intent(BillSimpleRLSZScatterOrderActivity.this,
                                            OrderPrintResultActivity.class);
                                    ShippingRequest request = orders.get(0);
                                    OrderResultInfo mailNoResult = response.getList().get(0);
                                    request.setMailNo(mailNoResult.getLogisticsMailNo());
                                    request.setOrderId(mailNoResult.getOrderId());
                                    if (!StringUtil.isEmpty(mailNoResult.getLogisticsProviderCode())) {
                                        request.setLogisticsProviderCode(mailNoResult.getLogisticsProviderCode());
                                    }
                                    intent.putExtra("ShippingRequestVO", request);
                                    intent.putExtra("qrCodeUrl", result.getQrcodeUrl());
                                    // 直连打印机打印数据
                                    if ("bluetooth".equals(machineCode)) {
                                        intent.putExtra("bluetoothPrintOrder", response.getServerPrintRequest());
                                    }
                                    BillSimpleRLSZScatterOrderActivity.this.startActivity(intent);
                                    BillSimpleRLSZScatterOrderActivity.this.finish();
                                } else {
                                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "" + result.getErrorCode(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                            tijiao.setEnabled(true);
                            tijiao.setText("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tijiao.setEnabled(true);
                        tijiao.setText("");
                    }
                }
            };
            UtilProgressDialog.startProgressDialog(this, null);
            doNetwork(request, apiCallBack, handler);
        } else {
            tijiao.setEnabled(true);
            tijiao.setText("");
        }
    }

    /**
     * Shows the printer list when one online printer cannot be chosen automatically. The dialog
     * cannot be dismissed from outside, and its header row is not selectable. OK with no selection
     * shows a toast and keeps the dialog open. Cancel enables the button again.
     */
    private void popupForPrinterList(List<Printer> printList) {
        if (printList == null || printList.size() == 0) {
            tijiao.setEnabled(true);
            tijiao.setText("");
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        View layout = getLayoutInflater().inflate(R.layout.dialog_printers, null);
        ListView listView = (ListView) layout.findViewById(R.id.printerListView);
        // 添加header
        listView.addHeaderView(getLayoutInflater().inflate(R.layout.printer_list_header, null), null, false);
        final PrinterListAdapter adapter = new PrinterListAdapter(getApplication(), printList, R.layout.printer_list_item);
        listView.setAdapter(adapter);
        layout.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (StringUtil.isEmpty(adapter.getSelectedMachineCode())) {
                    Toast.makeText(BillSimpleRLSZScatterOrderActivity.this, "请选择在线的打印机", Toast.LENGTH_SHORT).show();
                    tijiao.setEnabled(true);
                    tijiao.setText("");
                    return;
                } else {
                    dialog.dismiss();
                    submitPrint(adapter.getSelectedMachineCode());
                }
            }
        });

        layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tijiao.setEnabled(true);
                tijiao.setText("");
                dialog.dismiss();
            }
        });
        dialog.setView(layout, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * Handles the area picker. Code 0 writes the receiver and code 1 the sender. Province, city
     * and district go into the Address and the district into the matching area field. The label
     * becomes the three values joined by spaces. Null data is ignored. Exceptions such as missing
     * extras are logged and leave the fields unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case 0:
                try {
                    Bundle b = data.getExtras();
                    if (b.getString("") != null) {
                        if (receiver == null) {
                            receiver = new Address();
                        }
                        receiver.setProvince(b.getString("sheng"));
                        receiver.setCity(b.getString(""));
                        receiver.setDistrict(b.getString(""));
                        receiverArea = b.getString("");
                        jijiandiqu.setText(b.getString("sheng") + " " + b.getString("") + " " + b.getString(""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    Bundle b = data.getExtras();
                    if (b.getString("") != null) {
                        if (sender == null) {
                            sender = new Address();
                        }
                        sender.setProvince(b.getString("sheng"));
                        sender.setCity(b.getString(""));
                        sender.setDistrict(b.getString(""));
                        senderArea = b.getString("");
                        etSenderDiqu.setText(b.getString("sheng") + " " + b.getString("") + " " + b.getString(""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    /**
     * Empty or non-numeric input is ignored. Other values are clamped, so "11" is written as "10"
     * and "0" as "1". The count watcher then sees a value already in range.
     */
    private void setItemCount(String count) {
        if (StringUtil.isEmpty(count)) {
            return;
        }
        int countInt;
        try {
            countInt = Integer.parseInt(count);
        } catch (Exception e) {
            return;
        }
        if (countInt > 10) {
            count = tenString;
        } else if (countInt < 1) {
            count = oneString;
        }
        itemCountText.setText(count);
    }

    /**
     * Reads the count for printing and account checks. A missing view, empty text, non-numeric
     * text or a value below 1 gives 1, and values above 10 give 10. "4" gives 4, "" gives 1 and
     * "12" gives 10.
     */
    private int getItemCount() {
        if (itemCountText == null) {
            return 1;
        }
        String count = itemCountText.getText().toString();
        if (StringUtil.isEmpty(count)) {
            return 1;
        }
        int countInt;
        try {
            countInt = Integer.parseInt(count);
        } catch (Exception e) {
            return 1;
        }
        if (countInt < 1) {
            return 1;
        } else if (countInt > 10) {
            return 10;
        } else {
            return countInt;
        }
    }

    /**
     * Request code 1 matches bindShoppingCodeCircle. When granted, it opens the camera screen with
     * the current `shippingRequest` and finishes this activity. When denied, it hands the camera
     * permission and its message to deniedPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Bundle mBundle = new Bundle();
                    Intent intent = new Intent();
                    //传递shippingRequest给二维码界面
                    intent.putExtra("shippingRequest", shippingRequest);
                    intent.putExtras(mBundle);
                    intent.setClass(BillSimpleRLSZScatterOrderActivity.this, ZxingRLSZCaptureSimpleAndNormalActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    deniedPermission(Manifest.permission.CAMERA, "无法获取摄像头数据，请检查是否已经打开摄像头权限", false);
                }

                break;
        }
    }

    /**
     * Looks up every view field used by zhuce, onCreate and the validation code. It must run right
     * after setContentView.
     */
    private void initView() {
        mSelectSenderTextview = (TextView) findViewById(R.id.select_sender_textview);
        tijiao = (TextView) findViewById(R.id.tx_tijiao);
        expressNumberTextview = (TextView) findViewById(R.id.express_number_textview);
        selectReceiverTextview = (TextView) findViewById(R.id.select_receiver_textview);
        mMailNoRelativelayout = (RelativeLayout) findViewById(R.id.mailNo_relativelayout);
        title = (TextView) findViewById(R.id.title);
        jijianxingming = (EditText) findViewById(R.id.et_shouxingming);
        jijianhaoma = (EditText) findViewById(R.id.et_shouhaoma);
        jijiandiqu = (TextView) findViewById(R.id.et_jijianshoudiqu);
        jijiandizhi = (EditText) findViewById(R.id.et_jijianshoudizhi);
        etSenderXingming = (EditText) findViewById(R.id.et_sender_xingming);
        etSenderHaoma = (EditText) findViewById(R.id.et_sender_haoma);
        etSenderDiqu = (TextView) findViewById(R.id.et_sender_diqu);
        etSenderDizhi = (EditText) findViewById(R.id.et_sender_dizhi);
        commentText = (EditText) findViewById(R.id.comment_text);
        txShoppingCodeTijiao = (TextView) findViewById(R.id.tx_shopping_code_tijiao);
        txSetting = (TextView) findViewById(R.id.tx_setting);
        diquSenderBtRight = (ImageView) findViewById(R.id.diqu_sender_bt_right);
        diquBtRight = (ImageView) findViewById(R.id.diqu_bt_right);
        itemNameText = (TextView) findViewById(R.id.item_name_text);
        itemNameLayout = findViewById(R.id.item_name_layout);
        itemCountText = (EditText) findViewById(R.id.item_count_text);
        addNumber = findViewById(R.id.item_count_increase);
        reduceNumber = findViewById(R.id.item_count_decrease);

        mReceiverNameLayout = (RelativeLayout) findViewById(R.id.receiver_name_layout);
        mSenderNameLayout = (RelativeLayout) findViewById(R.id.sender_name_layout);
        mSenderPhoneLayout = (RelativeLayout) findViewById(R.id.sender_phone_layout);
        mSenderAreaLayout = (RelativeLayout) findViewById(R.id.sender_area_layout);
        mSenderAddressLayout = (RelativeLayout) findViewById(R.id.sender_address_layout);
        mReceiverPhoneLayout = (RelativeLayout) findViewById(R.id.receiver_phone_layout);
        mReceiverAreaLayout = (RelativeLayout) findViewById(R.id.receiver_area_layout);
        mReceiverAddressLayout = (RelativeLayout) findViewById(R.id.receiver_address_layout);
    }

    /**
     * Resets all eight form rows to the normal background, then highlights the given row. Passing
     * null only clears the highlights.
     */
    private void setRelativeBackground(RelativeLayout relativeLayout) {
        mReceiverNameLayout.setBackgroundResource(R.drawable.shape_corner2);
        mSenderNameLayout.setBackgroundResource(R.drawable.shape_corner2);
        mSenderPhoneLayout.setBackgroundResource(R.drawable.shape_corner2);
        mSenderAreaLayout.setBackgroundResource(R.drawable.shape_corner2);
        mSenderAddressLayout.setBackgroundResource(R.drawable.shape_corner2);
        mReceiverPhoneLayout.setBackgroundResource(R.drawable.shape_corner2);
        mReceiverAreaLayout.setBackgroundResource(R.drawable.shape_corner2);
        mReceiverAddressLayout.setBackgroundResource(R.drawable.shape_corner2);
        if (relativeLayout != null) {
            relativeLayout.setBackgroundResource(R.drawable.shape_corner4);
        }
    }


    public boolean handleMessage(Message message) {
        return false;
    }

    /**
     * Called by the Bluetooth service once a connection requested from a submit click is
     * established. It continues the print flow.
     */
    @Override
    public void callback() {
        // 蓝牙连接后继续打印
        beforePrint();
    }

    /**
     * This activity does nothing with order-id callbacks from the Bluetooth service.
     */
    @Override
    public void callback(List<Long> orderIds) {

    }

    /**
     * The Bluetooth print callback is not used here. Direct printing happens on the result screen.
     */
    @Override
    public void btpCallback(Object shippingRequest, Boolean isNewPrint) {

    }
}
