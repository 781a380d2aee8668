/*
 * Lets the user edit an existing shipping order passed in through the intent, then save it back to
 * the server as a draft. The ShippingRequest is copied into the form, changed through the form,
 * region pickers and contact pickers, and written back field by field before it is sent. onCreate
 * fixes the call order: views are bound first, then the order is read and the spinner and fields
 * are filled, and then the carrier list is requested. The carrier list arrives asynchronously and
 * decides whether a carrier is chosen automatically or through a picker. On a successful save, the
 * updated order is broadcast and the screen closes.
 */
package com.sydelix.mobile.module.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.OrderResultInfo;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.enume.ExpCompanyEnum;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.order.GetInitDataRequest;
import com.sydelix.logistics.mobile.protocol.request.order.PrintOrderDetailRequest;
import com.sydelix.logistics.mobile.protocol.response.order.GetInitDataResponse;
import com.sydelix.logistics.mobile.protocol.response.order.PrintOrderDetailResponse;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;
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
 * 修改面单
 */

public class ModifiedApproveActivity extends BaseActivity {
    // 收件人姓名
    private EditText shoujianxingming;
    // 收件人电话号码
    private EditText shoujianhaoma;
    // 收件人所在地
    private TextView shoujiandiqu;
    // 收件人所在地址
    private EditText shoujiandizhi;
    // 寄件人姓名
    private EditText jijianxingming;
    // 寄件人电话号码
    private EditText jijianhaoma;
    // 寄件人所在地
    private TextView jijiandiqu;
    // 寄件人所在地址
    private EditText jijiandizhi;

    /**
     * The order being edited, taken from the "ShippingRequestModify" extra. Region and
     * picked-contact changes are written into it directly, form text is copied in by
     * putAfterShippingRequest, and the whole object is sent by submitPrint and broadcast on
     * success.
     */
    private ShippingRequest shippingRequestVO;
    /**
     * Label of the selected value-added service from sbList. It drives the amount field's
     * visibility, the amount caps in the text watcher, the save validation and the expressType
     * written back. Empty or "无" means no service.
     */
    private String sbItem;
    // 承运公司编码
    private String logisticsCode;

    private EditText commentText;
    /**
     * Shows the chosen carrier's short name, or the raw code when ExpCompanyEnum does not know it,
     * or a hint when no carrier is linked.
     */
    private TextView expCompanyText;
    private TextView itemNameText;

    /**
     * Built only when the server returns two or more carriers, and null otherwise, so the carrier
     * row's click handler must check it before calling show().
     */
    private OptionsPickerView<String> expCompanyPickerView;
    /**
     * Lists Constants.ITEM_NAME_LIST. Its selected index is kept in the "itemNameIndex"
     * preference, which is read when the picker is built and updated when a choice changes.
     */
    private OptionsPickerView<String> itemNamePickerView;

    /**
     * Stays null until initData succeeds, and is then never null because an empty list replaces a
     * missing one. The carrier row ignores clicks while it is null.
     */
    private List<String> expCompanyList;
    /**
     * Passed to doNetwork with each request.
     */
    private Handler handler = new Handler();

    /**
     * Header rows that open AddressManageActivity. The chosen contact comes back through app, not
     * through onActivityResult.
     */
    private TwoTextViewRightArrowLayout senderMessage;
    private TwoTextViewRightArrowLayout receiverMessage;

    /**
     * Holds the sender or receiver picked in AddressManageActivity until onResume copies it into
     * the form and clears it.
     */
    private ModuleApplication app;

    /** 提交 */
    private TextView tijiao;

    /**
     * Its order matters: indices 0 to 3 match expressType values 0 to 3, which is how initSpinner
     * picks the starting selection.
     */
    private List<String> sbList;
    private Spinner sbApinner;
    private EditText sbEdittext;// 输入金额
    /**
     * Label next to the amount field. It is shown and hidden together with sbEdittext.
     */
    private TextView sbTextview;;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView and zhuce must run before the order is read, because initSpinner and
        // getBeforeShippingRequest write into the views they bind.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modified_approve);
        // Keeps the soft keyboard closed when the screen opens, even though the form starts with
        // editable fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        app = ModuleApplication.getInstance(this);
        initView();
        zhuce();

