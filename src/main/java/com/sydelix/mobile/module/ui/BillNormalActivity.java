/*
 * Builds an express waybill order from a sender, a receiver, a carrier, an item name, a batch
 * count of 1 to 10 and an optional special-business amount, and then either prints it or hands it
 * to a scanner screen. zhuce binds the views and installs the form listeners, initData loads the
 * default sender and the carrier list, and onResume takes in addresses that the address screen
 * left in the shared app object. The submit button runs the checks, then beforePrint verifies the
 * account and the printers, then submitPrint sends the orders and opens the result screen. The
 * second submit button instead runs bindAndCommitEvent, then markShippingRequest, then
 * bindShoppingCodeCircle, which passes shippingRequest to the scanner screen. tx_tijiao is
 * disabled while a print request is pending, and the failure paths and onResume enable it again.
 */
package com.sydelix.mobile.module.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.sydelix.mobile.module.listener.NoDoubleClickListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递电子面单下单打印界面
 *
 * */

public class BillNormalActivity extends BaseActivity {
	/**
	 * The batch bounds are kept as text so they can be compared directly with the count EditText
	 * content and written back into it when clamping.
	 */
	private static final String oneString = String.valueOf(1);
	private static final String tenString = String.valueOf(10); 
	/**
	 * isBluetooth() on this service decides whether the pre-order check asks about server printers
	 * and whether submitPrint uses the "bluetooth" machine code.
	 */
	private HPRTBlueToothService hprtBlueToothService;  // 蓝牙打印服务类

	/**
	 * The chosen index is persisted under the preference key "itemNameIndex" and is used to
	 * restore the item name on the next launch.
	 */
	private OptionsPickerView itemNamePickerView;
	/**
	 * Built only when more than one carrier is available; updateExpCompanyUI sets it to null for
	 * zero or one carrier, and the carrier row click checks for that null.
	 */
	private OptionsPickerView expCompanyPickerView;
	private EditText commentText;  // 备注EditText
	private TextView expCompanyText;  // 承运公司文本框
	private EditText itemCountText;  // 批次文本框
	private TextView itemNameText;  // 物品名称文本框
	/**
	 * Starts the scan-code flow; its visibility follows the batch count, and it is shown only
	 * while the count text is exactly "1".
	 */
	private TextView txShoppingCodeTijiao;
	/* 寄信息 */
	private RelativeLayout r_button;
	private RelativeLayout r_jixingxi;
	private TextView tx_jixinxi;  // 寄信息title
	private TextView tx_jixingming;
	private TextView tx_jidiqu;
	private View shou_layout;
	private View ji_layout;

	/* 收信息 */
	private RelativeLayout r_shouxingxi;
	private TextView tx_shouxinxi;  // 收信息title
	private TextView tx_shoudiqu;
	private TextView tx_shouxingming;

	private TextView tx_tijiao;

	private TextView title;
	private TextView sbTextview;
	private EditText sbEdittext;

	/**
	 * Read once in zhuce and used only to decide the button's first visibility; later count edits
	 * toggle visibility without consulting it.
	 */
	private boolean isShoppingCodeEnabled;
	/**
	 * Every doNetwork call in this activity is given this handler, and onDestroy clears its queue.
	 */
	private Handler handler = new Handler();
	private ModuleApplication app;
	/**
	 * Set from the server default, from the cached JSON, or from onResume; setSenderUI sets it
	 * back to null when the permission check fails.
	 */
	private Address sender = null; // 寄件人
	/**
	 * Set only in onResume from the address the app object holds; no permission check is applied
	 * to it.
	 */
	private Address receiver = null; // 收件人
	/**
	 * Rebuilt from scratch by markShippingRequest and by submitPrint; the scan-code flow and the
	 * permission callback send whatever object is currently here.
	 */
	private ShippingRequest shippingRequest = new ShippingRequest();

	private Spinner sbApinner;
	/**
	 * The text of the selected spinner entry; it drives the amount field visibility, the submit
	 * checks and the expressType sent with the order.
	 */
	private String sbItem;  // 特殊业务项目
	private List<String> sbList;

	// 承运公司列表
	private List<String> expCompanyList;
	// 选择的承运公司物流编码
	private String logisticsCode;
	/**
	 * Compared with the app-wide counter in onResume, so pending addresses are read only when that
	 * counter has moved past the last value this screen saw.
	 */
	private int version = -1;  // 版本号

