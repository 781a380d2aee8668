/*
 * Shows a paged list of shipping orders for the status passed in the launching intent, with
 * swipe-to-refresh, scroll-to-bottom paging, a keyword search screen and a saved filter on order
 * source, print state and account. refresh builds a GetOrderNextPage2Request from the saved filter
 * and keywords and sends it through doNetwork. updateUI then either rebuilds the adapter (page
 * null) or appends to it, and installs a scroll listener that asks for the next page. In manage
 * mode the selected ids can be deleted, or printed either on a connected Bluetooth printer or,
 * after the printer list is fetched, on a chosen server machine code. Successful changes bump the
 * shared app version and set the post-form flag, so that onResume and the next refresh reload.
 * Filter popups report back through two broadcasts, registered in onCreate and unregistered in
 * onDestroy.
 */
package com.sydelix.mobile.module.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.adapter.OrderListAdapter;
import com.sydelix.mobile.module.adapter.PrinterListAdapter;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.fliter.FliterMap;
import com.sydelix.mobile.module.fliter.FliterPreference;
import com.sydelix.mobile.module.fliter.FliterStr;
import com.sydelix.mobile.module.fliter.PopupWindowService;
import com.sydelix.mobile.module.listener.NoDoubleClickListener;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单列表
 * 
 */

