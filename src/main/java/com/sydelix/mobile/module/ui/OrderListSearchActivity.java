/*
 * Runs a keyword search over shipping orders for one status taken from the launching intent, shows
 * the results page by page, and lets the user delete or print selected orders. A search comes from
 * the keyboard action, the search icon, speech dictation appended to the field followed by a
 * search, or a resume after the application's data version moved ahead. Each search calls refresh
 * with no page number, which asks for page one plus a total count and rebuilds the adapter;
 * scrolling onto the footer calls refresh with the next page number and appends. Delete and print
 * each go through a confirm dialog and a network call. A successful delete or print bumps the
 * shared version counter, sets the post-form flag and reloads page one. Printing either sends the
 * server's returned commands to a connected Bluetooth printer on a background thread, or goes to a
 * server printer picked automatically when exactly one is online, or chosen from a dialog
 * otherwise.
 */
package com.sydelix.mobile.module.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.OrderResultInfo;
import com.sydelix.logistics.mobile.protocol.entity.Printer;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.enume.ShippingStatus;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.order.DeleteOrderRequest;
import com.sydelix.logistics.mobile.protocol.request.order.GetOrderNextPage2Request;
import com.sydelix.logistics.mobile.protocol.request.order.GetPrinterRequest;
import com.sydelix.logistics.mobile.protocol.request.order.PrintOrderRequest;
import com.sydelix.logistics.mobile.protocol.response.order.DeleteOrderResponse;
import com.sydelix.logistics.mobile.protocol.response.order.GetOrderNextPageResponse;
import com.sydelix.logistics.mobile.protocol.response.order.GetPrinterResponse;
import com.sydelix.logistics.mobile.protocol.response.order.PrintOrderResponse;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.logistics.socket.protocal.print.ServerPrintOrder;
import com.sydelix.logistics.socket.protocal.print.ServerPrintRequest;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.adapter.OrderListAdapter;
import com.sydelix.mobile.module.adapter.PrinterListAdapter;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.listener.NoDoubleClickListener;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 顶部全文搜索
 */
public class OrderListSearchActivity extends BaseActivity implements Handler.Callback, HPRTBlueToothService.OnCallBackListener {
	/**
	 * Built with this activity as its callback, and passed to doNetwork for every request;
	 * handleMessage returns false, so no message is consumed here.
	 */
	private Handler handler = new Handler(this);
	private OrderListAdapter adapter;
	/**
	 * Order status filter from the STATUS extra; ALL sends no status to the server, and ALL,
	 * TRANSIT and SIGNED also hide the management tab.
	 */
	private ShippingStatus status;
	private EditText searchEdit;
	private TextView searchContent;
	private TextView searchCount;
	private ListView listView;
	/**
	 * Trimmed field text captured when a search starts; later pages reuse it, so editing the field
	 * without searching again does not change what the next page loads.
	 */
	private String keywords;
	private HPRTBlueToothService mHPRTBlueToothService;

	private View manageModeBtn;
	private View allSelect;
	private View deleteSelect;
	private View approveSelect;
	private View cancelManageModeBtn;
	// 最近一次搜索的时间
	private Long lastSearchTime = null;
	/**
	 * Flipped by each press of the select-all button and passed to the adapter; rebuilding the
	 * adapter does not reset it.
	 */
	private boolean allSelected = false;
	private TextView footerText;
	private View spinner;
	private View mFooterView;
	private ModuleApplication app;
	/**
	 * Application data version this screen last loaded; it starts at -1 and onResume compares it
	 * with the application's counter to decide whether to refetch.
	 */
	private int version = -1;
	/**
	 * Passed to every adapter updateUI creates, so a new search keeps the current selection mode.
	 */
	private boolean manageMode = false;
	private View content;
	// 保存选中的id，临时存储
	private List<Long> ids = null;
	private ImageView mImageView;

	// 语音相关
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();// 用HashMap存储听写结果

