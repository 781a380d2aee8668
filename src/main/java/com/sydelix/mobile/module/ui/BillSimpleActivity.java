/*
 * Runs the single-waybill entry screen: it collects receiver and sender addresses, a carrier code,
 * an item name, a parcel count from 1 to 10 and an optional special-service amount, then checks
 * them and either submits a print order or hands a built ShippingRequest to a scan screen.
 * onCreate binds the views, fills the form from the launching intent, then initData fetches the
 * default sender and the carrier list. The submit button runs checks, may ask for confirmation,
 * saves the sender, may connect Bluetooth, then calls beforePrint and submitPrint. Every
 * screen-level step reads and writes the shared fields receiver, sender, logisticsCode, sbItem and
 * shippingRequest, and text watchers keep receiver and sender in step with the inputs. Each
 * failure path on the print route turns the submit button back on.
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
import com.sydelix.logistics.mobile.protocol.request.address.SaveAddressRequest;
import com.sydelix.logistics.mobile.protocol.request.order.GetInitDataRequest;
import com.sydelix.logistics.mobile.protocol.request.order.PreOrderPrintRequest;
import com.sydelix.logistics.mobile.protocol.request.order.PrintOrderDetailRequest;
import com.sydelix.logistics.mobile.protocol.response.address.SaveAddressResponse;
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
 * Implements the Bluetooth service listener so the service can call callback() after a connect
 * started from a submit path succeeds. That callback resumes the flow at beforePrint.
 */
public class BillSimpleActivity extends BaseActivity implements HPRTBlueToothService.OnCallBackListener {

    /**
     * Count bounds kept as strings so they can be compared directly with itemCountText's text and
     * written back into it when the typed value is clamped.
     */
    private final static String oneString = String.valueOf(1); //1
    private final static String tenString = String.valueOf(10);//10

    /**
     * Passed to every doNetwork call in this class. It is created without a callback, so
     * handleMessage below is not reached through it.
     */
    private Handler handler = new Handler();
    private TextView title;
    private EditText jijianxingming;
    private EditText jijianhaoma;
    private TextView jijiandiqu;
    private EditText jijiandizhi;
    private EditText etSenderXingming;
    private EditText etSenderHaoma;
    private TextView etSenderDiqu;
    private EditText etSenderDizhi;
    private EditText commentText;
    /**
     * Shared by both order paths. markShippingRequest replaces it with a new object for the scan
     * path. submitPrint fills the current instance in place, so any field it does not set keeps
     * whatever an earlier call put there.
     */
    private ShippingRequest shippingRequest = new ShippingRequest();

    private EditText itemCountText;
    private TextView itemNameText;
    private OptionsPickerView<String> itemNamePickerView;

    /**
     * Both start as empty Address objects, so the text watchers and the submit checks can call
     * setters before any data has loaded. initData and setSenderUI can set sender to null when a
     * permission check fails, and the watchers recreate it if needed.
     */
    private Address sender = new Address();
    private Address receiver = new Address();
    private TextView jixingming;
    private TextView jidiqu;

    private ModuleApplication app;

    /**
     * Last app version counter this screen has seen. onResume applies a pending sender from the
     * app only when app.getVersion() is larger, and starting at -1 lets the first resume do so
     * whenever that counter is zero or more.
     */
    private int version = -1;

    /**
     * Read once in zhuce from preferences. Together with a count of exactly "1" it decides whether
     * the scan-submit button is visible.
     */
    private boolean isShoppingCodeEnabled;
    private TextView sbTextview;
    private EditText sbEdittext;
    private Spinner sbApinner;
    private List<String> sbList;
    private String sbItem;
    private LinearLayout jilayout;
    private TextView jixinxi;
    private View jijianren;
    private TextView tijiao;
    private TwoTextViewRightArrowLayout receiverMessage;
    private TwoTextViewRightArrowLayout senderMessage;
    private TextView txExchange;
    private LinearLayout checkboxSenderLinearlayout;
    private ImageView diquBtRight;
    private ImageView diquSenderBtRight;
    private TextView txShoppingCodeTijiao;

    /**
     * Set while a PrintOrderDetailRequest is in flight, so that a second submitPrint call cannot
     * send another order. Both callbacks clear it.
     */
    private boolean submitLock = false;
    /**
     * Set from the intent's "uuid" extra when it is non-empty, and copied into the order by
     * submitPrint. markShippingRequest does not copy it.
     */
    private String receiverUuid = null;

