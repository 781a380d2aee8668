/*
 * Runs a single-screen shipping form. The user fills in receiver and sender name, phone, region
 * and street address, then picks a carrier, an item name and a print count from 1 to 10. onCreate
 * binds views through zhuce, requests the carrier list through initData and, when the intent
 * carries encoded order data, prefills both parties from it. The main submit button validates the
 * form, saves the sender, and runs beforePrint, which checks the print account and printers before
 * submitPrint sends the order and opens the result screen; an unconnected Bluetooth printer is
 * connected first and callback resumes at beforePrint. The second submit button instead goes
 * through shoppingCodeSave, bindAndCommitEvent, markShippingRequest and bindShoppingCodeCircle to
 * a scanning screen. The sender and receiver Address objects are shared state written by text
 * watchers, region-picker results, prefill and onResume.
 */
package com.sydelix.mobile.module.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;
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
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.adapter.PrinterListAdapter;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
import com.sydelix.mobile.module.common.Constants;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.listener.NoDoubleClickListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillSimpleGuoGuoActivity extends BaseActivity implements
HPRTBlueToothService.OnCallBackListener {
	/**
	 * Every doNetwork call in this class is given this handler, and onDestroy clears whatever is
	 * still queued on it.
	 */
	private Handler handler = new Handler();
	private TextView title; // 标题
	private EditText jijianxingming; // 寄件信息名字
	private EditText jijianhaoma; // 寄件信息号码
	private TextView jijiandiqu; // 寄件信息地址
	private EditText jijiandizhi; // 寄件信息地址
	private EditText etSenderXingming; // (寄件人)姓名
	private EditText etSenderHaoma; // （寄件人）号码
	private TextView etSenderDiqu; // （寄件人）地址
	private EditText etSenderDizhi; // （寄件人）地址
	/**
	 * Carrier codes from the init-data response. This is null until that response arrives; after a
	 * successful response it is never null, because a missing list is replaced with an empty one.
	 */
	private List<String> expCompanyList;
	/**
	 * Built only when there are two or more carriers and set to null otherwise, so the carrier
	 * row's click handler checks for null before showing it.
	 */
	private OptionsPickerView<String> expCompanyPickerView;
	private TextView expCompanyText;
	private EditText commentText;
	private TextView tijiao;
	private TextView txShoppingCodeTijiao;
	private RelativeLayout senderMessageRelativeLayout;
	private LinearLayout checkboxSenderLinearlayout;
	private LinearLayout jilayout;
	private TextView jixinxi;
	private View jijianren;
	private TextView jixingming;
	private TextView jidiqu;
	private TextView txExchange; // (bt)交换寄件人与收件人按钮
	private ImageView diquSenderBtRight; // (bt)寄件人地区
	private ImageView diquBtRight; // (bt)寄件信息地区
	/** 已经连接上的蓝牙 */
	private HPRTBlueToothService hprtBlueToothService;
	private ModuleApplication app;
	private TextView itemNameText;
	private OptionsPickerView<String> itemNamePickerView;
	private EditText itemCountText;
	/**
	 * Lower and upper bounds of the print count, kept as text because they are compared with and
	 * written into the count field.
	 */
	private static final String oneString = String.valueOf(1);
	private static final String tenString = String.valueOf(10);
	/** 启用购物码 */
	private boolean isShoppingCodeEnabled;

	/**
	 * Live sender model. The sender text watchers write name, mobile and address into it on every
	 * edit, while region results, prefill, onResume and the swap button replace or fill its region
	 * fields.
	 */
	private Address sender = new Address();
	/**
	 * Live receiver model, kept in step with the receiver fields in the same way as sender.
	 */
	private Address receiver = new Address();
	/**
	 * Carrier code for the order. It stays null until a carrier is chosen or auto-selected, and
	 * both submit paths refuse to continue while it is null.
	 */
	private String logisticsCode;
	/**
	 * Starts at -1, so any non-negative application version counts as newer on the first onResume
	 * and a sender waiting in the application object is picked up.
	 */
	private int version = -1;
	/**
	 * True only while a print-order request from submitPrint is in flight; both of its callbacks
	 * clear it.
	 */
	private boolean submitLock = false;
	/** 收件人Uuid */
	private String receiverUuid = null;
	/**
	 * District of the receiver, held apart from the Address. Validation requires it to be
	 * non-empty, so a region without a district is rejected.
	 */
	private String receiverArea = null;
	/**
	 * District of the sender, used by validation in the same way as receiverArea.
	 */
	private String senderArea = null;
	/**
	 * Optional intent extra holding Base64 text that decodes to UTF-8 JSON with "sender" and
	 * "receiver" objects.
	 */
	private String guoguoOrderResultData;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy and drops all pending callbacks and messages on the shared
		// handler, so queued network results cannot reach views afterwards.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// zhuce must run right after setContentView, because the listeners and prefill below use
		// the views it looks up.
		setContentView(R.layout.activity_bill_simple_guoguo);
		app = ModuleApplication.getInstance(this);
		// 获取已连接上的蓝牙工具类
		hprtBlueToothService = new HPRTBlueToothService(this);
		// Registering this activity as the listener lets the service's callback() continue
		// printing through beforePrint once a Bluetooth connection attempt reports back.
		hprtBlueToothService.setOnCallBackListener(this);
		zhuce();
		init();
		initData(); // 请求接口
		guoguoOrderResultData = null;
		guoguoOrderResultData = getIntent().getStringExtra("guoguoOrderResultData");
		// Prefill mode shows the swap button and the sender block and hides the jijianren row.
		if (!StringUtil.isEmpty(guoguoOrderResultData)){
			txExchange.setVisibility(View.VISIBLE);
			jijianren.setVisibility(View.GONE);
			senderMessageRelativeLayout.setVisibility(View.VISIBLE);
			checkboxSenderLinearlayout.setVisibility(View.VISIBLE);
			String base64 = null;
			// The extra is decoded with NO_WRAP from its UTF-8 bytes, and the local named base64
			// ends up holding the decoded JSON text.
			if (Build.VERSION.SDK_INT >= 19) {
				byte[] bytes = Base64.decode(guoguoOrderResultData.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
				base64 = new String(bytes, StandardCharsets.UTF_8);
			}
			try {
				JSONObject jsonObject = new JSONObject(base64);
				// getJSONObject throws when "sender" or "receiver" is missing, which ends the
				// prefill in the catch below with only the fields set so far. optString yields an
				// empty string for any absent key inside them.
				JSONObject sender_obj = jsonObject.getJSONObject("sender");
				String sender_name = sender_obj.optString("name");
				String sender_phone = sender_obj.optString("phone");
				String sender_prov_name = sender_obj.optString("prov_name");
				String sender_city_name = sender_obj.optString("city_name");
				String sender_area_name = sender_obj.optString("area_name");
				String sender_address = sender_obj.optString("address");

				JSONObject receiver_obj = jsonObject.getJSONObject("receiver");
				String receiver_name = receiver_obj.optString("name");
				String receiver_phone = receiver_obj.optString("phone");
				String receiver_prov_name = receiver_obj.optString("prov_name");
				String receiver_city_name = receiver_obj.optString("city_name");
				String receiver_area_name = receiver_obj.optString("area_name");
				String receiver_address = receiver_obj.optString("address");

				if (Util.isEmpty(sender_name)) {
					etSenderXingming.setText("");
				} else {
					etSenderXingming.setText(sender_name);
				}
				if (Util.isEmpty(sender_phone)) {
					etSenderHaoma.setText("");
				} else {
					etSenderHaoma.setText(sender_phone);
				}
				// The region label joins province, city and district, each of the first two
				// followed by a space. For example, province "P" and city "C" with no district
				// give "P C ", while the Address fields for missing parts are set to empty
				// strings.
				String region = "";
				if (!Util.isEmpty(sender_prov_name)) {
					region += sender_prov_name + " ";
					sender.setProvince(sender_prov_name);
				} else {
					sender.setProvince("");
				}
				if (!Util.isEmpty(sender_city_name)) {
					region += sender_city_name + " ";
					sender.setCity(sender_city_name);
				} else {
					sender.setCity("");
				}
				if (!Util.isEmpty(sender_area_name)) {
					region += sender_area_name;
					sender.setDistrict(sender_area_name);
					// senderArea is set only when a district is present, so prefilled data without
					// one still fails the district check at submit.
					senderArea = sender_area_name;
				} else {
					sender.setDistrict("");
				}
				if (!Util.isEmpty(region)) {
					etSenderDiqu.setText(region);
				}
				if (Util.isEmpty(sender_address)) {
					etSenderDizhi.setText("");
				} else {
					etSenderDizhi.setText(sender_address);
				}
				if (Util.isEmpty(receiver_name)) {
					jijianxingming.setText("");
				} else {
					jijianxingming.setText(receiver_name);
				}
				if (Util.isEmpty(receiver_phone)) {
					jijianhaoma.setText("");
				} else {
					jijianhaoma.setText(receiver_phone);
				}
				// The same region label is reused for the receiver and reset first so the sender's
				// text does not carry over.
				region = "";
				if (!Util.isEmpty(receiver_prov_name)) {
					region += receiver_prov_name + " ";
					receiver.setProvince(receiver_prov_name);
				} else {
					receiver.setProvince("");
				}
				if (!Util.isEmpty(receiver_city_name)) {
					region += receiver_city_name + " ";
					receiver.setCity(receiver_city_name);
				} else {
					receiver.setCity("");
				}
				if (!Util.isEmpty(receiver_area_name)) {
					region += receiver_area_name;
					receiverArea = receiver_area_name;
					receiver.setDistrict(receiver_area_name);
				} else {
					receiver.setDistrict("");
				}
				if (!Util.isEmpty(region)) {
					jijiandiqu.setText(region);
				}
				if (Util.isEmpty(receiver_address)) {
					jijiandizhi.setText("");
				} else {
					jijiandizhi.setText(receiver_address);
				}
				// The comment field is not read from the JSON; both branches leave it empty.
				String comment = "";
				if (Util.isEmpty(comment)) {
					commentText.setText("");
				} else {
					commentText.setText("");
				}
			} catch(JSONException e) {
				e.printStackTrace();
			}
		}

		// Request code 0 marks a receiver region pick, matching case 0 in onActivityResult. The
		// current receiver goes along as "diqu" so the picker can open on it.
		jijiandiqu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BillSimpleGuoGuoActivity.this,
						ShouDiZhiActivity.class);
				if (receiver != null) {
					intent.putExtra("diqu", receiver);
				}
				startActivityForResult(intent, 0);
			}
		});
		diquBtRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BillSimpleGuoGuoActivity.this,
						ShouDiZhiActivity.class);
				if (receiver != null) {
					intent.putExtra("diqu", receiver);
				}
				startActivityForResult(intent, 0);
			}
		});
		// Request code 1 marks a sender region pick, matching case 1 in onActivityResult.
		etSenderDiqu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BillSimpleGuoGuoActivity.this,
						ShouDiZhiActivity.class);
				if (sender != null) {
					intent.putExtra("diqu", sender);
				}
				startActivityForResult(intent, 1);
			}
		});
		diquSenderBtRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BillSimpleGuoGuoActivity.this,
						ShouDiZhiActivity.class);
				if (sender != null) {
					intent.putExtra("diqu", sender);
				}
				startActivityForResult(intent, 1);
			}
		});

		// Validation runs receiver first, then sender, then carrier and item name, and stops at
		// the first failure with a toast. The receiver Address is already updated from the fields
		// before any sender check, so a failing sender check still leaves those changes in place.
		tijiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 收件人处理
				if (Util.isEmpty(jijianxingming.getText().toString())) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写收件人姓名",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (Util.isEmpty(jijianhaoma.getText().toString().trim())) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写收件人号码",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// A phone number must survive two steps: filterNonNumber must leave some digits,
				// and formatPhone must accept them. Input with no digits at all clears the field
				// before the toast.
				String receiverPhoneNumber = StringUtil.filterNonNumber(jijianhaoma.getText()
						.toString().trim());
				if (StringUtil.isEmpty(receiverPhoneNumber)) {
					jijianhaoma.setText("");
					Toast.makeText(BillSimpleGuoGuoActivity.this,
							"请填写正确格式的收件人手机号码或固话",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (StringUtil.isEmpty(StringUtil
						.formatPhone(receiverPhoneNumber))) {
					Toast.makeText(BillSimpleGuoGuoActivity.this,
							"请填写正确格式的收件人手机号码或固话",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (Util.isEmpty(jijiandiqu.getText().toString())) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写收件人所在地区",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// The region label can be non-empty while receiverArea is still unset, for example
				// after prefill without a district, so both are checked.
				if (StringUtil.isEmpty(receiverArea)) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写收件人所在区",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (Util.isEmpty(jijiandizhi.getText().toString())) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写收件人所在地址",
							Toast.LENGTH_SHORT).show();
					return;
				}

				receiver.setName(jijianxingming.getText().toString());
				String receiverPhone = jijianhaoma.getText().toString().trim();
				// The text watcher has already put the raw text into mobile and cleared phone.
				// When isMobileNo rejects the number, phone is set as well, and later request
				// building lets phone win over mobile.
				if (StringUtil.isMobileNo(receiverPhone)) {
					receiver.setMobile(receiverPhone);
				} else {
					receiver.setPhone(receiverPhone);
				}
				receiver.setAddress(jijiandizhi.getText().toString());

				// 处理寄件人
				if (Util.isEmpty(etSenderXingming.getText().toString())) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写寄件人姓名",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (Util.isEmpty(etSenderHaoma.getText().toString().trim())) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写寄件人号码",
							Toast.LENGTH_SHORT).show();
					return;
				}

				String senderPhoneNumber = StringUtil.filterNonNumber(etSenderHaoma
						.getText().toString().trim());
				if (StringUtil.isEmpty(senderPhoneNumber)) {
					etSenderHaoma.setText("");
					Toast.makeText(BillSimpleGuoGuoActivity.this,
							"请填写正确格式的寄件人手机号码或固话",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (StringUtil.isEmpty(StringUtil
						.formatPhone(senderPhoneNumber))) {
					Toast.makeText(BillSimpleGuoGuoActivity.this,
							"请填写正确格式的寄件人手机号码或固话",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (Util.isEmpty(etSenderDiqu.getText().toString())) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写寄件人所在地区",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (StringUtil.isEmpty(senderArea)) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写寄件人所在区",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (Util.isEmpty(etSenderDizhi.getText().toString())) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写寄件人所在地址",
							Toast.LENGTH_SHORT).show();
					return;
				}

				sender.setName(etSenderXingming.getText().toString());
				String senderPhone = etSenderHaoma.getText().toString().trim();
				if (StringUtil.isMobileNo(senderPhone)) {
					sender.setMobile(senderPhone);
				} else {
					sender.setPhone(senderPhone);
				}
				sender.setAddress(etSenderDizhi.getText().toString());

				// The carrier is checked only after both Address objects have been written from
				// the form.
				if (logisticsCode == null) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "请选择承运公司",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (StringUtil.isEmpty(itemNameText.getText().toString())) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "", Toast.LENGTH_SHORT)
					.show();
					return;
				}

				// getItemCount clamps to 1..10. Counts above 1 go through a confirmation whose
				// action is doPrintMultipleWithSaveSender, which repeats the save-and-print steps
				// below.
				final int itemCount = getItemCount();
				if (itemCount > 1) {
					confirm("" + itemCount + "", doPrintMultipleWithSaveSender);
				} else {
					// Disabling the button blocks a second submit until some callback on the print
					// path re-enables it.
					tijiao.setEnabled(false);
					tijiao.setText("");
					// The sender is saved without waiting for the result, so printing starts while
					// that save may still be pending.
					save(sender);
					// In Bluetooth mode printing goes ahead only over a live connection. Otherwise
					// a connection to the address stored in preferences is started, and callback()
					// continues with beforePrint.
					if (hprtBlueToothService.isBluetooth()) {
						// 判断蓝牙是否连接，如果连接了，才可以直接打单
						boolean isConnect = hprtBlueToothService.isBlueToothConnect(); // 判断当前是否已连接
						if (isConnect) {
							beforePrint();
						} else {
							// 连接蓝牙
							String address = Util.getStringPreferences(
									"com.sydelix.mobile.bluetooth.address.mvc",
									BillSimpleGuoGuoActivity.this);
							hprtBlueToothService.connect(BillSimpleGuoGuoActivity.this,
									address, true, null, null, false, false,
									null, false);
						}
					}else {
						beforePrint();
					}
				}
			}
		});

		// Both sender rows open the address list in sender mode. The chosen entry comes back
		// through the application object and is applied in onResume, not through an activity
		// result.
		senderMessageRelativeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(BillSimpleGuoGuoActivity.this,
						AddressManageActivity.class);
				intent.putExtra("receiver", false);
				startActivity(intent);
			}
		});
		jijianren.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(BillSimpleGuoGuoActivity.this,
						AddressManageActivity.class);
				intent.putExtra("receiver", false);
				startActivity(intent);
			}
		});

		txExchange.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Passing receiver as the sender argument and sender as the receiver argument
				// swaps the two objects. While the fields are rewritten, the phone watchers copy
				// the shown number into mobile and clear phone on the swapped objects.
				setParseResultExchange(receiver, sender);
			}
		});
	}

	/**
	 * 将收件人信息填充到页面
	 * @param addressBook
	 * @param guid
	 */
	private void setParseResult(Address addressBook, String blockAddress, String guid) {
		// Replaces the receiver object and fills only the fields whose values are non-empty, so
		// blank values leave the current text in place. Phone is shown in preference to mobile,
		// and the block address fills the comment and the guid sets receiverUuid.
		if (addressBook != null) {
			receiver = addressBook;

			if (!Util.isEmpty(addressBook.getName())) {
				jijianxingming.setText(addressBook.getName());
			}
			if (!Util.isEmpty(addressBook.getPhone())) {
				jijianhaoma.setText(addressBook.getPhone());
			} else {
				jijianhaoma.setText(addressBook.getMobile());
			}
			String region = "";
			if (!Util.isEmpty(addressBook.getProvince())) {
				region += addressBook.getProvince() + " ";
			}
			if (!Util.isEmpty(addressBook.getCity())) {
				region += addressBook.getCity() + " ";
			}
			if (!Util.isEmpty(addressBook.getDistrict())) {
				region += addressBook.getDistrict();
				receiverArea = addressBook.getDistrict();
			}
			if (!Util.isEmpty(region)) {
				jijiandiqu.setText(region);
			}
			if (!Util.isEmpty(addressBook.getAddress())) {
				jijiandizhi.setText(addressBook.getAddress());
			}
		}
		if (!Util.isEmpty(blockAddress)) {
			commentText.setText(blockAddress);
		}
		if (!Util.isEmpty(guid)) {
			receiverUuid = guid;
		}
	}

	/**
	 * 交换寄件人与收件人的信息
	 * @param sender
	 * @param receiver
	 */
	private void setParseResultExchange(Address sender, Address receiver) {
		// Takes each object as the new value for the other side and rewrites every field, blanking
		// those that are empty. A null argument clears that side's four fields without replacing
		// the object. receiverArea and senderArea change only when a district is present.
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
			String region = "";
			if (!Util.isEmpty(receiver.getProvince())) {
				region += receiver.getProvince() + " ";
			}
			if (!Util.isEmpty(receiver.getCity())) {
				region += receiver.getCity() + " ";
			}
			if (!Util.isEmpty(receiver.getDistrict())) {
				region += receiver.getDistrict();
				receiverArea = receiver.getDistrict();
			}
			if (!Util.isEmpty(region)) {
				jijiandiqu.setText(region);
			} else {
				jijiandiqu.setText("");
			}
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
			String region = "";
			if (!Util.isEmpty(sender.getProvince())) {
				region += sender.getProvince() + " ";
			}
			if (!Util.isEmpty(sender.getCity())) {
				region += sender.getCity() + " ";
			}
			if (!Util.isEmpty(sender.getDistrict())) {
				region += sender.getDistrict();
				senderArea = sender.getDistrict();
			}
			if (!Util.isEmpty(region)) {
				etSenderDiqu.setText(region);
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
	 * 将寄件人与收件人信息填充到页面
	 * @param guid
	 */
	private void setParseResult(Address sender, Address receiver, String blockAddress, String guid) {
		// Same filling rules as the receiver-only overload, applied to both parties. Empty values
		// leave the existing text, and phone is preferred over mobile.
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
			String region = "";
			if (!Util.isEmpty(receiver.getProvince())) {
				region += receiver.getProvince() + " ";
			}
			if (!Util.isEmpty(receiver.getCity())) {
				region += receiver.getCity() + " ";
			}
			if (!Util.isEmpty(receiver.getDistrict())) {
				region += receiver.getDistrict();
				receiverArea = receiver.getDistrict();
			}
			if (!Util.isEmpty(region)) {
				jijiandiqu.setText(region);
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
			String region = "";
			if (!Util.isEmpty(sender.getProvince())) {
				region += sender.getProvince() + " ";
			}
			if (!Util.isEmpty(sender.getCity())) {
				region += sender.getCity() + " ";
			}
			if (!Util.isEmpty(sender.getDistrict())) {
				region += sender.getDistrict();
				senderArea = sender.getDistrict();
			}
			if (!Util.isEmpty(region)) {
				etSenderDiqu.setText(region);
			}
			if (!Util.isEmpty(sender.getAddress())) {
				etSenderDizhi.setText(sender.getAddress());
			}
		}

		if (!Util.isEmpty(blockAddress)) {
			commentText.setText(blockAddress);
		}
		if (!Util.isEmpty(guid)) {
			receiverUuid = guid;
		}
	}

	/**
	 * Chooses among three layouts by carrier count. With none, it hides the arrow and warns; with
	 * one, that code is auto-selected and shown by short name, or by raw code if unknown; with
	 * more, a picker of short names is built.
	 */
	private void updateExpCompanyUI() {
		if (expCompanyList != null) {
			View rightBtn = findViewById(R.id.exp_company_bt_right);
			if (expCompanyList.isEmpty()) {
				rightBtn.setVisibility(View.GONE);
				expCompanyPickerView = null;
				expCompanyText.setHint("无关联承运公司");
				Toast.makeText(this, "无关联承运公司，请联系管理员", Toast.LENGTH_LONG).show();
			} else if (expCompanyList.size() == 1) {
				rightBtn.setVisibility(View.GONE);
				expCompanyPickerView = null;
				logisticsCode = expCompanyList.get(0);
				ExpCompanyEnum expCompanyEnum = ExpCompanyEnum
						.getEnum(logisticsCode);
				if (expCompanyEnum != null) {
					expCompanyText.setText(expCompanyEnum.getShortName());
				} else {
					expCompanyText.setText(logisticsCode);
				}
			} else {
				rightBtn.setVisibility(View.VISIBLE);
				expCompanyPickerView = new OptionsPickerView<String>(this);
				// Codes with no matching enum are left out of the options, so an index picked in
				// the picker refers to this filtered list. For example, codes [X, unknown, Y] give
				// options [X's name, Y's name], and index 1 maps back to Y through its short name.
				final List<String> options = new ArrayList<String>();
				for (String code : expCompanyList) {
					ExpCompanyEnum expCompanyEnum = ExpCompanyEnum.getEnum(code);
					if (expCompanyEnum != null) {
						options.add(expCompanyEnum.getShortName());
					}
				}
				expCompanyPickerView.setPicker(options);
				expCompanyPickerView.setCyclic(false);
				expCompanyPickerView.setTitle("请选择承运公司");
				expCompanyPickerView
				.setOnoptionsSelectListener(new OnOptionsSelectListener() {

					@Override
					public void onOptionsSelect(int options1, int option2,
							int options3) {
						// The bounds check guards against an index outside the filtered option
						// list before the short name is mapped back to a carrier code.
						if (options1 >= 0 && options1 < options.size()) {
							ExpCompanyEnum expCompanyEnum = ExpCompanyEnum
									.getEnumByShortName(options.get(options1));
							if (expCompanyEnum != null) {
								logisticsCode = expCompanyEnum.getCode();
								expCompanyText.setText(expCompanyEnum
										.getShortName());
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Fetches the carrier list for this user. The progress dialog starts before the request and
	 * each callback stops it first. A success with a null express list becomes an empty list,
	 * which makes updateExpCompanyUI show the no-carrier state.
	 */
	private void initData() {
		GetInitDataRequest req = new GetInitDataRequest();

		ApiCallBack<GetInitDataResponse> callBack = new ApiCallBack<GetInitDataResponse>() {
			@Override
			public void error(ApiException exception) {
				UtilProgressDialog.stopProgressDialog();
				if (exception == null) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "获取数据异常为空",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BillSimpleGuoGuoActivity.this,
							exception.getErrMsg() + "", Toast.LENGTH_SHORT)
					.show();
				}
			}

			@Override
			public void success(GetInitDataResponse resp) {
				UtilProgressDialog.stopProgressDialog();
				if (resp == null) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "获取数据:返回为空",
							Toast.LENGTH_SHORT).show();
				} else {
					if (resp.isSuccess()) {
						UtilActivity.toLoginActivity(BillSimpleGuoGuoActivity.this, resp);
						expCompanyList = resp.getExpressList();
						if (expCompanyList == null) {
							expCompanyList = new ArrayList<String>();
						}
						updateExpCompanyUI();
					} else {
						UtilActivity.toLoginActivity(BillSimpleGuoGuoActivity.this, resp);
						Toast.makeText(BillSimpleGuoGuoActivity.this,
								resp.getErrorCode() + "", Toast.LENGTH_SHORT)
						.show();
					}
				}
			}

		};
		UtilProgressDialog.startProgressDialog(this, null);
		this.doNetwork(req, callBack, handler);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Picks up a sender chosen on the address screen only when the application version has
		// moved past the one seen here. The pending sender is cleared from the application object
		// right away so it applies once, and it is used only if its user id passes hasPermission.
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
		}
		// The title switches to the spannable Bluetooth label in Bluetooth mode and is reset
		// otherwise, each time the screen resumes.
		if (hprtBlueToothService.isBluetooth()) {
			SpannableString msp = com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil.getShowText(BillSimpleGuoGuoActivity.this,
					"智能寄件 蓝牙", 5);
			title.setText(msp, BufferType.SPANNABLE);
		} else {
			title.setText("");
		}
	}

	private void setSenderUI() {

		// Nulls the sender when its user id lacks permission; the text watchers recreate an empty
		// Address on the next edit. Otherwise it prefers mobile over phone for display and copies
		// the district into senderArea for validation.
		if (sender != null) {
			if (!app.hasPermission(sender.getUserId())) {
				sender = null;
				return;
			}
			String mobilePhone = StringUtil.isEmpty(sender.getMobile()) ? sender
					.getPhone() : sender.getMobile();
					etSenderXingming.setText(sender.getName());
					etSenderHaoma.setText(mobilePhone);
					etSenderDiqu.setText(sender.getProvince() + " " + sender.getCity()
							+ " " + sender.getDistrict());
					etSenderDizhi.setText(sender.getAddress());
					senderArea = sender.getDistrict();
		}
	}

	/**
	 * Looks up every view and wires the carrier picker, item-name picker, count controls, the
	 * second submit button and the six text watchers that keep sender and receiver in step with
	 * the fields.
	 */
	private void zhuce() {

		// 获取控件对象
		title = (TextView) findViewById(R.id.title);
		jijianxingming = (EditText) findViewById(R.id.et_shouxingming);
		jijianhaoma = (EditText) findViewById(R.id.et_shouhaoma);
		jijiandiqu = (TextView) findViewById(R.id.et_jijianshoudiqu);
		jijiandizhi = (EditText) findViewById(R.id.et_jijianshoudizhi);
		etSenderXingming = (EditText) findViewById(R.id.et_sender_xingming);
		etSenderHaoma = (EditText) findViewById(R.id.et_sender_haoma);
		etSenderDiqu = (TextView) findViewById(R.id.et_sender_diqu);
		etSenderDizhi = (EditText) findViewById(R.id.et_sender_dizhi);
		commentText = (EditText) findViewById(R.id.comment_text); // 备注
		expCompanyText = (TextView) findViewById(R.id.exp_company_text);
		View expCompanyLayout = findViewById(R.id.exp_company_layout);
		txShoppingCodeTijiao = (TextView) findViewById(R.id.tx_shopping_code_tijiao);
		senderMessageRelativeLayout = (RelativeLayout) findViewById(R.id.sender_message_relativelayout);
		checkboxSenderLinearlayout = (LinearLayout)findViewById(R.id.checkbox_sender_linearlayout);
		jilayout= (LinearLayout)findViewById(R.id.ji_layout);
		jixinxi= (TextView)findViewById(R.id.tx_jixinxi);
		jijianren= findViewById(R.id.r_jixinxi);
		jixingming= (TextView)findViewById(R.id.tx_jixingming);
		jidiqu= (TextView)findViewById(R.id.tx_jidiqu);
		txExchange = (TextView) findViewById(R.id.tx_exchange);
		diquSenderBtRight = (ImageView) findViewById(R.id.diqu_sender_bt_right);
		diquBtRight = (ImageView) findViewById(R.id.diqu_bt_right);
		// 公司选择
		expCompanyLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Before the init-data response, expCompanyList is null and the click does
				// nothing. With exactly one carrier the picker is null, so the click also does
				// nothing.
				if(expCompanyList != null) {
					if (expCompanyList.isEmpty()) {
						Toast.makeText(BillSimpleGuoGuoActivity.this,
								"无关联承运公司，请联系管理员", Toast.LENGTH_SHORT).show();
					} else if (expCompanyPickerView != null) {
						expCompanyPickerView.show();
					}
				}
			}
		});

		itemNameText = (TextView) findViewById(R.id.item_name_text);
		View itemNameLayout = findViewById(R.id.item_name_layout);
		itemNamePickerView = new OptionsPickerView<String>(this);
		itemNamePickerView.setPicker(Constants.ITEM_NAME_LIST);
		itemNamePickerView.setCyclic(false);
		itemNamePickerView.setTitle("");
		// The saved index is used directly to read ITEM_NAME_LIST, so it must be within that list.
		// The listener below stores only in-range indices.
		int index = Util.getIntPreferences("itemNameIndex", this);
		itemNamePickerView.setSelectOptions(index);
		itemNameText.setText(Constants.ITEM_NAME_LIST.get(index));
		itemNamePickerView.setOnoptionsSelectListener(new OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// The preference is written only when the selection differs from the stored index,
				// and only for an index inside the list.
				if (options1 != Util.getIntPreferences("itemNameIndex", BillSimpleGuoGuoActivity.this)) {
					if (options1 >= 0 && options1 < Constants.ITEM_NAME_LIST.size()) {
						Util.savePreferences("itemNameIndex", options1,
								BillSimpleGuoGuoActivity.this);
						itemNameText.setText(Constants.ITEM_NAME_LIST.get(options1));
					}
				}
			}
		});

		// 物品名称 点击事件
		itemNameLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				itemNamePickerView.show();
			}
		});

		itemCountText = (EditText) findViewById(R.id.item_count_text);
		// 获取控制开关
		isShoppingCodeEnabled = Util.getBooleanPreferences("isShoppingCodeEnabled", this);
		if (isShoppingCodeEnabled && itemCountText.getText().toString().equals(oneString)) {
			txShoppingCodeTijiao.setVisibility(View.VISIBLE);
		} else  {
			txShoppingCodeTijiao.setVisibility(View.GONE);
		}

		itemCountText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Clamps the typed count. "0" becomes "1", "15" becomes "10", and text that does not
			// parse, such as a number too large for an int, becomes "1". Each setText re-enters
			// this watcher with the clamped value, which then passes unchanged. Empty text is left
			// alone, and getItemCount reads it as 1.
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				if (text != null && text.length() > 0) {
					int count = 1;
					try {
						count = Integer.parseInt(text);
					} catch(NumberFormatException e) {
						itemCountText.setText(oneString);
					}
					if (count < 1) {
						itemCountText.setText(oneString);
					} else if (count > 10) {
						itemCountText.setText(tenString);
					}
					if (isShoppingCodeEnabled && itemCountText.getText().toString().equals(oneString)) {
						txShoppingCodeTijiao.setVisibility(View.VISIBLE);
					} else  {
						txShoppingCodeTijiao.setVisibility(View.GONE);
					}
				}
			}
		});

		findViewById(R.id.item_count_increase).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Steps the count up by one, stopping at 10. getItemCount already clamps,
						// so "10" stays "10".
						int num = getItemCount();
						if (num < 10) {
							setItemCount(String.valueOf(++num));
						}
					}
				});
		findViewById(R.id.item_count_decrease).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Steps the count down by one, stopping at 1.
						int num = getItemCount();
						if (num > 1) {
							setItemCount(String.valueOf(--num));
						}
					}
				});

		tijiao = (TextView) findViewById(R.id.tx_tijiao);

		// A second submit path that requires a count text of exactly "1". It validates the same
		// fields in the same order as the main button, then saves the sender and pre-checks the
		// account, without disabling the button or involving Bluetooth or printers.
		txShoppingCodeTijiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!itemCountText.getText().toString().equals(oneString)) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "对不起，只支持打印批次为1",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (Util.isEmpty(jijianxingming.getText().toString())) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写收件人姓名",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (Util.isEmpty(jijianhaoma.getText().toString().trim())) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写收件人号码",
							Toast.LENGTH_SHORT).show();
					return;
				}

				String receiverPhoneNumber = StringUtil.filterNonNumber(jijianhaoma.getText()
						.toString().trim());
				if (StringUtil.isEmpty(receiverPhoneNumber)) {
					jijianhaoma.setText("");
					Toast.makeText(BillSimpleGuoGuoActivity.this,
							"请填写正确格式的收件人手机号码或固话",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (StringUtil.isEmpty(StringUtil
						.formatPhone(receiverPhoneNumber))) {
					Toast.makeText(BillSimpleGuoGuoActivity.this,
							"请填写正确格式的收件人手机号码或固话",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (Util.isEmpty(jijiandiqu.getText().toString())) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写收件人所在地区",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (StringUtil.isEmpty(receiverArea)) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写收件人所在区",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (Util.isEmpty(jijiandizhi.getText().toString())) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写收件人所在地址",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// As on the main path, the receiver is written from the fields before the sender
				// checks run, and phone is set only when isMobileNo rejects the number.
				receiver.setName(jijianxingming.getText().toString());
				String receiverPhone = jijianhaoma.getText().toString().trim();
				if (StringUtil.isMobileNo(receiverPhone)) {
					receiver.setMobile(receiverPhone);
				} else {
					receiver.setPhone(receiverPhone);
				}
				receiver.setAddress(jijiandizhi.getText().toString());

				// 处理寄件人
				if (Util.isEmpty(etSenderXingming.getText().toString())) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写寄件人姓名",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (Util.isEmpty(etSenderHaoma.getText().toString().trim())) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写寄件人号码",
							Toast.LENGTH_SHORT).show();
					return;
				}

				String senderPhoneNumber = StringUtil.filterNonNumber(etSenderHaoma
						.getText().toString().trim());
				if (StringUtil.isEmpty(senderPhoneNumber)) {
					etSenderHaoma.setText("");
					Toast.makeText(BillSimpleGuoGuoActivity.this,
							"请填写正确格式的寄件人手机号码或固话",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (StringUtil.isEmpty(StringUtil
						.formatPhone(senderPhoneNumber))) {
					Toast.makeText(BillSimpleGuoGuoActivity.this,
							"请填写正确格式的寄件人手机号码或固话",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (Util.isEmpty(etSenderDiqu.getText().toString())) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写寄件人所在地区",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (StringUtil.isEmpty(senderArea)) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写寄件人所在区",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (Util.isEmpty(etSenderDizhi.getText().toString())) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写寄件人所在地址",
							Toast.LENGTH_SHORT).show();
					return;
				}

				sender.setName(etSenderXingming.getText().toString());
				String senderPhone = etSenderHaoma.getText().toString().trim();
				if (StringUtil.isMobileNo(senderPhone)) {
					sender.setMobile(senderPhone);
				} else {
					sender.setPhone(senderPhone);
				}
				sender.setAddress(etSenderDizhi.getText().toString());

				if (logisticsCode == null) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "请选择承运公司",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (StringUtil.isEmpty(itemNameText.getText().toString())) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "", Toast.LENGTH_SHORT)
					.show();
					return;
				}

				// The save is fired and not awaited, so bindAndCommitEvent runs at once alongside
				// it.
				shoppingCodeSave(sender);

				bindAndCommitEvent();
			}
		});

		// Every edit is written into sender, creating a fresh Address when setSenderUI has nulled
		// it, so the model always reflects the visible fields.
		etSenderXingming.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			public void afterTextChanged(Editable s) {
				String name = s.toString();
				if (sender == null) {
					sender = new Address();
				}
				sender.setName(name);
			}
		});
		etSenderHaoma.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			// Each change stores the whole text as mobile and clears phone. Only the submit
			// handlers decide between mobile and phone, through isMobileNo.
			public void afterTextChanged(Editable s) {
				String mobile = s.toString();
				if (sender == null) {
					sender = new Address();
				}
				sender.setMobile(mobile);
				sender.setPhone(null);
			}
		});

		etSenderDizhi.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			public void afterTextChanged(Editable s) {
				String address = s.toString();
				if (sender == null) {
					sender = new Address();
				}
				sender.setAddress(address);
			}
		});

		// The receiver watchers follow the same rules as the sender watchers, including recreating
		// the Address when it is null.
		jijianxingming.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			public void afterTextChanged(Editable s) {
				String name = s.toString();
				if (receiver == null) {
					receiver = new Address();
				}
				receiver.setName(name);
			}
		});
		jijianhaoma.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			// Each change stores the text as mobile and clears phone, the same as on the sender
			// side.
			public void afterTextChanged(Editable s) {
				String mobile = s.toString();
				if (receiver == null) {
					receiver = new Address();
				}
				receiver.setMobile(mobile);
				receiver.setPhone(null);
			}
		});

		jijiandizhi.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			public void afterTextChanged(Editable s) {
				String address = s.toString();
				if (receiver == null) {
					receiver = new Address();
				}
				receiver.setAddress(address);
			}
		});
	}

	/**
	 * 下单打印
	 */
	private void bindAndCommitEvent() {
		// Returns without any message when not logged in. The pre-order request checks only the
		// print account, with the printer-online check off. A passing account leads to
		// markShippingRequest and then the scanner launch.
		if (!Util.isLogin(this)) {
			return;
		}

		PreOrderPrintRequest requestParams = new PreOrderPrintRequest();
		requestParams
		.setCheckPrintAccount("true");
		requestParams
		.setCheckPrinterOnline("false");
		requestParams.setLogisticsProviderCode(logisticsCode);

		// The order source depends on the login type, checked in a fixed order with the first
		// match winning and "android" as the fallback.
		if (Util.isRlszLogin(this)) {
			requestParams.setOrderSource("androidRLSZ");
		} else if (Util.isLaiquLogin(this)) {
			requestParams.setOrderSource("androidLAIQU");
		} else {
			requestParams.setOrderSource("android");
		}

		// bind callback
		ApiCallBack<PreOrderPrintResponse> callBack = new ApiCallBack<PreOrderPrintResponse>() {
			@Override
			public void error(ApiException exception) {
				UtilProgressDialog.stopProgressDialog();
				if (exception == null) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BillSimpleGuoGuoActivity.this,
							exception.getErrMsg() + "", Toast.LENGTH_SHORT)
					.show();
				}
			}

			@Override
			public void success(final PreOrderPrintResponse resp) {
				UtilProgressDialog.stopProgressDialog();
				if (resp == null) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "",
							Toast.LENGTH_SHORT).show();
				} else {
					if (resp.isSuccess()) {
						UtilActivity.toLoginActivity(BillSimpleGuoGuoActivity.this, resp);
						final PrintAccount account = resp.getAccount();

						if (account == null) {
							Toast.makeText(BillSimpleGuoGuoActivity.this,
									"当前用户电子面单账号不存在，请前往网页配置！",
									Toast.LENGTH_SHORT).show();
							return;
						}

						// str prefixes every balance and account message; as written it is empty
						// in both branches.
						String str = "";
						if (account.isSubAccount()) {
							str = "";
						}
						try {
							// The available count arrives as text and is compared with the item
							// count. For example, "3" available against 5 items gives the
							// insufficient-balance toast. Text that does not parse, or any other
							// exception here, lands in the catch with the account-error toast.
							int itemCount = getItemCount();
							int availableCount = Integer.parseInt(account
									.getAvailableCount());
							if (availableCount < itemCount) {
								if (account.isCainiao()) {
									Toast.makeText(
											BillSimpleGuoGuoActivity.this,
											str
											+ "菜鸟电子面单账号余额不足, 菜鸟账号为"
											+ account
											.getTaobaoUserNick()
											+ ""
											+ account
											.getExpiresTime()
											+ "" + availableCount,
											Toast.LENGTH_SHORT)
											.show();
								} else {
									Toast.makeText(
											BillSimpleGuoGuoActivity.this,
											str
											+ "电子面单账号余额不足，账号为"
											+ account
											.getUserName()
											+ ""
											+ availableCount,
											Toast.LENGTH_SHORT)
											.show();
								}
								return;
							}
						} catch (Exception e) {
							if (account.isCainiao()) {
								Toast.makeText(
										BillSimpleGuoGuoActivity.this,
										str
										+ "菜鸟电子面单账号异常, 菜鸟账号为"
										+ account.getTaobaoUserNick()
										+ ""
										+ account
										.getExpiresTime()
										+ ""
										+ account
										.getAvailableCount(),
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(
										BillSimpleGuoGuoActivity.this,
										str
										+ "电子面单账号异常,"
										+ account.getAvailableCount(),
										Toast.LENGTH_SHORT).show();
							}
							return;
						}
						// markShippingRequest must run first because the scanner launch reads the
						// shippingRequest field.
						markShippingRequest();
						bindShoppingCodeCircle();
					} else {
						Toast.makeText(BillSimpleGuoGuoActivity.this,
								resp.getErrorMsg() + "", Toast.LENGTH_SHORT)
						.show();
					}
				}
			}
		};
		UtilProgressDialog.startProgressDialog(this, null);
		this.doNetwork(requestParams, callBack, handler);
	}

	/**
	 * 初始化ShippingRequest对象
	 */
	private ShippingRequest shippingRequest = new ShippingRequest();
	/**
	 * Rebuilds shippingRequest from the current sender, receiver, carrier, item name and comment.
	 * When both phone and mobile are non-empty, phone is set last and wins. The remark is set only
	 * for a non-blank comment, and udf3 always carries the fixed payment-method text.
	 */
	private void markShippingRequest() {
		shippingRequest = new ShippingRequest();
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
		shippingRequest.setLogisticsProviderCode(logisticsCode);
		shippingRequest.setUdf3("付款方式:个人付款");
		shippingRequest.setItemName(itemNameText.getText().toString());
		String comment = commentText.getText().toString().trim();
		if (!StringUtil.isEmpty(comment)) {
			shippingRequest.setRemark(comment);
		}
	}
	private void bindShoppingCodeCircle() {

		int REQUEST_CODE_CAMERA = 1;
		// Request code 1 must match the code checked in onRequestPermissionsResult. Without camera
		// permission the launch is deferred to that callback.
		int hasCameraPermission = android.support.v4.content.ContextCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA);
		if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
			android.support.v4.app.ActivityCompat.requestPermissions(BillSimpleGuoGuoActivity.this, new String[] {
					Manifest.permission.CAMERA }, REQUEST_CODE_CAMERA);
		} else {
			// The scanner gets shippingRequest as an extra plus an empty bundle. With CLEAR_TOP
			// set, this screen finishes after the launch.
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			intent.putExtra("shippingRequest", shippingRequest);
			intent.putExtras(bundle);

			intent.setClass(this, ZxingCaptureSimpleAndNormalActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		int REQUEST_CODE_CAMERA = 1;

		// Repeats the scanner launch from bindShoppingCodeCircle once the camera grant arrives; a
		// refusal or an empty result array goes to deniedPermission.
		if (requestCode == REQUEST_CODE_CAMERA) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Bundle bundle = new Bundle();
				Intent intent = new Intent();
				intent.putExtra("shippingRequest", shippingRequest);
				intent.putExtras(bundle);

				intent.setClass(this, ZxingCaptureSimpleAndNormalActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			} else {
				deniedPermission(Manifest.permission.CAMERA, "无法获取摄像头数据，请检查是否已经打开摄像头权限", false);
			}
		}
	}

	/**
	 * 新增保存寄件人数据
	 */
	private void save(Address sender) {
		// Marks the passed sender as type "SEND", and that mark stays on the shared object. On
		// success the user id from the response is copied back into the same object; on failure
		// the error toast is shown only when the response carries no address.
		if (sender == null) {
			return;
		}
		SaveAddressRequest req = new SaveAddressRequest();
		sender.setAddressType("SEND");
		req.setInput(sender);

		ApiCallBack<SaveAddressResponse> callBack = new ApiCallBack<SaveAddressResponse>() {
			@Override
			public void error(ApiException exception) {
				UtilProgressDialog.stopProgressDialog();
				if (exception == null) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "保存寄件人数据异常为空",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BillSimpleGuoGuoActivity.this,
							exception.getErrMsg() + "", Toast.LENGTH_SHORT)
					.show();
				}
			}

			@Override
			public void success(SaveAddressResponse resp) {
				UtilProgressDialog.stopProgressDialog();
				if (resp == null) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "保存寄件人数据失败:返回为空",
							Toast.LENGTH_SHORT).show();
				} else {
					if (resp.isSuccess()) {
						UtilActivity.toLoginActivity(BillSimpleGuoGuoActivity.this, resp);
						if (resp.getAddress() != null) {
							sender.setUserId(resp.getAddress().getUserId());
						}
					} else {
						if (resp.getAddress() == null) {
							Toast.makeText(BillSimpleGuoGuoActivity.this,
									resp.getErrorMsg() + "", Toast.LENGTH_SHORT)
							.show();
						}
					}
				}
			}
		};
		UtilProgressDialog.startProgressDialog(this, null);
		doNetwork(req, callBack, handler);
	}

	/**
	 * 使用购物码进行新增保存寄件人数据
	 */
	private void shoppingCodeSave(Address sender) {
		// Same save as save(), used by the second submit path, with the same side effects on the
		// shared sender object.
		if (sender == null) {
			return;
		}
		SaveAddressRequest req = new SaveAddressRequest();
		sender.setAddressType("SEND");
		req.setInput(sender);

		ApiCallBack<SaveAddressResponse> callBack = new ApiCallBack<SaveAddressResponse>() {
			@Override
			public void error(ApiException exception) {
				UtilProgressDialog.stopProgressDialog();
				if (exception == null) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "保存寄件人数据异常为空",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BillSimpleGuoGuoActivity.this,
							exception.getErrMsg() + "", Toast.LENGTH_SHORT)
					.show();
				}
			}

			@Override
			public void success(SaveAddressResponse resp) {
				UtilProgressDialog.stopProgressDialog();
				if (resp == null) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "保存寄件人数据失败:返回为空",
							Toast.LENGTH_SHORT).show();
				} else {
					if (resp.isSuccess()) {
						UtilActivity.toLoginActivity(BillSimpleGuoGuoActivity.this, resp);
						if (resp.getAddress() != null) {
							sender.setUserId(resp.getAddress().getUserId());
						}
					} else {
						if (resp.getAddress() == null) {
							Toast.makeText(BillSimpleGuoGuoActivity.this,
									resp.getErrorMsg() + "", Toast.LENGTH_SHORT)
							.show();
						}
					}
				}
			}
		};
		UtilProgressDialog.startProgressDialog(this, null);
		doNetwork(req, callBack, handler);
	}

	/**
	 * 一键打印
	 */
	private void beforePrint() {
		// Not being logged in just restores the button. The printer-online check is requested only
		// outside Bluetooth mode, where a printer list is needed. Every failure branch in the
		// callback re-enables the submit button except the popup branches, which hand that job to
		// the dialog.
		if (!Util.isLogin(this)) {
			tijiao.setEnabled(true);
			tijiao.setText("");
			return;
		}

		PreOrderPrintRequest requestParams = new PreOrderPrintRequest();
		requestParams
		.setCheckPrintAccount("true");
		if (hprtBlueToothService.isBluetooth()) {
			requestParams
			.setCheckPrinterOnline("false");
		} else {
			requestParams
			.setCheckPrinterOnline("true");
		}
		requestParams.setLogisticsProviderCode(logisticsCode);

		if (Util.isRlszLogin(this)) {
			requestParams.setOrderSource("androidRLSZ");
		} else if (Util.isLaiquLogin(this)) {
			requestParams.setOrderSource("androidLAIQU");
		} else {
			requestParams.setOrderSource("android");
		}

		// bind callback
		ApiCallBack<PreOrderPrintResponse> callBack = new ApiCallBack<PreOrderPrintResponse>() {
			@Override
			public void error(ApiException exception) {
				UtilProgressDialog.stopProgressDialog();
				if (exception == null) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BillSimpleGuoGuoActivity.this,
							exception.getErrMsg() + "", Toast.LENGTH_SHORT)
					.show();
				}

				tijiao.setEnabled(true);
				tijiao.setText("");
			}

			@Override
			public void success(final PreOrderPrintResponse resp) {
				UtilProgressDialog.stopProgressDialog();
				if (resp == null) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "",
							Toast.LENGTH_SHORT).show();
					tijiao.setEnabled(true);
					tijiao.setText("");
				} else {
					if (resp.isSuccess()) {
						UtilActivity.toLoginActivity(BillSimpleGuoGuoActivity.this, resp);
						// 获取在线的打印机
						String machineCode = null;
						boolean isBluetooth = hprtBlueToothService.isBluetooth();
						if (!isBluetooth) {
							// Outside Bluetooth mode an empty printer list stops here. A list with
							// no online printer still opens the picker, whose OK button accepts
							// only a selected machine code and whose cancel restores the button.
							List<Printer> printerList = resp.getPrinterList();
							if (printerList == null || printerList.size() == 0) {
								Toast.makeText(BillSimpleGuoGuoActivity.this,
										"当前用户无打印机可提供服务，请联系管理员！",
										Toast.LENGTH_SHORT).show();
								tijiao.setEnabled(true);
								tijiao.setText("");
								return;
							}

							int count = 0;
							for (Printer p : printerList) {
								if (p.isOnLine()) {
									count++;
								}
							}
							if (count == 0) {
								popupForPrinterList(resp.getPrinterList());
								return;
							}
						}
						// The account is checked only after the printer checks, so a missing
						// account is reported only when printers pass or Bluetooth is in use.
						final PrintAccount account = resp.getAccount();
						if (account == null) {
							Toast.makeText(BillSimpleGuoGuoActivity.this,
									"当前用户电子面单账号不存在，请前往网页配置！",
									Toast.LENGTH_SHORT).show();
							tijiao.setEnabled(true);
							tijiao.setText("");
							return;
						}

						String str = "";
						if (account.isSubAccount()) {
							str = "";
						}
						// The same balance rule as in bindAndCommitEvent: available count parsed
						// from text must be at least the item count, and any failure restores the
						// button.
						try {
							int itemCount = getItemCount();
							int availableCount = Integer.parseInt(account
									.getAvailableCount());
							if (availableCount < itemCount) {
								if (account.isCainiao()) {
									Toast.makeText(
											BillSimpleGuoGuoActivity.this,
											str
											+ "菜鸟电子面单账号余额不足, 菜鸟账号为"
											+ account
											.getTaobaoUserNick()
											+ ""
											+ account
											.getExpiresTime()
											+ "" + availableCount,
											Toast.LENGTH_SHORT)
											.show();
								} else {
									Toast.makeText(
											BillSimpleGuoGuoActivity.this,
											str
											+ "电子面单账号余额不足，账号为"
											+ account
											.getUserName()
											+ ""
											+ availableCount,
											Toast.LENGTH_SHORT)
											.show();
								}
								tijiao.setEnabled(true);
								tijiao.setText("");
								return;
							}
						} catch (Exception e) {
							if (account.isCainiao()) {
								Toast.makeText(
										BillSimpleGuoGuoActivity.this,
										str
										+ "菜鸟电子面单账号异常, 菜鸟账号为"
										+ account.getTaobaoUserNick()
										+ ""
										+ account
										.getExpiresTime()
										+ ""
										+ account
										.getAvailableCount(),
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(
										BillSimpleGuoGuoActivity.this,
										str
										+ "电子面单账号异常,"
										+ account.getAvailableCount(),
										Toast.LENGTH_SHORT).show();
							}
							tijiao.setEnabled(true);
							tijiao.setText("");
							return;
						}
						// The pseudo machine code "bluetooth" marks Bluetooth printing.
						// submitPrint's success handler looks for it to pass the server print data
						// on.
						if (isBluetooth) {
							submitPrint("bluetooth");
						} else {
							// Counts online printers again and remembers the last one seen. For
							// example, online [A] gives count 1 and prints on A, while online [A,
							// B] gives count 2 and opens the picker.
							int count = 0;
							for (Printer p : resp.getPrinterList()) {
								if (p.isOnLine()) {
									count++;
									machineCode = p.getMachineCode();
								}
							}
							if (count == 1) {
								submitPrint(machineCode);
							} else {
								popupForPrinterList(resp.getPrinterList());
							}
						}
					} else {
						Toast.makeText(BillSimpleGuoGuoActivity.this,
								resp.getErrorMsg() + "", Toast.LENGTH_SHORT)
						.show();
						tijiao.setEnabled(true);
						tijiao.setText("");
					}
				}
			}
		};
		UtilProgressDialog.startProgressDialog(this, null);
		this.doNetwork(requestParams, callBack, handler);
	}

	/**
	 * 打印
	 */
	private void submitPrint(final String machineCode) {
		// 打印控制
		PrintOrderDetailRequest requestParams = new PrintOrderDetailRequest();
		// Reuses the shippingRequest field, overwriting its party, carrier and item fields from
		// current state. It asks the server to print only outside Bluetooth mode, so in Bluetooth
		// mode the print data comes back in the response instead.
		requestParams.setMachineCode(machineCode);
		requestParams.setDraft(false);

		if (Util.isRlszLogin(this)) {
			requestParams.setOrderSource("androidRLSZ");
		} else if (Util.isLaiquLogin(this)) {
			requestParams.setOrderSource("androidLAIQU");
		} else {
			requestParams.setOrderSource("android");
		}

		if (hprtBlueToothService.isBluetooth()){
			requestParams.setPrint(false);
		} else {
			requestParams.setPrint(true);
		}

		// 生成底单包含的寄件人信息
		final List<ShippingRequest> orderList = new ArrayList<ShippingRequest>();
		// 生成快递单包含的寄件人，收件人信息
		shippingRequest.setMachineCode(machineCode);

		if (Util.isRlszLogin(this)) {
			shippingRequest.setOrderSource("androidRLSZ");
		} else if (Util.isLaiquLogin(this)) {
			requestParams.setOrderSource("androidLAIQU");
		} else {
			requestParams.setOrderSource("android");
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
		shippingRequest.setLogisticsProviderCode(logisticsCode);
		shippingRequest.setUdf3("付款方式:个人付款");
		shippingRequest.setItemName(itemNameText.getText().toString());

		String comment = commentText.getText().toString().trim();
		if (!StringUtil.isEmpty(comment)) {
			shippingRequest.setRemark(comment);
		}
		// receiverUuid is set only by the setParseResult overloads and is sent as-is, possibly
		// null.
		shippingRequest.setReceiverUuid(receiverUuid);

		int itemCount = getItemCount();
		for (int i = 0; i < itemCount; ++i) {
			// The list holds the same object itemCount times. A count of 3 gives three references
			// to one shippingRequest, so a change to any entry shows in all of them.
			orderList.add(shippingRequest);
		}
		Log.i("TAG", itemCount+"");
		requestParams.setOrders(orderList);

		// A request made while another is in flight is dropped, and the button is re-enabled right
		// away.
		if (!submitLock) {
			submitLock = true;
			ApiCallBack<PrintOrderDetailResponse> callBack = new ApiCallBack<PrintOrderDetailResponse>() {
				@Override
				public void error(ApiException exception) {
					UtilProgressDialog.stopProgressDialog();
					submitLock = false;
					if (exception == null) {
						Toast.makeText(BillSimpleGuoGuoActivity.this, "操作失败:异常为空",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(BillSimpleGuoGuoActivity.this,
								exception.getErrMsg() + "", Toast.LENGTH_SHORT)
						.show();
					}

					tijiao.setEnabled(true);
					tijiao.setText("");
				}

				@Override
				public void success(PrintOrderDetailResponse resp) {
					UtilProgressDialog.stopProgressDialog();
					submitLock = false;
					try {
						if (resp == null) {
							Toast.makeText(BillSimpleGuoGuoActivity.this, "操作失败:返回为空",
									Toast.LENGTH_SHORT).show();
							tijiao.setEnabled(true);
							tijiao.setText("");
						} else {
							if (resp.isSuccess()) {
								UtilActivity.toLoginActivity(BillSimpleGuoGuoActivity.this, resp);
								// On success the "simpleInput" preference is cleared and the
								// application version is bumped; this activity's onResume compares
								// its own version with that value.
								Util.savePreferences("simpleInput", "",
										BillSimpleGuoGuoActivity.this);
								app.setVersion(app.getVersion() + 1);
								// Only the first result is used. Because every list entry is the
								// shared shippingRequest, the mail number set here is also on the
								// object sent to the result screen.
								if (resp.getList() != null
										&& resp.getList().size() > 0) {

									// 更新运单编号
									OrderResultInfo orderResultInfo = resp.getList()
											.get(0);
									orderList.get(0).setMailNo(
											orderResultInfo.getLogisticsMailNo());
									orderList.get(0).seteShippingOrderString(orderResultInfo.geteShippingOrderString());
									OrderResultInfo orderResultInfo2 = resp.getList().get(0);
									if (orderResultInfo2.isSuccess()) {
										Intent intent = new Intent(
												BillSimpleGuoGuoActivity.this,
												OrderSubmitResultActivity.class);
										ShippingRequest shippingRequest = orderList.get(0);
										OrderResultInfo info = resp.getList().get(0);
										shippingRequest.setMailNo(info.getLogisticsMailNo());
										shippingRequest.setOrderId(info.getOrderId());
										if (!StringUtil.isEmpty(info.getLogisticsProviderCode())) {
											shippingRequest.setLogisticsProviderCode(info.getLogisticsProviderCode());
										}
										intent.putExtra("ShippingRequestVO",
												shippingRequest);
										intent.putExtra("qrCodeUrl",
												orderResultInfo2.getQrcodeUrl());
										// Only the Bluetooth path forwards the server print
										// request, so the result screen can print it over
										// Bluetooth.
										if ("bluetooth".equals(machineCode)) {
											intent.putExtra("bluetoothPrintOrder",
													resp.getServerPrintRequest());
										}
										startActivity(intent);
										finish();
									} else {
										Toast.makeText(
												BillSimpleGuoGuoActivity.this,
												orderResultInfo2
												.getErrorCode() + "",
												Toast.LENGTH_SHORT).show();
									}
								}
								// Runs after every successful response, including when the result
								// screen was just started and finish was called.
								tijiao.setEnabled(true);
								tijiao.setText("");
							} else {
								Toast.makeText(BillSimpleGuoGuoActivity.this,
										resp.getErrorMsg() + "",
										Toast.LENGTH_SHORT).show();
								tijiao.setEnabled(true);
								tijiao.setText("");
							}
						}
					} catch (Exception e) {
						// Any exception while handling the response is logged and the button is
						// restored, so the form stays usable.
						e.printStackTrace();
						tijiao.setEnabled(true);
						tijiao.setText("");
					}
				}
			};
			UtilProgressDialog.startProgressDialog(this, null);
			this.doNetwork(requestParams, callBack, handler);
		} else {
			tijiao.setEnabled(true);
			tijiao.setText("");
		}
	}

	/**
	 * 选择打印机
	 *
	 */
	private void popupForPrinterList(List<Printer> printerlist) {
		// Shows a non-cancelable picker over the given printers, with an unselectable header row.
		// OK needs a selected machine code from the adapter; without one it toasts and re-enables
		// the button but leaves the dialog open. Cancel restores the button and closes the dialog.
		if (printerlist == null || printerlist.size() == 0) {
			tijiao.setEnabled(true);
			tijiao.setText("");
			return;
		}

		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);
		View eView = getLayoutInflater().inflate(R.layout.dialog_printers, null);
		ListView printerListView = (ListView) eView.findViewById(R.id.printerListView);
		View head = getLayoutInflater().inflate(R.layout.printer_list_header, null);
		printerListView.addHeaderView(head, null, false);
		final PrinterListAdapter adapter = new PrinterListAdapter(this.getApplication(), printerlist, R.layout.printer_list_item);
		printerListView.setAdapter(adapter);

		eView.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (StringUtil.isEmpty(adapter.getSelectedMachineCode())) {
					Toast.makeText(BillSimpleGuoGuoActivity.this, "请选择在线的打印机",
							Toast.LENGTH_SHORT).show();
					tijiao.setEnabled(true);
					tijiao.setText("");
					return;
				}
				dialog.dismiss();
				// The dialog closes before submitPrint, which then handles the button state for
				// the chosen printer.
				submitPrint(adapter.getSelectedMachineCode());
			}
		});

		eView.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				tijiao.setEnabled(true);
				tijiao.setText("");
				dialog.dismiss();
			}
		});
		dialog.setView(eView, 0, 0, 0, 0);
		dialog.show();
	}

	/**
	 * 地区选择页面回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An empty result is ignored and the region stays as it was.
		if (data == null) {
			return;
		}
		// Code 0 fills the receiver and code 1 the sender, matching the region-picker listeners.
		// The first value read from the extras serves as a presence check, and a null ends
		// handling. The region label joins the three picked parts with single spaces, and any
		// exception is only logged.
		switch (requestCode) {
		case 0:
			// 收件人
			try {
				Bundle b = data.getExtras();
				String str = b.getString("");
				if (str == null) {
					return;
				}
				if (receiver == null) {
					receiver = new Address();
				}
				receiver.setProvince(b.getString("sheng"));
				receiver.setCity(b.getString(""));
				receiver.setDistrict(b.getString(""));
				receiverArea = b.getString("");
				str = b.getString("sheng") + " " + b.getString("") + " "
						+ b.getString("");
				jijiandiqu.setText(str);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			// 寄件人
			try {
				Bundle b = data.getExtras();
				String str = b.getString("");
				if (str == null) {
					return;
				}
				if (sender == null) {
					sender = new Address();
				}
				sender.setProvince(b.getString("sheng"));
				sender.setCity(b.getString(""));
				sender.setDistrict(b.getString(""));
				senderArea = b.getString("");
				str = b.getString("sheng") + " " + b.getString("") + " "
						+ b.getString("");
				etSenderDiqu.setText(str);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 设置打印数量
	 *
	 * @param value
	 */
	private void setItemCount(String value) {
		// Ignores empty or non-numeric input and clamps the rest, so "12" is written as "10" and
		// "0" as "1". The count watcher clamps again on the written text.
		if (StringUtil.isEmpty(value))
			return;
		int count = 1;
		try {
			count = Integer.parseInt(value);
		} catch (Exception e) {
			return;
		}
		if (count > 10)
			value = tenString;
		else if (count < 1)
			value = oneString;
		itemCountText.setText(value);
	}

	/**
	 * 获取物品数量，最小1
	 */
	private int getItemCount() {
		// Always returns a value from 1 to 10. A missing field, empty text or unparsable text
		// gives 1, and for example "25" gives 10.
		if (itemCountText == null) {
			return 1;
		}
		String value = itemCountText.getText().toString();
		if (StringUtil.isEmpty(value)) {
			return 1;
		}
		int count = 1;
		try {
			count = Integer.parseInt(value);
		} catch (Exception e) {
			return 1;
		}
		if (count < 1) {
			return 1;
		} else if (count > 10) {
			return 10;
		}
		return count;
	}

	// 批量打印并保存寄件人
	final NoDoubleClickListener doPrintMultipleWithSaveSender = new NoDoubleClickListener() {
		// Confirmed multi-copy action. It closes the confirmation first, then repeats the main
		// button's single-copy steps: save the sender, disable the button, and print directly or
		// after connecting Bluetooth.
		@Override
		public void onNoDoubleClick(View v) {
			confirmDismiss();
			save(sender);
			tijiao.setEnabled(false);
			tijiao.setText("");
			if (hprtBlueToothService.isBluetooth()) {
				// 判断蓝牙是否连接，如果连接了，才可以直接打单
				boolean isConnect = hprtBlueToothService.isBlueToothConnect(); // 判断当前是否已连接
				if (isConnect) {
					beforePrint();
				} else {
					// 连接蓝牙
					String address = Util.getStringPreferences(
							"com.sydelix.mobile.bluetooth.address.mvc",
							BillSimpleGuoGuoActivity.this);
					hprtBlueToothService.connect(BillSimpleGuoGuoActivity.this,
							address, true, null, null, false, false, null, false);
				}
			}else {
				beforePrint();
			}
		}
	};

	@Override
	public void callback() {
		beforePrint();
	}

	/**
	 * This screen takes no action on these two service events.
	 */
	@Override
	public void btpCallback(Object shippingRequest, Boolean isNewPrint) {
	}

	/**
	 * Returns false, so the message counts as not handled.
	 */
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void callback(List<Long> orderIds) {
	}
}