        init();
        // Without this extra there is nothing to edit, so the screen closes before any view is
        // filled.
        shippingRequestVO = (ShippingRequest) getIntent().getSerializableExtra("ShippingRequestModify");
        if (shippingRequestVO == null) {
            finish();
            return;
        }

        // initSpinner reads shippingRequestVO, so it can only run after the null check above.
        initSpinner();
        // Fills every field from the order. This relies on itemNamePickerView, which zhuce has
        // already created.
        getBeforeShippingRequest();
        // Starts the asynchronous carrier load. Until it returns, logisticsCode stays null unless
        // it already had a value, and saving is refused.
        initData();

        // Request code 0 marks the sender region. onActivityResult uses it to decide which fields
        // to update.
        jijiandiqu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(ModifiedApproveActivity.this, ShouDiZhiActivity.class);
                startActivityForResult(intent, 0);
            }
        });
        // Request code 1 marks the receiver region.
        shoujiandiqu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(ModifiedApproveActivity.this, ShouDiZhiActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        
        // Runs only after the user confirms. The checks run in order, sender then receiver then
        // carrier, item and amount. The first one that fails shows a toast and returns, so nothing
        // is written to the order.
        NoDoubleClickListener doSave = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {

                if (Util.isEmpty(jijianxingming.getText().toString())) {
                    Toast.makeText(ModifiedApproveActivity.this, "请填写寄件人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (Util.isEmpty(jijianhaoma.getText().toString().trim())) {
                    Toast.makeText(ModifiedApproveActivity.this, "请填写寄件人号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                
                // filterNonNumber strips everything but digits. If nothing is left, the field is
                // cleared so the user has to type the number again.
                String sendPhone = StringUtil.filterNonNumber(jijianhaoma.getText().toString().trim());
                if(StringUtil.isEmpty(sendPhone)){
                    jijianhaoma.setText("");
                    Toast.makeText(ModifiedApproveActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
                    return;
                }
                
                // formatPhone decides whether the digits form a valid number. The formatted value
                // only gates this check, because putAfterShippingRequest stores the raw field
                // text.
                String sendPhoneFormat = StringUtil.formatPhone(sendPhone);
                if (StringUtil.isEmpty(sendPhoneFormat)) {
                    Toast.makeText(ModifiedApproveActivity.this, "请填写正确格式的寄件人手机号码或固话",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                if (Util.isEmpty(jijiandiqu.getText().toString())) {
                    Toast.makeText(ModifiedApproveActivity.this, "请填写寄件人所在地区", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (Util.isEmpty(jijiandizhi.getText().toString())) {
                    Toast.makeText(ModifiedApproveActivity.this, "请填写寄件人详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (Util.isEmpty(shoujianxingming.getText().toString())) {
                    Toast.makeText(ModifiedApproveActivity.this, "请填写收件人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (Util.isEmpty(shoujianhaoma.getText().toString().trim())) {
                    Toast.makeText(ModifiedApproveActivity.this, "请填写收件人号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                
                String receivePhone = StringUtil.filterNonNumber(shoujianhaoma.getText().toString().trim());
                if(StringUtil.isEmpty(receivePhone)){
                    shoujianhaoma.setText("");
                    Toast.makeText(ModifiedApproveActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                    return;
                }
                
                String receivePhoneFormat = StringUtil.formatPhone(receivePhone);
                if (StringUtil.isEmpty(receivePhoneFormat)) {
                    Toast.makeText(ModifiedApproveActivity.this, "请填写正确格式的收件人手机号码或固话",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                if (Util.isEmpty(shoujiandiqu.getText().toString())) {
                    Toast.makeText(ModifiedApproveActivity.this, "请填写收件人所在地区", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (Util.isEmpty(shoujiandizhi.getText().toString())) {
                    Toast.makeText(ModifiedApproveActivity.this, "请填写收件人所在地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Set either by the single-carrier branch of updateExpCompanyUI or by a choice in
                // the carrier picker.
                if (logisticsCode == null) {
                    Toast.makeText(ModifiedApproveActivity.this, "请选择承运公司", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (StringUtil.isEmpty(itemNameText.getText().toString())) {
                    Toast.makeText(ModifiedApproveActivity.this, "请选择货品类别!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // An amount is required only when a service other than "无" is selected. The check
                // compares text, so exactly "0" is rejected while "0.5" passes.
                if (!(StringUtil.isEmpty(sbItem) || "无".equals(sbItem))) {
                    if (StringUtil.isEmpty(sbEdittext.getText().toString())) {
                        Toast.makeText(ModifiedApproveActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if ("0".equals(sbEdittext.getText().toString())) {
                        Toast.makeText(ModifiedApproveActivity.this, "金额不能为0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Closes the confirmation before the order is changed and the request goes out.
                confirmDismiss();
                // Must run before submitPrint, which sends shippingRequestVO as it stands.
                putAfterShippingRequest();
                submitPrint();
            }
        };
        tijiao.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Hands doSave to confirm together with the prompt text, so saving happens only
                // through the confirmation path.
                confirm("确认修改？", doSave);
            }
        });

    }

    /**
     * Opens the address list with receiver=false and uses startActivity, not
     * startActivityForResult. The choice is picked up in onResume through app.getSender().
     */
    OnClickListener senderOnClickListener = new OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent(ModifiedApproveActivity.this, AddressManageActivity.class);
            intent.putExtra("receiver", false);
            startActivity(intent);
        }
    };

    /**
     * Same as the sender listener, but with receiver=true. The choice is read back through
     * app.getReceiver().
     */
    OnClickListener receiverOnClickListener = new OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent(ModifiedApproveActivity.this, AddressManageActivity.class);
            intent.putExtra("receiver", true);
            startActivity(intent);
        }
    };

    /**
     * Sets the header texts and click listeners for the two contact rows.
     */
    private void initView() {
        senderMessage = (TwoTextViewRightArrowLayout) findViewById(R.id.sender_message);
        senderMessage.changeManMessage("寄件人信息");
        senderMessage.changeSelectManTextView("选择寄件人");
        senderMessage.setOnClickListener(senderOnClickListener);
        receiverMessage = (TwoTextViewRightArrowLayout) findViewById(R.id.receiver_message);
        receiverMessage.changeManMessage("收件人信息");
        receiverMessage.changeSelectManTextView("选择收件人");
        receiverMessage.setOnClickListener(receiverOnClickListener);
    }

    /**
     * Builds the four service options, reacts to selection changes and selects the order's current
     * service. sbTextview and sbEdittext must already be bound by zhuce.
     */
    private void initSpinner() {
        sbApinner = (Spinner) findViewById(R.id.sb_apinner);
        sbList = new ArrayList<String>();
        sbList.add("无");
        sbList.add("代收货款(COD)");
        sbList.add("货到付款(到付)");
        sbList.add("保价");

        final ArrayAdapter<String> sbAdapter = new ArrayAdapter<String>(this,
                R.layout.sb_spiner_text_item, sbList);

        sbAdapter.setDropDownViewResource(R.layout.sb_spinner_dropdown_style);
        sbApinner.setAdapter(sbAdapter);
        sbApinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps sbItem in step with the spinner, so validation and putAfterShippingRequest
                // see the current choice.
                sbItem = sbAdapter.getItem(position);

                if (!(StringUtil.isEmpty(sbItem) || "无".equals(sbItem))) {
                    sbTextview.setVisibility(View.VISIBLE);
                    sbEdittext.setVisibility(View.VISIBLE);
                } else {
                    sbTextview.setVisibility(View.GONE);
                    sbEdittext.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Maps expressType 1 to 3 onto spinner indices 1 to 3, and any other value onto index 0.
        // sbItem is also set directly, so it is right at once rather than only after the spinner
        // reports the selection.
        if (shippingRequestVO.getExpressType() == 1) {
            sbItem = "代收货款(COD)";
            sbApinner.setSelection(1, true);
            sbTextview.setVisibility(View.VISIBLE);
            sbEdittext.setVisibility(View.VISIBLE);
            // The amount is filled before the text watcher is attached, so caps and decimal
            // trimming do not apply to it. For example, specialMoney 150.0 shows as "150.0". A
            // missing amount shows "0", which the save check rejects until it is edited.
            if(shippingRequestVO.getSpecialMoney() != null)
               sbEdittext.setText(Double.toString(shippingRequestVO.getSpecialMoney()));
            else
                sbEdittext.setText("0");
        }

        else if (shippingRequestVO.getExpressType() == 2) {
            sbItem = "货到付款(到付)";
            sbApinner.setSelection(2, true);
            sbTextview.setVisibility(View.VISIBLE);
            sbEdittext.setVisibility(View.VISIBLE);
            if(shippingRequestVO.getSpecialMoney() != null)
            sbEdittext.setText(Double.toString(shippingRequestVO.getSpecialMoney()));
            else
                sbEdittext.setText("0");
        } else if (shippingRequestVO.getExpressType() == 3) {
            sbItem = "保价";
            sbApinner.setSelection(3, true);
            sbTextview.setVisibility(View.VISIBLE);
            sbEdittext.setVisibility(View.VISIBLE);
            if(shippingRequestVO.getSpecialMoney() != null)
            sbEdittext.setText(Double.toString(shippingRequestVO.getSpecialMoney()));
            else
                sbEdittext.setText("0");
        } else {
            // Any expressType other than 1, 2 or 3 is treated as no service, and the amount field
            // is hidden.
            sbItem = "无";
            sbApinner.setSelection(0, true);
            sbTextview.setVisibility(View.GONE);
            sbEdittext.setVisibility(View.GONE);
        }

        // 金额输入框
        sbEdittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the amount at 2000 for COD and 10000 for 保价, and leaves 到付 uncapped. Empty
                // text and a lone "." are skipped so parseDouble is never given them. For example,
                // typing "2500" under COD becomes "2000" with the cursor at the end.
                if ("代收货款(COD)".equals(sbItem)) {
                    if ((!StringUtil.isEmpty(sbEdittext.getText().toString()))&&
                    		!".".equals(sbEdittext.getText().toString()) &&
                    		Double.parseDouble(sbEdittext.getText().toString()) > 2000) {
                        sbEdittext.setText("2000");
                        sbEdittext.setSelection(sbEdittext.getText().toString().length());
                        return;
                    }
                } else if ("保价".equals(sbItem)) {
                    if ((!StringUtil.isEmpty(sbEdittext.getText().toString()))&&
                    		!".".equals(sbEdittext.getText().toString()) &&
                    		Double.parseDouble(sbEdittext.getText().toString()) > 10000) {
                        sbEdittext.setText("10000");
                        sbEdittext.setSelection(sbEdittext.getText().toString().length());
                        return;
                    }
                }

                // Keeps at most two decimals. For "12.345", the dot is at index 2 and 6-1-2=3 is
                // greater than 2, so the text becomes "12.34". Each setText here runs this method
                // again with the corrected text, which then passes the checks.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        sbEdittext.setText(s);
                        sbEdittext.setSelection(s.length());
                    }
                }

                // A lone "." becomes "0." and the cursor is placed after it at position 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    sbEdittext.setText(s);
                    sbEdittext.setSelection(2);
                }

                // A leading zero may only be followed by a dot. For example, "05" is cut back to
                // "0" with the cursor at 1.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // 修改面单
    private void submitPrint() {
        // Sends the single edited order with draft set and print cleared, and copies orderSource
        // from the order itself.
        PrintOrderDetailRequest request = new PrintOrderDetailRequest();
        request.setDraft(true);
        request.setPrint(false);
        request.setOrderSource(shippingRequestVO.getOrderSource());
        List<ShippingRequest> list = new ArrayList<ShippingRequest>();
        list.add(shippingRequestVO);
        request.setOrders(list);
        ApiCallBack callBack = new ApiCallBack<PrintOrderDetailResponse>() {
            @Override
            public void success(PrintOrderDetailResponse response) {
                UtilProgressDialog.stopProgressDialog();
                // Each result branch stops the progress dialog first, because it was started just
                // before doNetwork.
                if (response == null) {
                    Toast.makeText(ModifiedApproveActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT)
                            .show();
                    return;
                } else {
                    // A failed response shows the server's errorMsg and leaves the form open for
                    // another attempt.
                    if (!response.isSuccess()) {
                        Toast.makeText(ModifiedApproveActivity.this,
                                "操作失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        UtilActivity.toLoginActivity(ModifiedApproveActivity.this, response);
                        // Only the first OrderResultInfo is read because exactly one order was
                        // sent. A null or empty list leaves the screen open with no message.
                        if (response.getList() != null && response.getList().size() > 0) {
                            OrderResultInfo result = response.getList().get(0);
                            
                            if( result.isSuccess()){
                            	Toast.makeText(ModifiedApproveActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent();
                                // Broadcasts the updated order under this action so other screens
                                // can pick it up, then closes this screen.
                                intent.setAction("com.sydelix.mobile.module.ui.modifiedApproveActivity");
                                intent.putExtra("shippingRequestVO", shippingRequestVO);
                                sendBroadcast(intent);
                                ModifiedApproveActivity.this.finish();
                            }else{
                            	Toast.makeText(ModifiedApproveActivity.this,
                                        "操作失败:" + result.getErrorCode() + "," + result.getErrorDesc(), Toast.LENGTH_SHORT)
                                        .show();
                            } 
                        }
                    }
                }
            }

            @Override
            public void error(ApiException exception) {
                // A transport failure shows the exception's message, or a fixed text when the
                // exception is null.
                UtilProgressDialog.stopProgressDialog();
                if (exception == null) {
                    Toast.makeText(ModifiedApproveActivity.this, "操作失败:异常为空", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(ModifiedApproveActivity.this,
                            "操作失败:" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        };
        // Shows progress before the request. Both callbacks above stop it.
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callBack, handler);
    }

    // 保存修改的值
    private void putAfterShippingRequest() {

        // Copies the form text into the order. Region fields are not copied here, because
        // onActivityResult and onResume write them straight into shippingRequestVO.
        shippingRequestVO.setSenderMan(jijianxingming.getText().toString()); // 设置寄件人姓名
        shippingRequestVO.setSenderManPhone(jijianhaoma.getText().toString()); // 设置寄件人手机号码
        shippingRequestVO.setSenderManAddress(jijiandizhi.getText().toString()); // 设置寄件人地址
        shippingRequestVO.setReceiverMan(shoujianxingming.getText().toString()); // 设置收件人姓名
        shippingRequestVO.setReceiverManPhone(shoujianhaoma.getText().toString());// 设置收件人手机号码
        shippingRequestVO.setReceiverManAddress(shoujiandizhi.getText().toString()); // 设置收件人地址
        shippingRequestVO.setRemark(commentText.getText().toString());
        shippingRequestVO.setItemName(itemNameText.getText().toString());
        // Stores whatever logisticsCode holds, which doSave has already checked is not null.
        shippingRequestVO.setLogisticsProviderCode(logisticsCode); // 设置承运公司
        // 设置增值服务类型及金额
        if (!StringUtil.isEmpty(sbItem)) {
            // Maps the service label to expressType 1, 2 or 3 and parses the amount, so "150.00"
            // is stored as 150.0. An empty amount leaves specialMoney as it was.
            if (sbItem.equals("代收货款(COD)")) {
                shippingRequestVO.setExpressType(1);
                if (sbEdittext.getText() != null
                        && (!StringUtil.isEmpty(sbEdittext.getText().toString()))) {
                    shippingRequestVO.setSpecialMoney(Double.parseDouble(sbEdittext
                            .getText().toString()));
                }
            } else if (sbItem.equals("货到付款(到付)")) {
                shippingRequestVO.setExpressType(2);
                if (sbEdittext.getText() != null
                        && (!StringUtil.isEmpty(sbEdittext.getText().toString()))) {
                    shippingRequestVO.setSpecialMoney(Double.parseDouble(sbEdittext
                            .getText().toString()));
                }
            } else if (sbItem.equals("保价")) {
                shippingRequestVO.setExpressType(3);
                if (sbEdittext.getText() != null
                        && (!StringUtil.isEmpty(sbEdittext.getText().toString()))) {
                    shippingRequestVO.setSpecialMoney(Double.parseDouble(sbEdittext
                            .getText().toString()));
                }
            } else {
                // Choosing "无" sets expressType 0 but leaves any earlier specialMoney on the
                // order.
                shippingRequestVO.setExpressType(0);
            }
        }
    }

    /**
     * Fills the form from the order and lines up the item picker and its stored index with the
     * order's item name.
     */
    private void getBeforeShippingRequest() {

        shoujianxingming.setText(shippingRequestVO.getReceiverMan()); // 收件人姓名
        shoujianhaoma.setText(shippingRequestVO.getReceiverManPhone()); // 收件人号码
        // Region text is province, city and area joined by single spaces, the same format
        // onActivityResult and onResume use.
        shoujiandiqu.setText(shippingRequestVO.getReceiverProvince() + " "
                + shippingRequestVO.getReceiverCity() + " " + shippingRequestVO.getReceiverArea()); // 收件地区
                                                                                                        // 省
                                                                                                        // 市
                                                                                                        // 区/县
        shoujiandizhi.setText(shippingRequestVO.getReceiverManAddress()); // 收件人详细地址
        jijianxingming.setText(shippingRequestVO.getSenderMan()); // 寄件人姓名
        jijianhaoma.setText(shippingRequestVO.getSenderManPhone()); // 寄件人电话
        jijiandiqu.setText(shippingRequestVO.getSenderProvince() + " "
                + shippingRequestVO.getSenderCity() + " " + shippingRequestVO.getSenderArea());// 寄件地区
                                                                                               // 省
                                                                                               // 市
                                                                                               // 区/县
        jijiandizhi.setText(shippingRequestVO.getSenderManAddress()); // 寄件人详细地址
        commentText.setText(shippingRequestVO.getRemark());
        // An order with no item name shows "其他" and selects the last entry of ITEM_NAME_LIST in
        // both the preference and the picker.
        if (TextUtils.isEmpty(shippingRequestVO.getItemName())) {
            itemNameText.setText("其他");
            Util.savePreferences("itemNameIndex", Constants.ITEM_NAME_LIST.size() - 1, this);
            itemNamePickerView.setSelectOptions(Constants.ITEM_NAME_LIST.size() - 1);
        } else {
            itemNameText.setText(shippingRequestVO.getItemName());
            // The loop does not break, so the last matching entry wins. If nothing matches, the
            // picker and preference keep the index loaded in zhuce while the text shows the
            // order's own item name.
            for (int i = 0; i < Constants.ITEM_NAME_LIST.size(); i++) {
                if (Constants.ITEM_NAME_LIST.get(i).equals(shippingRequestVO.getItemName())) {
                    Util.savePreferences("itemNameIndex", i, this);
                    itemNamePickerView.setSelectOptions(i);
                }
            }
        }
    }

    /**
     * Binds the form views and builds the item-name picker. It must run before initSpinner and
     * getBeforeShippingRequest, which write into these views.
     */
    private void zhuce() {
        // 承运公司
        View expCompanyLayout = findViewById(R.id.exp_company_layout);
        shoujianxingming = (EditText) findViewById(R.id.et_shouxingming);
        shoujianhaoma = (EditText) findViewById(R.id.et_shouhaoma);
        shoujiandiqu = (TextView) findViewById(R.id.et_shoujiandiqu);
        shoujiandizhi = (EditText) findViewById(R.id.et_shoujiandizhi);
        jijianxingming = (EditText) findViewById(R.id.et_jixingming);
        jijianhaoma = (EditText) findViewById(R.id.et_jihaoma);
        jijiandiqu = (TextView) findViewById(R.id.et_jijiandiqu);
        jijiandizhi = (EditText) findViewById(R.id.et_jijiandizhi);
        commentText = (EditText) findViewById(R.id.comment_text);
        expCompanyText = (TextView) findViewById(R.id.exp_company_text);
        itemNameText = (TextView) findViewById(R.id.item_name_text);
        View itemNameLayout = findViewById(R.id.item_name_layout);
        itemNamePickerView = new OptionsPickerView<String>(this);
        itemNamePickerView.setPicker(Constants.ITEM_NAME_LIST);
        itemNamePickerView.setCyclic(false);
        itemNamePickerView.setTitle("请选择货品类别");
        // The stored preference index is used directly as a list index, both for the picker and
        // for the starting text.
        int index = Util.getIntPreferences("itemNameIndex", this);
        itemNamePickerView.setSelectOptions(index);
        itemNameText.setText(Constants.ITEM_NAME_LIST.get(index));
        itemNamePickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // A choice is applied only when it differs from the stored index and lies within
                // ITEM_NAME_LIST. Otherwise neither the preference nor the text changes.
                int index = Util.getIntPreferences("itemNameIndex", ModifiedApproveActivity.this);
                if (options1 != index && options1 >= 0 && options1 < Constants.ITEM_NAME_LIST.size()) {
                    Util.savePreferences("itemNameIndex", options1, ModifiedApproveActivity.this);
                    itemNameText.setText(Constants.ITEM_NAME_LIST.get(options1));
                }
            }
        });
        // Does nothing while the carrier list has not arrived. With no carriers it shows a toast,
        // and with one carrier the picker is null, so a click has no effect.
        expCompanyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expCompanyList != null) {
                    if (expCompanyList.isEmpty()) {
                        Toast.makeText(ModifiedApproveActivity.this,
                                "无关联承运公司，请联系管理员", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (expCompanyPickerView != null) {
                        expCompanyPickerView.show();
                    }
                }
            }
        });
        // The item picker is always built in zhuce, so it is shown without a null check.
        itemNameLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemNamePickerView.show();
            }
        });

        tijiao = (TextView) findViewById(R.id.tx_tijiao);

        // Also bound again in initSpinner. Both look up the same view id.
        sbApinner = (Spinner) findViewById(R.id.sb_apinner);
        // 金额输入框
        sbEdittext = (EditText) findViewById(R.id.sb_edittext);
        sbTextview = (TextView) findViewById(R.id.sb_textview);
    }

    /**
     * Sets up the carrier row once the list arrives. With none, it shows a hint and toast. With
     * one, that code becomes logisticsCode and there is no picker. With two or more, it builds a
     * picker the user must use.
     */
    private void updateExpCompanyUI() {
        if (expCompanyList != null) {
            View expCompanyRight = findViewById(R.id.exp_company_right);
            if (expCompanyList.isEmpty()) {
                expCompanyRight.setVisibility(View.GONE);
                expCompanyPickerView = null;
                expCompanyText.setHint("无关联承运公司");
                Toast.makeText(this, "无关联承运公司，请联系管理员", Toast.LENGTH_LONG).show();
            } else if (expCompanyList.size() == 1) {
                expCompanyRight.setVisibility(View.GONE);
                expCompanyPickerView = null;
                // The single code is chosen without user action, so the save check on
                // logisticsCode passes from here on.
                logisticsCode = expCompanyList.get(0);
                ExpCompanyEnum ece = ExpCompanyEnum.getEnum(logisticsCode);
                if (ece != null) {
                    expCompanyText.setText(ece.getShortName());
                } else {
                    expCompanyText.setText(logisticsCode);
                }
            } else {
                expCompanyRight.setVisibility(View.VISIBLE);
                expCompanyPickerView = new OptionsPickerView<String>(this);
                final ArrayList<String> options = new ArrayList<String>();
                // Codes unknown to ExpCompanyEnum get no option, so picker positions need not
                // match expCompanyList. For that reason a choice is mapped back through its short
                // name rather than by index.
                for (String tmpComp : expCompanyList) {
                    ExpCompanyEnum ece = ExpCompanyEnum.getEnum(tmpComp);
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
                        // The index is range-checked against options. A short name the enum cannot
                        // map back leaves logisticsCode unchanged.
                        if (options1 >= 0 && options1 < options.size()) {
                            String name = options.get(options1);
                            ExpCompanyEnum ece = ExpCompanyEnum.getEnumByShortName(name);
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
     * Loads the linked carriers and passes them to updateExpCompanyUI. Failure only shows a toast,
     * so the carrier stays unset.
     */
    private void initData() {
        GetInitDataRequest request = new GetInitDataRequest();
        ApiCallBack callBack = new ApiCallBack<GetInitDataResponse>() {
            @Override
            public void success(GetInitDataResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(ModifiedApproveActivity.this, "获取数据:返回为空",
                            Toast.LENGTH_SHORT).show();
                    return;
                } else if (response.isSuccess()) {
                    UtilActivity.toLoginActivity(ModifiedApproveActivity.this, response);
                    // A null list is replaced by an empty one, so updateExpCompanyUI runs the "no
                    // carrier" branch rather than skipping.
                    expCompanyList = response.getExpressList();
                    if (expCompanyList == null) {
                        expCompanyList = new ArrayList<String>();
                    }
                    // expCompanyList为空时：提示管理员进行关联设置；
                    // 只有一条数据时：下拉按钮隐藏且不响应，选择结果默认为此条数据；
                    // 有多条数据时：下拉按钮显示并响应，用户需要选择承运公司
                    updateExpCompanyUI();
                } else {
                    // A failed response reports only its error code, and the carrier list stays
                    // null.
                    Toast.makeText(ModifiedApproveActivity.this,
                            "获取数据失败:" + response.getErrorCode(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(ApiException exception) {
                UtilProgressDialog.stopProgressDialog();
                if (exception == null) {
                    Toast.makeText(ModifiedApproveActivity.this, "获取数据异常为空",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ModifiedApproveActivity.this,
                            "获取数据异常:" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callBack, handler);
    }

    /**
     * Handles region results from ShouDiZhiActivity, using code 0 for the sender and 1 for the
     * receiver, read from the keys "sheng", "shi" and "qu". A result is applied only when "qu" is
     * present, and any exception is caught, leaving the fields unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;

        try {
            Bundle bundle = data.getExtras();
            if (requestCode == 0) {
                if (bundle.getString("qu") != null) {
                    jijiandiqu.setText(bundle.getString("sheng") + " " + bundle.getString("shi")
                            + " " + bundle.getString("qu"));
                    // The region goes straight into the order, because putAfterShippingRequest
                    // does not copy region text back.
                    shippingRequestVO.setSenderProvince(bundle.getString("sheng"));
                    shippingRequestVO.setSenderCity(bundle.getString("shi"));
                    shippingRequestVO.setSenderArea(bundle.getString("qu"));
                }
            } else if (requestCode == 1) {
                if (bundle.getString("qu") != null) {
                    shoujiandiqu.setText(bundle.getString("sheng") + " " + bundle.getString("shi")
                            + " " + bundle.getString("qu"));
                    shippingRequestVO.setReceiverProvince(bundle.getString("sheng"));
                    shippingRequestVO.setReceiverCity(bundle.getString("shi"));
                    shippingRequestVO.setReceiverArea(bundle.getString("qu"));
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the contact chosen in AddressManageActivity. The mobile number is preferred and the
        // phone is used when the mobile is empty. Each is then cleared so it is applied only once,
        // and the form repeats the values so the save copies them back.
        if (app.getSender() != null) {
            shippingRequestVO.setSenderMan(app.getSender().getName());
            if(StringUtil.isEmpty(app.getSender().getMobile())){
            	  shippingRequestVO.setSenderManPhone(app.getSender().getPhone());
            }else{
            	  shippingRequestVO.setSenderManPhone(app.getSender().getMobile());
            }
          
            shippingRequestVO.setSenderProvince(app.getSender().getProvince());
            shippingRequestVO.setSenderCity(app.getSender().getCity());
            shippingRequestVO.setSenderArea(app.getSender().getDistrict());
            shippingRequestVO.setSenderManAddress(app.getSender().getAddress());
            jijianxingming.setText(shippingRequestVO.getSenderMan());
            jijianhaoma.setText(shippingRequestVO.getSenderManPhone());
            jijiandiqu.setText(shippingRequestVO.getSenderProvince() + " "
                    + shippingRequestVO.getSenderCity() + " " + shippingRequestVO.getSenderArea());
            jijiandizhi.setText(shippingRequestVO.getSenderManAddress());
            app.setSender(null);
        }
        if (app.getReceiver() != null) {
            shippingRequestVO.setReceiverMan(app.getReceiver().getName());
            if(StringUtil.isEmpty(app.getReceiver().getMobile())){
            	  shippingRequestVO.setReceiverManPhone(app.getReceiver().getPhone());
            }else{
            	  shippingRequestVO.setReceiverManPhone(app.getReceiver().getMobile());
            }
          
            shippingRequestVO.setReceiverProvince(app.getReceiver().getProvince());
            shippingRequestVO.setReceiverCity(app.getReceiver().getCity());
            shippingRequestVO.setReceiverArea(app.getReceiver().getDistrict());
            shippingRequestVO.setReceiverManAddress(app.getReceiver().getAddress());
            shoujianxingming.setText(shippingRequestVO.getReceiverMan());
            shoujianhaoma.setText(shippingRequestVO.getReceiverManPhone());
            shoujiandiqu.setText(shippingRequestVO.getReceiverProvince() + " "
                    + shippingRequestVO.getReceiverCity() + " " + shippingRequestVO.getReceiverArea());
            shoujiandizhi.setText(shippingRequestVO.getReceiverManAddress());
            app.setReceiver(null);
        }
    }

}