	/**
	 * Drops any callbacks and messages still queued on the handler that the network calls were
	 * given, once the screen is gone.
	 */
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * zhuce must run before the listeners below and before initData, because it assigns the view
	 * fields they use, such as r_button and tx_tijiao.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_normal);
		this.app = ModuleApplication.getInstance(this);
		this.hprtBlueToothService = new HPRTBlueToothService(this);
		zhuce();
		initData();

		// 返回上一步
		this.r_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BillNormalActivity.this.finish();
			}
		});

		// 编辑/选择寄件人信息
		r_jixingxi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(BillNormalActivity.this, AddressManageActivity.class);
				// The extra set to false opens the address screen for the sender; the picked
				// address comes back through app.getSender() in onResume.
				intent.putExtra("receiver", false);
				BillNormalActivity.this.startActivity(intent);
			}
		});

		// 编辑/选择收件人信息
		r_shouxingxi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(BillNormalActivity.this, AddressManageActivity.class);
				// The extra set to true selects the receiver side, which is read back through
				// app.getReceiver() in onResume.
				intent.putExtra("receiver", true);
				BillNormalActivity.this.startActivity(intent);
			}
		});

		// 提交
		tx_tijiao.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The checks run in order and stop at the first failure: sender, receiver, carrier
				// code, item name, then the amount; the button is disabled only after all of them
				// pass.
				if (BillNormalActivity.this.sender == null) {
					Toast.makeText(BillNormalActivity.this, "请填写寄件人地址信息!", Toast.LENGTH_SHORT).show();
					return;
				}
				if (BillNormalActivity.this.receiver == null) {
					Toast.makeText(BillNormalActivity.this, "请填写收件人地址信息!", Toast.LENGTH_SHORT).show();
					return;
				}
				if (StringUtil.isEmpty(BillNormalActivity.this.logisticsCode)) {
					Toast.makeText(BillNormalActivity.this, "请选择承运公司!", Toast.LENGTH_SHORT).show();
					return;
				}
				if (StringUtil.isEmpty(BillNormalActivity.this.itemNameText.getText().toString())) {
					Toast.makeText(BillNormalActivity.this, "", Toast.LENGTH_SHORT).show();
					return;
				}
				// When the amount field is in use it must be non-empty and must not be exactly
				// "0"; only that literal is rejected, so "0.5" passes.
				if (!StringUtil.isEmpty(sbItem) && !"".equals(sbItem)){
					if (StringUtil.isEmpty(sbEdittext.getText().toString())) {
						Toast.makeText(BillNormalActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
						return;
					}else if ("0".equals(sbEdittext.getText().toString())) {
						Toast.makeText(BillNormalActivity.this, "",Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// getItemCount clamps the count to 1..10; a count above 1 opens a confirmation,
				// and its confirm button (doPrintMultiple) then disables the button and calls
				// beforePrint.
				int itemCount = getItemCount();
				if (itemCount > 1) {  // 弹出确认框
					confirm(itemCount + "", doPrintMultiple);
				} else {
					// The button is disabled so a second tap cannot start another request while
					// the pre-order check is pending.
					BillNormalActivity.this.tx_tijiao.setEnabled(false);
					BillNormalActivity.this.tx_tijiao.setText("");
					BillNormalActivity.this.beforePrint();  // 检查账号余额信息,提交打印
				}
			}
		});

	}
	
	/**
	 * Finds the views and installs the listeners for the carrier row, item name picker, batch
	 * count field and buttons, scan-code submit, amount field and special-business spinner.
	 */
	private void zhuce() {
		this.title = ((TextView) findViewById(R.id.title));
		this.tx_jixinxi = ((TextView) findViewById(R.id.tx_jixinxi));
		this.tx_jixingming = ((TextView) findViewById(R.id.tx_jixingming));
		this.tx_jidiqu = ((TextView) findViewById(R.id.tx_jidiqu));
		this.r_button = ((RelativeLayout) findViewById(R.id.button_back));
		this.r_jixingxi = ((RelativeLayout) findViewById(R.id.r_jixinxi));
		this.r_shouxingxi = ((RelativeLayout) findViewById(R.id.r_shouxinxi));
		this.tx_shoudiqu = ((TextView) findViewById(R.id.tx_shoudiqu));
		this.tx_shouxinxi = ((TextView) findViewById(R.id.tx_shouxinxi));
		this.tx_shouxingming = ((TextView) findViewById(R.id.tx_shouxingming));
		this.commentText = ((EditText) findViewById(R.id.comment_text));
		this.expCompanyText = ((TextView) findViewById(R.id.exp_company_text));
		final View expCompanyLayout = findViewById(R.id.exp_company_layout);
		this.txShoppingCodeTijiao = ((TextView) findViewById(R.id.tx_shopping_code_tijiao));
		expCompanyLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// A null list means initData has not succeeded yet, so the tap does nothing; an
				// empty list shows a toast; with a single carrier the picker is null and the tap
				// does nothing.
				if (null == expCompanyList) {
					return;
				} else if (expCompanyList.isEmpty()) {
					Toast.makeText(BillNormalActivity.this, "无关联承运公司，请联系管理员", Toast.LENGTH_SHORT).show();
				} else if (null != expCompanyPickerView) {
					expCompanyPickerView.show();
				}
			}
		});
		this.itemNameText = ((TextView) findViewById(R.id.item_name_text));
		View itemNameLayout = findViewById(R.id.item_name_layout);
		this.itemNamePickerView = new OptionsPickerView(this);
		itemNamePickerView.setPicker(Constants.ITEM_NAME_LIST);
		itemNamePickerView.setCyclic(false);
		itemNamePickerView.setTitle("");
		// The saved index is used directly as an index into Constants.ITEM_NAME_LIST, so it must
		// lie inside that list's range.
		int intPreferences = Util.getIntPreferences("itemNameIndex",this);
		itemNamePickerView.setSelectOptions(intPreferences);
		itemNameText.setText(Constants.ITEM_NAME_LIST.get(intPreferences));
		itemNamePickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

			public void onOptionsSelect(int options1, int options2,
					int options3) {
				// A choice equal to the saved index, or outside the list, is ignored; otherwise
				// the index is saved before the text is updated, so the next launch restores it.
				int selectIndex = Util.getIntPreferences("itemNameIndex",BillNormalActivity.this);
				if ((options1 == selectIndex)
						|| (options1 < 0)
						|| (options1 >= Constants.ITEM_NAME_LIST.size())) {
					return;
				}
				Util.savePreferences("itemNameIndex",options1,BillNormalActivity.this);
				itemNameText.setText(Constants.ITEM_NAME_LIST.get(options1));
			}
		});
		itemNameLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				itemNamePickerView.show();
			}
		});
		
		this.isShoppingCodeEnabled = Util.getBooleanPreferences(
				"isShoppingCodeEnabled", this);
		
		this.itemCountText = ((EditText) findViewById(R.id.item_count_text));
		// Sets the first visibility from the preference and the layout's initial count text; later
		// edits go through the watcher below.
		if (isShoppingCodeEnabled && itemCountText.getText().toString().equals(oneString)) {
			this.txShoppingCodeTijiao.setVisibility(View.VISIBLE);
		} else {
			this.txShoppingCodeTijiao.setVisibility(View.GONE);
		}
		
		itemCountText.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s,
					int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s,
					int start, int before, int count) {
			}

			// An empty field is left as it is so the user can clear it and type again; non-numeric
			// text is reset to 1, and values outside 1..10 are clamped.
			public void afterTextChanged(Editable s) {
				
				String countStr = s.toString();
				if ((countStr == null) || (countStr.length() <= 0)) {
					return;
				}
				
				int countInt = 1;
				try {
					countInt = Integer.parseInt(countStr);
				} catch (NumberFormatException e) {
					// Calling setText inside afterTextChanged fires this watcher again with the
					// corrected text, which then passes the checks; typing "15" becomes "10" and
					// hides the scan-code button.
					itemCountText.setText(oneString);
					countInt = 1;
				}
				if (countInt < 1) {
					itemCountText.setText(oneString);
				} else if (countInt > 10) {
					itemCountText.setText(tenString);
				}
				
				// The scan-code button is visible only when the field reads exactly "1" after any
				// clamping.
				if (!itemCountText.getText().toString().equals(oneString)) {
					txShoppingCodeTijiao.setVisibility(View.GONE);
				} else {
					txShoppingCodeTijiao.setVisibility(View.VISIBLE);
				}

			}
		});

		// The + button stops at 10 and the - button stops at 1; setItemCount writes the text,
		// which fires the count watcher and updates the scan-code button.
		findViewById(R.id.item_count_increase).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						int itemCount = getItemCount();
						if (itemCount < 10) {
							++itemCount;
							setItemCount(String.valueOf(itemCount));
						}
					}
				});
		findViewById(R.id.item_count_decrease).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						int itemCount = getItemCount();
						if (itemCount > 1) {
							setItemCount(String.valueOf(itemCount - 1));
						}
					}
				});

		// 选择寄件人后，修改显示
		this.ji_layout = findViewById(R.id.ji_layout);

		// 选择收件人后，修改显示
		this.shou_layout = findViewById(R.id.shou_layout);

		// 提交
		this.tx_tijiao = ((TextView) findViewById(R.id.tx_tijiao));

		// The scan-code flow accepts only a batch of one, then runs the same address, carrier,
		// item and amount checks as the print flow before bindAndCommitEvent.
		txShoppingCodeTijiao.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (!itemCountText.getText().toString().equals(oneString)) {
					Toast.makeText(BillNormalActivity.this, "对不起，只支持打印批次为1", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if (BillNormalActivity.this.sender == null) {
					Toast.makeText(BillNormalActivity.this, "请填写寄件人地址信息!", Toast.LENGTH_SHORT).show();
					return;
				}
				if (BillNormalActivity.this.receiver == null) {
					Toast.makeText(BillNormalActivity.this, "请填写收件人地址信息!", Toast.LENGTH_SHORT).show();
					return;
				}
				if (StringUtil.isEmpty(BillNormalActivity.this.logisticsCode)) {
					Toast.makeText(BillNormalActivity.this, "请选择承运公司!", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!StringUtil.isEmpty(sbItem) && !"".equals(sbItem)){
					if (StringUtil.isEmpty(sbEdittext.getText().toString())) {
						Toast.makeText(BillNormalActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
						return;
					}else if ("0".equals(sbEdittext.getText().toString())) {
						Toast.makeText(BillNormalActivity.this, "",Toast.LENGTH_SHORT).show();
						return;
					}
				}
				if (StringUtil.isEmpty(BillNormalActivity.this.itemNameText.getText().toString())) {
					Toast.makeText(BillNormalActivity.this, "", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!StringUtil.isEmpty(sbItem) && !"".equals(sbItem)){
					if (StringUtil.isEmpty(sbEdittext.getText().toString())) {
						Toast.makeText(BillNormalActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
						return;
					}else if ("0".equals(sbEdittext.getText().toString())) {
						Toast.makeText(BillNormalActivity.this, "",Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// 绑定Order
				BillNormalActivity.this.bindAndCommitEvent();
			}
		});

		// 特殊业务
		sbTextview = ((TextView) findViewById(R.id.sb_textview));
		sbEdittext = ((EditText) findViewById(R.id.sb_edittext));
		// sbItem has not been assigned at this point, so this only sets the starting state; the
		// spinner listener re-evaluates visibility on each selection.
		if (!StringUtil.isEmpty(sbItem) && !"".equals(sbItem)){
			sbTextview.setVisibility(View.VISIBLE);
			sbEdittext.setVisibility(View.VISIBLE);
		}else{
			sbTextview.setVisibility(View.GONE);
			sbEdittext.setVisibility(View.GONE);
		}
		// Formats the amount as it is typed; each setText here fires onTextChanged again with the
		// corrected text, and the selection calls keep the cursor at the end.
		sbEdittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Under the spinner condition tested here, an amount above the cap is replaced
				// with the cap text and the method returns at once.
				if ("".equals(sbItem) && !StringUtil.isEmpty(sbEdittext.getText().toString())
						&& Double.parseDouble(sbEdittext.getText().toString()) > 2000){
					sbEdittext.setText("2000");
					sbEdittext.setSelection(sbEdittext.getText().toString().length());
					return;
				}else if("".equals(sbItem) && !StringUtil.isEmpty(sbEdittext.getText().toString())
						&& Double.parseDouble(sbEdittext.getText().toString()) > 10000){
					sbEdittext.setText("10000");
					sbEdittext.setSelection(sbEdittext.getText().toString().length());
					return;
				}
				// Keeps at most two digits after the decimal point, for example "12.345" becomes
				// "12.34".
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						sbEdittext.setText(s);
						sbEdittext.setSelection(s.length());
					}
				}
				// substring(0) is the whole trimmed text, so this matches a lone "." and turns it
				// into "0." with the cursor after the point.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					sbEdittext.setText(s);
					sbEdittext.setSelection(2);
				}

				// A leading zero may be followed only by a point; "05" is cut back to "0", while
				// "0.5" is kept.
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
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		// The adapter shows these entries as they are; the selected text is compared with the same
		// literals in the submit checks and in the two order builders.
		sbApinner = (Spinner) findViewById(R.id.sb_apinner);
		sbList = new ArrayList<String>();
		sbList.add("");
		sbList.add("");
		sbList.add("货到付款(到付)");
		sbList.add("");
		final ArrayAdapter<String> sbadapter = new ArrayAdapter<String>(this,
				R.layout.sb_spiner_text_item, sbList);
		sbadapter.setDropDownViewResource(R.layout.sb_spinner_dropdown_style);
		sbApinner.setAdapter(sbadapter);
		sbApinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Whenever the amount field is hidden its text is also cleared, so an amount typed
				// earlier is not sent with an entry that hides it.
				sbItem = sbadapter.getItem(position);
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
	
	/**
	 * Stores the sender as JSON under "senderSelect"; initData reads it back when the server
	 * returns no default sender.
	 */
	private void saveSender() {
		if (null == sender) {
			return;
		}
		Util.savePreferences("senderSelect", JsonUtil.toJson(sender),
				this);
	}

	/**
	 * When the permission check fails or throws, the sender is set to null and the method returns
	 * without changing the views. The phone shown is the mobile number, or the landline when the
	 * mobile is empty, and province, city and district are joined without separators.
	 */
	private void setSenderUI() {
		if (null == sender) {
			ji_layout.setVisibility(View.GONE);
			tx_jixinxi.setVisibility(View.VISIBLE);
		} else {
			try {
				if (!app.hasPermission(sender.getUserId())) {
					sender = null;
					return;
				}
			} catch (Exception e) {
				sender = null;
				return;
			}
			ji_layout.setVisibility(View.VISIBLE);
			tx_jixinxi.setVisibility(View.GONE);

			String phone = StringUtil.isEmpty(sender.getMobile()) ? sender
					.getPhone() : sender.getMobile();
			tx_jixingming.setText(sender.getName() + "  " + phone);
			tx_jidiqu.setText(sender.getProvince() + sender.getCity()
					+ sender.getDistrict() + "  " + sender.getAddress());
		}
	}

	/**
	 * Mirrors setSenderUI for the receiver, but without a permission check.
	 */
	private void setReceiverUI() {
		if (null == receiver) {
			shou_layout.setVisibility(View.GONE);
			tx_shouxinxi.setVisibility(View.VISIBLE);
		} else {
			shou_layout.setVisibility(View.VISIBLE);
			tx_shouxinxi.setVisibility(View.GONE);

			String phone = StringUtil.isEmpty(receiver.getMobile()) ? receiver
					.getPhone() : receiver.getMobile();
			tx_shouxingming.setText(receiver.getName() + "  " + phone);
			tx_shoudiqu.setText(receiver.getProvince() + receiver.getCity()
					+ receiver.getDistrict() + "  " + receiver.getAddress());
		}
	}

	/**
	 * Three cases. With no carriers, the arrow is hidden and a hint and toast are shown. With one
	 * carrier, its code is picked automatically and shown by short name, or by raw code when
	 * ExpCompanyEnum does not know it. With several carriers, a picker is built.
	 */
	private void updateExpCompanyUI() {
		if (null == expCompanyList) {
			return;
		}
		final View expCompanyLayout = findViewById(R.id.exp_company_bt_right);
		if (expCompanyList.isEmpty()) {
			expCompanyLayout.setVisibility(View.GONE);
			expCompanyPickerView = null;
			expCompanyText.setHint("无关联承运公司");
			Toast.makeText(BillNormalActivity.this, "无关联承运公司，请联系管理员", Toast.LENGTH_LONG)
					.show();

		} else if (expCompanyList.size() == 1) {
			expCompanyLayout.setVisibility(View.GONE);
			expCompanyPickerView = null;
			logisticsCode = expCompanyList.get(0);
			ExpCompanyEnum expCompanyEnum = ExpCompanyEnum
					.getEnum(logisticsCode);
			if (null != expCompanyEnum) {
				expCompanyText.setText(expCompanyEnum.getShortName());
			} else {
				expCompanyText.setText(logisticsCode);
			}

		} else {
			expCompanyLayout.setVisibility(View.VISIBLE);
			expCompanyPickerView = new OptionsPickerView(this);
			final ArrayList<String> options = new ArrayList<String>();
			// This loop variable shadows the logisticsCode field, so building the options leaves
			// the current selection unchanged; codes unknown to ExpCompanyEnum get no option.
			for (String logisticsCode : expCompanyList) {
				ExpCompanyEnum expCompanyEnum = ExpCompanyEnum
						.getEnum(logisticsCode);
				if (null != expCompanyEnum) {
					options.add(expCompanyEnum.getShortName());
				}
			}
			expCompanyPickerView.setPicker(options);
			expCompanyPickerView.setCyclic(false);
			expCompanyPickerView.setTitle("请选择承运公司");
			expCompanyPickerView
					.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

						public void onOptionsSelect(int options1,
								int options2, int options3) {
							// The picker returns an index into the short names, which
							// getEnumByShortName maps back to a code; the field and the text
							// change only when that lookup succeeds.
							if (options1 < 0 || options1 >= options.size()) {
								return;
							}
							ExpCompanyEnum expCompanyEnum = ExpCompanyEnum
									.getEnumByShortName(options.get(options1));
							if (null != expCompanyEnum) {
								logisticsCode = expCompanyEnum.getCode();
								expCompanyText.setText(expCompanyEnum
										.getShortName());
							}
							return;
						}
					});
		}
	}

	/**
	 * Starts the progress dialog, then sends the request; both callbacks stop the dialog. On
	 * success a permitted server default sender is shown, otherwise the cached sender is tried,
	 * and the carrier UI is built last.
	 */
	private void initData() {
		GetInitDataRequest initDataRequest = new GetInitDataRequest();
		ApiCallBack<GetInitDataResponse> apiCallBack = new ApiCallBack<GetInitDataResponse>() {

			@Override
			public void error(ApiException apiException) {
				UtilProgressDialog.stopProgressDialog();
				if (apiException == null) {
					Toast.makeText(BillNormalActivity.this, "",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BillNormalActivity.this,
							"" + apiException.getErrMsg(), Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void success(GetInitDataResponse getInitDataResponse) {
				UtilProgressDialog.stopProgressDialog();
				if (getInitDataResponse == null) {
					Toast.makeText(BillNormalActivity.this, "",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (!getInitDataResponse.isSuccess()) {
					Toast.makeText(BillNormalActivity.this,
							"" + getInitDataResponse.getErrorCode(),
							Toast.LENGTH_SHORT).show();
				} else {
					UtilActivity.toLoginActivity(BillNormalActivity.this,
							getInitDataResponse);

					// 默认发件人
					sender = getInitDataResponse.getDefaultSender();
					// 关联承运公司
					expCompanyList = getInitDataResponse.getExpressList();
					// A null list is replaced with an empty one, so updateExpCompanyUI shows the
					// no-carrier state instead of returning early.
					if (null == expCompanyList) {
						expCompanyList = new ArrayList<String>();
					}

					if (null != sender) {
						if (app.hasPermission(sender.getUserId())) {
							setSenderUI();
						} else {
							sender = null;
						}
					} else {  // 默认发件人为空时，取本地缓存
						String senderSelect = Util.getStringPreferences(
								"senderSelect",
								BillNormalActivity.this);
						if (!StringUtil.isEmpty(senderSelect)) {
							// A cached sender is shown through setSenderUI, which applies the same
							// permission check as the server default and clears the sender when it
							// fails.
							sender = JsonUtil.fromJson(senderSelect,
									Address.class);
							if (null != sender) {
								setSenderUI();
							}
						}
					}
					updateExpCompanyUI();
				}
			}
		};

		// 弹出进度条
		UtilProgressDialog.startProgressDialog(BillNormalActivity.this, null);

		doNetwork(initDataRequest, apiCallBack, handler);
	}

	// 绑定Order
	private void bindAndCommitEvent() {
		// Pre-order check for the scan-code flow: the account is checked but printer status is
		// not, since nothing is printed here, and the account balance must cover the batch count.
		if (!Util.isLogin(this)) {
			return;
		}
		PreOrderPrintRequest preOrderPrintRequest = new PreOrderPrintRequest();
		preOrderPrintRequest.setCheckPrintAccount("true");
		preOrderPrintRequest.setCheckPrinterOnline("false");
		preOrderPrintRequest.setLogisticsProviderCode(logisticsCode);
		// The order source follows the login type, and the same three-way choice is repeated in
		// beforePrint and submitPrint.
		if (Util.isRlszLogin(this)) {
			preOrderPrintRequest
					.setOrderSource("androidRLSZ");
		} else if (Util.isLaiquLogin(this)) {
			preOrderPrintRequest
					.setOrderSource("androidLAIQU");
		} else {
			preOrderPrintRequest.setOrderSource("android");
		}
		ApiCallBack<PreOrderPrintResponse> apiCallBack = new ApiCallBack<PreOrderPrintResponse>() {

			@Override
			public void error(ApiException apiException) {
				UtilProgressDialog.stopProgressDialog();
				if (apiException == null) {
					Toast.makeText(BillNormalActivity.this, "",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BillNormalActivity.this,
							"" + apiException.getErrMsg(), Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void success(PreOrderPrintResponse responseVO) {
				UtilProgressDialog.stopProgressDialog();
				if (responseVO == null) {
					Toast.makeText(BillNormalActivity.this, "",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (!responseVO.isSuccess()) {
					Toast.makeText(BillNormalActivity.this,
							"" + responseVO.getErrorMsg(), Toast.LENGTH_SHORT)
							.show();
				} else {
					UtilActivity.toLoginActivity(BillNormalActivity.this,
							responseVO);

					PrintAccount printAccount = responseVO.getAccount();
					if (null == printAccount) {
						Toast.makeText(
								BillNormalActivity.this,
								"当前用户电子面单账号不存在，请前往网页配置！",
								Toast.LENGTH_SHORT).show();
						return;
					}

					String toastMsg = "";
					if (printAccount.isSubAccount()) {  // 子账号
		
						toastMsg = "";
					}
					try {
						int itemCount = getItemCount();
						// The available count arrives as text; with "3" available and a count of 5
						// the balance toast is shown and the flow stops, and a non-numeric value
						// drops into the catch branch, which shows the raw value.
						int remainingPrintCount = Integer.parseInt(printAccount
								.getAvailableCount());
						if (remainingPrintCount < itemCount) {

							if (printAccount.isCainiao()) {
								Toast.makeText(BillNormalActivity.this,
										toastMsg
												+ "菜鸟电子面单账号余额不足, 菜鸟账号为"
												+ printAccount
														.getTaobaoUserNick()
												+ ""
												+ printAccount.getExpiresTime()
												+ ""
												+ remainingPrintCount,
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(BillNormalActivity.this,
										toastMsg
												+ "电子面单账号余额不足，账号为"
												+ printAccount.getUserName()
												+ ""
												+ remainingPrintCount,
										Toast.LENGTH_SHORT).show();
							}
							return;
						}

					} catch (Exception e) {
						if (printAccount.isCainiao()) {
							Toast.makeText(BillNormalActivity.this,
									toastMsg
											+ "菜鸟电子面单账号异常, 菜鸟账号为"
											+ printAccount.getTaobaoUserNick()
											+ ""
											+ printAccount.getExpiresTime()
											+ ""
											+ printAccount.getAvailableCount(),
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(
									BillNormalActivity.this,
									toastMsg + "电子面单账号异常,"
											+ printAccount.getAvailableCount(),
									Toast.LENGTH_SHORT).show();
						}
						return;
					}

					// markShippingRequest must run first, because bindShoppingCodeCircle and the
					// permission callback send the shippingRequest field it rebuilds.
					markShippingRequest();
					bindShoppingCodeCircle();
				}
			}
		};

		// 弹出进度条
		UtilProgressDialog.startProgressDialog(BillNormalActivity.this, null);

		doNetwork(preOrderPrintRequest, apiCallBack, handler);
	}

	/**
	 * Relies on sender and receiver being non-null, which the scan-code click handler checks. When
	 * both mobile and landline are present, the landline is written last and is the one kept.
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
		// 付款方式
		shippingRequest.setUdf3("付款方式:个人付款");
		shippingRequest.setItemName(itemNameText.getText().toString());
		// 保存用户的特殊业务选择的类型和金额
		if (!StringUtil.isEmpty(sbItem)) {
			if (sbItem.equals("")) {
				shippingRequest.setExpressType(1);
				if (!StringUtil.isEmpty(sbEdittext.getText().toString())) {
					shippingRequest.setSpecialMoney(Double
							.parseDouble(sbEdittext.getText().toString()));
				}
			} else if (sbItem.equals("货到付款(到付)")) {
				shippingRequest.setExpressType(2);
				if (!StringUtil.isEmpty(sbEdittext.getText().toString())) {
					shippingRequest.setSpecialMoney(Double
							.parseDouble(sbEdittext.getText().toString()));
				}
			} else if (sbItem.equals("")) {
				shippingRequest.setExpressType(3);
				if (!StringUtil.isEmpty(sbEdittext.getText().toString())) {
					shippingRequest.setSpecialMoney(Double
							.parseDouble(sbEdittext.getText().toString()));
				}
			}else{
				shippingRequest.setExpressType(0);
			}
		}
		
		String comment = this.commentText.getText().toString().trim();
		if (!StringUtil.isEmpty(comment)) {
			shippingRequest.setRemark(comment);
		}

	}

	/**
	 * checkSelfPermission returns 0 (PERMISSION_GRANTED) when camera access is held; otherwise a
	 * request is made with code 1, and onRequestPermissionsResult starts the same scanner intent
	 * once access is granted.
	 */
	private void bindShoppingCodeCircle() {
		if (ContextCompat.checkSelfPermission(this,
				"android.permission.CAMERA") != 0)
		{
			android.support.v4.app.ActivityCompat.requestPermissions(this,
					new String[] {
					"android.permission.CAMERA" }, 1);
		} else {
			// 拉前台页面
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			intent.putExtra("shippingRequest", shippingRequest);
			intent.putExtras(bundle);
			intent.setClass(this,
					ZxingCaptureSimpleAndNormalActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP reuses an existing scanner activity in the task instead of
			// stacking a second one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/**
	 * Pre-order check for the print flow. In bluetooth mode the server is not asked about
	 * printers; otherwise the printer list must be non-empty. The account must exist and cover the
	 * batch count, and the final step picks the printer.
	 */
	private void beforePrint() {
		// With no login the button is enabled again, since the click handler disabled it before
		// calling here.
		if (!Util.isLogin(this)) {
			tx_tijiao.setEnabled(true);
			tx_tijiao.setText("");
			return;
		}

		PreOrderPrintRequest preOrderPrintRequest = new PreOrderPrintRequest();
		preOrderPrintRequest.setCheckPrintAccount("true");
		if (this.hprtBlueToothService.isBluetooth()) {
			preOrderPrintRequest.setCheckPrinterOnline("false");
		} else {
			preOrderPrintRequest.setCheckPrinterOnline("true");
		}
		preOrderPrintRequest.setLogisticsProviderCode(logisticsCode);
		if (Util.isRlszLogin(this)) {
			preOrderPrintRequest
					.setOrderSource("androidRLSZ");
		} else if (Util.isLaiquLogin(this)) {
			preOrderPrintRequest
					.setOrderSource("androidLAIQU");
		} else {
			preOrderPrintRequest.setOrderSource("android");
		}

		ApiCallBack<PreOrderPrintResponse> apiCallBack = new ApiCallBack<PreOrderPrintResponse>() {

			public void error(ApiException e) {
				UtilProgressDialog.stopProgressDialog();
				if (e == null) {
					Toast.makeText(BillNormalActivity.this, "",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BillNormalActivity.this,
							"" + e.getErrMsg(),
							Toast.LENGTH_SHORT).show();
				}
				tx_tijiao.setEnabled(true);
				tx_tijiao.setText("");
			}

			public void success(
					PreOrderPrintResponse preOrderPrintResponse) {

				UtilProgressDialog.stopProgressDialog();

				if (preOrderPrintResponse == null) {
					Toast.makeText(BillNormalActivity.this, "",
							Toast.LENGTH_SHORT).show();
					tx_tijiao.setEnabled(true);
					tx_tijiao.setText("");
					return;
				}

				if (!preOrderPrintResponse.isSuccess()) {
					Toast.makeText(BillNormalActivity.this,
							"" + preOrderPrintResponse.getErrorMsg(),
							Toast.LENGTH_SHORT).show();
					tx_tijiao.setEnabled(true);
					tx_tijiao.setText("");
				} else {
					UtilActivity.toLoginActivity(BillNormalActivity.this,
							preOrderPrintResponse);
					// 选择打印机
					if (!hprtBlueToothService.isBluetooth()) {
						List<Printer> printerList = preOrderPrintResponse
								.getPrinterList();
						if (null == printerList || printerList.size() == 0) {
							Toast.makeText(BillNormalActivity.this,
									"当前用户无打印机可提供服务，请联系管理员！", Toast.LENGTH_SHORT).show();
							tx_tijiao.setEnabled(true);
							tx_tijiao.setText("");
							return;
						}

						// When no printer is online the list popup opens before the account check,
						// and the button stays disabled until the popup is confirmed or cancelled.
						int onlineCount = 0;
						for (Printer printer : printerList) {
							if (printer.isOnLine()) {
								++onlineCount;
							}
						}
						if (onlineCount == 0) {
							popupForPrinterList(preOrderPrintResponse
									.getPrinterList());
							return;
						}
					}

					PrintAccount printAccount = preOrderPrintResponse
							.getAccount();
					if (null == printAccount) {
						Toast.makeText(
								BillNormalActivity.this,
								"当前用户电子面单账号不存在，请前往网页配置！",
								Toast.LENGTH_SHORT).show();
						tx_tijiao.setEnabled(true);
						tx_tijiao.setText("");
						return;
					}

					String toastMsg = "";
					if (printAccount.isSubAccount()) {
						toastMsg = "";
					}
					try {
						int printCount = getItemCount();
						int availableCount = Integer.parseInt(printAccount
								.getAvailableCount());
						if (availableCount < printCount) {
							if (printAccount.isCainiao()) {
								Toast.makeText(
										BillNormalActivity.this,
										toastMsg + "菜鸟电子面单账号余额不足, 菜鸟账号为"
												+ printAccount.getTaobaoUserNick()
												+ ""
												+ printAccount.getExpiresTime()
												+ ""
												+ availableCount,
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(
										BillNormalActivity.this,
										toastMsg + "电子面单账号余额不足，账号为"
												+ printAccount.getUserName()
												+ ""
												+ availableCount,
										Toast.LENGTH_SHORT).show();
							}
							tx_tijiao.setEnabled(true);
							tx_tijiao.setText("");
							return;
						}
					} catch (Exception e) {
						if (printAccount.isCainiao()) {
							Toast.makeText(
									BillNormalActivity.this,
									toastMsg + "菜鸟电子面单账号异常, 菜鸟账号为"
											+ printAccount.getTaobaoUserNick()
											+ ""
											+ printAccount.getExpiresTime()
											+ ""
											+ printAccount.getAvailableCount(),
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(
									BillNormalActivity.this,
									toastMsg + "电子面单账号异常,"
											+ printAccount.getAvailableCount(),
									Toast.LENGTH_SHORT).show();
						}
						tx_tijiao.setEnabled(true);
						tx_tijiao.setText("");
						return;
					}

					if (hprtBlueToothService.isBluetooth()) {
						submitPrint("bluetooth");
					} else {
						// machineCode keeps the last online printer: with printers A online and B
						// offline the order goes straight to A, and with both online the popup
						// lets the user choose.
						int onlineCount = 0;
						String machineCode = null;
						for (Printer printer : preOrderPrintResponse
								.getPrinterList()) {
							if (printer.isOnLine()) {
								++onlineCount;
								machineCode = printer.getMachineCode();
							}
						}
						if (onlineCount == 1) {
							submitPrint(machineCode);
						} else {
							popupForPrinterList(preOrderPrintResponse
									.getPrinterList());
						}
					}

				}
			}
		};
		// 弹出进度条
		UtilProgressDialog.startProgressDialog(BillNormalActivity.this, null);
		doNetwork(preOrderPrintRequest, apiCallBack, handler);
	}

	// 提交下单
	private void submitPrint(String machineCode) {
		// Builds its own ShippingRequest from the current form, separate from markShippingRequest,
		// and adds the machine code and order source. With bluetooth the server is told not to
		// print, and the print data in the response goes to the result screen.
		final PrintOrderDetailRequest printOrderDetailRequest = new PrintOrderDetailRequest();
		printOrderDetailRequest.setMachineCode(machineCode);
		printOrderDetailRequest.setDraft(false);
		printOrderDetailRequest.setDeliveryCodeMode(false);
		if (Util.isRlszLogin(BillNormalActivity.this)) {
			printOrderDetailRequest
					.setOrderSource("androidRLSZ");
		} else if (Util.isLaiquLogin(this)) {
			printOrderDetailRequest
					.setOrderSource("androidLAIQU");
		} else {
			printOrderDetailRequest
					.setOrderSource("android");
		}
		if (hprtBlueToothService.isBluetooth()) {
			printOrderDetailRequest.setPrint(false);
		} else {
			printOrderDetailRequest.setPrint(true);
		}

		final List<ShippingRequest> shippingList = new ArrayList<ShippingRequest>();
		shippingRequest = new ShippingRequest();
		shippingRequest.setMachineCode(machineCode);
		if (Util.isRlszLogin(BillNormalActivity.this)) {
			shippingRequest.setOrderSource("androidRLSZ");
		} else if (Util.isLaiquLogin(this)) {
			shippingRequest
					.setOrderSource("androidLAIQU");
		} else {
			shippingRequest
					.setOrderSource("android");
		}
		shippingRequest.setSenderMan(sender.getName());
		String senderPhone = sender.getMobile();
		if (!StringUtil.isEmpty(senderPhone)) {
			shippingRequest.setSenderManPhone(sender.getMobile());
		}
		senderPhone = sender.getPhone();
		if (!StringUtil.isEmpty(senderPhone)) {
			shippingRequest.setSenderManPhone(sender.getPhone());
		}
		shippingRequest.setSenderProvince(sender.getProvince());
		shippingRequest.setSenderCity(sender.getCity());
		shippingRequest.setSenderArea(sender.getDistrict());
		shippingRequest.setSenderManAddress(sender.getAddress());
		shippingRequest.setReceiverMan(receiver.getName());

		String receiverPhone = receiver.getMobile();
		if (!StringUtil.isEmpty(receiverPhone)) {
			shippingRequest.setReceiverManPhone(receiver.getMobile());
		}
		receiverPhone = receiver.getPhone();
		if (!StringUtil.isEmpty(receiverPhone)) {
			shippingRequest.setReceiverManPhone(receiver.getPhone());
		}
		shippingRequest.setReceiverProvince(receiver.getProvince());
		shippingRequest.setReceiverCity(receiver.getCity());
		shippingRequest.setReceiverArea(receiver.getDistrict());
		shippingRequest.setReceiverManAddress(receiver.getAddress());
		shippingRequest.setLogisticsProviderCode(logisticsCode);
		// 付款方式
		shippingRequest.setUdf3("付款方式:个人付款");
		shippingRequest.setItemName(itemNameText.getText().toString());
		String comment = this.commentText.getText().toString().trim();
		if (!StringUtil.isEmpty(comment)) {
			shippingRequest.setRemark(comment);
		}

		// 保存用户的特殊业务选择的类型和金额
		if (!StringUtil.isEmpty(sbItem)) {
			if (sbItem.equals("")) {
				shippingRequest.setExpressType(1);
				if (!StringUtil.isEmpty(sbEdittext.getText().toString())) {
					shippingRequest.setSpecialMoney(Double
							.parseDouble(sbEdittext.getText().toString()));
				}
			} else if (sbItem.equals("货到付款(到付)")) {
				shippingRequest.setExpressType(2);
				if (!StringUtil.isEmpty(sbEdittext.getText().toString())) {
					shippingRequest.setSpecialMoney(Double
							.parseDouble(sbEdittext.getText().toString()));
				}
			} else if (sbItem.equals("")) {
				shippingRequest.setExpressType(3);
				if (!StringUtil.isEmpty(sbEdittext.getText().toString())) {
					shippingRequest.setSpecialMoney(Double
							.parseDouble(sbEdittext.getText().toString()));
				}
			}else{
				shippingRequest.setExpressType(0);
			}
		}
		
		// The list holds the same ShippingRequest object once per batch copy, so a count of 3
		// gives three references to one order.
		int printCount = getItemCount();
		for (int i = 0; i < printCount; ++i) {
			shippingList.add(shippingRequest);
		}
		Log.i("TAG", "" + printCount + "");
		printOrderDetailRequest.setOrders(shippingList);
		ApiCallBack<PrintOrderDetailResponse> apiCallBack = new ApiCallBack<PrintOrderDetailResponse>() {
			public void error(ApiException e) {
				UtilProgressDialog.stopProgressDialog();
				if (e == null) {
					Toast.makeText(BillNormalActivity.this, "操作失败:异常为空",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BillNormalActivity.this,
							"" + e.getErrMsg(),
							Toast.LENGTH_SHORT).show();
				}
				tx_tijiao.setEnabled(true);
				tx_tijiao.setText("");
			}

			public void success(
					PrintOrderDetailResponse printOrderDetailResponse) {
				UtilProgressDialog.stopProgressDialog();
				if (printOrderDetailResponse == null) {
					Toast.makeText(BillNormalActivity.this, "操作失败:返回为空",
							Toast.LENGTH_SHORT).show();
					tx_tijiao.setEnabled(true);
					tx_tijiao.setText("");
					return;
				}

				if (!printOrderDetailResponse.isSuccess()) {
					Toast.makeText(BillNormalActivity.this,
							"" + printOrderDetailResponse.getErrorMsg(),
							Toast.LENGTH_SHORT).show();
					tx_tijiao.setEnabled(true);
					tx_tijiao.setText("");

				} else {

					UtilActivity.toLoginActivity(BillNormalActivity.this,
							printOrderDetailResponse);

					// Increases the shared counter that onResume compares with each screen's own
					// version field.
					app.setVersion(app.getVersion() + 1);

					// Only the first result is used; the mail number and waybill string are
					// written onto list entry 0, which is the shared shippingRequest object.
					if (printOrderDetailResponse.getList() != null
							&& printOrderDetailResponse.getList().size() > 0) {
						OrderResultInfo orderInfo = printOrderDetailResponse
								.getList().get(0);
						shippingList
								.get(0)
								.setMailNo(orderInfo.getLogisticsMailNo());
						shippingList.get(0).seteShippingOrderString(
								orderInfo.geteShippingOrderString());

						OrderResultInfo orderResultInfo = printOrderDetailResponse
								.getList().get(0);
						// For a successful order, the result screen gets the request with its mail
						// number, order id and any carrier code the server returned, plus the QR
						// url and, in bluetooth mode, the server print request; this screen then
						// finishes.
						if (orderResultInfo.isSuccess()) {
							Intent intent = new Intent(
									BillNormalActivity.this,
									OrderSubmitResultActivity.class);
							ShippingRequest shippingRequest = shippingList
									.get(0);
							OrderResultInfo newOrderResultInfo = printOrderDetailResponse
									.getList().get(0);
							// 获取订单编号
							shippingRequest.setMailNo(newOrderResultInfo
									.getLogisticsMailNo());
							shippingRequest.setOrderId(newOrderResultInfo
									.getOrderId());
							
							if(!StringUtil.isEmpty(newOrderResultInfo.getLogisticsProviderCode())){
								shippingRequest.setLogisticsProviderCode(newOrderResultInfo.getLogisticsProviderCode());
							}
							
							intent.putExtra("ShippingRequestVO",
									shippingRequest);
							intent.putExtra("qrCodeUrl",
									orderResultInfo.getQrcodeUrl());

							if ("bluetooth".equals(machineCode)) {
								intent.putExtra("bluetoothPrintOrder",
										printOrderDetailResponse
												.getServerPrintRequest());
							}
							BillNormalActivity.this.startActivity(intent);
							BillNormalActivity.this.finish();

						} else {
							Toast.makeText(
									BillNormalActivity.this,
									""
											+ orderResultInfo.getErrorCode()
											+ ","
											+ orderResultInfo
													.getErrorDesc(), Toast.LENGTH_SHORT)
									.show();
						}
					}
					// Reached on success and on a per-order failure alike, so the button is
					// enabled again in both cases.
					tx_tijiao.setEnabled(true);
					tx_tijiao.setText("");

				}
			}
		};

		// 弹出进度条
		UtilProgressDialog.startProgressDialog(BillNormalActivity.this, null);
		doNetwork(printOrderDetailRequest, apiCallBack, handler);
	}

	// 打印机选择弹出窗口
	private void popupForPrinterList(List<Printer> printerList) {

		// With nothing to show, the submit button is enabled again, because beforePrint left it
		// disabled before calling here.
		if (null == printerList || printerList.size() == 0) {
			tx_tijiao.setEnabled(true);
			tx_tijiao.setText("");
			return;
		}

		// The dialog cannot be dismissed by back or outside taps, so only the OK and cancel
		// buttons close it, and both paths leave the button in a usable state.
		final AlertDialog dialog = new AlertDialog.Builder(this)
				.create();
		dialog.setCancelable(false);
		View contentView = getLayoutInflater().inflate(
				R.layout.dialog_printers, null);
		ListView printerListView = (ListView) contentView
				.findViewById(R.id.printerListView);
		View header = getLayoutInflater().inflate(
				R.layout.printer_list_header, null);
		// Passing false for isSelectable keeps the header row from being chosen as a printer.
		printerListView.addHeaderView(header, null, false);
		final PrinterListAdapter printerListAdapter = new PrinterListAdapter(
				getApplication(), printerList, R.layout.printer_list_item);
		printerListView.setAdapter(printerListAdapter);
		contentView.findViewById(R.id.ok).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// With no printer selected, a toast is shown and the button is enabled,
						// but the dialog stays open; after a valid choice the dialog closes and
						// submitPrint runs.
						if (StringUtil.isEmpty(printerListAdapter
								.getSelectedMachineCode())) {
							Toast.makeText(BillNormalActivity.this, "请选择在线的打印机",
									Toast.LENGTH_SHORT).show();
							tx_tijiao.setEnabled(true);
							tx_tijiao.setText("");
							return;
						}
						dialog.dismiss();
						submitPrint(printerListAdapter.getSelectedMachineCode());
					}
				});
		contentView.findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						tx_tijiao.setEnabled(true);
						tx_tijiao.setText("");
						dialog.dismiss();
					}
				});
		dialog.setView(contentView, 0, 0, 0, 0);
		dialog.show();
	}

	// resume时读取已选择的地址信息
	protected void onResume() {
		// Enables the button on every return to the screen, including after a scanner or result
		// screen, then takes in any addresses picked since the last counter value this screen saw.
		super.onResume();
		tx_tijiao.setEnabled(true);
		tx_tijiao.setText("");
		if (version < app.getVersion()) {
			version = app.getVersion();
			if (app.getSender() != null) {
				Address picked = this.app.getSender();
				// The app-held address is cleared after reading, so each pick is applied once; a
				// sender that fails the permission check is dropped without notice.
				this.app.setSender(null);
				if (this.app.hasPermission(picked.getUserId())) {
					this.sender = picked;
					saveSender();
					setSenderUI();
				}
			}

			if (this.app.getReceiver() != null) {
				this.receiver = this.app.getReceiver();
				this.app.setReceiver(null);
				setReceiverUI();
			}
		}
		// The title is set on each resume according to the current bluetooth mode.
		if (hprtBlueToothService.isBluetooth()) {// 判断是否是蓝牙模式
			SpannableString ss = com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil
					.getShowText(this, "", 5);
			title.setText(ss, TextView.BufferType.SPANNABLE);
		} else {
			title.setText("");
		}
	}

	/**
	 * Clamps numeric input to 1..10 and ignores non-numeric input; setText then fires the count
	 * watcher.
	 */
	private void setItemCount(String count) {
		if (StringUtil.isEmpty(count)) {
			return;
		}
		int countInt = 1;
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
	 * Always returns a value from 1 to 10, whatever the field holds: "" and "abc" give 1, "0"
	 * gives 1, "25" gives 10, and "4" gives 4.
	 */
	private int getItemCount() {
		if (null == itemCountText) {
			return 1;
		}
		String countStr = itemCountText.getText().toString();
		if (StringUtil.isEmpty(countStr)) {
			return 1;
		}
		int countInt = 1;
		try {
			countInt = Integer.parseInt(countStr);
		} catch (Exception e) {
			return 1;
		}
		if (countInt < 1) {
			return 1;
		} else if (countInt > 10) {
			return 10;
		}
		return countInt;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 1: {
			// Request code 1 is the one used by bindShoppingCodeCircle; an empty result array or a
			// refusal goes to deniedPermission with the camera message.
			if (grantResults.length == 0 || grantResults[0] != android.content.pm.PackageManager.PERMISSION_GRANTED) {
				deniedPermission("android.permission.CAMERA", "无法获取摄像头数据，请检查是否已经打开摄像头权限", false);
				break;
			}
			// 拉前台页面
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			// Sends the shippingRequest that markShippingRequest built before the permission was
			// requested.
			intent.putExtra("shippingRequest", shippingRequest);
			intent.putExtras(bundle);
			intent.setClass(this,
					ZxingCaptureSimpleAndNormalActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		}
	}

	// 批次弹框确定后的处理
	NoDoubleClickListener doPrintMultiple = new NoDoubleClickListener() {
		@Override
		public void onNoDoubleClick(View v) {
			// Closes the batch confirmation opened by the submit handler, then disables the button
			// and runs the same pre-order check as a single-copy submit.
			confirmDismiss();
			tx_tijiao.setEnabled(false);
			tx_tijiao.setText("");
			beforePrint();
		}
	};

}