    //多件确认后打印，同时保存寄件人
    final NoDoubleClickListener doPrintMultipleWithSaveSender = new NoDoubleClickListener() {
        // Runs when the user confirms a multi-parcel order in full-form mode. It closes the
        // dialog, disables submit, starts saving the sender, and then goes on to printing. The
        // save request and the print request are sent one after the other, and printing does not
        // wait for the save response.
        @Override
        public void onNoDoubleClick(View v) {
            confirmDismiss();

            tijiao.setEnabled(false);
            tijiao.setText("");

            save(sender);

            // With Bluetooth on and already connected, the pre-check runs at once. If it is not
            // connected, connect() is started with the saved device address, and the flow
            // continues in callback() once the connection is made.
            if (hprtBlueToothService.isBluetooth()) {
                if (hprtBlueToothService.isBlueToothConnect()) {
                    beforePrint();
                } else {
                    hprtBlueToothService.connect(BillSimpleActivity.this, Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", BillSimpleActivity.this), true, null, null, false, false, null, false);
                }
            } else {
                beforePrint();
            }
        }
    };
    //多件确认后打印，不保存寄件人
    final NoDoubleClickListener doPrintMultipleWithoutSaveSender = new NoDoubleClickListener() {
        // Same as the listener above, but it does not save the sender. It is used in picked-sender
        // mode, where the sender comes from the address book or from the server default.
        @Override
        public void onNoDoubleClick(View v) {
            confirmDismiss();

            tijiao.setEnabled(false);
            tijiao.setText("");

            if (hprtBlueToothService.isBluetooth()) {
                if (hprtBlueToothService.isBlueToothConnect()) {
                    beforePrint();
                } else {
                    hprtBlueToothService.connect(BillSimpleActivity.this, Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", BillSimpleActivity.this), true, null, null, false, false, null, false);
                }
            } else {
                beforePrint();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * true means full-form mode, where the sender can be typed in. false means a summary row shows
     * a sender picked elsewhere. It is read in onCreate and read again at the end of every
     * onResume.
     */
    private boolean checkBoxIsOpen;
    private HPRTBlueToothService hprtBlueToothService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_simple);

        // The application object carries the receiver and sender chosen in AddressManageActivity,
        // plus a version counter. onResume reads these and submitPrint updates the counter.
        app = ModuleApplication.getInstance(this);

        //蓝牙相关------------------------------
        hprtBlueToothService = new HPRTBlueToothService(this);
        // Registering this activity lets the service call back here after connecting.
        hprtBlueToothService.setOnCallBackListener(this);
        //------------------------------------//

        //判断用那页布局
        checkBoxIsOpen = Util.getBooleanPreferences("checkBoxIsOpen", this);
        // The mode flag is read before the views are bound because the extras below are parsed
        // differently in each mode.
        initView();

        //单据录入
        zhuce();
        //代码初始化
        init();

        //获取默认的
        Bundle bundle = getIntent().getExtras();

        // Full-form mode shows the swap button and the sender inputs and hides the picked-sender
        // row. Both addresses come from the extras, and zhuce must already have run because
        // setParseResult writes into its views. initData is then called after the extras are
        // applied, and its asynchronous result only changes sender in summary mode.
        if (checkBoxIsOpen) {
            txExchange.setVisibility(View.VISIBLE);
            jijianren.setVisibility(View.GONE);
            senderMessage.setVisibility(View.VISIBLE);
            checkboxSenderLinearlayout.setVisibility(View.VISIBLE);
            //显示寄件人收件人全部信息
            setParseResult((Address) bundle.getSerializable("sender"), (Address) bundle.getSerializable("receiver"), bundle.getString("remark"), bundle.getString("uuid"));
        } else {
            // Summary mode takes only the receiver from the extras. The sender comes from
            // initData, from preferences, or from the address book on resume.
            txExchange.setVisibility(View.GONE);
            jijianren.setVisibility(View.VISIBLE);
            senderMessage.setVisibility(View.GONE);
            checkboxSenderLinearlayout.setVisibility(View.GONE);
            //只显示收件人信息
            setParseResult((Address) bundle.getSerializable("receiver"), bundle.getString("remark"), bundle.getString("uuid"));
        }

        //初始化数据
        initData();

        //收件地区
        jijiandiqu.setOnClickListener(new View.OnClickListener() {
            // Opens the region picker with request code 0 and the current receiver.
            // onActivityResult then writes the province, city and district into receiver and the
            // region text.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleActivity.this, ShouDiZhiActivity.class);
                if (receiver != null) {
                    intent.putExtra("diqu", receiver);
                }
                startActivityForResult(intent, 0);
            }
        });
        diquBtRight.setOnClickListener(new View.OnClickListener() {
            // The arrow icon opens the same receiver region picker as the region text.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleActivity.this, ShouDiZhiActivity.class);
                if (receiver != null) {
                    intent.putExtra("diqu", receiver);
                }
                startActivityForResult(intent, 0);
            }
        });

        //寄件地区
        etSenderDiqu.setOnClickListener(new View.OnClickListener() {
            // Request code 1 sends the picked region to the sender instead of the receiver.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleActivity.this, ShouDiZhiActivity.class);
                if (sender != null) {
                    intent.putExtra("diqu", sender);
                }
                startActivityForResult(intent, 1);
            }
        });
        diquSenderBtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleActivity.this, ShouDiZhiActivity.class);
                if (sender != null) {
                    intent.putExtra("diqu", sender);
                }
                startActivityForResult(intent, 1);
            }
        });

        //提交
        tijiao.setOnClickListener(new View.OnClickListener() {
            // Checks run in a fixed order and stop at the first failure with a toast: receiver
            // name, phone, region, district, address, then the mode-specific sender checks, then
            // carrier, item name and the special amount. Only after all checks pass does it
            // confirm, save and print.
            @Override
            public void onClick(View v) {
                if (Util.isEmpty(jijianxingming.getText().toString())) {
                    Toast.makeText(BillSimpleActivity.this, "请填写收件人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Util.isEmpty(jijianhaoma.getText().toString().trim())) {
                    Toast.makeText(BillSimpleActivity.this, "请填写收件人号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The phone is checked twice. The digits-only form must be non-empty, and if it is
                // empty the field is cleared. StringUtil.formatPhone of those digits must also be
                // non-empty.
                String receiverPhone = StringUtil.filterNonNumber(jijianhaoma.getText().toString().trim());

                if (StringUtil.isEmpty(receiverPhone)) {
                    jijianhaoma.setText("");
                    Toast.makeText(BillSimpleActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtil.isEmpty(StringUtil.formatPhone(receiverPhone))) {
                    Toast.makeText(BillSimpleActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (Util.isEmpty(jijiandiqu.getText().toString())) {
                    Toast.makeText(BillSimpleActivity.this, "请填写收件人所在地区", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A non-empty region label is not enough, because receiver.getDistrict() is set
                // only by the region picker result or by a prefilled address.
                if (StringUtil.isEmpty(receiver.getDistrict())) {
                    Toast.makeText(BillSimpleActivity.this, "请填写收件人所在区", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Util.isEmpty(jijiandizhi.getText().toString())) {
                    Toast.makeText(BillSimpleActivity.this, "请填写收件人所在地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The trimmed raw text is stored, not the digit-filtered form checked above.
                // isMobileNo decides whether it goes into mobile or into phone.
                receiver.setName(jijianxingming.getText().toString());
                receiverPhone = jijianhaoma.getText().toString().trim();
                if (StringUtil.isMobileNo(receiverPhone)) {
                    receiver.setMobile(receiverPhone);
                } else {
                    receiver.setPhone(receiverPhone);
                }

                receiver.setAddress(jijiandizhi.getText().toString());
                // In full-form mode the sender is checked and written with the same rules as the
                // receiver.
                if (checkBoxIsOpen) {
                    if (Util.isEmpty(etSenderXingming.getText().toString())) {
                        Toast.makeText(BillSimpleActivity.this, "请填写寄件人姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Util.isEmpty(etSenderHaoma.getText().toString().trim())) {
                        Toast.makeText(BillSimpleActivity.this, "请填写寄件人号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String senderPhone = StringUtil.filterNonNumber(etSenderHaoma.getText().toString().trim());

                    if (StringUtil.isEmpty(senderPhone)) {
                        etSenderHaoma.setText("");
                        Toast.makeText(BillSimpleActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (StringUtil.isEmpty(StringUtil.formatPhone(senderPhone))) {
                        Toast.makeText(BillSimpleActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (Util.isEmpty(etSenderDiqu.getText().toString())) {
                        Toast.makeText(BillSimpleActivity.this, "请填写寄件人所在地区", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (StringUtil.isEmpty(sender.getDistrict())) {
                        Toast.makeText(BillSimpleActivity.this, "请填写寄件人所在区", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Util.isEmpty(etSenderDizhi.getText().toString())) {
                        Toast.makeText(BillSimpleActivity.this, "请填写寄件人所在地址", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    sender.setName(etSenderXingming.getText().toString());
                    senderPhone = etSenderHaoma.getText().toString().trim();
                    if (StringUtil.isMobileNo(senderPhone)) {
                        sender.setMobile(senderPhone);
                    } else {
                        sender.setPhone(senderPhone);
                    }

                    sender.setAddress(etSenderDizhi.getText().toString());
                    // logisticsCode stays null until updateExpCompanyUI picks the single carrier
                    // or the user picks one from the carrier picker.
                    if (logisticsCode == null) {
                        Toast.makeText(BillSimpleActivity.this, "请选择承运公司", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (StringUtil.isEmpty(itemNameText.getText().toString())) {
                        Toast.makeText(BillSimpleActivity.this, "", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // When a special service is selected, the amount must be non-empty and must
                    // not be the literal text "0".
                    if (!StringUtil.isEmpty(sbItem) && !"".equals(sbItem)) {
                        if (StringUtil.isEmpty(sbEdittext.getText().toString())) {
                            Toast.makeText(BillSimpleActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if ("0".equals(sbEdittext.getText().toString())) {
                            Toast.makeText(BillSimpleActivity.this, "", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // For counts above 1 the user must confirm before anything is sent. A count of
                    // 1 runs the same disable, save and print steps inline.
                    int count = getItemCount();
                    if (count > 1) {
                        confirm("" + count + "", doPrintMultipleWithSaveSender);
                    } else {
                        tijiao.setEnabled(false);
                        tijiao.setText("");
                        save(sender);
                        if (hprtBlueToothService.isBluetooth()) {
                            if (hprtBlueToothService.isBlueToothConnect()) {
                                beforePrint();
                            } else {
                                hprtBlueToothService.connect(BillSimpleActivity.this, Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", BillSimpleActivity.this), true, null, null, false, false, null, false);
                            }
                        } else {
                            beforePrint();
                        }
                    }
                } else {
                    // In summary mode sender may be null, because the permission checks in
                    // initData, setSenderUI and onResume clear it.
                    if (sender == null) {
                        Toast.makeText(BillSimpleActivity.this, "请填写寄件人信息", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (logisticsCode == null) {
                        Toast.makeText(BillSimpleActivity.this, "请选择承运公司", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (StringUtil.isEmpty(itemNameText.getText().toString())) {
                        Toast.makeText(BillSimpleActivity.this, "", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!StringUtil.isEmpty(sbItem) && !"".equals(sbItem)) {
                        if (StringUtil.isEmpty(sbEdittext.getText().toString())) {
                            Toast.makeText(BillSimpleActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if ("0".equals(sbEdittext.getText().toString())) {
                            Toast.makeText(BillSimpleActivity.this, "", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    int count = getItemCount();
                    if (count > 1) {
                        confirm("" + count + "", doPrintMultipleWithoutSaveSender);
                    } else {
                        tijiao.setEnabled(false);
                        tijiao.setText("");
                        if (hprtBlueToothService.isBluetooth()) {
                            if (hprtBlueToothService.isBlueToothConnect()) {
                                beforePrint();
                            } else {
                                hprtBlueToothService.connect(BillSimpleActivity.this, Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", BillSimpleActivity.this), true, null, null, false, false, null, false);
                            }
                        } else {
                            beforePrint();
                        }
                    }
                }
            }
        });

        //寄件人，进入地址管理选择
        jijianren.setOnClickListener(new View.OnClickListener() {
            // The picked sender is not returned through onActivityResult. AddressManageActivity
            // leaves it on the app object, and onResume reads it from there.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", false);
                startActivity(intent);
            }
        });

        //点击交换
        txExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current receiver is passed as the new sender and the current sender as the
                // new receiver, so both fields and both sets of inputs trade places.
                setParseResultExchange(receiver, sender);
            }
        });
    }

    /**
     * Binds the two address-book rows. The "receiver" extra tells AddressManageActivity which side
     * is being picked, and onResume picks up the result from the app object.
     */
    private void initView() {
        receiverMessage = findViewById(R.id.receiver_message);
        receiverMessage.changeManMessage("");
        receiverMessage.changeSelectManTextView("");

        receiverMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BillSimpleActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", true);
                startActivity(intent);
            }
        });

        senderMessage = findViewById(R.id.sender_message);
        senderMessage.changeManMessage("");
        senderMessage.changeSelectManTextView("");

        senderMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BillSimpleActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", false);
                startActivity(intent);
            }
        });
    }

    /**
     * 显示收件人信息和备注
     */
    private void setParseResult(Address receiver2, String remark2, String uuid) {
        // Only non-empty values overwrite the inputs, so blank parts of the passed address leave
        // existing text alone. receiver is reassigned before any setText call, because the text
        // watchers write back into receiver. The passed object is therefore updated by those
        // watchers.
        if (receiver2 != null) {
            this.receiver = receiver2;
            if (!Util.isEmpty(receiver2.getName())) {
                jijianxingming.setText(receiver2.getName());
            }
            // A fixed-line phone wins over the mobile number. When phone is empty, mobile is
            // written even if it is null. The watcher then stores the text as mobile and clears
            // phone.
            if (!Util.isEmpty(receiver2.getPhone())) {
                jijianhaoma.setText(receiver2.getPhone());
            } else {
                jijianhaoma.setText(receiver2.getMobile());
            }

            // Builds the label "province city district", where each non-empty part is followed by
            // a space except the district. For example province "A", city "B" and an empty
            // district give "A B ".
            String combinedRegion = "";
            if (!Util.isEmpty(receiver2.getProvince())) {
                combinedRegion = receiver2.getProvince() + " ";
            }
            if (!Util.isEmpty(receiver2.getCity())) {
                combinedRegion += receiver2.getCity() + " ";
            }
            if (!Util.isEmpty(receiver2.getDistrict())) {
                combinedRegion += receiver2.getDistrict();
            }
            if (!Util.isEmpty(combinedRegion)) {
                jijiandiqu.setText(combinedRegion);
            }
            if (!Util.isEmpty(receiver2.getAddress())) {
                jijiandizhi.setText(receiver2.getAddress());
            }
        }
        if (!Util.isEmpty(remark2)) {
            commentText.setText(remark2);
        }

        // An empty uuid keeps the previous receiverUuid.
        if (!Util.isEmpty(uuid)) {
            this.receiverUuid = uuid;
        }
    }

    private void setParseResultExchange(Address sender, Address receiver2) {

        // Unlike setParseResult, this method clears each input whose value is empty, and it clears
        // the whole block when the address is null. In the null case the field keeps its old
        // object, and the cleared texts flow into that object through the watchers.
        if (receiver2 != null) {
            this.receiver = receiver2;
            if (!Util.isEmpty(receiver2.getName())) {
                jijianxingming.setText(receiver2.getName());
            } else {
                jijianxingming.setText("");
            }
            if (!Util.isEmpty(receiver2.getPhone())) {
                jijianhaoma.setText(receiver2.getPhone());
            } else {
                jijianhaoma.setText(receiver2.getMobile());
            }

            String combinedRegion = "";
            if (!Util.isEmpty(receiver2.getProvince())) {
                combinedRegion = receiver2.getProvince() + " ";
            }
            if (!Util.isEmpty(receiver2.getCity())) {
                combinedRegion += receiver2.getCity() + " ";
            }
            if (!Util.isEmpty(receiver2.getDistrict())) {
                combinedRegion += receiver2.getDistrict();
            }
            if (!Util.isEmpty(combinedRegion)) {
                jijiandiqu.setText(combinedRegion);
            } else {
                jijiandiqu.setText("");
            }
            if (!Util.isEmpty(receiver2.getAddress())) {
                jijiandizhi.setText(receiver2.getAddress());
            } else {
                jijiandizhi.setText("");
            }
        } else {
            jijianxingming.setText("");
            jijianhaoma.setText("");
            jijiandiqu.setText("");
            jijiandizhi.setText("");
        }

        // The sender block follows the same rules as the receiver block. sender is reassigned
        // before its inputs are written, so the sender watchers update the swapped-in object.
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

            String combinedRegion = "";
            if (!Util.isEmpty(sender.getProvince())) {
                combinedRegion = sender.getProvince() + " ";
            }
            if (!Util.isEmpty(sender.getCity())) {
                combinedRegion += sender.getCity() + " ";
            }
            if (!Util.isEmpty(sender.getDistrict())) {
                combinedRegion += sender.getDistrict();
            }
            if (!Util.isEmpty(combinedRegion)) {
                etSenderDiqu.setText(combinedRegion);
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

    private void setParseResult(Address sender2, Address receiver2, String remark2, String uuid) {

        // Same rules as the receiver-only overload, applied to both addresses. Empty values do not
        // clear existing text.
        if (receiver2 != null) {
            this.receiver = receiver2;
            if (!Util.isEmpty(receiver2.getName())) {
                jijianxingming.setText(receiver2.getName());
            }
            if (!Util.isEmpty(receiver2.getPhone())) {
                jijianhaoma.setText(receiver2.getPhone());
            } else {
                jijianhaoma.setText(receiver2.getMobile());
            }

            String combinedRegion = "";
            if (!Util.isEmpty(receiver2.getProvince())) {
                combinedRegion = receiver2.getProvince() + " ";
            }
            if (!Util.isEmpty(receiver2.getCity())) {
                combinedRegion += receiver2.getCity() + " ";
            }
            if (!Util.isEmpty(receiver2.getDistrict())) {
                combinedRegion += receiver2.getDistrict();
            }
            if (!Util.isEmpty(combinedRegion)) {
                jijiandiqu.setText(combinedRegion);
            }
            if (!Util.isEmpty(receiver2.getAddress())) {
                jijiandizhi.setText(receiver2.getAddress());
            }
        }
        // Handles the sender side in full-form mode. Setting etSenderHaoma stores the shown number
        // as mobile and clears phone through its watcher.
        if (sender2 != null) {
            this.sender = sender2;
            if (!Util.isEmpty(sender2.getName())) {
                etSenderXingming.setText(sender2.getName());
            }

            if (!Util.isEmpty(sender2.getPhone())) {
                etSenderHaoma.setText(sender2.getPhone());
            } else {
                etSenderHaoma.setText(sender2.getMobile());
            }

            String combinedRegion = "";
            if (!Util.isEmpty(sender2.getProvince())) {
                combinedRegion = sender2.getProvince() + " ";
            }
            if (!Util.isEmpty(sender2.getCity())) {
                combinedRegion += sender2.getCity() + " ";
            }
            if (!Util.isEmpty(sender2.getDistrict())) {
                combinedRegion += sender2.getDistrict();
            }
            if (!Util.isEmpty(combinedRegion)) {
                etSenderDiqu.setText(combinedRegion);
            }

            if (!Util.isEmpty(sender2.getAddress())) {
                etSenderDizhi.setText(sender2.getAddress());
            }
        }

        if (!Util.isEmpty(remark2)) {
            commentText.setText(remark2);
        }

        if (!Util.isEmpty(uuid)) {
            this.receiverUuid = uuid;
        }
    }

    /**
     * Carrier codes from GetInitDataResponse. The list stays null until initData succeeds, and the
     * carrier row ignores taps while it is null.
     */
    private TextView expCompanyText;
    private List<String> expCompanyList;
    private OptionsPickerView<String> expCompanyPickerView;

    /**
     * The carrier code sent with every pre-check and order request.
     */
    private String logisticsCode;

    private void updateExpCompanyUI() {
        if (expCompanyList == null) {
            return;
        }
        // Handles three cases. No carriers hides the arrow and shows a hint and a toast. One
        // carrier is chosen at once. More than one builds a picker.
        final View image = findViewById(R.id.exp_company_bt_right);

        if (expCompanyList.isEmpty()) {
            image.setVisibility(View.GONE);
            expCompanyPickerView = null;
            expCompanyText.setHint("无关联承运公司");
            Toast.makeText(BillSimpleActivity.this, "无关联承运公司，请联系管理员", Toast.LENGTH_LONG).show();
            return;
        }

        // With exactly one carrier no picker exists, and logisticsCode is set here. The label
        // shows the enum short name, or the raw code when ExpCompanyEnum does not know it.
        if (expCompanyList.size() == 1) {
            image.setVisibility(View.GONE);
            expCompanyPickerView = null;
            logisticsCode = expCompanyList.get(0);
            ExpCompanyEnum ece = ExpCompanyEnum.getEnum(logisticsCode);
            if (ece != null) {
                expCompanyText.setText(ece.getShortName());
            } else {
                expCompanyText.setText(logisticsCode);
            }
            return;
        }
        image.setVisibility(View.VISIBLE);
        expCompanyPickerView = new OptionsPickerView<String>(this);
        final List<String> options = new ArrayList<String>();
        // Codes without an ExpCompanyEnum entry are left out of the options. For example, codes
        // [X, Y] where only X is known show one option, so picker indexes need not match
        // expCompanyList indexes.
        for (String code : expCompanyList) {
            ExpCompanyEnum ece = ExpCompanyEnum.getEnum(code);
            if (ece != null) {
                options.add(ece.getShortName());
            }

        }
        expCompanyPickerView.setPicker(options);
        expCompanyPickerView.setCyclic(false);
        expCompanyPickerView.setTitle("请选择承运公司");
        expCompanyPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // A selection maps back to a code through the short name, not the index, so two
                // enum entries sharing a short name would resolve to whichever getEnumByShortName
                // returns.
                if (options1 >= 0 && options1 < options.size()) {
                    String shortName = options.get(options1);
                    ExpCompanyEnum ece = ExpCompanyEnum.getEnumByShortName(shortName);
                    if (ece != null) {
                        logisticsCode = ece.getCode();
                        expCompanyText.setText(ece.getShortName());
                    }
                }
            }
        });
    }

    private void initData() {
        // Starts the progress dialog before the request, and both callbacks stop it.
        GetInitDataRequest request = new GetInitDataRequest();
        ApiCallBack callback = new ApiCallBack<GetInitDataResponse>() {

            @Override
            public void error(ApiException error) {
                UtilProgressDialog.stopProgressDialog();
                if (error == null) {
                    Toast.makeText(BillSimpleActivity.this, "获取数据异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BillSimpleActivity.this, "" + error.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void success(GetInitDataResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(BillSimpleActivity.this, "获取数据:返回为空", Toast.LENGTH_SHORT).show();
                } else if (response.isSuccess()) {
                    UtilActivity.toLoginActivity(BillSimpleActivity.this, response);
                    // In summary mode the server default sender replaces any current sender, but
                    // only if app.hasPermission accepts its userId. A rejected default leaves
                    // sender null and does not fall back to the saved choice.
                    if (!checkBoxIsOpen) {
                        sender = response.getDefaultSender();
                        if (sender != null) {
                            if (!app.hasPermission(sender.getUserId())) {
                                sender = null;
                            } else {
                                setSenderUI();
                            }
                        } else {
                            // With no server default, the sender last saved by saveSender under
                            // "senderSelect" is restored from its JSON.
                            String senderJson = Util.getStringPreferences("senderSelect", BillSimpleActivity.this);
                            if (!StringUtil.isEmpty(senderJson)) {
                                sender = JsonUtil.fromJson(senderJson, Address.class);
                                if (sender != null) {
                                    setSenderUI();
                                }
                            }
                        }
                    }

                    expCompanyList = response.getExpressList();

                    // A null carrier list is replaced with an empty one, so updateExpCompanyUI
                    // shows the "no carrier" message instead of returning early.
                    if (expCompanyList == null) {
                        expCompanyList = new ArrayList<String>();
                    }
                    updateExpCompanyUI();
                } else {
                    Toast.makeText(BillSimpleActivity.this, "" + response.getErrorCode(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callback, handler);

    }

    /**
     * 回到该页面时重新显示收件人、寄件人信息
     */
    @Override
    protected void onResume() {
        super.onResume();

        // A receiver chosen in AddressManageActivity is applied once and then cleared from the app
        // object. This step prefers mobile over phone, which is the reverse of setParseResult. The
        // jijianhaoma watcher then stores the shown number as mobile and clears phone.
        if (app.getReceiver() != null) {
            receiver = app.getReceiver();

            if (!StringUtil.isEmpty(receiver.getMobile())) {
                jijianhaoma.setText(receiver.getMobile());
            } else {
                jijianhaoma.setText(receiver.getPhone());
            }

            jijianxingming.setText(TextUtils.isEmpty(receiver.getName()) ? "" : receiver.getName());
            // The region label is replaced only when all three parts are non-null. Otherwise the
            // previous label stays.
            if (receiver.getProvince() != null && receiver.getCity() != null && receiver.getDistrict() != null) {
                jijiandiqu.setText(receiver.getProvince() + " " + receiver.getCity() + " " + receiver.getDistrict());
            }
            jijiandizhi.setText(TextUtils.isEmpty(receiver.getAddress()) ? "" : receiver.getAddress());
            app.setReceiver(null);

        }
        // The submit button is turned back on at every resume, for example after returning from
        // the result or scan screen.
        tijiao.setEnabled(true);
        tijiao.setText("");

        //选择寄件人后返回，更新UI
        if (version < app.getVersion()) {
            // The pending sender is consumed and cleared. If it passes the permission check it is
            // kept, saved to preferences for initData's fallback, and shown. setSenderUI here uses
            // checkBoxIsOpen as it was before the re-read at the end of this method.
            version = app.getVersion();
            if (app.getSender() != null) {
                Address picked = app.getSender();
                app.setSender(null);
                if (app.hasPermission(picked.getUserId())) {
                    sender = picked;
                    saveSender();
                    setSenderUI();
                }
            }
        }

        // The title shows a span-styled Bluetooth label when the service reports Bluetooth mode.
        if (hprtBlueToothService.isBluetooth()) {
            String string = "智能寄件 蓝牙";
            SpannableString showText = com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil.getShowText(this, string, 5);
            title.setText(showText, TextView.BufferType.SPANNABLE);
        } else {
            title.setText("");
        }

        // The mode flag is refreshed here, but the visibility choices made in onCreate are not
        // redone.
        checkBoxIsOpen = Util.getBooleanPreferences("checkBoxIsOpen", this);
    }

    private void saveSender() {
        // Stored as JSON under "senderSelect". initData reads this key when the server has no
        // default sender.
        if (sender != null) {
            Util.savePreferences("senderSelect", JsonUtil.toJson(sender), this);
        }
    }

    private void setSenderUI() {
        // Each mode runs the permission check again. A rejected sender is set to null and the
        // method returns without changing the views.
        if (checkBoxIsOpen) {
            if (sender != null) {
                if (!app.hasPermission(sender.getUserId())) {
                    sender = null;
                    return;
                }
                // Full-form mode fills the sender inputs, with mobile preferred over phone. The
                // region parts are joined by single spaces.
                String mobile = StringUtil.isEmpty(sender.getMobile()) ? sender.getPhone() : sender.getMobile();
                etSenderXingming.setText(sender.getName());
                etSenderHaoma.setText(mobile);
                etSenderDiqu.setText(sender.getProvince() + " " + sender.getCity() + " " + sender.getDistrict());
                etSenderDizhi.setText(sender.getAddress());
            }
        } else {
            // Summary mode shows a prompt row when there is no sender. Otherwise it shows two
            // summary lines.
            if (sender == null) {
                jilayout.setVisibility(View.GONE);
                jixinxi.setVisibility(View.VISIBLE);
            } else {
                if (!app.hasPermission(sender.getUserId())) {
                    sender = null;
                    return;
                }
                jilayout.setVisibility(View.VISIBLE);
                jixinxi.setVisibility(View.GONE);
                String mobile = StringUtil.isEmpty(sender.getMobile()) ? sender.getPhone() : sender.getMobile();
                jixingming.setText(sender.getName() + "  " + mobile);
                // The summary region has no separators between its parts. For example province
                // "P", city "C", district "D" and address "X" give "PCD  X".
                jidiqu.setText(sender.getProvince() + sender.getCity() + sender.getDistrict() + "  " + sender.getAddress());
            }
        }
    }

    //单据录入
    private void zhuce() {
        // Binds all form views and wires the pickers, watchers and the scan-submit button. It must
        // run before setParseResult and initData, which write into these views.
        title = findViewById(R.id.title);
        jijianxingming = findViewById(R.id.et_shouxingming);
        jijianhaoma = findViewById(R.id.et_shouhaoma);
        jijiandiqu = findViewById(R.id.et_jijianshoudiqu);
        jijiandizhi = findViewById(R.id.et_jijianshoudizhi);
        etSenderXingming = findViewById(R.id.et_sender_xingming);
        etSenderHaoma = findViewById(R.id.et_sender_haoma);
        etSenderDiqu = findViewById(R.id.et_sender_diqu);
        etSenderDizhi = findViewById(R.id.et_sender_dizhi);
        commentText = findViewById(R.id.comment_text);
        expCompanyText = findViewById(R.id.exp_company_text);
        View expCompanyLayout = findViewById(R.id.exp_company_layout);
        txShoppingCodeTijiao = findViewById(R.id.tx_shopping_code_tijiao);
        checkboxSenderLinearlayout = findViewById(R.id.checkbox_sender_linearlayout);
        jilayout = findViewById(R.id.ji_layout);
        jixinxi = findViewById(R.id.tx_jixinxi);
        jijianren = findViewById(R.id.r_jixinxi);
        jixingming = findViewById(R.id.tx_jixingming);
        jidiqu = findViewById(R.id.tx_jidiqu);

        txExchange = findViewById(R.id.tx_exchange);

        diquSenderBtRight = findViewById(R.id.diqu_sender_bt_right);
        diquBtRight = findViewById(R.id.diqu_bt_right);

        // A null carrier list means initData has not succeeded yet, so the tap does nothing. A
        // non-empty list with a null picker is the single-carrier case, so nothing opens.
        expCompanyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expCompanyList != null) {
                    if (expCompanyList.isEmpty()) {
                        Toast.makeText(BillSimpleActivity.this, "无关联承运公司，请联系管理员", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (expCompanyPickerView != null) {
                        expCompanyPickerView.show();
                    }
                }
            }
        });

        // The item-name picker uses Constants.ITEM_NAME_LIST. The stored "itemNameIndex"
        // preference picks the initial entry, so that index must be in range for the list.
        itemNameText = (TextView) findViewById(R.id.item_name_text);
        View itemNameLayout = findViewById(R.id.item_name_layout);
        itemNamePickerView = new OptionsPickerView<String>(this);
        itemNamePickerView.setPicker(Constants.ITEM_NAME_LIST);
        itemNamePickerView.setCyclic(false);
        itemNamePickerView.setTitle("");

        int index = Util.getIntPreferences("itemNameIndex", this);
        itemNamePickerView.setSelectOptions(index);
        itemNameText.setText(Constants.ITEM_NAME_LIST.get(index));
        itemNamePickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Picking the entry that is already stored does nothing. Any other in-range pick
                // is saved and shown.
                if (options1 == Util.getIntPreferences("itemNameIndex", BillSimpleActivity.this))
                    return;

                if (options1 >= 0 && options1 < Constants.ITEM_NAME_LIST.size()) {
                    Util.savePreferences("itemNameIndex", options1, BillSimpleActivity.this);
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
        // The scan-submit button is shown only when the feature preference is on and the count
        // text is exactly "1".
        itemCountText = findViewById(R.id.item_count_text);
        isShoppingCodeEnabled = Util.getBooleanPreferences("isShoppingCodeEnabled", this);
        if (isShoppingCodeEnabled && itemCountText.getText().toString().equals(oneString)) {
            txShoppingCodeTijiao.setVisibility(View.VISIBLE);
        } else {
            txShoppingCodeTijiao.setVisibility(View.GONE);
        }
        // Clamps typed counts. Unparseable text becomes "1", values below 1 become "1" and values
        // above 10 become "10". Each setText runs this watcher again, and the second pass finds
        // the value in range. For example "25" becomes "10", then "10" passes unchanged. An empty
        // field is left alone, and getItemCount treats it as 1.
        itemCountText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String countStr = s.toString();
                if (countStr != null && countStr.length() > 0) {
                    int countInt = 0;
                    try {
                        countInt = Integer.parseInt(countStr);
                    } catch (Exception ex) {
                        itemCountText.setText(oneString);
                        countInt = 1;
                    }
                    if (countInt < 1) {
                        itemCountText.setText(oneString);
                    } else if (countInt > 10) {
                        itemCountText.setText(tenString);
                    }

                    //批次为1时才显示智能寄件按钮
                    if (isShoppingCodeEnabled && itemCountText.getText().toString().equals(oneString)) {
                        // This check runs after clamping, so the button follows the corrected
                        // count.
                        txShoppingCodeTijiao.setVisibility(View.VISIBLE);
                    } else {
                        txShoppingCodeTijiao.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Steps go through getItemCount and setItemCount, so the count stays within 1 to 10 even
        // when the current text is empty or invalid.
        findViewById(R.id.item_count_increase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = getItemCount();
                if (count < 10) {
                    setItemCount(String.valueOf(count + 1));
                }
            }
        });
        findViewById(R.id.item_count_decrease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = getItemCount();
                if (count > 1) {
                    setItemCount(String.valueOf(count - 1));
                }
            }
        });

        // tijiao is bound here, after the listeners above, because the submit listener in onCreate
        // uses it.
        tijiao = findViewById(R.id.tx_tijiao);

        // Scan-submit path. It requires a count of exactly "1" and runs the same checks as the
        // submit button. It then calls bindAndCommitEvent, which does its own account pre-check
        // without printer or Bluetooth steps and does not disable the submit button.
        txShoppingCodeTijiao.setOnClickListener(new View.OnClickListener() {//智能寄件
            @Override
            public void onClick(View v) {

                if (!itemCountText.getText().toString().equals(oneString)) {
                    Toast.makeText(BillSimpleActivity.this, "对不起，只支持打印批次为1", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Util.isEmpty(jijianxingming.getText().toString())) {
                    Toast.makeText(BillSimpleActivity.this, "请填写收件人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Util.isEmpty(jijianhaoma.getText().toString().trim())) {
                    Toast.makeText(BillSimpleActivity.this, "请填写收件人号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The phone checks are the same as on the submit path. The digits-only form must
                // be non-empty, and its formatPhone result must be non-empty.
                String receiverPhone = StringUtil.filterNonNumber(jijianhaoma.getText().toString().trim());

                if (StringUtil.isEmpty(receiverPhone)) {
                    jijianhaoma.setText("");
                    Toast.makeText(BillSimpleActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtil.isEmpty(StringUtil.formatPhone(receiverPhone))) {
                    Toast.makeText(BillSimpleActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (Util.isEmpty(jijiandiqu.getText().toString())) {
                    Toast.makeText(BillSimpleActivity.this, "请填写收件人所在地区", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtil.isEmpty(receiver.getDistrict())) {
                    Toast.makeText(BillSimpleActivity.this, "请填写收件人所在区", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Util.isEmpty(jijiandizhi.getText().toString())) {
                    Toast.makeText(BillSimpleActivity.this, "请填写收件人所在地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                receiver.setName(jijianxingming.getText().toString());
                receiverPhone = jijianhaoma.getText().toString().trim();
                if (StringUtil.isMobileNo(receiverPhone)) {
                    receiver.setMobile(receiverPhone);
                } else {
                    receiver.setPhone(receiverPhone);
                }

                receiver.setAddress(jijiandizhi.getText().toString());
                // In full-form mode the sender is saved through shoppingCodeSave. The pre-check
                // request is then sent without waiting for the save to finish.
                if (checkBoxIsOpen) {
                    if (Util.isEmpty(etSenderXingming.getText().toString())) {
                        Toast.makeText(BillSimpleActivity.this, "请填写寄件人姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Util.isEmpty(etSenderHaoma.getText().toString().trim())) {
                        Toast.makeText(BillSimpleActivity.this, "请填写寄件人号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String senderPhone = StringUtil.filterNonNumber(etSenderHaoma.getText().toString().trim());

                    if (StringUtil.isEmpty(senderPhone)) {
                        etSenderHaoma.setText("");
                        Toast.makeText(BillSimpleActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (StringUtil.isEmpty(StringUtil.formatPhone(senderPhone))) {
                        Toast.makeText(BillSimpleActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (Util.isEmpty(etSenderDiqu.getText().toString())) {
                        Toast.makeText(BillSimpleActivity.this, "请填写寄件人所在地区", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (StringUtil.isEmpty(sender.getDistrict())) {
                        Toast.makeText(BillSimpleActivity.this, "请填写寄件人所在区", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Util.isEmpty(etSenderDizhi.getText().toString())) {
                        Toast.makeText(BillSimpleActivity.this, "请填写寄件人所在地址", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    sender.setName(etSenderXingming.getText().toString());
                    senderPhone = etSenderHaoma.getText().toString().trim();
                    if (StringUtil.isMobileNo(senderPhone)) {
                        sender.setMobile(senderPhone);
                    } else {
                        sender.setPhone(senderPhone);
                    }

                    sender.setAddress(etSenderDizhi.getText().toString());
                    if (logisticsCode == null) {
                        Toast.makeText(BillSimpleActivity.this, "请选择承运公司", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (StringUtil.isEmpty(itemNameText.getText().toString())) {
                        Toast.makeText(BillSimpleActivity.this, "", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!StringUtil.isEmpty(sbItem) && !"".equals(sbItem)) {
                        if (StringUtil.isEmpty(sbEdittext.getText().toString())) {
                            Toast.makeText(BillSimpleActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if ("0".equals(sbEdittext.getText().toString())) {
                            Toast.makeText(BillSimpleActivity.this, "", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    shoppingCodeSave(sender);
                    bindAndCommitEvent();//智能寄件
                } else {
                    // Summary mode skips the sender save, because the sender came from the address
                    // book or the server.
                    if (sender == null) {
                        Toast.makeText(BillSimpleActivity.this, "请填写寄件人信息", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (logisticsCode == null) {
                        Toast.makeText(BillSimpleActivity.this, "请选择承运公司", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (StringUtil.isEmpty(itemNameText.getText().toString())) {
                        Toast.makeText(BillSimpleActivity.this, "", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!StringUtil.isEmpty(sbItem) && !"".equals(sbItem)) {
                        if (StringUtil.isEmpty(sbEdittext.getText().toString())) {
                            Toast.makeText(BillSimpleActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if ("0".equals(sbEdittext.getText().toString())) {
                            Toast.makeText(BillSimpleActivity.this, "", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    bindAndCommitEvent();//智能寄件
                }

            }
        });

        //输入内容同步到寄件人、收件人
        etSenderXingming.addTextChangedListener(new TextWatcher() {
            // These six watchers copy each edit into sender or receiver, creating the Address when
            // the field was set to null. They also fire when code calls setText, which is why
            // setParseResult and onResume assign the field before writing text.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String n = s.toString();
                if (sender == null) {
                    sender = new Address();
                }
                sender.setName(n);
            }
        });
        etSenderHaoma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each phone edit stores the text as mobile and clears phone. The submit checks later
            // decide between mobile and phone with isMobileNo.
            @Override
            public void afterTextChanged(Editable s) {
                String n = s.toString();
                if (sender == null) {
                    sender = new Address();
                }
                sender.setMobile(n);
                sender.setPhone(null);
            }
        });

        etSenderDizhi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String n = s.toString();
                if (sender == null) {
                    sender = new Address();
                }
                sender.setAddress(n);
            }
        });
        jijianxingming.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String n = s.toString();
                if (receiver == null) {
                    receiver = new Address();
                }
                receiver.setName(n);
            }
        });
        jijianhaoma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String n = s.toString();
                if (receiver == null) {
                    receiver = new Address();
                }
                // The receiver phone follows the same rule. After any edit or programmatic set, a
                // fixed-line number sits in mobile until submit sorts it.
                receiver.setMobile(n);
                receiver.setPhone(null);
            }
        });

        jijiandizhi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String n = s.toString();
                if (receiver == null) {
                    receiver = new Address();
                }
                receiver.setAddress(n);
            }
        });

        // The amount label and input are visible exactly when a special service is selected. The
        // spinner listener keeps this in step afterwards.
        sbTextview = findViewById(R.id.sb_textview);
        sbEdittext = findViewById(R.id.sb_edittext);
        if (!StringUtil.isEmpty(sbItem) && !"".equals(sbItem)) {
            sbTextview.setVisibility(View.VISIBLE);
            sbEdittext.setVisibility(View.VISIBLE);
        } else {
            sbTextview.setVisibility(View.GONE);
            sbEdittext.setVisibility(View.GONE);
        }

        sbEdittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Cleans up amount input as it is typed. setText inside this callback fires the
            // watcher again with the corrected text. Two upper caps are checked first, and each
            // returns after clamping.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //金额上限
                if ("".equals(sbItem) && !StringUtil.isEmpty(sbEdittext.getText().toString()) && Double.parseDouble(sbEdittext.getText().toString()) > 2000) {
                    sbEdittext.setText("2000");
                    sbEdittext.setSelection(sbEdittext.getText().toString().length());
                    return;
                }

                //金额上限
                if ("".equals(sbItem) && !StringUtil.isEmpty(sbEdittext.getText().toString()) && Double.parseDouble(sbEdittext.getText().toString()) > 10000) {
                    sbEdittext.setText("10000");
                    sbEdittext.setSelection(sbEdittext.getText().toString().length());
                    return;
                }
                //最多保留两位小数
                if (s.toString().contains(".")) {
                    // Keeps at most two decimal places. For example "12.345" has the point at
                    // index 2 and 6 - 1 - 2 = 3 decimals, so it is cut to subSequence(0, 5), which
                    // gives "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        sbEdittext.setText(s);
                        sbEdittext.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", with the cursor placed after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    sbEdittext.setText(s);
                    sbEdittext.setSelection(2);
                }
                // A leading zero must be followed by a point. For example "05" is cut back to "0",
                // while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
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

        // The selected entry's text is stored in sbItem. markShippingRequest and submitPrint map
        // that text to an express type by string comparison, so changing an entry's text changes
        // the type sent.
        sbApinner = findViewById(R.id.sb_apinner);
        sbList = new ArrayList<>();
        sbList.add("");// 0
        sbList.add("");// 1
        sbList.add("货到付款(到付)");// 2

        sbList.add("");// 3

        // The spinner rows and dropdown use their own layouts, wrapped around the four-entry list.
        final ArrayAdapter<String> sbAdapter = new ArrayAdapter<String>(this, R.layout.sb_spiner_text_item, sbList);
        sbAdapter.setDropDownViewResource(R.layout.sb_spinner_dropdown_style);
        //添加Adapter到控件
        sbApinner.setAdapter(sbAdapter);

        sbApinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // When the selection is not a special service, the amount input is hidden and
                // cleared, so a stale amount is not sent.
                sbItem = sbAdapter.getItem(position);
                Log.i("BillNormalActivity", "选择的特殊业务是:" + sbItem);
                if (!StringUtil.isEmpty(sbItem) && !"".equals(sbItem)) {
                    sbTextview.setVisibility(View.VISIBLE);
                    sbEdittext.setVisibility(View.VISIBLE);
                } else {
                    sbTextview.setVisibility(View.GONE);
                    sbEdittext.setVisibility(View.GONE);
                    sbEdittext.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void bindAndCommitEvent() {
        // Without a login the scan path stops here, and no message is shown.
        if (!Util.isLogin(this)) {
            return;
        }
        PreOrderPrintRequest request = new PreOrderPrintRequest();
        // Asks the server to check the print account but not printer status, because this path
        // prints nothing here.
        request.setCheckPrintAccount("true");
        request.setCheckPrinterOnline("false");
        request.setLogisticsProviderCode(logisticsCode);

        // The order source tag depends on which login is active. The same three-way choice is
        // repeated in beforePrint and submitPrint.
        if (Util.isRlszLogin(this)) {
            request.setOrderSource("androidRLSZ");
        } else if (Util.isLaiquLogin(this)) {
            request.setOrderSource("androidLAIQU");
        } else {
            request.setOrderSource("android");
        }

        ApiCallBack callback = new ApiCallBack<PreOrderPrintResponse>() {

            @Override
            public void error(ApiException error) {
                UtilProgressDialog.stopProgressDialog();
                if (error == null)
                    Toast.makeText(BillSimpleActivity.this, "", Toast.LENGTH_SHORT).show();
                else {
                    Toast.makeText(BillSimpleActivity.this, "" + error.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void success(PreOrderPrintResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(BillSimpleActivity.this, "", Toast.LENGTH_SHORT).show();
                } else if (!response.isSuccess()) {
                    Toast.makeText(BillSimpleActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    UtilActivity.toLoginActivity(BillSimpleActivity.this, response);
                    // Only when the account exists and has enough balance for the parcel count
                    // does the flow continue to build the request and open the scanner.
                    PrintAccount account = response.getAccount();
                    if (account == null) {
                        Toast.makeText(BillSimpleActivity.this, "当前用户电子面单账号不存在，请前往网页配置！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Prefix placed in front of the balance and account messages.
                    String taobao = "";
                    if (account.isSubAccount())
                        taobao = "";
                    try {
                        int count = getItemCount();
                        // The available count arrives as a string. For example a count of 1 with
                        // "0" available stops with a balance toast, and a value that does not
                        // parse falls into the catch and shows an account error instead.
                        int availableCount = Integer.parseInt(account.getAvailableCount());
                        if (availableCount < count) {
                            if (account.isCainiao()) {
                                Toast.makeText(BillSimpleActivity.this, "" + taobao + "菜鸟电子面单账号余额不足, 菜鸟账号为" + account.getTaobaoUserNick() + "" + account.getExpiresTime() + "" + availableCount, Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(BillSimpleActivity.this, taobao + "电子面单账号余额不足，账号为" + account.getUserName() + "" + availableCount, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (Exception ex) {
                        if (account.isCainiao()) {
                            Toast.makeText(BillSimpleActivity.this, "" + taobao + "菜鸟电子面单账号异常, 菜鸟账号为" + account.getTaobaoUserNick() + "" + account.getExpiresTime() + "" + account.getAvailableCount(), Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(BillSimpleActivity.this, "" + taobao + "电子面单账号异常," + account.getAvailableCount(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The request must be built before the scan screen opens, because
                    // bindShoppingCodeCircle and onRequestPermissionsResult pass the
                    // shippingRequest field to it.
                    markShippingRequest();
                    bindShoppingCodeCircle();
                }
            }
        };
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callback, handler);
    }

    private void markShippingRequest() {
        // Builds a new ShippingRequest for the scan path. It has no machine code, order source or
        // receiverUuid, all of which submitPrint sets on the print path.
        shippingRequest = new ShippingRequest();
        shippingRequest.setSenderMan(sender.getName());
        // When both numbers are present, phone is written second and so wins over mobile. The
        // receiver side below follows the same rule.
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
        if (!StringUtil.isEmpty(receiver.getMobile()))
            shippingRequest.setReceiverManPhone(receiver.getMobile());
        if (!StringUtil.isEmpty(receiver.getPhone()))
            shippingRequest.setReceiverManPhone(receiver.getPhone());
        //收件人省 一级城市
        shippingRequest.setReceiverProvince(receiver.getProvince());
        shippingRequest.setReceiverCity(receiver.getCity());
        shippingRequest.setReceiverArea(receiver.getDistrict());
        shippingRequest.setReceiverManAddress(receiver.getAddress());
        shippingRequest.setLogisticsProviderCode(logisticsCode);

        // The payment note and the item name are fixed into the order in the same way as in
        // submitPrint.
        shippingRequest.setUdf3("付款方式:个人付款");
        shippingRequest.setItemName(itemNameText.getText().toString());

        // The type is chosen by comparing sbItem's text. "货到付款(到付)" selects type 2 and parses the
        // amount as a double. Text matching none of the compared values gets type 0, and an empty
        // sbItem sets no type.
        if (!StringUtil.isEmpty(sbItem)) {// 快递类型（0：普通快递，1：保价，2：COD, 3：保价+COD）
            if (sbItem.equals("")) {
                shippingRequest.setExpressType(1);
                if (!StringUtil.isEmpty(sbEdittext.getText().toString())) {
                    shippingRequest.setSpecialMoney(Double.parseDouble(sbEdittext.getText().toString()));
                }
            } else if (sbItem.equals("货到付款(到付)")) {
                shippingRequest.setExpressType(2);
                if (!StringUtil.isEmpty(sbEdittext.getText().toString())) {
                    shippingRequest.setSpecialMoney(Double.parseDouble(sbEdittext.getText().toString()));
                }
            } else if (sbItem.equals("")) {
                shippingRequest.setExpressType(3);
                if (!StringUtil.isEmpty(sbEdittext.getText().toString())) {
                    shippingRequest.setSpecialMoney(Double.parseDouble(sbEdittext.getText().toString()));
                }
            } else {
                shippingRequest.setExpressType(0);
            }
        }

        // The remark is trimmed and sent only when it is non-empty.
        String remark = commentText.getText().toString().trim();
        if (!StringUtil.isEmpty(remark)) {
            shippingRequest.setRemark(remark);
        }
    }

    //智能寄件
    private void bindShoppingCodeCircle() {
        // Without camera permission the request uses code 1. The handoff to the scanner then
        // continues in onRequestPermissionsResult when the permission is granted.
        if (ContextCompat.checkSelfPermission(BillSimpleActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(BillSimpleActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            intent.putExtra("shippingRequest", shippingRequest);
            intent.putExtras(bundle);
            intent.setClass(BillSimpleActivity.this, ZxingCaptureSimpleAndNormalActivity.class);// 跳到扫描页面
            // The scanner is started with CLEAR_TOP and this screen finishes, so the scan flow
            // carries on without this form.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the camera request from bindShoppingCodeCircle. A grant repeats the same
        // handoff to the scanner.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    intent.putExtra("shippingRequest", shippingRequest);
                    intent.putExtras(bundle);
                    intent.setClass(BillSimpleActivity.this, ZxingCaptureSimpleAndNormalActivity.class);// 跳到扫描页面
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    // A denial goes to BaseActivity's deniedPermission with the camera message.
                    deniedPermission(Manifest.permission.CAMERA, "无法获取摄像头数据，请检查是否已经打开摄像头权限", false);
                }
                break;
        }
    }

    /**
     * Marks the address as type "SEND" and posts it. On success the returned userId is written
     * into the same Address object, which the later permission checks read.
     */
    private void save(final Address sender) {
        if (sender == null) {
            return;
        }
        SaveAddressRequest request = new SaveAddressRequest();
        sender.setAddressType("SEND");
        request.setInput(sender);

        ApiCallBack callback = new ApiCallBack<SaveAddressResponse>() {

            @Override
            public void error(ApiException error) {
                UtilProgressDialog.stopProgressDialog();
                if (error == null) {
                    Toast.makeText(BillSimpleActivity.this, "保存寄件人数据异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BillSimpleActivity.this, "" + error.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void success(SaveAddressResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(BillSimpleActivity.this, "保存寄件人数据失败:返回为空", Toast.LENGTH_SHORT).show();
                } else if (!response.isSuccess()) {
                    // A failed response shows its error only when it carries no address.
                    if (response.getAddress() == null)
                        Toast.makeText(BillSimpleActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    UtilActivity.toLoginActivity(BillSimpleActivity.this, response);
                    if (response.getAddress() != null)
                        sender.setUserId(response.getAddress().getUserId());
                }
            }
        };
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callback, handler);
    }

    /**
     * Does the same as save. It is used by the scan path before bindAndCommitEvent.
     */
    private void shoppingCodeSave(final Address sender) {
        if (sender == null) {
            return;
        }
        SaveAddressRequest request = new SaveAddressRequest();
        sender.setAddressType("SEND");
        request.setInput(sender);

        ApiCallBack callback = new ApiCallBack<SaveAddressResponse>() {

            @Override
            public void error(ApiException error) {
                UtilProgressDialog.stopProgressDialog();
                if (error == null) {
                    Toast.makeText(BillSimpleActivity.this, "保存寄件人数据异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BillSimpleActivity.this, "" + error.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void success(SaveAddressResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(BillSimpleActivity.this, "保存寄件人数据失败:返回为空", Toast.LENGTH_SHORT).show();
                } else if (!response.isSuccess()) {
                    if (response.getAddress() == null)
                        Toast.makeText(BillSimpleActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    UtilActivity.toLoginActivity(BillSimpleActivity.this, response);
                    if (response.getAddress() != null)
                        sender.setUserId(response.getAddress().getUserId());
                }
            }
        };
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callback, handler);
    }

    private void beforePrint() {
        // Every exit before submitPrint turns the submit button back on, so the user can retry
        // after any rejected step.
        if (!Util.isLogin(this)) {
            tijiao.setEnabled(true);
            tijiao.setText("");
            return;
        }
        PreOrderPrintRequest request = new PreOrderPrintRequest();
        request.setCheckPrintAccount("true");
        // The server is asked to check printer status only for cloud printing. With Bluetooth the
        // printer is local.
        if (hprtBlueToothService.isBluetooth()) {
            request.setCheckPrinterOnline("false");
        } else {
            request.setCheckPrinterOnline("true");
        }
        request.setLogisticsProviderCode(logisticsCode);

        if (Util.isRlszLogin(this)) {
            request.setOrderSource("androidRLSZ");
        } else if (Util.isLaiquLogin(this)) {
            request.setOrderSource("androidLAIQU");
        } else {
            request.setOrderSource("android");
        }

        ApiCallBack callback = new ApiCallBack<PreOrderPrintResponse>() {

            @Override
            public void error(ApiException error) {
                UtilProgressDialog.stopProgressDialog();
                if (error == null)
                    Toast.makeText(BillSimpleActivity.this, "", Toast.LENGTH_SHORT).show();
                else {
                    Toast.makeText(BillSimpleActivity.this, "" + error.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
                tijiao.setEnabled(true);
                tijiao.setText("");
            }

            @Override
            public void success(PreOrderPrintResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(BillSimpleActivity.this, "", Toast.LENGTH_SHORT).show();
                    tijiao.setEnabled(true);
                    tijiao.setText("");
                } else if (!response.isSuccess()) {
                    Toast.makeText(BillSimpleActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    tijiao.setEnabled(true);
                    tijiao.setText("");
                } else {
                    UtilActivity.toLoginActivity(BillSimpleActivity.this, response);
                    // Cloud printing needs at least one configured printer. When none are online
                    // the printer list is shown anyway, before the account check runs.
                    if (!hprtBlueToothService.isBluetooth()) {
                        List<Printer> printerList = response.getPrinterList();

                        if (printerList == null || printerList.size() == 0) {
                            Toast.makeText(BillSimpleActivity.this, "当前用户无打印机可提供服务，请联系管理员！", Toast.LENGTH_SHORT).show();
                            tijiao.setEnabled(true);
                            tijiao.setText("");
                            return;
                        }
                        int onlineCount = 0;
                        for (Printer printer : printerList) {
                            if (printer.isOnLine()) {
                                onlineCount++;
                            }
                        }
                        if (onlineCount == 0) {
                            popupForPrinterList(response.getPrinterList());
                            return;
                        }
                    }
                    // The account and balance checks match bindAndCommitEvent, with the submit
                    // button turned back on in each failure branch.
                    PrintAccount account = response.getAccount();
                    if (account == null) {
                        Toast.makeText(BillSimpleActivity.this, "当前用户电子面单账号不存在，请前往网页配置！", Toast.LENGTH_SHORT).show();
                        tijiao.setEnabled(true);
                        tijiao.setText("");
                        return;
                    }
                    String taobao = "";
                    if (account.isSubAccount())
                        taobao = "";
                    try {
                        int count = getItemCount();
                        int availableCount = Integer.parseInt(account.getAvailableCount());
                        if (availableCount < count) {
                            if (account.isCainiao()) {
                                Toast.makeText(BillSimpleActivity.this, "" + taobao + "菜鸟电子面单账号余额不足, 菜鸟账号为" + account.getTaobaoUserNick() + "" + account.getExpiresTime() + "" + availableCount, Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(BillSimpleActivity.this, taobao + "电子面单账号余额不足，账号为" + account.getUserName() + "" + availableCount, Toast.LENGTH_SHORT).show();
                            tijiao.setEnabled(true);
                            tijiao.setText("");
                            return;
                        }
                    } catch (Exception ex) {
                        if (account.isCainiao()) {
                            Toast.makeText(BillSimpleActivity.this, "" + taobao + "菜鸟电子面单账号异常, 菜鸟账号为" + account.getTaobaoUserNick() + "" + account.getExpiresTime() + "" + account.getAvailableCount(), Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(BillSimpleActivity.this, "" + taobao + "电子面单账号异常," + account.getAvailableCount(), Toast.LENGTH_SHORT).show();
                        tijiao.setEnabled(true);
                        tijiao.setText("");
                        return;
                    }

                    // Bluetooth orders use the machine code "bluetooth". submitPrint compares
                    // against this value to attach the server print data to the result screen.
                    if (hprtBlueToothService.isBluetooth()) {
                        submitPrint("bluetooth");
                    } else {
                        // Counts the online printers and keeps the last one's code. For example [A
                        // online, B offline] sends straight to A, while two online printers open
                        // the picker dialog.
                        int count = 0;
                        String machineCode = null;
                        for (Printer printer : response.getPrinterList()) {
                            if (printer.isOnLine()) {
                                count++;
                                machineCode = printer.getMachineCode();
                            }
                        }

                        if (count == 1) {
                            submitPrint(machineCode);
                        } else {
                            popupForPrinterList(response.getPrinterList());
                        }
                    }
                }
            }
        };
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callback, handler);
    }

    /**
     * Builds the print order from the current form state and sends it. On success it opens
     * OrderSubmitResultActivity and finishes this screen.
     */
    private void submitPrint(final String machineCode) {
        final PrintOrderDetailRequest request = new PrintOrderDetailRequest();
        request.setMachineCode(machineCode);

        request.setDraft(false);
        if (Util.isRlszLogin(this)) {
            request.setOrderSource("androidRLSZ");
        } else if (Util.isLaiquLogin(this)) {
            request.setOrderSource("androidLAIQU");
        } else {
            request.setOrderSource("android");
        }
        // The print flag is false for Bluetooth and true for cloud printing. On the Bluetooth path
        // the result screen instead receives the server's print request.
        if (hprtBlueToothService.isBluetooth()) {
            request.setPrint(false);
        } else {
            request.setPrint(true);
        }
        // Filled with count references to the one shippingRequest object, not copies. For example
        // a count of 3 gives three entries pointing at one object, so setting mailNo on the first
        // changes all of them.
        final List<ShippingRequest> srs = new ArrayList<ShippingRequest>();


        // The shared request is updated in place with the machine code, source, addresses, carrier
        // and item. Where both phone and mobile exist, phone wins.
        shippingRequest.setMachineCode(machineCode);
        if (Util.isRlszLogin(this)) {
            shippingRequest.setOrderSource("androidRLSZ");
        } else if (Util.isLaiquLogin(this)) {
            shippingRequest.setOrderSource("androidLAIQU");
        } else {
            shippingRequest.setOrderSource("android");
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
        if (!StringUtil.isEmpty(receiver.getMobile()))
            shippingRequest.setReceiverManPhone(receiver.getMobile());
        if (!StringUtil.isEmpty(receiver.getPhone()))
            shippingRequest.setReceiverManPhone(receiver.getPhone());
        //收件人省 一级城市
        shippingRequest.setReceiverProvince(receiver.getProvince());
        shippingRequest.setReceiverCity(receiver.getCity());
        shippingRequest.setReceiverArea(receiver.getDistrict());
        shippingRequest.setReceiverManAddress(receiver.getAddress());
        shippingRequest.setLogisticsProviderCode(logisticsCode);
        shippingRequest.setUdf3("付款方式:个人付款");
        shippingRequest.setItemName(itemNameText.getText().toString());
        final String remark = commentText.getText().toString().trim();
        if (!StringUtil.isEmpty(remark)) {
            shippingRequest.setRemark(remark);
        }
        // Links the order to the receiver uuid from the launching intent, which may be null.
        shippingRequest.setReceiverUuid(receiverUuid);

        //特殊业务的设置
        if (!StringUtil.isEmpty(sbItem)) {// 快递类型（0：普通快递，1：保价，2：COD, 3：保价+COD）
            if (sbItem.equals("")) {
                shippingRequest.setExpressType(1);
                if (!StringUtil.isEmpty(sbEdittext.getText().toString())) {
                    shippingRequest.setSpecialMoney(Double.parseDouble(sbEdittext.getText().toString()));
                }
            } else if (sbItem.equals("货到付款(到付)")) {
                shippingRequest.setExpressType(2);
                if (!StringUtil.isEmpty(sbEdittext.getText().toString())) {
                    shippingRequest.setSpecialMoney(Double.parseDouble(sbEdittext.getText().toString()));
                }
            } else if (sbItem.equals("")) {
                shippingRequest.setExpressType(3);
                if (!StringUtil.isEmpty(sbEdittext.getText().toString())) {
                    shippingRequest.setSpecialMoney(Double.parseDouble(sbEdittext.getText().toString()));
                }
            } else {
                shippingRequest.setExpressType(0);
            }
        }

        // The count is clamped to 1 to 10 by getItemCount, which sets how many orders go in one
        // request.
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            srs.add(shippingRequest);
        }

        Log.i("TAG", "" + count);
        request.setOrders(srs);

        // When a previous order is still in flight, this call sends nothing and only turns the
        // submit button back on.
        if (!submitLock) {
            submitLock = true;
            ApiCallBack callback = new ApiCallBack<PrintOrderDetailResponse>() {

                @Override
                public void error(ApiException error) {
                    UtilProgressDialog.stopProgressDialog();
                    submitLock = false;
                    if (error == null) {
                        Toast.makeText(BillSimpleActivity.this, "操作失败:异常为空", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BillSimpleActivity.this, "" + error.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                    tijiao.setEnabled(true);
                    tijiao.setText("");
                }

                @Override
                public void success(final PrintOrderDetailResponse response) {
                    UtilProgressDialog.stopProgressDialog();
                    // The lock is released before the response is inspected, so a retry is
                    // possible after any outcome.
                    submitLock = false;
                    try {
                        if (response == null) {
                            Toast.makeText(BillSimpleActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
                            tijiao.setEnabled(true);
                            tijiao.setText("");
                        } else if (!response.isSuccess()) {
                            Toast.makeText(BillSimpleActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            tijiao.setEnabled(true);
                            tijiao.setText("");
                        } else {
                            UtilActivity.toLoginActivity(BillSimpleActivity.this, response);

                            // A successful order clears the "simpleInput" preference.
                            Util.savePreferences("simpleInput", "", BillSimpleActivity.this);

                            // Raising the app version makes the next onResume on a screen holding
                            // an older version apply any pending sender.
                            app.setVersion(app.getVersion() + 1);
                            // Only the first result is read. It supplies the mail number, the
                            // order id, a possibly different carrier code and the QR code URL for
                            // the result screen.
                            if (response.getList() != null && response.getList().size() > 0) {
                                OrderResultInfo firstResult = response.getList().get(0);
                                srs.get(0).setMailNo(firstResult.getLogisticsMailNo());
                                srs.get(0).seteShippingOrderString(firstResult.geteShippingOrderString());
                                List<OrderResultInfo> list = response.getList();
                                OrderResultInfo orderResultInfo = list.get(0);
                                if (orderResultInfo.isSuccess()) {
                                    Intent intent = new Intent(BillSimpleActivity.this, OrderSubmitResultActivity.class);
                                    // This local is srs.get(0), which is the same object as the
                                    // shippingRequest field.
                                    ShippingRequest shippingRequest = srs.get(0);
                                    OrderResultInfo orderResultInfoSub = list.get(0);
                                    shippingRequest.setMailNo(orderResultInfoSub.getLogisticsMailNo());
                                    shippingRequest.setOrderId(orderResultInfoSub.getOrderId());
                                    if (!StringUtil.isEmpty(orderResultInfoSub.getLogisticsProviderCode()))
                                        shippingRequest.setLogisticsProviderCode(orderResultInfoSub.getLogisticsProviderCode());
                                    intent.putExtra("ShippingRequestVO", shippingRequest);
                                    intent.putExtra("qrCodeUrl", orderResultInfo.getQrcodeUrl());
                                    // Attaches the server print data only for the Bluetooth
                                    // machine code.
                                    if ("bluetooth".equals(machineCode)) {
                                        intent.putExtra("bluetoothPrintOrder", response.getServerPrintRequest());
                                    }
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Toast.makeText(BillSimpleActivity.this, "" + orderResultInfo.getErrorCode(), Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Reached when the result list is empty or the first result failed.
                            // The screen stays open with submit turned back on.
                            tijiao.setEnabled(true);
                            tijiao.setText("");
                        }
                    } catch (Exception ex) {
                        // Any exception while handling the response is logged, and the submit
                        // button is turned back on.
                        ex.printStackTrace();
                        tijiao.setEnabled(true);
                        tijiao.setText("");
                    }
                }
            };
            UtilProgressDialog.startProgressDialog(this, null);
            doNetwork(request, callback, handler);
        } else {
            // The request built above is dropped when the lock is held.
            tijiao.setEnabled(true);
            tijiao.setText("");
        }
    }

    private void popupForPrinterList(List<Printer> printerList) {
        // An empty list turns submit back on and shows nothing.
        if (printerList == null || printerList.size() == 0) {
            tijiao.setEnabled(true);
            tijiao.setText("");
            return;
        }
        // The dialog cannot be cancelled by back or outside taps, so the OK and cancel buttons are
        // its only exits.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_printers, null);
        ListView listView = (ListView) view.findViewById(R.id.printerListView);

        // The header row is not selectable, so list positions are offset by one from the adapter's
        // items.
        listView.addHeaderView(getLayoutInflater().inflate(R.layout.printer_list_header, null), null, false);

        final PrinterListAdapter adapter = new PrinterListAdapter(getApplication(), printerList, R.layout.printer_list_item);

        listView.setAdapter(adapter);
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // OK with no selection keeps the dialog open and shows a toast. With a selection,
                // the dialog closes and the order goes to that printer.
                if (StringUtil.isEmpty(adapter.getSelectedMachineCode())) {
                    Toast.makeText(BillSimpleActivity.this, "请选择在线的打印机", Toast.LENGTH_SHORT).show();
                    tijiao.setEnabled(true);
                    tijiao.setText("");
                } else {
                    dlg.dismiss();
                    submitPrint(adapter.getSelectedMachineCode());
                }
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Cancelling turns submit back on without sending anything.
                tijiao.setEnabled(true);
                tijiao.setText("");
                dlg.dismiss();
            }
        });
        dlg.setView(view, 0, 0, 0, 0);
        dlg.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result returns null data, and the current region is kept.
        if (data == null) {
            return;
        }
        // Request code 0 updates the receiver and code 1 the sender. The region is applied only
        // when the guard key holds a non-null value, and the province is read from "sheng".
        switch (requestCode) {
            case 0:// 收货地址
                try {
                    Bundle bundle = data.getExtras();
                    if (bundle.getString("") != null) {
                        if (receiver == null) {
                            receiver = new Address();
                        }
                        receiver.setProvince(bundle.getString("sheng"));
                        receiver.setCity(bundle.getString(""));
                        receiver.setDistrict(bundle.getString(""));
                        jijiandiqu.setText(bundle.getString("sheng") + " " + bundle.getString("") + " " + bundle.getString(""));
                    }
                    // Breaking out of the try leaves the switch. An exception while reading the
                    // extras is logged and the region stays unchanged.
                    break;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            // Same steps for the sender, creating the Address if sender was set to null.
            case 1:// 发货地址
                try {
                    Bundle bundle = data.getExtras();
                    if (bundle.getString("") != null) {
                        if (sender == null) {
                            sender = new Address();
                        }
                        sender.setProvince(bundle.getString("sheng"));
                        sender.setCity(bundle.getString(""));
                        sender.setDistrict(bundle.getString(""));
                        etSenderDiqu.setText(bundle.getString("sheng") + " " + bundle.getString("") + " " + bundle.getString(""));
                    }
                    break;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void setItemCount(String count) {
        // Ignores empty or unparseable input and clamps the rest. For example "11" becomes "10"
        // and "0" becomes "1". The count watcher then runs on the new text.
        if (StringUtil.isEmpty(count)) {
            return;
        }
        int countInt = 1;
        try {
            countInt = Integer.parseInt(count);
        } catch (Exception ex) {
            return;
        }
        if (countInt > 10) {
            count = tenString;
        } else if (countInt < 1) {
            count = oneString;
        }
        itemCountText.setText(count);
    }

    private int getItemCount() {
        // Returns 1 for a missing view, empty text or unparseable text, and clamps the rest. For
        // example "abc" gives 1, "0" gives 1 and "15" gives 10.
        if (itemCountText == null)
            return 1;
        String count = itemCountText.getText().toString();
        if (StringUtil.isEmpty(count))
            return 1;
        int countInt = 1;
        try {
            countInt = Integer.parseInt(count);
        } catch (Exception ex) {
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

    @Override
    public void callback() {//蓝牙连接成功，打印
        // Called by the Bluetooth service after a connect started from a submit path succeeds. It
        // continues the print flow at the pre-check.
        beforePrint();
    }

    /**
     * Required by the listener interface. This screen does nothing with the Bluetooth print
     * callback.
     */
    @Override
    public void btpCallback(final Object shippingRequest, Boolean isNewPrint) {
    }

    /**
     * Required by the listener interface and left empty here.
     */
    @Override
    public void callback(List<Long> list) {

    }

    /**
     * Not an override of anything shown here. It returns false and is not called from this class.
     */
    public boolean handleMessage(Message message) {
        return false;
    }

}