public class OrderListActivity extends BaseActivity
		implements Handler.Callback, SwipeRefreshLayout.OnRefreshListener,
		HPRTBlueToothService.OnCallBackListener {
	/**
	 * Request code for SmartSearchActivity; onActivityResult reads the keywords only when the
	 * result carries this code and RESULT_OK.
	 */
	private static final int SMART_SEARCH_PARAMETER = 0;
	private SwipeRefreshLayout idSwipeRefreshLayout;
	/**
	 * Handed to every doNetwork call; handleMessage below returns false, so this activity consumes
	 * no messages itself.
	 */
	private Handler handler = new Handler(this);
	private View mFooterView;
	private ModuleApplication app;
	private ListView listView;
	private View manageModeBtn;
	private View cancelManageModeBtn;

	private View allSelect;
	private RadioButton approveSelect;
	private View deleteSelect;

	/**
	 * Flipped on each tap of the select-all view and passed to the adapter, so a first tap selects
	 * every row and a second tap clears them.
	 */
	private boolean allSelected = false;
	/**
	 * Taken from the "STATUS" extra with NOMESSAGE as fallback; it drives the request filter, the
	 * title, the search cache key, whether the manage tab is shown and which rows updateUI may
	 * remove.
	 */
	private ShippingStatus status;

	/**
	 * App version this screen last loaded; onResume reloads whenever app.getVersion() is higher,
	 * and -1 makes any non-negative app version load on the first onResume.
	 */
	private int version = -1;
	private TextView title;
	private TextView footerText;
	private TextView num;

	private OrderListAdapter adapter;
	private boolean manageMode = false;
	/**
	 * Rows backing the adapter; updateUI replaces it with adapter.getListItems(), and onResume
	 * uses its emptiness to choose between reloading the last page and the first page.
	 */
	private List<ShippingRequest> latelyAllData = new ArrayList<ShippingRequest>();
	/**
	 * Page of the most recent load; null means the first page, which is requested with a total
	 * count instead of a page number.
	 */
	private Integer latelyPageNumber;

	private boolean isShoppingCodeEnabled;

	private Button btnFliter;

	/**
	 * The three filter values are resolved from the saved label-to-value maps at each refresh and
	 * reset to null before that, so a filter cleared in between sends nothing.
	 */
	private String selectOrderSourceValue;
	private String selectPrinterStateValue;
	private Long selectAccountValue;
	private TextView selectOrderSource;
	private TextView selectPrinterState;
	private TextView selectAccount;
	private Drawable mDrawableText;

	/**
	 * mFliterStr and mFliterMap are handed to the popup, which fills them; returnFliter and
	 * FliterReceiverClose copy them into mFliterPreference, which is saved as JSON under
	 * "fliterStrActivity".
	 */
	private FliterStr mFliterStr;
	private FliterMap mFliterMap;
	private FliterPreference mFliterPreference;
	private FliterReceiver mFliterReceiver;
	private FliterReceiverClose mFliterReceiverClose;

	private PopupWindowService mPopupWindowService;
	private RelativeLayout mTopLine;
	private HPRTBlueToothService hprtBlueToothService;

	private ImageView mScreenImageview;
	private TextView mSearchTextview;
	/**
	 * Time the filter was last applied; betweenTime measures the filter's age against it and
	 * resets it to now once the age limit is passed.
	 */
	private Long lastSearchTime;
	/**
	 * Keyword text from the search screen; refresh adds it to the request only when it is not
	 * empty.
	 */
	private String keywords = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initEvent and before the receivers are registered, since it
		// creates the views, services and receiver objects they use.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);

		app = ModuleApplication.getInstance(this);
		initView();
		initEvent();
		// A "return" broadcast applies the popup's filter and reloads; a "close" broadcast only
		// saves the current labels and maps.
		IntentFilter filter = new IntentFilter("fliter.my.dialog.return");
		IntentFilter filterClose = new IntentFilter("fliter.my.dialog.close");
		registerReceiver(mFliterReceiver, filter);
		registerReceiver(mFliterReceiverClose, filterClose);

		String statusStr = this.getIntent().getStringExtra("STATUS");
		String count = this.getIntent().getStringExtra("COUNT");

		// Shows the count passed by the caller until the first-page response replaces it with the
		// server total.
		if (StringUtil.isEmpty(count)) {
			num.setText("0");
		} else {
			num.setText(count);
		}

		// A missing extra falls back to NOMESSAGE so status is never null for the many
		// status.getValue() calls.
		if (statusStr == null) {
			status = ShippingStatus.NOMESSAGE;
		} else {
			status = ShippingStatus.valueOf(statusStr);
			if (status == null) {
				status = ShippingStatus.NOMESSAGE;
			}
		}

		// The default FliterPreference from initView is replaced only when the stored JSON parses,
		// so lastSearchTime is either the stored time or the default object's time.
		String fliterStr = Util.getStringPreferences("fliterStrActivity", this);
		if (JsonUtil.fromJson(fliterStr, FliterPreference.class) != null) {
			mFliterPreference = JsonUtil.fromJson(fliterStr,
					FliterPreference.class);
		}
		lastSearchTime = mFliterPreference.getTime();

		// The footer is inflated once here and added to the list on the first updateUI; its
		// spinner is hidden after each load.
		listView = (ListView) findViewById(R.id.orderListView);
		// 初始化”正在加载...“布局
		mFooterView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.ptr_footer, null);
		footerText = (TextView) mFooterView.findViewById(R.id.ptr_id_text);
		spinner = mFooterView.findViewById(R.id.ptr_id_spinner);

		// Opens the search screen with a cache key chosen by status; a status matching none of the
		// five gets no "cacheParameter" extra.
		findViewById(R.id.rlsousuo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderListActivity.this,
						SmartSearchActivity.class);
				if (ShippingStatus.NOMESSAGE.getValue().equals(status.getValue())) {
					intent.putExtra("cacheParameter", "cacheNoMessage");
				} else if (ShippingStatus.TRANSIT.getValue().equals(status.getValue())) {
					intent.putExtra("cacheParameter", "cacheTransit");
				} else if (ShippingStatus.SIGNED.getValue().equals(status.getValue())) {
					intent.putExtra("cacheParameter", "cacheSigned");
				} else if (ShippingStatus.SIGNFAIL.getValue().equals(status.getValue())) {
					intent.putExtra("cacheParameter", "cacheSigFail");
				} else if (ShippingStatus.ALL.getValue().equals(status.getValue())) {
					intent.putExtra("cacheParameter", "cacheAll");
				}
				startActivityForResult(intent, SMART_SEARCH_PARAMETER);
			}
		});

		// The manage tab is hidden for TRANSIT, SIGNED and ALL, so delete and print are offered
		// only for the other statuses such as NOMESSAGE and SIGNFAIL.
		View mainTab = findViewById(R.id.main_tab);
		if (status == ShippingStatus.TRANSIT
				|| status == ShippingStatus.SIGNED
				|| status == ShippingStatus.ALL) {
			mainTab.setVisibility(View.GONE);
		}

		manageModeBtn = findViewById(R.id.manage_mode);
		cancelManageModeBtn = findViewById(R.id.cancel_manage_mode);

		allSelect = findViewById(R.id.all_select);
		approveSelect = (RadioButton) findViewById(R.id.approve_select);
		deleteSelect = findViewById(R.id.delete_select);

		// Entering manage mode redraws the rows through the adapter, if one exists, and swaps the
		// tab buttons through updateMainTab.
		manageModeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				manageMode = true;
				if (adapter != null) {
					adapter.setManageMode(manageMode);
					adapter.notifyDataSetChanged();
				}
				updateMainTab();
			}
		});

		cancelManageModeBtn.setOnClickListener(new View.OnClickListener() {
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

		// Select-all only changes the adapter; if no page has loaded yet the toggle still flips
		// allSelected.
		allSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				allSelected = !allSelected;
				if (adapter != null) {
					adapter.selectAll(allSelected);
				}
			}
		});

		// Runs after the confirm dialog; it reads the selection again at that moment, so the ids
		// deleted are the ones selected at confirmation.
		final NoDoubleClickListener doDelete = new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				confirmDismiss();

				List<Long> ids = adapter.getSelectedIds();
				delete(ids);
			}
		};

		// Deletion is refused with a toast when nothing is selected or when
		// adapter.canDeleteSelected() rejects any selected row; only otherwise is a confirm dialog
		// shown with the selected count.
		deleteSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adapter != null) {
					List<Long> ids = adapter.getSelectedIds();
					if (ids == null || ids.size() == 0) {
						Toast.makeText(OrderListActivity.this, "请选择需要删除的订单",
								Toast.LENGTH_SHORT).show();
					} else {
						if (!adapter.canDeleteSelected()) {
							Toast.makeText(
									OrderListActivity.this,
									"选中的订单存在不能删除的记录：无流转无更新3天后才可以删除",
									Toast.LENGTH_SHORT).show();
						} else {
							confirm("是否删除选中的" + ids.size() + "个订单？", doDelete);
						}
					}
				}
			}
		});

		// Disables the print button while a print is in flight; each failure path in this file
		// re-enables it and sets the text back to "打印".
		final NoDoubleClickListener doPrint = new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				confirmDismiss();
				approveSelect.setEnabled(false);
				approveSelect.setText("正在打印");

				List<Long> ids = adapter.getSelectedIds();

				// In Bluetooth mode a live connection prints at once with the machine code
				// "bluetooth"; otherwise connect is given the saved printer address and the ids,
				// and callback(ids) below sends the same ids with "bluetooth".
				if (hprtBlueToothService.isBluetooth()) {
					if (hprtBlueToothService.isConnected()) {
						submitPrint(ids, "bluetooth");
					} else {
						hprtBlueToothService.connect(OrderListActivity.this,
								Util.getStringPreferences(
										"com.sydelix.mobile.bluetooth.address.mvc",
										OrderListActivity.this), true, null,
								null, false, false, ids, false);
					}
				} else {
					// Non-Bluetooth printing first fetches the user's printer list, since
					// submitPrint needs a machine code.
					approveSelect.setEnabled(false);
					approveSelect.setText("正在打印");
					beforePrint(ids);
				}

			}
		};

		approveSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adapter != null) {
					List<Long> ids = adapter.getSelectedIds();
					if (ids == null || ids.size() == 0) {
						Toast.makeText(OrderListActivity.this, "请选择需要打印的订单",
								Toast.LENGTH_SHORT).show();
					} else {
						confirm("是否打印选中的" + ids.size() + "个订单？", doPrint);
					}
				}
			}
		});
		// The filter button, screen icon and the three filter labels all open the same popup, fed
		// with the currently stored filter JSON.
		btnFliter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String fliterStr = Util.getStringPreferences(
						"fliterStrActivity", OrderListActivity.this);
				mPopupWindowService.showPopupWindow(mFliterStr, mFliterMap,
						fliterStr, "fliter", mTopLine);
			}
		});

		mScreenImageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String fliterStr = Util.getStringPreferences(
						"fliterStrActivity", OrderListActivity.this);
				mPopupWindowService.showPopupWindow(mFliterStr, mFliterMap,
						fliterStr, "fliter", mTopLine);
			}
		});

		selectOrderSource.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String fliterStr = Util.getStringPreferences(
						"fliterStrActivity", OrderListActivity.this);
				mPopupWindowService.showPopupWindow(mFliterStr, mFliterMap,
						fliterStr, "fliter", mTopLine);
			}
		});

		selectPrinterState.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String fliterStr = Util.getStringPreferences(
						"fliterStrActivity", OrderListActivity.this);
				mPopupWindowService.showPopupWindow(mFliterStr, mFliterMap,
						fliterStr, "fliter", mTopLine);
			}
		});

		selectAccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String fliterStr = Util.getStringPreferences(
						"fliterStrActivity", OrderListActivity.this);
				mPopupWindowService.showPopupWindow(mFliterStr, mFliterMap,
						fliterStr, "fliter", mTopLine);
			}
		});
		init();
	}

	@Override
	public void callback(List<Long> ids) {
		submitPrint(ids, "bluetooth");
	}

	@Override
	public void onRefresh() {
		refresh(null);
	}

	/**
	 * Expires the stored filter: with an empty account map it lasts 24 hours, with an account
	 * chosen only 1 hour. On expiry the preference is cleared and the three labels emptied, so
	 * their TextWatchers drop the highlight. Example: a filter with an account saved 2 hours ago
	 * fails betweenTime(1) and is cleared, while the same filter without an account passes
	 * betweenTime(24) and is kept.
	 */
	private void FliterPreferenceTime() {
		String fliterStr = Util.getStringPreferences("fliterStrActivity", this);
		if (JsonUtil.fromJson(fliterStr, FliterPreference.class) != null) {
			mFliterPreference = JsonUtil.fromJson(fliterStr,
					FliterPreference.class);
			if (StringUtil.isEmpty(JsonUtil.toJson(mFliterPreference
					.getFliterMap().getSelectAccountMap()))) {
				if (!betweenTime(24)) {
					Util.savePreferences("fliterStrActivity", null, this);
					selectOrderSource.setText("");
					selectPrinterState.setText("");
					selectAccount.setText("");
				}
			} else {
				if (!betweenTime(1)) {
					Util.savePreferences("fliterStrActivity", null, this);
					selectOrderSource.setText("");
					selectPrinterState.setText("");
					selectAccount.setText("");
				}
			}
		}
	}

	/**
	 * Returns true when lastSearchTime is less than `time` hours ago; otherwise, and when it is
	 * null, sets lastSearchTime to now and returns false. Example: time 24 gives a limit of
	 * 24*60*60*1000 = 86,400,000 ms, and the trailing long literal makes that product a long.
	 */
	private Boolean betweenTime(int time) {
		if (lastSearchTime != null) {
			if (System.currentTimeMillis() - lastSearchTime < time * 60 * 60
					* 1000L) {
				return true;
			} else {
				lastSearchTime = System.currentTimeMillis();
				return false;
			}
		}
		lastSearchTime = System.currentTimeMillis();
		return false;
	}

	/**
	 * Copies the popup's selections into the labels, then reads the labels back into the saved
	 * preference along with the popup maps, stamps the current time in both the preference and
	 * lastSearchTime, and saves the JSON, so refresh can resolve the values from it.
	 */
	private void returnFliter() {
		selectOrderSource.setText(mFliterStr.getSelectOrderSourceStr());
		selectPrinterState.setText(mFliterStr.getSelectPrinterStateStr());
		selectAccount.setText(mFliterStr.getSelectAccountStr());
		mFliterPreference.getFliterStr().setSelectOrderSourceStr(
				selectOrderSource.getText().toString());
		mFliterPreference.getFliterStr().setSelectPrinterStateStr(
				selectPrinterState.getText().toString());
		mFliterPreference.getFliterStr().setSelectAccountStr(
				selectAccount.getText().toString());
		mFliterPreference.getFliterMap().setSelectOrderSourceMap(
				mFliterMap.getSelectOrderSourceMap());
		mFliterPreference.getFliterMap().setSelectPrinterStateMap(
				mFliterMap.getSelectPrinterStateMap());
		mFliterPreference.getFliterMap().setSelectAccountMap(
				mFliterMap.getSelectAccountMap());
		mFliterPreference.setTime(System.currentTimeMillis());
		lastSearchTime = System.currentTimeMillis();
		Util.savePreferences("fliterStrActivity",
				JsonUtil.toJson(mFliterPreference), this);
	}

	/**
	 * Creates views and helpers; the Bluetooth service gets this activity as its callback
	 * listener, and the filter objects start empty until onCreate may replace mFliterPreference
	 * from storage.
	 */
	private void initView() {
		
		mSearchTextview=(TextView)findViewById(R.id.search_textview);
		
		mPopupWindowService = new PopupWindowService(this);
		mTopLine = (RelativeLayout) findViewById(R.id.top_line);
		hprtBlueToothService = new HPRTBlueToothService(this);
		hprtBlueToothService.setOnCallBackListener(this);
		title = (TextView) findViewById(R.id.title);
		num = (TextView) findViewById(R.id.num);
		btnFliter = (Button) findViewById(R.id.btn_fliter);

		selectOrderSourceValue = null;
		selectPrinterStateValue = null;
		selectAccountValue = null;
		selectOrderSource = (TextView) findViewById(R.id.select_order_source);
		selectPrinterState = (TextView) findViewById(R.id.select_printer_state);
		selectAccount = (TextView) findViewById(R.id.select_account);

		mFliterStr = new FliterStr();
		mFliterMap = new FliterMap();
		mFliterPreference = new FliterPreference();
		mFliterReceiver = new FliterReceiver();
		mFliterReceiverClose = new FliterReceiverClose();

		mScreenImageview = (ImageView) findViewById(R.id.screen_imageview);
		idSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipeRefreshLayout);
	}

	/**
	 * Each filter label gets the highlight drawable while it has text and no background when
	 * empty, so the labels' look follows whatever sets their text.
	 */
	private void initEvent() {
		idSwipeRefreshLayout.setOnRefreshListener(this);
		selectOrderSource.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();

				mDrawableText = getResources().getDrawable(
						R.drawable.select_b5e9bc_87c38f);
				if (TextUtils.isEmpty(str)) {
					selectOrderSource.setBackgroundDrawable(null);
				} else {
					selectOrderSource.setBackgroundDrawable(mDrawableText);
				}
			}
		});
		selectPrinterState.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();

				mDrawableText = getResources().getDrawable(
						R.drawable.select_b5e9bc_87c38f);
				if (TextUtils.isEmpty(str)) {
					selectPrinterState.setBackgroundDrawable(null);
				} else {
					selectPrinterState.setBackgroundDrawable(mDrawableText);
				}
			}
		});
		selectAccount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();

				mDrawableText = getResources().getDrawable(
						R.drawable.select_b5e9bc_87c38f);
				if (TextUtils.isEmpty(str)) {
					selectAccount.setBackgroundDrawable(null);
				} else {
					selectAccount.setBackgroundDrawable(mDrawableText);
				}
			}
		});
	}

	private View spinner;

	/**
	 * Manage mode shows the cancel, select-all, print and delete controls and hides the manage
	 * button; leaving it does the reverse.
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

		approveSelect.setEnabled(true);
		approveSelect.setText("打印");

		isShoppingCodeEnabled = Util.getBooleanPreferences(
				"isShoppingCodeEnabled", this);

		// Reloads only when some action bumped the shared version. Example: version -1 and app
		// version 0 load on first display, after which version becomes 0 and a plain resume does
		// not reload.
		if (version < app.getVersion()) {
			if (null != latelyAllData && 0 != latelyAllData.size()) {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				// With rows already shown, the last loaded page is requested again; when
				// latelyPageNumber is null this is a first-page reload that rebuilds the adapter.
				refresh(latelyPageNumber);
			} else {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				refresh(null);
			}
			version = app.getVersion();
		}

		// In Bluetooth mode the title gets a " 蓝牙" suffix, and getShowText receives the offset
		// just past the status name and its space.
		if (hprtBlueToothService.isBluetooth()) {

			SpannableString ss = com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil.getShowText(this,
					status.getName() + " 蓝牙", status.getName().length() + 1);
			title.setText(ss, TextView.BufferType.SPANNABLE);
		} else {
			title.setText(status.getName());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mFliterReceiver);
		unregisterReceiver(mFliterReceiverClose);
		super.onDestroy();
	}

	/**
	 * Deletes the given ids on the server behind a progress dialog. On success with a count it
	 * reports full or partial success, bumps the app version and copies it into version so
	 * onResume does not reload again, sets the post-form flag for the next request and reloads the
	 * first page. Example: 5 ids and a count of 3 show 3 deleted and 2 failed.
	 */
	private void delete(final List<Long> ids) {
		if (!Util.isLogin(this)) {
			return;
		}
		DeleteOrderRequest request = new DeleteOrderRequest();
		request.setIds(ids);

		ApiCallBack<DeleteOrderResponse> callBack = new ApiCallBack<DeleteOrderResponse>() {
			@Override
			public void error(ApiException e) {
				UtilProgressDialog.stopProgressDialog();
				if (e == null) {
					Toast.makeText(OrderListActivity.this, "操作异常为空",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(OrderListActivity.this,
							"操作失败:" + e.getErrMsg(), Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void success(DeleteOrderResponse response) {
				UtilProgressDialog.stopProgressDialog();
				if (response == null) {
					Toast.makeText(OrderListActivity.this, "操作失败:返回为空",
							Toast.LENGTH_SHORT).show();
				} else if (!response.isSuccess()) {
					Toast.makeText(OrderListActivity.this,
							"操作失败:" + response.getErrorMsg(),
							Toast.LENGTH_SHORT).show();
				} else {
					UtilActivity.toLoginActivity(OrderListActivity.this,
							response);
					// When the response carries no count, no message is shown and the list is not
					// reloaded.
					if (response.getCount() != null) {
						if (response.getCount() == ids.size()) {
							Toast.makeText(OrderListActivity.this,
									"操作成功，共删除" + response.getCount() + "个订单!",
									Toast.LENGTH_SHORT).show();
						} else {
							long failed = ids.size() - response.getCount();
							Toast.makeText(
									OrderListActivity.this,
									"成功删除" + response.getCount() + "个订单，失败"
											+ failed + "个订单!",
									Toast.LENGTH_SHORT).show();
						}
						app.setVersion(app.getVersion() + 1);
						version = app.getVersion();
						app.setPostForm(true);
						refresh(null);
					}
				}
			}
		};
		UtilProgressDialog.startProgressDialog(this, null);
		doNetwork(request, callBack, handler);
	}

	/**
	 * Fetches the printer list for a non-Bluetooth print. With exactly one printer online its
	 * machine code is used at once; with none or several online, a dialog lets the user pick.
	 * Example: three printers with one online print directly, and two online open the dialog.
	 */
	private void beforePrint(List<Long> ids) {
		if (!Util.isLogin(this)) {

			approveSelect.setEnabled(true);
			approveSelect.setText("打印");
			return;
		}
		final List<Long> idList = ids;

		GetPrinterRequest request = new GetPrinterRequest();

		ApiCallBack<GetPrinterResponse> callBack = new ApiCallBack<GetPrinterResponse>() {
			@Override
			public void error(ApiException e) {
				UtilProgressDialog.stopProgressDialog();
				if (e == null) {
					Toast.makeText(OrderListActivity.this,
							"打印机数据加载失败:异常为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(OrderListActivity.this,
							"打印机数据加载失败:" + e.getErrMsg(), Toast.LENGTH_SHORT)
							.show();
				}

				approveSelect.setEnabled(true);
				approveSelect.setText("打印");
			}

			@Override
			public void success(GetPrinterResponse response) {
				UtilProgressDialog.stopProgressDialog();

				if (response == null) {
					Toast.makeText(OrderListActivity.this, "打印机数据加载失败:返回为空",
							Toast.LENGTH_SHORT).show();

					approveSelect.setEnabled(true);
					approveSelect.setText("打印");
				} else if (!response.isSuccess()) {
					Toast.makeText(OrderListActivity.this,
							"打印机数据加载失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT)
							.show();

					approveSelect.setEnabled(true);
					approveSelect.setText("打印");
				} else {
					UtilActivity.toLoginActivity(OrderListActivity.this,
							response);
					List<Printer> printerList = response.getList();
					if (printerList == null || printerList.size() == 0) {
						Toast.makeText(OrderListActivity.this,
								"当前用户无打印机可提供服务，请联系管理员！", Toast.LENGTH_SHORT)
								.show();
					} else {
						int onlineCount = 0;
						String machineCode = null;
						// machineCode ends up as the last online printer's code and is used only
						// when onlineCount is exactly 1.
						for (Printer printer : printerList) {
							if (printer.isOnLine()) {
								onlineCount++;
								machineCode = printer.getMachineCode();
							}
						}

						if (onlineCount == 1) {
							submitPrint(idList, machineCode);
						} else {
							popupForPrinterList(idList, printerList);
						}
					}
				}
			}
		};

		UtilProgressDialog.startProgressDialog(this, null);
		doNetwork(request, callBack, handler);
	}

	/**
	 * Sends a print request for the ids to the given machine code; empty ids or an empty code
	 * return at once with the button re-enabled. For "bluetooth" the server returns a print
	 * command that is sent to the connected printer; for other codes the returned count is
	 * compared with the number of ids.
	 */
	private void submitPrint(final List<Long> ids, final String machineCode) {

		if (ids == null || ids.size() == 0 || StringUtil.isEmpty(machineCode)) {
			approveSelect.setEnabled(true);
			approveSelect.setText("打印");
			return;
		}
		Log.i("OrderListActivity", " ids.size = " + ids.size());
		PrintOrderRequest request = new PrintOrderRequest();
		request.setList(ids);
		request.setMachineCode(machineCode);

		ApiCallBack<PrintOrderResponse> callBack = new ApiCallBack<PrintOrderResponse>() {
			@Override
			public void error(ApiException e) {
				UtilProgressDialog.stopProgressDialog();
				if (e == null) {
					Toast.makeText(OrderListActivity.this, "操作失败:异常为空",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(OrderListActivity.this,
							"操作失败:" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
				}

				approveSelect.setEnabled(true);
				approveSelect.setText("打印");
			}

			@Override
			public void success(PrintOrderResponse response) {
				UtilProgressDialog.stopProgressDialog();

				if (response == null) {
					Toast.makeText(OrderListActivity.this, "操作失败:返回为空",
							Toast.LENGTH_SHORT).show();

					approveSelect.setEnabled(true);
					approveSelect.setText("打印");
				} else if (!response.isSuccess()) {
					Toast.makeText(OrderListActivity.this,
							"操作失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT)
							.show();

					approveSelect.setEnabled(true);
					approveSelect.setText("打印");
				} else {
					UtilActivity.toLoginActivity(OrderListActivity.this,
							response);
					// For Bluetooth the server's command string is printed only while the printer
					// is connected; an empty command gives no message and no reload.
					if ("bluetooth".equals(machineCode)) {
						if (hprtBlueToothService.isBlueToothConnect()) {

							final String serverPrintRequest = response
									.getServerPrintRequest();

							if (!TextUtils.isEmpty(serverPrintRequest)) {
								Toast.makeText(OrderListActivity.this,
										"蓝牙打印指令发送成功!", Toast.LENGTH_SHORT)
										.show();

								// printAll runs on a separate thread; the reload is posted back
								// with runOnUiThread because refresh touches views and shows a
								// dialog.
								new Thread(new Runnable() {
									@Override
									public void run() {
										hprtBlueToothService.printAll(serverPrintRequest, null,
												false, false, false);
										app.setVersion(app.getVersion() + 1);
										version = app.getVersion();

										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												refresh(null);
											}
										});

									}
								}).start();
							}
						} else {
							Toast.makeText(OrderListActivity.this,
									"请连接蓝牙打印机!", Toast.LENGTH_SHORT).show();
						}
					}

					// Server printing reports partial success with the first error code and
					// description from the result list. Example: 4 ids and a count of 3 show 3
					// printed, 1 failed and that error, then the version is bumped and the first
					// page reloaded.
					if (!"bluetooth".equals(machineCode)) {
						if (response.getCount() != null) {
							if (response.getCount() == ids.size()) {
								Toast.makeText(
										OrderListActivity.this,
										"成功打印"
												+ response.getCount() + "个订单!",
										Toast.LENGTH_SHORT).show();
							} else {
								long failed = ids.size() - response.getCount();
								String resultInfo = "";
								if (response.getList() != null
										&& response.getList().size() > 0) {
									OrderResultInfo info = response.getList()
											.get(0);
									resultInfo = "," + info.getErrorCode() + ","
											+ info.getErrorDesc();
								}

								Toast.makeText(
										OrderListActivity.this,
										"成功打印"
												+ response.getCount() + "个订单,失败"
												+ failed + "个订单" + resultInfo,
										Toast.LENGTH_LONG).show();
							}

							app.setVersion(app.getVersion() + 1);
							version = app.getVersion();
							app.setPostForm(true);
							refresh(null);
						}
					}
					approveSelect.setEnabled(true);
					approveSelect.setText("打印");
				}
			}
		};
		UtilProgressDialog.startProgressDialog(this, null);
		doNetwork(request, callBack, handler);
	}

	/**
	 * Loads one page of ten orders. A negative page is ignored. The saved filter is first expired
	 * if too old, then reread, its non-empty labels restored and its values looked up by label in
	 * the maps. A null page asks for the total count and rebuilds the list, while a page number
	 * appends to it.
	 */
	private void refresh(final Integer pageNumber) {

		if (!Util.isLogin(this)) {
			return;
		}
		if (pageNumber != null && pageNumber < 0) {
			return;
		}

		selectOrderSourceValue = null;
		selectPrinterStateValue = null;
		selectAccountValue = null;

		FliterPreferenceTime();

		String fliterStr = Util.getStringPreferences("fliterStrActivity", this);
		if (JsonUtil.fromJson(fliterStr, FliterPreference.class) != null) {
			mFliterPreference = JsonUtil.fromJson(fliterStr,
					FliterPreference.class);

			if (!StringUtil.isEmpty(mFliterPreference.getFliterStr()
					.getSelectOrderSourceStr())) {
				selectOrderSource.setText(mFliterPreference.getFliterStr()
						.getSelectOrderSourceStr());
			}
			if (!StringUtil.isEmpty(mFliterPreference.getFliterStr()
					.getSelectPrinterStateStr())) {
				selectPrinterState.setText(mFliterPreference.getFliterStr()
						.getSelectPrinterStateStr());
			}
			if (!StringUtil.isEmpty(mFliterPreference.getFliterStr()
					.getSelectAccountStr())) {
				selectAccount.setText(mFliterPreference.getFliterStr()
						.getSelectAccountStr());
			}

			// Each value is found by comparing map keys with the saved label text; if several keys
			// match, the loop keeps the last match.
			if (mFliterPreference.getFliterMap().getSelectOrderSourceMap() != null) {
				// 遍历map中的键
				for (Map.Entry<String, String> entry : mFliterPreference
						.getFliterMap().getSelectOrderSourceMap().entrySet()) {
					if (entry.getKey().equals(
							mFliterPreference.getFliterStr()
									.getSelectOrderSourceStr())) {
						selectOrderSourceValue = entry.getValue();
					}
				}
			}
			if (mFliterPreference.getFliterMap().getSelectPrinterStateMap() != null) {
				for (Map.Entry<String, String> entry : mFliterPreference
						.getFliterMap().getSelectPrinterStateMap().entrySet()) {
					if (entry.getKey().equals(
							mFliterPreference.getFliterStr()
									.getSelectPrinterStateStr())) {
						selectPrinterStateValue = entry.getValue();
					}
				}
			}
			if (mFliterPreference.getFliterMap().getSelectAccountMap() != null) {
				for (Map.Entry<String, Long> entry : mFliterPreference
						.getFliterMap().getSelectAccountMap().entrySet()) {
					if (entry.getKey().equals(
							mFliterPreference.getFliterStr()
									.getSelectAccountStr())) {
						selectAccountValue = entry.getValue();
					}
				}
			}
		}
		final GetOrderNextPage2Request request = new GetOrderNextPage2Request();
		// ALL sends no status, so orders of every status come back.
		if (status != ShippingStatus.ALL) {
			request.setStatus(status.getValue());
		}
		// Page size 10 must match the "fewer than 10 rows" checks in updateUI and the scroll
		// listener that detect the last page.
		request.setObjectsPerPage(10);
		if (pageNumber != null){
			request.setPageNumber(pageNumber);
		}else{
			request.setNeedCount(true);
		}
		if (!StringUtil.isEmpty(selectOrderSourceValue)) {
			request.setOrderSource(selectOrderSourceValue);
		}
		if (!StringUtil.isEmpty(selectPrinterStateValue)) {
			request.setPrintResult(selectPrinterStateValue);
		}
		if (selectAccountValue != null) {
			request.setUserId(selectAccountValue);
		}
		if (!StringUtil.isEmpty(selectOrderSourceValue)) {
			request.setOrderSource(selectOrderSourceValue);
		}
		if (!StringUtil.isEmpty(selectPrinterStateValue)) {
			request.setPrintResult(selectPrinterStateValue);
		}
		if (selectAccountValue != null) {
			request.setUserId(selectAccountValue);
		}
		// The post-form flag, set after a delete or server print, is cleared here so that only the
		// next request carries it.
		if (app.getPostForm() != null && app.getPostForm()) {
			request.setPostForm(true);
			app.setPostForm(false);
		}

		if (!StringUtil.isEmpty(keywords)) {
			request.setKeywords(keywords);
		}
		ApiCallBack<GetOrderNextPageResponse> callBack = new ApiCallBack<GetOrderNextPageResponse>() {
			@Override
			public void error(ApiException e) {
				UtilProgressDialog.stopProgressDialog();

				if (idSwipeRefreshLayout.isRefreshing()) {
					idSwipeRefreshLayout.setRefreshing(false);
				}

				if (e == null) {
					Toast.makeText(OrderListActivity.this, "获取数据失败:异常为空",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(OrderListActivity.this,
							"获取数据失败:" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void success(GetOrderNextPageResponse response) {
				UtilProgressDialog.stopProgressDialog();

				if (idSwipeRefreshLayout.isRefreshing()) {
					idSwipeRefreshLayout.setRefreshing(false);
				}

				if (response == null) {
					Toast.makeText(OrderListActivity.this, "获取数据失败:返回为空",
							Toast.LENGTH_SHORT).show();
				} else if (!response.isSuccess()) {
					Toast.makeText(OrderListActivity.this,
							"获取数据失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT)
							.show();
				} else {
					UtilActivity.toLoginActivity(OrderListActivity.this,
							response);
					// The total is shown only for first-page loads, the only ones that set
					// needCount.
					if (pageNumber == null) {
						int count = response.getTotle();
						num.setText(count + "");
					}
					if (response.getList() != null) {
						updateUI(pageNumber, response.getList());
					}
				}
			}
		};
		UtilProgressDialog.startProgressDialog(this, null);
		doNetwork(request, callBack, handler);
	}

	/**
	 * A null page clears the shared row list and builds a new adapter on it; a page number appends
	 * to the current adapter or builds one when none exists. Each branch removes app.getId1() once
	 * and clears it when status is one of the five listed, then appends the new rows. The footer,
	 * page state and scroll listener are then updated for the page just loaded.
	 */
	private void updateUI(Integer pageNumber, List<ShippingRequest> data) {

		if (pageNumber == null) {
			if (adapter != null) {
				adapter.notifyDataSetInvalidated();
			}
			if (latelyAllData != null) {
				latelyAllData.clear();
			}
			adapter = new OrderListAdapter(this, latelyAllData, manageMode, status);
			if (app.getId1() != null &&
					(status.getValue().equals(ShippingStatus.NOMESSAGE.getValue()) ||
							status.getValue().equals(ShippingStatus.TRANSIT.getValue()) ||
							status.getValue().equals(ShippingStatus.SIGNED.getValue()) ||
							status.getValue().equals(ShippingStatus.SIGNFAIL.getValue()) ||
							status.getValue().equals(ShippingStatus.ALL.getValue()))
							) {
				adapter.delete(app.getId1());
				app.setId1(null);
			}
			adapter.append(data);
			listView.setAdapter(adapter);
			gotoItem(adapter);
		} else {
			if (adapter != null) {
				if (app.getId1() != null &&
						(status.getValue().equals(ShippingStatus.NOMESSAGE.getValue()) ||
								status.getValue().equals(ShippingStatus.TRANSIT.getValue())
								|| status.getValue().equals(ShippingStatus.SIGNED.getValue())
								|| status.getValue().equals(ShippingStatus.SIGNFAIL.getValue())
								|| status.getValue().equals(ShippingStatus.ALL.getValue())
						)) {
					adapter.delete(app.getId1());
					app.setId1(null);
				}
				adapter.append(data);
			} else {
				adapter = new OrderListAdapter(this, latelyAllData, manageMode,
						status);
				if (app.getId1() != null &&
						(status.getValue().equals(ShippingStatus.NOMESSAGE.getValue()) ||
								status.getValue().equals(ShippingStatus.TRANSIT.getValue())
								|| status.getValue().equals(ShippingStatus.SIGNED.getValue())
								|| status.getValue().equals(ShippingStatus.SIGNFAIL.getValue())
								|| status.getValue().equals(ShippingStatus.ALL.getValue())
						)) {
					adapter.delete(app.getId1());
					app.setId1(null);
				}
				adapter.append(data);
				listView.setAdapter(adapter);
				gotoItem(adapter);
			}
		}

		// 添加页脚View
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(mFooterView);
		}

		// 把"正在加载..."给移除掉
		spinner.setVisibility(View.GONE);
		// Fewer than 10 rows marks the last page; the footer and counter then show the adapter's
		// row count. Example: after pages of 10 and 10, a third page of 4 rows shows 24 records.
		if (data != null && 10 > data.size()) {
			if (footerText != null) {
				int footerSum = 0;
				if (adapter.getCount() == 0) {
					footerSum = 0;
				} else {
					footerSum = adapter.getCount();
				}
				footerText.setText("哥们，到底啦，一共" + footerSum + "条记录。");
				num.setText(String.valueOf(footerSum));
			}
		} else {
			if (footerText != null) {
				footerText.setText("加载更多");
			}
		}
		// Saves the page and rows for onResume and replaces the scroll listener with one bound to
		// this page, so the next scroll requests the page after it.
		this.latelyPageNumber = pageNumber;
		this.latelyAllData = adapter.getListItems();
		listView.setOnScrollListener(new OnScrollListenerImple(data, pageNumber));
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	/**
	 * Shows a non-cancelable dialog listing the printers, with a header row that cannot be
	 * selected. OK with no machine code selected re-enables the print button but leaves the dialog
	 * open; a choice closes it and prints there. Cancel re-enables the button and closes it.
	 */
	private void popupForPrinterList(final List<Long> ids,
			List<Printer> printerList) {
		if (printerList == null || printerList.size() == 0) {
			approveSelect.setEnabled(true);
			approveSelect.setText("打印");
			return;
		}

		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);

		View view = getLayoutInflater().inflate(R.layout.dialog_printers, null);
		ListView listView = (ListView) view.findViewById(R.id.printerListView);

		View headerView = getLayoutInflater().inflate(
				R.layout.printer_list_header, null);
		listView.addHeaderView(headerView, null, false);

		final PrinterListAdapter adapter = new PrinterListAdapter(
				getApplication(), printerList, R.layout.printer_list_item);
		listView.setAdapter(adapter);

		view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(adapter.getSelectedMachineCode())) {
					Toast.makeText(OrderListActivity.this, "请选择在线的打印机",
							Toast.LENGTH_SHORT).show();

					approveSelect.setEnabled(true);
					approveSelect.setText("打印");

					return;
				}

				dialog.dismiss();

				submitPrint(ids, adapter.getSelectedMachineCode());
			}
		});
		view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				approveSelect.setEnabled(true);
				approveSelect.setText("打印");

				dialog.dismiss();
			}
		});

		dialog.setView(view, 0, 0, 0, 0);

		dialog.show();
	}

	/**
	 * Scrolls to the item index stored in app.getPosition(), where 0 means no scroll. An index
	 * past the end goes to the last row. Example: position 15 with 10 rows selects the header
	 * count plus 9. The position is reset to 0 inside the posted task, which runs after the list
	 * has taken the adapter, so each stored position is used once.
	 */
	private void gotoItem(final OrderListAdapter flightListAdapter) {
		if (app.getPosition() == 0) {
			return;
		}
		if (app.getPosition() > flightListAdapter.getListItems().size() - 1) {
			listView.post(new Runnable() {
				@Override
				public void run() {
					listView.requestFocusFromTouch();
					listView.setSelection(
							listView.getHeaderViewsCount()
									+ flightListAdapter.getListItems().size()
									- 1);
					app.setPosition(0);
				}
			});
		} else {
			listView.post(new Runnable() {
				@Override
				public void run() {
					listView.requestFocusFromTouch();
					listView.setSelection(listView.getHeaderViewsCount()
							+ app.getPosition());
					app.setPosition(0);
				}
			});

		}
	}

	/**
	 * Holds the rows and page number of the load that created it, so paging continues from that
	 * page.
	 */
	private class OnScrollListenerImple implements AbsListView.OnScrollListener {
		private List<ShippingRequest> data;
		private Integer pageNumber;

		public OnScrollListenerImple(List<ShippingRequest> data,
				Integer pageNumber) {
			this.data = data;
			this.pageNumber = pageNumber;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// A page shorter than 10 rows means the end of the list, so later scrolls load
			// nothing.
			if (data != null && 10 > data.size() && footerText != null) {
				return;
			}

			// 当不滚动时
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// 判断滚动到底部
				if (view.getLastVisiblePosition() == (view.getCount() - 1)
						&& mFooterView != null
						&& listView.getFooterViewsCount() > 0) {
					if (adapter != null) {
						if (pageNumber == null) {
							refresh(2);
						} else {
							refresh(pageNumber + 1);
						}
					} else {
						refresh(null);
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
	 * Only a search result with RESULT_OK and a non-null intent changes the keywords; an empty
	 * result restores the search hint, and either way the first page is reloaded with the new
	 * keywords.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (intent == null) {
			return;
		}
		if (requestCode == SMART_SEARCH_PARAMETER
				&& resultCode == RESULT_OK) {
			keywords = intent.getStringExtra("cacheString");
			if (!TextUtils.isEmpty(keywords)) {
				mSearchTextview.setText(keywords);
			}else{
				mSearchTextview.setText("搜索：姓名、电话、详细地址、备注");
			}
			refresh(null);
		}
	}

	/**
	 * Receives the popup's "return" broadcast: saves the chosen filter and reloads the first page
	 * with it.
	 */
	private class FliterReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			returnFliter();
			refresh(null);
		}
	}

	/**
	 * Receives the popup's "close" broadcast: saves the current labels and popup maps but keeps
	 * lastSearchTime as the stored time, so closing without applying does not extend the filter's
	 * age limit.
	 */
	private class FliterReceiverClose extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			mFliterPreference.getFliterStr().setSelectOrderSourceStr(
					selectOrderSource.getText().toString());
			mFliterPreference.getFliterStr().setSelectPrinterStateStr(
					selectPrinterState.getText().toString());
			mFliterPreference.getFliterStr().setSelectAccountStr(
					selectAccount.getText().toString());
			mFliterPreference.getFliterMap().setSelectOrderSourceMap(
					mFliterMap.getSelectOrderSourceMap());
			mFliterPreference.getFliterMap().setSelectPrinterStateMap(
					mFliterMap.getSelectPrinterStateMap());
			mFliterPreference.getFliterMap().setSelectAccountMap(
					mFliterMap.getSelectAccountMap());
			mFliterPreference.setTime(lastSearchTime);
			Util.savePreferences("fliterStrActivity",
					JsonUtil.toJson(mFliterPreference), OrderListActivity.this);
		}
	}

	@Override
	public void btpCallback(Object shippingRequest, Boolean isNewPrint) {

	}

	@Override
	public void callback() {

	}

}