	// 语音部分控件
	private ImageView mShoppingCodeVoiceImage;
	// 语音听写对象
	private SpeechRecognizer mIat;

	// 语音听写UI
	private RecognizerDialog mIatDialog;

	// 缓存
	private SharedPreferences mSharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_search_list);
		app = ModuleApplication.getInstance(this);
		mHPRTBlueToothService = new HPRTBlueToothService(this);
		mHPRTBlueToothService.setOnCallBackListener(this);

		// A missing STATUS extra falls back to NOMESSAGE; a present one goes through valueOf,
		// which needs the exact name of an enum constant.
		String statusStr = this.getIntent().getStringExtra("STATUS");

		if (statusStr == null) {
			status = ShippingStatus.NOMESSAGE;
		} else {
			status = ShippingStatus.valueOf(statusStr);
			if (status == null) {
				status = ShippingStatus.NOMESSAGE;
			}
		}
		mShoppingCodeVoiceImage = (ImageView) findViewById(R.id.shopping_code_voice_image);
		listView = (ListView) findViewById(R.id.orderListView);
		mImageView = (ImageView) findViewById(R.id.search_image);
		// Inflated once and reused; updateUI adds it to the list only while the list has no
		// footer.
		mFooterView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.ptr_footer, null);
		footerText = (TextView) mFooterView.findViewById(R.id.ptr_id_text);
		spinner = mFooterView.findViewById(R.id.ptr_id_spinner);
		// 初始化识别对象
		SpeechUtility.createUtility(this, "");
		// The recognizer and the dialog share mInitListener, which shows the error code when
		// initialisation returns a non-zero code.
		mIat = SpeechRecognizer.createRecognizer(getApplicationContext(), mInitListener);
		initIat(mIat);
		// 初始化听写Dialog
		mIatDialog = new RecognizerDialog(this, mInitListener);

		// Only the show-dialog setting is read from these preferences, defaulting to true when
		// absent.
		mSharedPreferences = getSharedPreferences("com.iflytek.setting", Activity.MODE_PRIVATE);

		mShoppingCodeVoiceImage.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// Without recording permission the tap only requests it with request code 1;
				// onRequestPermissionsResult then opens the dialog if it is granted, so no second
				// tap is needed.
				if (ContextCompat.checkSelfPermission(OrderListSearchActivity.this, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(OrderListSearchActivity.this, new String[] { android.Manifest.permission.RECORD_AUDIO }, 1);
					return;
				}
				// Clearing the map starts a fresh session, so printResult accepts segments whose
				// keys matched ones from an earlier dictation.
				mIatResults.clear();
				// When the preference is false the tap starts nothing.
				if (mSharedPreferences.getBoolean(getString(R.string.pref_key_iat_show), true)) {
					// 显示听写对话框
					mIatDialog.setListener(mRecognizerDialogListener);
					mIatDialog.show();
					showTip(getString(R.string.text_begin));
				}
			}
		});

		searchEdit = (EditText) this.findViewById(R.id.search_edit);
		searchEdit.requestFocus();
		searchEdit.setHint("" + status.getName() + "");
		searchContent = (TextView) this.findViewById(R.id.search_content);
		searchCount = (TextView) this.findViewById(R.id.search_count);
		content = this.findViewById(R.id.content);
		searchEdit.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME send action or an Enter key event starts a search; any other action
				// returns false so default handling continues.
				if (actionId != EditorInfo.IME_ACTION_SEND && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
					return false;
				}
				// A trigger within 1000 ms of the last accepted one is consumed without searching;
				// for example, Enter at 5000 ms after one accepted at 4400 ms is ignored.
				if (lastSearchTime != null) {
					if (System.currentTimeMillis() - lastSearchTime < 1000) {
						// 1秒内重复搜索，直接返回
						return true;
					}
				}
				lastSearchTime = System.currentTimeMillis();
				keywords = searchEdit.getText().toString().trim();
				if (StringUtil.isEmpty(keywords)) {
					Toast.makeText(OrderListSearchActivity.this, "",
						Toast.LENGTH_SHORT).show();
				} else {
					// Null asks for page one with a total count and replaces the adapter.
					refresh(null);
				}
				return true;
			}
		});

		// 搜索按钮
		mImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This path has no one-second guard and does not update lastSearchTime.
				keywords = searchEdit.getText().toString().trim();
				if (StringUtil.isEmpty(keywords)) {
					Toast.makeText(OrderListSearchActivity.this, "",
						Toast.LENGTH_SHORT).show();
				} else {
					refresh(null);
				}
			}
		});

		View v = this.findViewById(R.id.main_tab);
		if (status == ShippingStatus.TRANSIT || status == ShippingStatus.SIGNED
				|| status == ShippingStatus.ALL) {
			// Hiding the tab removes the manage, select, print and delete buttons for these three
			// statuses.
			v.setVisibility(View.GONE);
		}

		// 管理模式
		manageModeBtn = this.findViewById(R.id.manage_mode);
		cancelManageModeBtn = this.findViewById(R.id.cancel_manage_mode);
		allSelect = this.findViewById(R.id.all_select);
		approveSelect = this.findViewById(R.id.approve_select);
		deleteSelect = this.findViewById(R.id.delete_select);
		manageModeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The mode is kept even when no adapter exists yet; the next adapter picks it up.
				manageMode = true;
				if (adapter != null) {
					adapter.setManageMode(manageMode);
					adapter.notifyDataSetChanged();
				}
				updateMainTab();
			}
		});
		cancelManageModeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				manageMode = false;
				if (adapter != null) {
					adapter.setManageMode(manageMode);
					adapter.notifyDataSetChanged();
				}
				updateMainTab();
			}
		});
		allSelect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each press toggles, so a first press selects all and a second clears all.
				allSelected = !allSelected;
				if (adapter != null) {
					adapter.selectAll(allSelected);
				}
			}
		});
		// Runs after confirmation and re-reads the selection from the adapter at that moment.
		final NoDoubleClickListener doDelete = new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View view) {
				confirmDismiss();
				List<Long> ids = adapter.getSelectedIds();
				delete(ids);
			}
		};
		deleteSelect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Two checks come before the confirmation: something must be selected, and the
				// adapter must report every selected order deletable, the rule given being three
				// days without transfer or update.
				if (adapter != null) {
					List<Long> ids = adapter.getSelectedIds();
					if (ids == null || ids.size() == 0) {
						Toast.makeText(OrderListSearchActivity.this, "请选择需要删除的订单",
								Toast.LENGTH_SHORT).show();
						return;
					}
					if (!adapter.canDeleteSelected()) {
						Toast.makeText(OrderListSearchActivity.this,
								"选中的订单存在不能删除的记录：无流转无更新3天后才可以删除", Toast.LENGTH_SHORT).show();
						return;
					}
					confirm("是否删除选中的" + ids.size() + "", doDelete);
				}
			}
		});
		// Stores the selection in the ids field and picks a route. In Bluetooth mode a connected
		// printer prints at once; otherwise a connection is opened to the address saved in
		// preferences, and the service later calls callback, which prints. Outside Bluetooth mode
		// beforePrint looks up server printers.
		final NoDoubleClickListener doPrint = new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View view) {
				confirmDismiss();
				ids = adapter.getSelectedIds();
				if (mHPRTBlueToothService.isBluetooth()) {
					if (mHPRTBlueToothService.isBlueToothConnect()) {
						submitPrint("bluetooth");//蓝牙打印
					} else {
						mHPRTBlueToothService.connect(OrderListSearchActivity.this,
								Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", OrderListSearchActivity.this),
								true, null, null, false, false, null, false);
					}
				} else {//普通打印机
					beforePrint(ids);
				}
			}
		};

		approveSelect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adapter != null) {
					List<Long> ids = adapter.getSelectedIds();
					// Printing checks only for an empty selection; there is no deletable-style
					// check.
					if (ids == null || ids.size() == 0) {
						Toast.makeText(OrderListSearchActivity.this, "请选择需要打印的订单",
								Toast.LENGTH_SHORT).show();
						return;
					}
					confirm("是否打印选中的" + ids.size() + "", doPrint);
				}
			}
		});

		init();
	}

	/**
	 * 显示语音输入后的提示信息
     */
	private void showTip(final String s){
		// Also called from the init listener, so the dictation dialog's window must contain a view
		// tagged textlink or findViewWithTag yields null.
		Toast.makeText(OrderListSearchActivity.this, s, Toast.LENGTH_SHORT).show();
		//添加用户操作说明
		((TextView)mIatDialog.getWindow().getDecorView().findViewWithTag("textlink")).setText("");
	}

	/**
	 * 设置识别语音监听器
     */
	private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			// Called for every partial result; errors from the dialog are ignored.
			printResult(results, isLast);
		}

		@Override
		public void onError(SpeechError error) {}
	};

	/**
	 * 初始化监听器，初始化失败时提示错误码
	 */
	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d("TAG", "SpeechRecognizer init() code = " + code);
			// Any non-zero init code is shown as a toast and logged; zero only logs.
			if (code != 0) {
				showTip("" + code);
			}
		}
	};

	/**
	 * 解析RecognizerResult，并回显到UI
     */
	private void printResult(RecognizerResult results, boolean isLast) {
		// The recognised text and the segment key are both read from the same result string.
		String text = JsonParser.parseIatResult(results.getResultString());
		String sn = null;
		// 读取json结果中的字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("");
		} catch (JSONException e) {
			// A JSONException leaves sn null, and the map accepts null as a key like any other.
			e.printStackTrace();
		}

		// 已处理过的结果不再回显
		if (mIatResults.containsKey(sn)) {
			return;
		}
		mIatResults.put(sn, text);

		//显示
		if (text != null && text.length() > 0){
			// Pieces are appended to what is already in the field, so dictation adds to typed text
			// rather than replacing it, and it starts no search by itself.
			String[] strArr = text.split("");
			for(String str : strArr){
				if(!StringUtil.isEmpty(str)){
					searchEdit.append(str);
				}
			}
		}
	}

	/**
	 * The manage button and the cancel, select-all, print and delete buttons are shown as
	 * opposites, so exactly one group is visible.
	 */
	private void updateMainTab() {
		if (manageMode) {
			manageModeBtn.setVisibility(View.GONE);
			cancelManageModeBtn.setVisibility(View.VISIBLE);
			allSelect.setVisibility(View.VISIBLE);
			approveSelect.setVisibility(View.VISIBLE);
			deleteSelect.setVisibility(View.VISIBLE);
		} else {
			manageModeBtn.setVisibility(View.VISIBLE);
			cancelManageModeBtn.setVisibility(View.GONE);
			allSelect.setVisibility(View.GONE);
			approveSelect.setVisibility(View.GONE);
			deleteSelect.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches only when the application's counter has moved past the last loaded value and
		// the field holds text; the new version is stored either way, so with an empty field that
		// change is never fetched later.
		if (version < app.getVersion()) {
			// 要重新拉数据
			keywords = searchEdit.getText().toString().trim();
			if (!StringUtil.isEmpty(keywords)) {
				refresh(null);
			}
			version = app.getVersion();
		}
		// Runs on every resume, so the keyboard reopens after returning from another screen.
		auto_keyboard();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	// 蓝牙服务回调，执行蓝牙打印
	public void callback() {
		submitPrint("bluetooth");
	}

	/**
	 * Requires login. A progress dialog opens before the request and every callback branch stops
	 * it. On success with a count, the count is compared with the number requested; for example, 5
	 * selected and a count of 3 reports 2 failures. A null count leaves the list unchanged and
	 * bumps nothing.
	 */
	private void delete(final List<Long> ids) {
		if (!Util.isLogin(this)) {
			return;
		}
		DeleteOrderRequest apiRequest = new DeleteOrderRequest();
		apiRequest.setIds(ids);
		ApiCallBack<DeleteOrderResponse> callBack = new ApiCallBack<DeleteOrderResponse>() {
			@Override
			public void error(ApiException e) {
				UtilProgressDialog.stopProgressDialog();
				if (e == null) {
					Toast.makeText(OrderListSearchActivity.this, "操作失败:异常为空",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(OrderListSearchActivity.this, "" + e.getErrMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void success(DeleteOrderResponse response) {
				UtilProgressDialog.stopProgressDialog();
				if (response == null) {
					Toast.makeText(OrderListSearchActivity.this, "操作失败:返回为空",
							Toast.LENGTH_SHORT).show();
				} else if (!response.isSuccess()) {
					Toast.makeText(OrderListSearchActivity.this, "" + response.getErrorMsg(),
							Toast.LENGTH_SHORT).show();
				} else {
					UtilActivity.toLoginActivity(OrderListSearchActivity.this, response);
					if (response.getCount() != null) {
						if (response.getCount() == ids.size()) {
							Toast.makeText(OrderListSearchActivity.this, "操作成功，共删除"
									+ response.getCount() + "", Toast.LENGTH_SHORT)
									.show();
						} else {
							long failCount = ids.size() - response.getCount();
							Toast.makeText(OrderListSearchActivity.this,
									"" + response.getCount() + "个订单，失败" + failCount
											+ "", Toast.LENGTH_SHORT).show();
						}
						// Bumping the shared counter and the local copy together keeps this
						// screen's onResume from refetching, while screens comparing against the
						// counter reload; the post-form flag is consumed by the very next refresh.
						app.setVersion(app.getVersion() + 1);
						version = app.getVersion();
						app.setPostForm(true);
						refresh(null);
					}
				}
			}
		};
		UtilProgressDialog.startProgressDialog(this, null);
		this.doNetwork(apiRequest, callBack, handler);
	}

	// 打印之前，验证用户是否有打印机
	private void beforePrint(final List<Long> ids) {
		if (!Util.isLogin(this)) {
			return;
		}
		GetPrinterRequest apiRequest = new GetPrinterRequest();
		ApiCallBack<GetPrinterResponse> callBack = new ApiCallBack<GetPrinterResponse>() {
			@Override
			public void error(ApiException e) {
				UtilProgressDialog.stopProgressDialog();
				if (e == null) {
					Toast.makeText(OrderListSearchActivity.this, "",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(OrderListSearchActivity.this, "" + e.getErrMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void success(GetPrinterResponse response) {
				UtilProgressDialog.stopProgressDialog();
				if (response == null) {
					Toast.makeText(OrderListSearchActivity.this, "",
							Toast.LENGTH_SHORT).show();
				} else if (!response.isSuccess()) {
					Toast.makeText(OrderListSearchActivity.this, "" + response.getErrorMsg(),
							Toast.LENGTH_SHORT).show();
				} else {
					UtilActivity.toLoginActivity(OrderListSearchActivity.this, response);
					List<Printer> printers = response.getList();
					if (printers == null || printers.size() == 0) {
						Toast.makeText(OrderListSearchActivity.this,
								"当前用户无打印机可提供服务，请联系管理员！", Toast.LENGTH_SHORT).show();
					} else {
						int t = 0;
						String machineCode = null;
						for (Printer printer : printers) {
							if (printer.isOnLine()) {
								++t;
								// When several are online this holds the last one seen, but it is
								// used only when the count is one.
								machineCode = printer.getMachineCode();
							}
						}
						if (t == 1) {
							submitPrint(machineCode);
						} else {
							popupForPrinterList(printers);
						}
					}
				}
			}
		};
		UtilProgressDialog.startProgressDialog(this, null);
		this.doNetwork(apiRequest, callBack, handler);
	}

	// 真正的打印
	private void submitPrint(final String machineCode) {
		final List<Long> ids = adapter.getSelectedIds();
		if (ids == null || ids.size() == 0 || StringUtil.isEmpty(machineCode)) {
			return;
		}
		PrintOrderRequest apiRequest = new PrintOrderRequest();
		apiRequest.setList(ids);
		apiRequest.setMachineCode(machineCode);
		ApiCallBack<PrintOrderResponse> callBack = new ApiCallBack<PrintOrderResponse>() {
			@Override
			public void error(ApiException e) {
				UtilProgressDialog.stopProgressDialog();
				if (e == null) {
					Toast.makeText(OrderListSearchActivity.this, "操作失败:异常为空",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(OrderListSearchActivity.this, "" + e.getErrMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void success(PrintOrderResponse response) {
				UtilProgressDialog.stopProgressDialog();
				if (response == null) {
					Toast.makeText(OrderListSearchActivity.this, "操作失败:返回为空",
							Toast.LENGTH_SHORT).show();
				} else if (!response.isSuccess()){
					Toast.makeText(OrderListSearchActivity.this, "" + response.getErrorMsg(),
							Toast.LENGTH_SHORT).show();
				}else {
					UtilActivity.toLoginActivity(OrderListSearchActivity.this, response);
					// The route is chosen again from the service's state when the response
					// arrives, not from what doPrint saw.
					if (mHPRTBlueToothService.isBluetooth()) {
						//蓝牙打印，处理搜索后的列表
						if (mHPRTBlueToothService.isBlueToothConnect()) {
							// The response carries the print commands as JSON; if it parses to
							// null nothing is printed and no message appears.
							final ServerPrintRequest serverPrintRequest = JsonUtil.fromJson(response.getServerPrintRequest(),ServerPrintRequest.class);
							if(serverPrintRequest != null){
								Toast.makeText(OrderListSearchActivity.this, "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT).show();
								//使用线程执行打印指令
								new Thread(new Runnable(){
									public void run() {
										for (ServerPrintOrder serverPrintOrder : serverPrintRequest.getOrderList()) {
											mHPRTBlueToothService.print(mHPRTBlueToothService.getItem(serverPrintOrder.getPrintOrder()),
													null, false, false, false);//打印
										}
										app.setVersion(app.getVersion() + 1);
										version = app.getVersion();
										app.setPostForm(true);

										OrderListSearchActivity.this.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												refresh(null);
											}
										});
									}
								}).start();
							}
						} else {
							// Reached when the connection dropped between the request and its
							// response; nothing prints.
							Toast.makeText(OrderListSearchActivity.this, "", Toast.LENGTH_SHORT).show();
						}

					} else {//普通打印机处理列表后直接返回结果
						// When only some print, the first entry of the result list supplies an
						// error code and description for the longer message; for example, 4
						// selected with a count of 3 gives failCount 1.
						if (response.getCount() != null) {
							if (response.getCount() == ids.size()) {
								Toast.makeText(OrderListSearchActivity.this,
										"" + response.getCount() + "", Toast.LENGTH_SHORT).show();
							} else {
								long failCount = ids.size() - response.getCount();
								String errString = "";
								if(response.getList() != null && response.getList().size() > 0){
									OrderResultInfo info = response.getList().get(0);
									errString = "," + info.getErrorCode() + "," + info.getErrorDesc();
								}
								Toast.makeText(OrderListSearchActivity.this,
										"" + response.getCount() + "" + failCount + "" + errString,
										Toast.LENGTH_LONG).show();
							}
							app.setVersion(app.getVersion() + 1);
							version = app.getVersion();
							app.setPostForm(true);
							refresh(null);
						}
					}
				}
			}
		};
		UtilProgressDialog.startProgressDialog(this, null);
		this.doNetwork(apiRequest, callBack, handler);
	}

	/**
	 * Null loads page one: the current adapter is invalidated, a total count is requested, and
	 * updateUI replaces the adapter. A number loads that page for appending, and negative numbers
	 * are ignored. The page size of 10 must match the size checks in updateUI and the scroll
	 * listener that detect the last page.
	 */
	private void refresh(final Integer pageNumber) {
		if (!Util.isLogin(this)) {
			return;
		}

		if (pageNumber != null && pageNumber < 0) {
			return;
		}

		if (pageNumber == null && adapter != null) {
			adapter.notifyDataSetInvalidated();
		}
		GetOrderNextPage2Request apiRequest = new GetOrderNextPage2Request();
		if (status != ShippingStatus.ALL) {
			apiRequest.setStatus(status.getValue());
		}

		//增加模糊查询
		apiRequest.setObjectsPerPage(10);
		if (!StringUtil.isEmpty(keywords)) {
			apiRequest.setKeywords(keywords);
		}
		if (pageNumber != null) {
			apiRequest.setPageNumber(pageNumber);
		} else {
			apiRequest.setNeedCount(true);
		}
		// Consumes the one-shot flag set after a delete or print; the first request afterwards
		// carries it and clears it even if that request then fails.
		if (app.getPostForm() != null && app.getPostForm()) {
			apiRequest.setPostForm(true);
			app.setPostForm(false);
		}
		ApiCallBack<GetOrderNextPageResponse> callBack = new ApiCallBack<GetOrderNextPageResponse>() {
			@Override
			public void error(ApiException e) {
				UtilProgressDialog.stopProgressDialog();
				if (e == null) {
					Toast.makeText(OrderListSearchActivity.this, "",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(OrderListSearchActivity.this, "" + e.getErrMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void success(GetOrderNextPageResponse response) {
				UtilProgressDialog.stopProgressDialog();
				if (response == null) {
					Toast.makeText(OrderListSearchActivity.this, "",
							Toast.LENGTH_SHORT).show();
				} else if (!response.isSuccess()) {
					Toast.makeText(OrderListSearchActivity.this, "" + response.getErrorMsg(),
							Toast.LENGTH_SHORT).show();
				} else {
					UtilActivity.toLoginActivity(OrderListSearchActivity.this, response);
					// The header text and total are updated only for page one; appended pages
					// leave them as they are.
					if (pageNumber == null) {
						if (content.getVisibility() == View.GONE) {
							content.setVisibility(View.VISIBLE);
						}
						searchContent.setText("" + keywords + "'");
						// Totals above 1000 are not shown as a number.
						if (response.getTotle() > 1000) {
							searchCount.setText("");
						} else {
							searchCount.setText("" + response.getTotle() + "");
							Log.i(TAG, "arg0.getTotle() = :" + response.getTotle());
						}
					}
					if (response.getList() != null) {
						Log.i(TAG, "arg0.getList().size() = :" + response.getList().size());
						// A null list leaves the current rows and scroll listener in place.
						updateUI(pageNumber, response.getList());
					}
				}
			}

		};
		UtilProgressDialog.startProgressDialog(this, null);
		this.doNetwork(apiRequest, callBack, handler);
	}

	/**
	 * Page one, or a later page when no adapter exists, builds a new adapter with the current mode
	 * and status; otherwise the rows are appended. Every call installs a new scroll listener that
	 * holds this page's rows and number.
	 */
	private void updateUI(Integer pageNumber, List<ShippingRequest> objs) {

		if (pageNumber == null) {
			adapter = new OrderListAdapter(this, objs, manageMode, status);
			listView.setAdapter(adapter);
		} else {
			if (adapter != null) {
				adapter.append(objs);
			} else {
				adapter = new OrderListAdapter(this, objs, manageMode, status);
				listView.setAdapter(adapter);
			}
		}
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(mFooterView);
		}
		spinner.setVisibility(View.GONE);

		// A page with fewer than 10 rows marks the end, and the footer shows the adapter's full
		// count; for example, pages of 10, 10 and 4 show 24. A page of exactly 10 is not the end,
		// so an empty next page becomes the end marker.
		if (objs != null && objs.size() < 10) {
			if (null != footerText) {
				footerText.setText("哥们，到底啦，一共"
						+ (adapter.getCount() == 0 ? 0 : adapter.getCount())
						+ "");
			}
		} else {
			if (null != footerText) {
				footerText.setText("");
			}
		}
		listView.setOnScrollListener(new OnScrollListenerImple(objs, pageNumber));
	}

	/**
	 * Each instance remembers the page it was built for, so the next load asks for that page plus
	 * one; null means page one, so the next load is page 2. When that page had fewer than 10 rows,
	 * scrolling loads nothing more.
	 */
	private class OnScrollListenerImple implements OnScrollListener {
		private List<ShippingRequest> data;
		private Integer pageNumber;

		public OnScrollListenerImple(List<ShippingRequest> data,
				Integer pageNumber) {
			this.data = data;
			this.pageNumber = pageNumber;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (data != null && data.size() < 10
					&& OrderListSearchActivity.this.footerText != null) {
				return;
			}
			// view.getCount includes the footer, so loading starts only when scrolling stops with
			// the footer as the last visible row.
			if (scrollState == SCROLL_STATE_IDLE) {
				if (view.getLastVisiblePosition() == view.getCount() - 1 &&
						mFooterView != null && listView.getFooterViewsCount() > 0) {
					//加载更多功能的代码
					if (adapter != null) {
						if (pageNumber == null) {
							OrderListSearchActivity.this.refresh(2);
						} else {
							OrderListSearchActivity.this.refresh(pageNumber + 1);
						}
					} else {
						// With no adapter, page one is loaded again instead of a next page.
						OrderListSearchActivity.this.refresh(null);
					}
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}

	}

	/**
	 * Back and outside touches cannot close the dialog; only OK with a selection or Cancel closes
	 * it. The header row is added as not selectable.
	 */
	private void popupForPrinterList(List<Printer> printers) {
		if (printers == null || printers.size() == 0) {
			return;
		}
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);
		View v = getLayoutInflater().inflate(R.layout.dialog_printers, null);
		ListView listView = (ListView) v.findViewById(R.id.printerListView);
		listView.addHeaderView(
				getLayoutInflater().inflate(R.layout.printer_list_header, null),
				null, false);
		// The adapter is built with the application context and every printer, online or not; OK
		// needs it to report a non-empty selected machine code.
		final PrinterListAdapter adapter = new PrinterListAdapter(
				getApplication(), printers, R.layout.printer_list_item);
		listView.setAdapter(adapter);
		v.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(adapter.getSelectedMachineCode())) {
					Toast.makeText(OrderListSearchActivity.this, "请选择在线的打印机",
							Toast.LENGTH_SHORT).show();
					return;
				}
				dialog.dismiss();
				submitPrint(adapter.getSelectedMachineCode());
			}
		});
		v.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setView(v, 0, 0, 0, 0);
		dialog.show();
	}

	/**
	 * 定时弹出键盘
	 */
	private void auto_keyboard() {
		// Focus is requested at once, and the keyboard is shown 200 ms later from the Timer's own
		// thread; each resume creates a new Timer.
		searchEdit.setFocusable(true);
		searchEdit.setFocusableInTouchMode(true);
		searchEdit.requestFocus();
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) searchEdit
					.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(searchEdit, 0);
			}
		}, 200);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			// Code 1 matches the voice button's request; on grant the dialog opens just as a tap
			// with permission would.
			case 1:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// 用户同意使用录音
					mIatResults.clear();
					if (mSharedPreferences.getBoolean(getString(R.string.pref_key_iat_show), true)) {
						// 显示听写对话框
						mIatDialog.setListener(mRecognizerDialogListener);
						mIatDialog.show();
						showTip(getString(R.string.text_begin));
					}

				} else {
					// 用户不同意，向用户展示该权限作用
					deniedPermissionWithoutPermission("无法获取语音数据，请检查是否已经打开语音权限", false);
				}
				break;
		}
	}

	@Override
	public void btpCallback(Object shippingRequest, Boolean isNewPrint) {

	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void callback(List<Long> orderIds) {

	}
}
