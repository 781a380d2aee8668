/*
 * Shows a paged, filterable list of shipping orders for one ShippingStatus and lets the user
 * delete, edit or print the selected orders, or print everything that matches the filter in one
 * pass. refresh() builds a page request from the saved filter, the expiry window and the search
 * keyword, and updateUI() puts the result into the adapter, with page numbers driven by
 * OnScrollListenerImple. Printing is two-step: beforePrint() or beforeOnePrint() checks the
 * account and printers, then submitPrint() or oneKeyPrintEvent() sends the job. In bluetooth mode,
 * print requests wait for callback() when the printer still has to connect. The shared app version
 * counter, compared in onResume(), decides when the list must be reloaded after deletes, prints or
 * changes made on other screens.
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
import com.sydelix.logistics.mobile.protocol.entity.PrintAccount;
import com.sydelix.logistics.mobile.protocol.entity.Printer;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.enume.ShippingStatus;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.order.DeleteOrderRequest;
import com.sydelix.logistics.mobile.protocol.request.order.GetOrderNextPage2Request;
import com.sydelix.logistics.mobile.protocol.request.order.OneKeyPrintRequest;
import com.sydelix.logistics.mobile.protocol.request.order.PreOrderPrintRequest;
import com.sydelix.logistics.mobile.protocol.request.order.PrintOrderRequest;
import com.sydelix.logistics.mobile.protocol.response.order.DeleteOrderResponse;
import com.sydelix.logistics.mobile.protocol.response.order.GetOrderNextPageResponse;
import com.sydelix.logistics.mobile.protocol.response.order.OneKeyPrintResponse;
import com.sydelix.logistics.mobile.protocol.response.order.PreOrderPrintResponse;
import com.sydelix.logistics.mobile.protocol.response.order.PrintOrderResponse;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.logistics.socket.protocal.print.ServerPrintOrder;
import com.sydelix.logistics.socket.protocal.print.ServerPrintRequest;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.adapter.OrderApproveAdapter;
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
 * 待审核列表
 */
public class OrderApproveActivity extends BaseActivity implements Handler.Callback,SwipeRefreshLayout.OnRefreshListener,HPRTBlueToothService.OnCallBackListener {
	/**
	 * Shared application object. Its version counter, post-form flag, pending id and scroll
	 * position connect this screen to the others.
	 */
	private ModuleApplication app;// 用来设置版本的对象，视图每次都更新版本，
	/**
	 * Recreated on every first-page load in updateUI(). Stays null until the first page arrives,
	 * which is why the bottom-bar listeners check it.
	 */
	private OrderApproveAdapter adapter;
	private ListView listView;
	private SwipeRefreshLayout idSwipeRefreshLayout;//下拉刷新
	private TextView title;//标题
	/**
	 * Holds the record count. refresh() sets it from the server total on the first page, and
	 * updateUI() overwrites it with the loaded item count once the last page is reached.
	 */
	private TextView num;//待审核和草稿箱、定向代打数量
	private Button btnFliter;//筛选
	/**
	 * These three labels show the chosen filter text. refresh() looks up that text as a key in the
	 * saved maps to find the value it sends to the server.
	 */
	private TextView selectOrderSource, selectPrinterState, selectAccount;
	private FliterStr mFliterStr;
	private ImageView mScreenImageview;
	
	/**
	 * Server-side account filter, resolved from the account label in refresh(). It is reset to
	 * null before each lookup, so a label that matches no key sends no filter.
	 */
	private Long selectAccountValue;
	
	private String selectOrderSourceValue;
	
	private String selectPrinterStateValue;
	
	/**
	 * Time in milliseconds of the last filter change. betweenTime() uses it to decide whether the
	 * saved filter has expired.
	 */
	private Long lastSearchTime;

	/**
	 * In-memory copy of the filter JSON stored under the "fliterStrActivity" preference key.
	 * Several methods reload it before reading it, so the stored JSON is the source of truth.
	 */
	private FliterPreference mFliterPreference;
	
	private Drawable mDrawableText;

	private FliterMap mFliterMap;

	private RelativeLayout mTopLine;
	
	/**
	 * Opens the filter popup. The popup reports back only by broadcast, to FliterReceiver when a
	 * choice is applied and to FliterReceiverClose when it is dismissed.
	 */
	private PopupWindowService mPopupWindowService;//气泡对话框
	private FliterReceiver mFliterReceiver;//点击后返回
	private FliterReceiverClose mFliterReceiverClose;//广播:点击后不返回
	/**
	 * Receives an edited order from ModifiedApproveActivity and patches the matching row in place.
	 */
	private ShippingRequestVOBroadcastReceiver shippingRequestVOBroadcastReceiver;//广播:返回结果
	/**
	 * Written both by the modify button (the order sent for editing) and by the edit broadcast
	 * (the returned copy).
	 */
	private ShippingRequest shippingRequestVO;
	
	/**
	 * Page number of the last load; null means the first page. onResume() and the edit broadcast
	 * reload this page.
	 */
	private Integer latelyPageNumber;//分页

	/**
	 * Selection saved when a bluetooth print has to wait for a connection. callback() passes it to
	 * beforePrint() once the connection is made.
	 */
	List<Long> ids = null;
	private ShippingStatus status;//单据状态
	/**
	 * Passed to every doNetwork() call. handleMessage() handles nothing itself.
	 */
	private Handler handler = new Handler(this);
	
	private HPRTBlueToothService mHPRTBlueToothService;
	//一键打印版本
	private boolean isOnePrint = false;

	//待审核修改页面返回数据集合
	private List<ShippingRequest> latelyAllData = new ArrayList<ShippingRequest>();
	
	/**
	 * One-tap print control. It is only made visible for BOUND status.
	 */
	private RadioButton mPrintAllRadiobutton;
	/**
	 * Toggled on each tap of the select-all view. It is kept separate from the adapter, so a fresh
	 * adapter after a reload does not reset it.
	 */
	private boolean allSelected = false;
	private boolean isShoppingCodeEnabled;
	/**
	 * When true, beforePrint() skips the account balance check and tells the server not to check
	 * the print account.
	 */
	private boolean isHavedExpresNumber;//记录是否分配快递单号（true 已经分配，false没分配）
	
	/**
	 * Request code for the smart search screen, matched in onActivityResult().
	 */
	private static final int SMART_SEARCH_PARAMETER = 0;//智能查詢跳轉
	/**
	 * Sent by refresh() only when non-empty. onActivityResult() replaces it with what the search
	 * screen returns.
	 */
	private String keywords = "";//智能搜索关键字
	
	private View allSelect,approveSelect,modifiedSelect,deleteSelect;
	private View mFooterView;
	private TextView footerText;
	private View spinner;//加载更多
	private TextView mSearchTextview; 

	/**
	 * Local copy of the app version counter. It starts at -1, so the first onResume() reloads
	 * whenever the shared counter is 0 or more.
	 */
	private int version = -1;

	/**
	 * Only inflates the layout and wires things up. The first data load happens in onResume()
	 * through the version check.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_approve_list);

		initView();
		initEvent();
	}

	/**
	 * Finds the views, registers the three broadcast receivers, resolves the status and attaches
	 * every click handler. It must run before onResume(), which reads status and
	 * mHPRTBlueToothService.
	 */
	private void initView(){
		init();
		mPrintAllRadiobutton = (RadioButton) findViewById(R.id.print_all_radiobutton);
		// Created before any listener that reads app, because the bottom buttons and refresh() use
		// its shared state.
		app = ModuleApplication.getInstance(this);
		// This object decides bluetooth versus network printing for the whole screen, and this
		// activity receives its connection callbacks.
		mHPRTBlueToothService = new HPRTBlueToothService(this);
		mHPRTBlueToothService.setOnCallBackListener(this);
		mPopupWindowService=new PopupWindowService(this);

		btnFliter = (Button) findViewById(R.id.btn_fliter);
		title=(TextView) findViewById(R.id.title);
		num = (TextView) findViewById(R.id.num);
		
		// Filters start empty. refresh() fills them from the saved preference before each request.
		selectOrderSourceValue=null;
		selectPrinterStateValue=null;
		selectAccountValue=null;
		
		selectOrderSource = (TextView) findViewById(R.id.select_order_source);
		selectPrinterState = (TextView) findViewById(R.id.select_printer_state);
		selectAccount = (TextView) findViewById(R.id.select_account);
		
		mFliterStr=new FliterStr();
		mFliterMap=new FliterMap();
		mFliterPreference=new FliterPreference();
		
		mFliterReceiver = new FliterReceiver();
		mFliterReceiverClose = new FliterReceiverClose();
		shippingRequestVOBroadcastReceiver=new ShippingRequestVOBroadcastReceiver();
		
		// Three actions: filter applied, filter popup closed, and an order returned from the edit
		// screen.
		IntentFilter intentFilter = new IntentFilter("fliter.my.dialog.return");// 创建IntentFilter对象
		IntentFilter intentFilter2 = new IntentFilter("fliter.my.dialog.close");// 创建IntentFilter对象
		IntentFilter intentFilter3 = new IntentFilter("com.sydelix.mobile.module.ui.modifiedApproveActivity");// 创建IntentFilter对象

		// Each receiver is registered here and unregistered in onDestroy(). These calls must stay
		// paired, or onDestroy() will try to unregister a receiver that was never registered.
		registerReceiver(mFliterReceiver, intentFilter);// 注册Broadcast Receiver
		registerReceiver(mFliterReceiverClose, intentFilter2);// 注册Broadcast Receiver
		registerReceiver(shippingRequestVOBroadcastReceiver, intentFilter3);// 注册Broadcast Receiver

		//购物代码是否有效
		isShoppingCodeEnabled = Util.getBooleanPreferences("isShoppingCodeEnabled", this);
		// Tells beforePrint() whether express numbers are already assigned, in which case it skips
		// the account check.
		isHavedExpresNumber = getIntent().getBooleanExtra("isHavedExpresNumber", false);

		// A missing or unknown STATUS extra leaves status null, and the block below then picks a
		// default.
		status = ShippingStatus.getEnum(getIntent().getStringExtra("STATUS"));

		idSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipeRefreshLayout);
		//设置下拉监听
		idSwipeRefreshLayout.setOnRefreshListener(this);

		mSearchTextview = (TextView) findViewById(R.id.search_textview);
		mTopLine=(RelativeLayout) findViewById(R.id.top_line);
		mScreenImageview=(ImageView) findViewById(R.id.screen_imageview);
		
		// 未传入状态时按购物码设置选择默认状态
		if (status == null) {
			// With shopping codes enabled the default is NEWDRAFT, otherwise DRAFT. After this,
			// status is never null, which the rest of the class relies on.
			if (isShoppingCodeEnabled) {
				status = ShippingStatus.NEWDRAFT;
			} else {
				status = ShippingStatus.DRAFT;
			}
		}

		//已生成单据的一键打印按钮
		if (status.getValue().equals(ShippingStatus.BOUND.getValue())) {
			// One-tap printing is offered only for bound orders.
			mPrintAllRadiobutton.setVisibility(View.VISIBLE);
		} 
		// Asks for confirmation first. The two texts differ only in the cap they mention for
		// bluetooth and network printing; this handler enforces no limit itself.
		mPrintAllRadiobutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The mode is checked at tap time, so switching printers between taps changes the
				// wording.
				if (mHPRTBlueToothService.isBluetooth()) {
					confirm("按快单顺序一键打印，每次最多打印50单", onePrint);
				} else {
					confirm("按快单顺序一键打印，每次最多打印500单", onePrint);	
				}
			}
		});

		//设置搜索内容，当前时间赋值给保存实体类
		String json=Util.getStringPreferences("fliterStrActivity", OrderApproveActivity.this);
		// Keeps the default empty preference when the stored JSON is missing or cannot be parsed.
		// lastSearchTime then comes from whichever object is kept.
		if (JsonUtil.fromJson(json,FliterPreference.class)!=null) {
			mFliterPreference=JsonUtil.fromJson(json,FliterPreference.class);
		}
		// Seeds the expiry clock used by FliterPreferenceTime() on the next refresh.
		lastSearchTime=mFliterPreference.getTime();
		
		// Shows the count passed in by the caller until the first response replaces it. A missing
		// or empty count shows 0.
		String count = getIntent().getStringExtra("COUNT");
		if (StringUtil.isEmpty(count)) {
			num.setText("0");
		} else {
			num.setText(count);
		}

		//列表
		listView = (ListView) findViewById(R.id.orderListView);//列表
		// Footer that shows "load more" or the end-of-list text. It is added to the list only
		// once, in updateUI().
		mFooterView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.ptr_footer, null);
		footerText = (TextView) mFooterView.findViewById(R.id.ptr_id_text);
		spinner = mFooterView.findViewById(R.id.ptr_id_spinner);

		allSelect = findViewById(R.id.all_select);
		
		// Select-all works as a toggle: the first tap selects every loaded row, the second clears
		// them. It does nothing until an adapter exists.
		allSelect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				allSelected = !allSelected;
				if(adapter != null){
					adapter.selectAll(allSelected);
				}
			}
		});
		
		// Opens smart search. The result comes back in onActivityResult() under
		// SMART_SEARCH_PARAMETER.
		findViewById(R.id.rlsousuo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderApproveActivity.this, SmartSearchActivity.class);
				//穿入缓存参数
				if (ShippingStatus.NEWDRAFT.getValue().equals(status.getValue()) || ShippingStatus.DRAFT.getValue().equals(status.getValue())) {
					// Both draft statuses share one search cache and bound orders use another. Any
					// other status passes no cache parameter.
					intent.putExtra("cacheParameter", "cacheDraft");
				} else if (ShippingStatus.BOUND.getValue().equals(status.getValue())) {
					intent.putExtra("cacheParameter", "cacheBound");
				}

				startActivityForResult(intent, SMART_SEARCH_PARAMETER);
			}
		});
		//底部按钮

		approveSelect = findViewById(R.id.approve_select);
		// Each bottom action checks the selection first and then opens a confirmation dialog. The
		// real work runs in a NoDoubleClickListener, so a repeated tap cannot start it twice.
		modifiedSelect = findViewById(R.id.modified_select);
		deleteSelect = findViewById(R.id.delete_select);

		// Runs after confirmation. It reads the selection again at this moment, not the list
		// counted when the dialog opened.
		final NoDoubleClickListener doDelete = new NoDoubleClickListener(){
			public void onNoDoubleClick(View v) {
				confirmDismiss();
				List<Long> ids = adapter.getSelectedIds();
				delete(ids);
			}};
		deleteSelect.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				if(adapter != null){
					List<Long> ids = adapter.getSelectedIds();
					// A null or empty selection shows a toast and never opens the dialog, so
					// delete() is never called with nothing selected.
					if(ids == null || ids.size() == 0){
						Toast.makeText(OrderApproveActivity.this, "请选择需要删除的订单", Toast.LENGTH_SHORT).show();
						return;
					}
					// The message includes the number of selected orders, for example 3 orders
					// when three rows are checked.
					confirm("是否删除选中的"+ids.size()+"个订单？", doDelete);//现在要弹出确认对话框:确定则跳转到doDelete中的onClick
				}
			}
		});
		// Runs after the print confirmation. It clears isOnePrint and saves the selection in the
		// ids field, because callback() needs both when the bluetooth connection finishes.
		final	NoDoubleClickListener doPrint = new NoDoubleClickListener(){
			public void onNoDoubleClick(View v) {
				confirmDismiss();
				
				//非一键打印
				isOnePrint=false;
				//蓝牙连接后回调需要使用
				ids = adapter
						.getSelectedIds();
				// Network mode, or bluetooth that is already connected, goes straight to the
				// pre-print check. A bluetooth printer that is not connected starts connect() with
				// the saved device address, and callback() continues the flow afterwards.
				if (mHPRTBlueToothService.isBluetooth()) {
					if (!mHPRTBlueToothService.isBlueToothConnect()) {
						mHPRTBlueToothService.connect(OrderApproveActivity.this,//链接
								Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", OrderApproveActivity.this),
								true, null, null, false, false, null,false);
					} else {
						beforePrint(ids);//打印前校验
					}
				} else {
					beforePrint(ids);//打印前校验
				}
			}
		};
		//打印
		approveSelect.setOnClickListener(new View.OnClickListener(){
			// Print button: it needs at least one selected order before it asks for confirmation.
			public void onClick(View view) {
				
				if(adapter != null){
					List<Long> ids = adapter.getSelectedIds();
					if(ids == null || ids.size() == 0){
						Toast.makeText(OrderApproveActivity.this, "请选择需要打印的订单", Toast.LENGTH_SHORT).show();
						return;
					}
					confirm("是否打印选中的"+ids.size()+"个订单？", doPrint);//现在要弹出确认对话框
				}
			}
			
		});
		
		//修改
		modifiedSelect.setOnClickListener(new View.OnClickListener() {
			
			// Editing allows exactly one order. Zero selected and more than one selected each show
			// their own toast and stop.
			@Override
			public void onClick(View v) {
				if(adapter != null){
					List<Long> ids = adapter.getSelectedIds();
					if(ids == null || ids.size() == 0){
						Toast.makeText(OrderApproveActivity.this, "请选择需要修改的订单", Toast.LENGTH_SHORT).show();
						return;
					}
					//只有选择一个修改
					if (ids.size() != 1) {
						Toast.makeText(OrderApproveActivity.this, "仅能选择一个订单进行修改操作", Toast.LENGTH_SHORT).show();
						return;
					}
					// A null first item is checked as well, in case the adapter reports an id
					// without a matching row.
					shippingRequestVO = adapter.getSelectedFirstItem();
					if (shippingRequestVO==null) {
						Toast.makeText(OrderApproveActivity.this, "请选择需要修改的订单", Toast.LENGTH_SHORT).show();
						return;
					}
					
					// The order object is passed as an extra. Changes come back by broadcast, not
					// through an activity result.
					Intent intent =new Intent(OrderApproveActivity.this, ModifiedApproveActivity.class);
					intent.putExtra("ShippingRequestModify",shippingRequestVO);
					startActivity(intent);
				}
			}
		});
		//筛选搜索的数据
		btnFliter.setOnClickListener(new View.OnClickListener() {
			
			// The filter button, the icon and the three labels all open the same popup, each
			// passing the latest saved filter JSON so the popup can show the current choices.
			@Override
			public void onClick(View v) {
				String json=Util.getStringPreferences("fliterStrActivity", OrderApproveActivity.this);
				mPopupWindowService.showPopupWindow(mFliterStr,mFliterMap,json,"fliter",mTopLine);

			}
		});
		mScreenImageview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String json=Util.getStringPreferences("fliterStrActivity", OrderApproveActivity.this);
				mPopupWindowService.showPopupWindow(mFliterStr,mFliterMap,json,"fliter",mTopLine);
			}
		});
		selectOrderSource.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String json=Util.getStringPreferences("fliterStrActivity", OrderApproveActivity.this);
				mPopupWindowService.showPopupWindow(mFliterStr,mFliterMap,json,"fliter",mTopLine);
			}
		});
		selectPrinterState.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String json=Util.getStringPreferences("fliterStrActivity", OrderApproveActivity.this);
				mPopupWindowService.showPopupWindow(mFliterStr,mFliterMap,json,"fliter",mTopLine);
			}
		});
		selectAccount.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String json=Util.getStringPreferences("fliterStrActivity", OrderApproveActivity.this);
				mPopupWindowService.showPopupWindow(mFliterStr,mFliterMap,json,"fliter",mTopLine);
			}
		});

	}
	
	/**
	 * Adds the same watcher to each filter label: the label is highlighted only while it holds
	 * text, so an active filter is visible at a glance.
	 */
	private void initEvent() {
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
				// An empty label (filter cleared or expired) removes the background, and any text
				// restores it. The drawable is loaded again on each change.
				String state = s.toString();
				mDrawableText=getResources().getDrawable(R.drawable.select_b5e9bc_87c38f);
				if (TextUtils.isEmpty(state)) {
					selectOrderSource.setBackgroundDrawable(null);
				}else{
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
				String state = s.toString();
				mDrawableText=getResources().getDrawable(R.drawable.select_b5e9bc_87c38f);
				if (TextUtils.isEmpty(state)) {
					selectPrinterState.setBackgroundDrawable(null);
				}else{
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
				String state = s.toString();
				mDrawableText=getResources().getDrawable(R.drawable.select_b5e9bc_87c38f);
				if (TextUtils.isEmpty(state)) {
					selectAccount.setBackgroundDrawable(null);
				}else{
					selectAccount.setBackgroundDrawable(mDrawableText);
				}
			}
		});
	}

	/**
	 * Bluetooth callback that resumes a print that was waiting for a connection. isOnePrint picks
	 * the flow, and the saved ids field supplies the selection for a normal print.
	 */
	@Override
	public void callback() {
		if (isOnePrint) {
			beforeOnePrint();//一键打印
		} else {
			beforePrint(ids);//打印
		}
	}
	
	/**
	 * Part of the bluetooth listener interface. This screen has no work for it.
	 */
	@Override
	public void btpCallback(Object shippingRequest, Boolean isNewPrint) {
	}

	@Override
	public void callback(List<Long> list) {
	}

	/**
	 * Confirmed one-tap print. It sets isOnePrint before any connection attempt so callback()
	 * takes the one-tap branch once the printer connects.
	 */
	final NoDoubleClickListener onePrint = new NoDoubleClickListener() {
		@Override
		public void onNoDoubleClick(View v) {
			confirmDismiss();
			isOnePrint = true;//一键打印版本
			// Same connection gate as the normal print: connect first if bluetooth is not
			// connected, otherwise run the pre-print check now.
			if (mHPRTBlueToothService.isBluetooth()) {
				if (!mHPRTBlueToothService.isBlueToothConnect()) {
					mHPRTBlueToothService.connect(OrderApproveActivity.this,
							Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", OrderApproveActivity.this),
							true, null, null, false, false, null,false);
				} else {
					beforeOnePrint();
				}
			} else {
				beforeOnePrint();
			}
		}
	};

	/**
	 * Pull-to-refresh always reloads from the first page, which resets paging and the total count.
	 */
	@Override
	public void onRefresh() {
		//重新加载listview数据
		refresh(null);
	}

	//筛选条件超过有效时间则清空
	private void FliterPreferenceTime(){
		// Clears the saved filter when it is too old: 24 hours when no account filter is stored, 1
		// hour when one is. Clearing the labels also removes their highlight through the watchers
		// from initEvent().
		String json=Util.getStringPreferences("fliterStrActivity", OrderApproveActivity.this);
		if (JsonUtil.fromJson(json,FliterPreference.class)!=null) {
			mFliterPreference=JsonUtil.fromJson(json,FliterPreference.class);
			// The shorter window applies only when the stored account map serializes to something
			// non-empty.
			if (StringUtil.isEmpty(JsonUtil.toJson(mFliterPreference.getFliterMap().getSelectAccountMap()))) {
				// For example, a filter saved 25 hours ago with no account fails the 24-hour test
				// and is cleared, along with all three labels.
				if (!betweenTime(24)) {
					Util.savePreferences("fliterStrActivity", null, OrderApproveActivity.this);
					selectOrderSource.setText("");
					selectPrinterState.setText("");
					selectAccount.setText("");
				}
			}else{
				if (!betweenTime(1)) {
					Util.savePreferences("fliterStrActivity", null, OrderApproveActivity.this);
					selectOrderSource.setText("");
					selectPrinterState.setText("");
					selectAccount.setText("");
				}
			}
		}
	}
	
	//判断上次搜索时间是否在h小时之内
	private Boolean betweenTime(int h){
		// h hours converted to milliseconds: 24 gives 86,400,000. A null lastSearchTime always
		// counts as expired.
		if (lastSearchTime!=null && System.currentTimeMillis()-lastSearchTime<h*60*60*1000L) {
			return true;
		}else{
			// An expired check also restarts the clock, so the next check measures from now and
			// not from the old filter.
			lastSearchTime=System.currentTimeMillis();
			return false;
		}
	}

	/**
	 * Applies the filter chosen in the popup: it copies the popup's strings to the labels, then
	 * stores the labels and the popup's maps back into the preference.
	 */
	private void returnFliter(){
		selectOrderSource.setText(mFliterStr.getSelectOrderSourceStr());
		selectPrinterState.setText(mFliterStr.getSelectPrinterStateStr());
		selectAccount.setText(mFliterStr.getSelectAccountStr());
		mFliterPreference.getFliterStr().setSelectOrderSourceStr(selectOrderSource.getText().toString());
		mFliterPreference.getFliterStr().setSelectPrinterStateStr(selectPrinterState.getText().toString());
		mFliterPreference.getFliterStr().setSelectAccountStr(selectAccount.getText().toString());
		mFliterPreference.getFliterMap().setSelectOrderSourceMap(mFliterMap.getSelectOrderSourceMap());
		mFliterPreference.getFliterMap().setSelectPrinterStateMap(mFliterMap.getSelectPrinterStateMap());
		mFliterPreference.getFliterMap().setSelectAccountMap(mFliterMap.getSelectAccountMap());
		// Stamps the save time and restarts the expiry clock, so applying a filter always gives it
		// a full window.
		mFliterPreference.setTime(System.currentTimeMillis());
		lastSearchTime=System.currentTimeMillis();
		// FliterReceiver calls refresh() right after this, and refresh() reads this stored JSON,
		// so the save has to happen first.
		Util.savePreferences("fliterStrActivity", JsonUtil.toJson(mFliterPreference), OrderApproveActivity.this);
	}
	
	/**
	 * Reloads only when the shared version has moved past the local copy, for example after
	 * another screen changed orders. Otherwise coming back keeps the list and scroll position as
	 * they are.
	 */
	@Override
	protected void onResume() {
		super.onResume();	
		
		if (version<app.getVersion()) {
			// With no rows loaded yet it loads page one. Otherwise it reloads the last page number
			// reached.
			if (latelyAllData==null || latelyAllData.size()==0) {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				refresh(null);
			}else {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				refresh(latelyPageNumber);
			}
			// Catching up here stops the next onResume() from reloading again for the same change.
			version = app.getVersion();
		}

		// Bound orders cannot be edited, so the edit button is hidden every time the screen
		// resumes.
		if (status==ShippingStatus.BOUND) {
			modifiedSelect.setVisibility(View.GONE);
		}
		
		if (mHPRTBlueToothService.isBluetooth()) {//是否 需要打开 蓝牙打印机
			// In bluetooth mode the title is the status name followed by a marker. The length
			// passed is the name length plus one, which is where the appended part starts.
			SpannableString spannableString=com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil.getShowText(this,status.getName()+" 蓝牙",status.getName().length()+1);
			title.setText(spannableString, TextView.BufferType.SPANNABLE);
		}else{
			title.setText(status.getName());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Releases the receivers registered in initView() before the activity goes away.
		unregisterReceiver(mFliterReceiver);
		unregisterReceiver(mFliterReceiverClose);
		unregisterReceiver(shippingRequestVOBroadcastReceiver);
		super.onDestroy();
	}
	
	/**
	 * 返回值将使消息成为这次消息的结束。 返回false，表示你没有完全处理消息而且相同的消息会被下一步处理。
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// No message is consumed here, so anything sent to this handler is left for normal
		// processing.
		return false;
	}


	/**
	 * Sends the ids to be deleted. The success callback compares the server's count with
	 * ids.size() to report partial failures.
	 */
	private void delete(List<Long> ids) {

		// Returns quietly when not logged in: no dialog and no request.
		if (!Util.isLogin(this)) {
			return;
		}

		DeleteOrderRequest request = new DeleteOrderRequest();
		request.setIds(ids);

		// Each branch stops the progress dialog started just before doNetwork(), so the spinner
		// closes on success and on failure.
		ApiCallBack apiCallBack = new ApiCallBack<DeleteOrderResponse>() {
			@Override
			public void error(ApiException error) {
				UtilProgressDialog.stopProgressDialog();
				if (error == null) {
					Toast.makeText(OrderApproveActivity.this, "删除待审核订单-调用异常：异常为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(OrderApproveActivity.this, "删除待审核订单-调用异常:" + error.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void success(DeleteOrderResponse response) {
				UtilProgressDialog.stopProgressDialog();
				if (response == null) {
					Toast.makeText(OrderApproveActivity.this, "删除待审核订单-操作失败：结果为空", Toast.LENGTH_SHORT).show();
				} else {
					if (response.isSuccess()) {
						// Called on every successful response, before the result is shown.
						UtilActivity.toLoginActivity(OrderApproveActivity.this, response);
						if (response.getCount() != null) {
							// A full match reports total success. Otherwise the difference is
							// reported as failures: 5 requested and 3 deleted gives 2 failed.
							if (response.getCount().longValue() == ids.size()) {
								Toast.makeText(OrderApproveActivity.this, "操作成功，共删除" + response.getCount()	+ "个订单!", Toast.LENGTH_SHORT).show();
							} else {
								Long c = ids.size() - response.getCount();
								Toast.makeText(OrderApproveActivity.this, "成功删除" + response.getCount() + "个订单，失败" + c + "个订单!", Toast.LENGTH_SHORT).show();
							}
							//网络请求后，版本加1
							app.setVersion(app.getVersion()+1);
							// Bumps the shared version and matches the local copy, so other
							// screens reload when they resume but this one does not reload twice.
							version=app.getVersion();
							
							//待审核删除后需要再次请求网络
							app.setPostForm(true);
							// The post-form flag set just above is sent by this refresh and then
							// cleared by it. A null count skips the version bump and the reload.
							refresh(null);
						}
						
					} else {
						Toast.makeText(OrderApproveActivity.this, "删除待审核订单-操作失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		};

		// The dialog opens before the request, and the callbacks close it.
		UtilProgressDialog.startProgressDialog(OrderApproveActivity.this, null);
		doNetwork(request, apiCallBack, handler);
	}
	//打印
	private void beforePrint(final List<Long> ids) {

		// Pre-print check for the selected ids. It fetches printers and the print account, applies
		// local checks, then passes a machine code, or "bluetooth", to submitPrint().
		if (!Util.isLogin(this)) {
			return;
		}

		// The account check is skipped when express numbers are already assigned, and the online
		// check is skipped in bluetooth mode.
		PreOrderPrintRequest request = new PreOrderPrintRequest();//打印前校验请求
		if (isHavedExpresNumber == true) {
			request.setCheckPrintAccount("false");
		} else {
			request.setCheckPrintAccount("true");
		}
		if (mHPRTBlueToothService.isBluetooth()) {//蓝牙打印机
			request.setCheckPrinterOnline("false");
		} else {//网络打印机
			request.setCheckPrinterOnline("true");
		}
		// Uses the logistics provider of the current selection. The order source sent depends on
		// which login type Util reports.
		request.setLogisticsProviderCode(adapter.getSelectedLogisticsProviderCode());
		if (Util.isRlszLogin(OrderApproveActivity.this)) {
			request.setOrderSource("androidRLSZ");
		} else if (Util.isLaiquLogin(OrderApproveActivity.this)) {
			request.setOrderSource("androidLAIQU");
		} else {
			request.setOrderSource("android");
		}

		// On success, order matters: printer availability first (network only), then the account
		// balance, then printer selection.
		ApiCallBack apiCallBack = new ApiCallBack<PreOrderPrintResponse>() {//API接口的回调
			//操作失败:打印机数据加载失败
			@Override
			public void error(ApiException error) {
				UtilProgressDialog.stopProgressDialog();
				if (error == null) {
					Toast.makeText(OrderApproveActivity.this, "打印机数据加载失败:异常为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(OrderApproveActivity.this, "打印机数据加载失败:" + error.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void success(PreOrderPrintResponse response) {
				UtilProgressDialog.stopProgressDialog();
				if (response == null) {
					Toast.makeText(OrderApproveActivity.this, "打印机数据加载失败:返回为空", Toast.LENGTH_SHORT).show();
				} else {
					if (response.isSuccess()) {
						UtilActivity.toLoginActivity(OrderApproveActivity.this, response);
						// In network mode an empty printer list stops with a toast. If printers
						// exist but none is online, the chooser is still shown and its OK button
						// refuses a printer without a machine code.
						if (!mHPRTBlueToothService.isBluetooth()) {
							List<Printer> printers = response.getPrinterList();
							if (printers == null || printers.size() == 0) {
								Toast.makeText(OrderApproveActivity.this, "当前用户无打印机可提供服务，请联系管理员！", Toast.LENGTH_SHORT).show();
								return;
							}

							int count = 0;
							for (Printer p : printers) {
								if (p.isOnLine()) {
									count += 1;
								}
							}

							if (count == 0) {
								popupForPrinterList(response.getPrinterList());
								return;
							}
						}

						//已分配快递单号时不需要检查电子面单信息
						if (!isHavedExpresNumber) {
							/***打印之前设置**/
							PrintAccount printAccount = response.getAccount();
							// Runs only when express numbers are not yet assigned. A missing
							// account stops the print with a toast.
							if (printAccount == null) {
								Toast.makeText(OrderApproveActivity.this, "当前用户电子面单账号不存在，请前往网页配置！", Toast.LENGTH_SHORT).show();
								return;
							} else {
								String userInfo = "";
								// Label for the message only, sub account or main account. It does
								// not change the check.
								if (printAccount.isSubAccount()) {
									userInfo = "子账号";
								} else {
									userInfo = "主账号";
								}
								try {

									// The balance is compared with the number of orders to print:
									// 3 selected and "2" available stops with an
									// insufficient-balance toast.
									int checkCount = ids.size();
									// A balance that is not a number throws here and falls into
									// the catch below, which reports the account as faulty and
									// stops.
									int availableCount = Integer.parseInt(printAccount.getAvailableCount());

									if (availableCount < checkCount) {
										if (printAccount.isCainiao()) {
											Toast.makeText(
													OrderApproveActivity.this,
													userInfo + "菜鸟电子面单账号余额不足, 菜鸟账号为" + printAccount.getTaobaoUserNick()
															+ ", 过期时间" + printAccount.getExpiresTime() + ", 余额为"
															+ availableCount, Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(OrderApproveActivity.this, userInfo + "电子面单账号余额不足，账号为"
													+ printAccount.getUserName() + ",余额为" + availableCount, Toast.LENGTH_SHORT).show();
										}
										return;
									}
								} catch (Exception e) {
									if (printAccount.isCainiao()) {
										Toast.makeText(OrderApproveActivity.this	,
												userInfo + "菜鸟电子面单账号异常, 菜鸟账号为"	+ printAccount.getTaobaoUserNick() + ", 过期时间" + printAccount.getExpiresTime() + ", 余额为" + printAccount.getAvailableCount(), Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(OrderApproveActivity.this, userInfo + "电子面单账号异常," + printAccount.getAvailableCount(), Toast.LENGTH_SHORT).show();
									}
									return;
								}
							}
						}
						//判断是蓝牙打印还是网络打印
						if (mHPRTBlueToothService.isBluetooth()) {
							// Bluetooth sends the literal "bluetooth" as the machine code in place
							// of a real printer.
							submitPrint("bluetooth");//蓝牙打印
						} else {
							// One online printer is used directly. Two or more open the chooser,
							// and the last online code seen is used only when the count is exactly
							// 1.
							int count = 0;
							String machineCode = null;
							for (Printer p : response.getPrinterList()) {//网络打印机
								if (p.isOnLine()) {
									count++;
									machineCode = p.getMachineCode();
								}
							}
							if (count == 1) {
								submitPrint(machineCode);//网络打印机
							} else {
								popupForPrinterList(response.getPrinterList());
							}
						}
					} else {
						Toast.makeText(OrderApproveActivity.this, "打印机数据加载失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		};

		UtilProgressDialog.startProgressDialog(OrderApproveActivity.this, null);
		doNetwork(request, apiCallBack, handler);
	}
	//提交打印，蓝牙打印机或网络打印机
	private void submitPrint(final String machineCode) {

		// Reads the adapter's selection again instead of taking the ids from beforePrint(). A
		// missing selection or an empty machine code returns silently, with no request and no
		// toast.
		final List<Long> ids = adapter.getSelectedIds();
		if (ids == null || ids.size() == 0 || StringUtil.isEmpty(machineCode)) {
			return;
		}
		// The printer code and the ids are all that is sent. The server response decides what
		// happens next in each mode.
		PrintOrderRequest request = new PrintOrderRequest();
		request.setList(ids);
		request.setMachineCode(machineCode);

		ApiCallBack apiCallBack = new ApiCallBack<PrintOrderResponse>() {
			@Override
			public void error(ApiException error) {
				UtilProgressDialog.stopProgressDialog();
				if (error == null) {
					Toast.makeText(OrderApproveActivity.this, "打印订单-调用异常：异常为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(OrderApproveActivity.this, "打印订单-调用异常:" + error.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void success(PrintOrderResponse response) {
				UtilProgressDialog.stopProgressDialog();
				if (response == null) {
					Toast.makeText(OrderApproveActivity.this, "打印订单-操作失败：结果为空", Toast.LENGTH_SHORT).show();
				} else {
					if (response.isSuccess()) {
						UtilActivity.toLoginActivity(OrderApproveActivity.this, response);
						// Bluetooth: the server returns print instructions as JSON and the phone
						// sends them to the printer itself. Network: the server prints, and only a
						// result count comes back.
						if (mHPRTBlueToothService.isBluetooth()) {
							// The connection is checked again because it may have dropped since
							// beforePrint(). If it has, only a toast is shown and nothing prints.
							if (mHPRTBlueToothService.isBlueToothConnect()) {
								// JSON that cannot be parsed to a ServerPrintRequest is skipped
								// without any message.
								final ServerPrintRequest serverPrintRequest = JsonUtil
										.fromJson(response.getServerPrintRequest(), ServerPrintRequest.class);
								if (serverPrintRequest != null) {
									Toast.makeText(OrderApproveActivity.this, "蓝牙打印指令发送成功!",
											Toast.LENGTH_SHORT).show();
									// Orders are sent one by one off the UI thread, so a long
									// batch does not block the screen. The success toast appears
									// before any order has actually been sent.
									new Thread(new Runnable() {
										@Override
										public void run() {
											for (ServerPrintOrder serverPrintOrder : serverPrintRequest.getOrderList()) {
												// Creates the printer service again if it has been
												// cleared, before using it for the next order.
												if (mHPRTBlueToothService == null) {
													mHPRTBlueToothService = new HPRTBlueToothService(OrderApproveActivity.this);
													mHPRTBlueToothService.setOnCallBackListener(OrderApproveActivity.this);
												}

												mHPRTBlueToothService.print(
														mHPRTBlueToothService.getItem(serverPrintOrder.getPrintOrder())
														, null, false, false,false);
											}

											// Runs after the loop, so the version changes only
											// once every order has been sent.
											app.setVersion(app.getVersion()+1);
											version=app.getVersion();
											
											// refresh() touches views and starts the progress
											// dialog, so it has to run back on the UI thread.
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
								Toast.makeText(OrderApproveActivity.this, "请连接蓝牙打印机!",Toast.LENGTH_SHORT).show();
							}
						} else {
							if (response.getCount() != null) {
								// A full match reports success. Otherwise the shortfall is shown,
								// plus the error code and description of the first failed item
								// when the server sends one.
								if (response.getCount().longValue() == ids.size()) {
									Toast.makeText(OrderApproveActivity.this, "成功打印" + response.getCount() + "个订单!", Toast.LENGTH_SHORT).show();
								} else {
									// For example, 4 requested and 3 printed shows 1 failed.
									Long c = ids.size() - response.getCount();
									String errorMsg = "";
									// Only the first entry is shown, even when several orders
									// failed.
									List lists = response.getList();
									if (lists != null && lists.size() > 0) {
										OrderResultInfo orderResultInfo = (OrderResultInfo) lists.get(0);
										errorMsg = "," + orderResultInfo.getErrorCode() + "," + orderResultInfo.getErrorDesc();
									}
									Toast.makeText(OrderApproveActivity.this, "成功打印" + response.getCount() + "个订单,失败" + c + "个订单" + errorMsg, Toast.LENGTH_LONG).show();
								}

								//打印成功以后，版本加1
								app.setVersion(app.getVersion()+1);
								// Same version bookkeeping as after delete, so other screens
								// reload and this one does not reload twice.
								version=app.getVersion();
								
								//待审核打印后需要再次请求网络
								app.setPostForm(true);
								// A null count means no version bump and no reload.
								refresh(null);
							}
						}
					} else {
						Toast.makeText(OrderApproveActivity.this, "打印订单-操作失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		UtilProgressDialog.startProgressDialog(OrderApproveActivity.this, null);
		doNetwork(request, apiCallBack, handler);
	}

	//加载订单列表
	private void refresh(final Integer pageNumber) {
		// Loads one page with the current status, filters and keyword. A null pageNumber means the
		// first page, which also asks for the total.
		if (!Util.isLogin(this)) {
			return;
		}

		// Negative page numbers are ignored. Page numbers from the scroll listener start at 2.
		if (pageNumber != null && pageNumber < 0) {
			return;
		}

		// The page size here is 10 and must stay equal to the divisor in updateUI() and
		// OnScrollListenerImple, which work out the page count from the total.
		GetOrderNextPage2Request request = new GetOrderNextPage2Request();
		request.setStatus(status.getValue());//待审核2
		request.setObjectsPerPage(10);//每页的大小10

		// Reads the shared flag and clears it, so the flag is sent with exactly one list request
		// after a delete or print.
		if (app.getPostForm()!=null && app.getPostForm()==true) {//用于标记是否刷新
			request.setPostForm(true);
			app.setPostForm(false);
		}
		
		//设置单据来源，打印结果，以及用户账号进行筛选
		selectOrderSourceValue=null;
		// Resets all three filters so a label that was cleared or expired is not sent with its old
		// value.
		selectPrinterStateValue=null;
		selectAccountValue=null;
		
		// Runs the expiry check first, so an expired filter is wiped from storage before it is
		// read below.
		FliterPreferenceTime();

		//筛选
		String json=Util.getStringPreferences("fliterStrActivity", OrderApproveActivity.this);
		// After any expiry, the stored filter is read again and non-empty labels are restored. A
		// wiped or unparseable preference leaves every filter value null.
		if (JsonUtil.fromJson(json,FliterPreference.class)!=null) {
			mFliterPreference=JsonUtil.fromJson(json,FliterPreference.class);
			// Empty stored strings do not overwrite the labels. Only non-empty saved choices are
			// put back.
			if (!StringUtil.isEmpty(mFliterPreference.getFliterStr().getSelectOrderSourceStr())) {
				selectOrderSource.setText(mFliterPreference.getFliterStr().getSelectOrderSourceStr());
				
			}
			if (!StringUtil.isEmpty(mFliterPreference.getFliterStr().getSelectPrinterStateStr())) {
				selectPrinterState.setText(mFliterPreference.getFliterStr().getSelectPrinterStateStr());
			}
			if (!StringUtil.isEmpty(mFliterPreference.getFliterStr().getSelectAccountStr())) {
				selectAccount.setText(mFliterPreference.getFliterStr().getSelectAccountStr());
			}
			if (mFliterPreference.getFliterMap().getSelectOrderSourceMap()!=null) {
				// Finds the value by matching the stored display text against the map keys. If the
				// label text is not a key, no order-source filter is sent.
				for (Map.Entry<String, String> entry : mFliterPreference.getFliterMap().getSelectOrderSourceMap().entrySet()) {
					if (entry.getKey().equals(mFliterPreference.getFliterStr().getSelectOrderSourceStr())) {
						selectOrderSourceValue=entry.getValue();
					}
				}
			}
			if (mFliterPreference.getFliterMap().getSelectPrinterStateMap()!=null) {
				for (Map.Entry<String, String> entry : mFliterPreference.getFliterMap().getSelectPrinterStateMap().entrySet()) {
					if (entry.getKey().equals(mFliterPreference.getFliterStr().getSelectPrinterStateStr())) {
						selectPrinterStateValue=entry.getValue();
					}
				}
			}
			if (mFliterPreference.getFliterMap().getSelectAccountMap()!=null) {
				for (Map.Entry<String, Long> entry : mFliterPreference.getFliterMap().getSelectAccountMap().entrySet()) {
					if (entry.getKey().equals(mFliterPreference.getFliterStr().getSelectAccountStr())) {
						selectAccountValue=entry.getValue();
					}
				}
			}
		}
		
		// Empty filter values are left off the request, not sent as empty strings.
		if(!StringUtil.isEmpty(selectOrderSourceValue)){
			request.setOrderSource(selectOrderSourceValue);
		}

		if(!StringUtil.isEmpty(selectPrinterStateValue)){
			request.setPrintResult(selectPrinterStateValue);
		}
		
		// The account value is a Long, so only null means no account filter.
		if(selectAccountValue!=null){
			request.setUserId(selectAccountValue);
		}
		
		//如果不是第一页需要传递页码
		if (pageNumber != null) {
			// Later pages send their number. The first page sends none and asks for the total
			// count.
			request.setPageNumber(pageNumber);
		} else {
			// 是否返回总条数
			request.setNeedCount(true);
		}
		
		//智能搜索关键字
		if (!StringUtil.isEmpty(keywords)) {
			// The smart-search keyword applies to every page load, not only the first.
			request.setKeywords(keywords);
		}

		// Both callbacks close the progress dialog and stop the pull-to-refresh animation before
		// reporting.
		ApiCallBack apiCallBack = new ApiCallBack<GetOrderNextPageResponse>() {
			@Override
			public void error(ApiException error) {
				UtilProgressDialog.stopProgressDialog();
				// Stopping the spinner on errors too keeps the pull indicator from spinning
				// forever after a failed request.
				if (idSwipeRefreshLayout.isRefreshing()) {//取消动画的设置
					idSwipeRefreshLayout.setRefreshing(false);
				}
				if (error == null) {
					Toast.makeText(OrderApproveActivity.this, "获取待审核订单列表-调用异常:异常为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(OrderApproveActivity.this, "获取待审核订单列表-调用异常:" + error.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void success(GetOrderNextPageResponse response) {
				UtilProgressDialog.stopProgressDialog();
				if (idSwipeRefreshLayout.isRefreshing()) {
					idSwipeRefreshLayout.setRefreshing(false);
				}
				if (response == null) {
					Toast.makeText(OrderApproveActivity.this, "获取数据失败：结果为空", Toast.LENGTH_SHORT).show();
				} else {
					if (response.isSuccess()) {
						UtilActivity.toLoginActivity(OrderApproveActivity.this, response);
						// Only a first-page load updates the count label from the server total.
						if (pageNumber == null) {
							// The total is also passed to updateUI(), which uses it to decide
							// whether more pages remain.
							int count = response.getTotle();//获得总条数
							num.setText(count + "");//待审核和草稿箱、定向代打数量
						}
						// A successful response without a list changes nothing apart from the
						// count.
						if (response.getList() != null) {
							updateUI(pageNumber, response.getList(), response.getTotle());
						}
					} else {
						Toast.makeText(OrderApproveActivity.this, "获取数据失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		};

		UtilProgressDialog.startProgressDialog(OrderApproveActivity.this, null);
		doNetwork(request, apiCallBack, handler);
	}

	/**
	 * A first-page load (null page) builds a new adapter over a cleared list. A later page appends
	 * to the current adapter, or builds one if none exists yet. It then sets up the footer and the
	 * scroll listener for the page just loaded.
	 */
	private void updateUI(Integer pageNumberParam,
			List<ShippingRequest> data, int count) {
		// The old adapter is invalidated before latelyAllData is cleared and a new adapter is
		// built over that list.
		if (pageNumberParam == null) {
			if (adapter != null) {
				//notifyDataSetInvalidated()方法可以使绑定的Adapter的数据无效。
				adapter.notifyDataSetInvalidated();
			}
			
			// latelyAllData is emptied, but the list object itself is reused for the new adapter.
			if (latelyAllData != null) {
				latelyAllData.clear();
			}
			//信息数据集合、item颜色、单据状态
			adapter = new OrderApproveAdapter(this, latelyAllData, R.layout.order_list_approve_item, status);
			// For these four statuses, an id left in the app by another screen is removed from the
			// rows and then cleared, so it is applied once.
			if (app.getId() != null	&& (status.getValue().equals(ShippingStatus.DRAFT.getValue())
					|| status.getValue().equals(ShippingStatus.NEWDRAFT.getValue())
					|| status.getValue().equals(ShippingStatus.NEEDDELIVERYCODE.getValue())
					|| status.getValue().equals(ShippingStatus.BOUND.getValue()))) {
				//删除
				adapter.delete(app.getId());
				app.setId(null);
			}
			// The new page's rows are added after the pending removal, so the removal only affects
			// rows already present.
			adapter.append(data);//这里会重新生成listItems全部数据
			listView.setAdapter(adapter);//为ListView设置Adapter
			//跳转到待审核的某一个item
			gotoItem(adapter);
		} else {
			// Appending keeps the current adapter, so selections and scroll position survive
			// loading more pages.
			if (adapter != null) {
				if (app.getId() != null	&& (status.getValue().equals(ShippingStatus.DRAFT.getValue())
						|| status.getValue().equals(ShippingStatus.NEWDRAFT.getValue())
						|| status.getValue().equals(ShippingStatus.NEEDDELIVERYCODE.getValue())
						|| status.getValue().equals(ShippingStatus.BOUND.getValue()))) {
					//删除
					adapter.delete(app.getId());
					app.setId(null);
				}
				adapter.append(data);//这里会重新生成listItems全部数据
			} else {
				// A later page can arrive with no adapter, for example after an earlier page
				// failed. The adapter is then built here just as on a first load.
				adapter = new OrderApproveAdapter(this, latelyAllData, R.layout.order_list_approve_item, status);
				if (app.getId() != null	&& (status.getValue().equals(ShippingStatus.DRAFT.getValue())
						|| status.getValue().equals(ShippingStatus.NEWDRAFT.getValue())
						|| status.getValue().equals(ShippingStatus.NEEDDELIVERYCODE.getValue())
						|| status.getValue().equals(ShippingStatus.BOUND.getValue()))) {
					//删除
					adapter.delete(app.getId());
					app.setId(null);
				}
				adapter.append(data);//这里会重新生成listItems全部数据
				listView.setAdapter(adapter);
				gotoItem(adapter);
			}
		}
		//绑定
		if (listView.getFooterViewsCount()==0) {//如果没有添加footerview，就添加
			// The footer is added once and then reused. Its text changes below.
			listView.addFooterView(mFooterView);
		}
		//spinner
		spinner.setVisibility(View.GONE);//设置加载更多是否显示
		//动态修改并且设置显示的内容
		if ((count / 10 + 1) > (pageNumberParam != null ? pageNumberParam : 1)) {
			//如果总页数大于当前第一页或者设定的的页码
			if (footerText != null) {//显示加载更多
				// More pages remain. Example: a total of 25 gives 25/10+1 = 3 pages, so page 1 or
				// 2 shows the load-more text.
				footerText.setText("加载更多");
			}
		} else {
			if (footerText != null) {
				// On the last page (a total of 25 on page 3 gives 3 > 3 false) the footer shows
				// the number of rows actually loaded.
				int listItemCount = adapter.getCount() == 0 ? 0 : adapter.getCount();
				footerText.setText("哥们，到底啦，一共" + listItemCount + "条记录。");
				// The count label is overwritten with the loaded row count, not the server total.
				num.setText(String.valueOf(listItemCount));//待审核和草稿箱、定向代打数量
			}
		}
		// Remembered so onResume() and the edit broadcast can reload this same page.
		latelyPageNumber=pageNumberParam;
		
		//下拉刷新，adapter里面的数据会清空
		latelyAllData=adapter.getListItems();

		// A new listener is installed for every page, holding that page's number and the total, so
		// the next scroll asks for the following page.
		listView.setOnScrollListener(new OnScrollListenerImple(data,pageNumberParam,count));
	}

	//选择打印机对话框
	private void popupForPrinterList(List<Printer> printers) {
		// No dialog while the activity is finishing, and none for an empty printer list.
		if (this.isFinishing())
			return;
		if (printers == null || printers.size() == 0)
			return;

		// The dialog cannot be dismissed by tapping outside or pressing back. Only OK with a
		// chosen printer, or Cancel, closes it.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();//对话框
		// setCancelable(false) keeps the user in the dialog until they pick OK or Cancel.
		dialog.setCancelable(false);
		View view = this.getLayoutInflater().inflate(R.layout.dialog_printers, null);
		ListView v = (ListView) view.findViewById(R.id.printerListView);//listview
		View header = this.getLayoutInflater().inflate(R.layout.printer_list_header, null);//头部
		
		// The header is added as a non-selectable row, so it cannot be picked as a printer.
		v.addHeaderView(header, null, false);//listview添加头部
		//打印机的适配器
		final PrinterListAdapter adapter = new PrinterListAdapter(getApplication(), printers, R.layout.printer_list_item);
		//adapter添加listview
		v.setAdapter(adapter);
		
		// OK stays open until a printer with a machine code is chosen, and then starts the normal
		// print with that code.
		view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An offline or unselected row has no machine code, so this check also blocks
				// picking an offline printer.
				if (StringUtil.isEmpty(adapter.getSelectedMachineCode())) {
					Toast.makeText(OrderApproveActivity.this, "请选择在线的打印机", Toast.LENGTH_SHORT).show();
				} else {
					dialog.dismiss();
					//调用打印机接口
					submitPrint(adapter.getSelectedMachineCode());
				}
			}
		});
		
		view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}

	//一键打印、打印和一键打印气泡显示功能类似
	private void popupForOnePrinterList(List<Printer> printers) {
		// Same chooser as above, but OK starts a one-tap print. Unlike the normal chooser it does
		// not check whether the activity is finishing.
		if (printers == null || printers.size() == 0) {
			return;
		}

		// Built the same way as popupForPrinterList(), including the header and the no-cancel
		// setting.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);
		View view = this.getLayoutInflater().inflate(R.layout.dialog_printers,
				null);
		ListView v = (ListView) view.findViewById(R.id.printerListView);
		View header = this.getLayoutInflater().inflate(
				R.layout.printer_list_header, null);
		v.addHeaderView(header, null, false);

		final PrinterListAdapter adapter = new PrinterListAdapter(
				getApplication(), printers, R.layout.printer_list_item);
		v.setAdapter(adapter);
		view.findViewById(R.id.ok).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						if (StringUtil
								.isEmpty(adapter.getSelectedMachineCode())) {
							Toast.makeText(OrderApproveActivity.this,
									"请选择在线的打印机", Toast.LENGTH_SHORT).show();
						} else {
							dialog.dismiss();
							// Passes the chosen machine code straight to the one-tap request.
							oneKeyPrintEvent(adapter.getSelectedMachineCode());
						}

					}
				});
		view.findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}

	//一键打印	
	private void beforeOnePrint() {

		// Pre-check for the one-tap print. The account check is always off, and the printer is
		// chosen with the same rules as beforePrint().
		if (!Util.isLogin(this)) {
			return;
		}

		// Built like the normal pre-print request, but it never asks the server to check the print
		// account.
		PreOrderPrintRequest request = new PreOrderPrintRequest();
		// No local balance check follows either, because the success branch goes straight to
		// printer selection.
		request.setCheckPrintAccount("false");
		if (mHPRTBlueToothService.isBluetooth()) {
			request.setCheckPrinterOnline("false");
		} else {
			request.setCheckPrinterOnline("true");
		}
		// No adapter is required: one-tap printing can run before any rows are selected, and it
		// then sends no provider code.
		request.setLogisticsProviderCode(adapter != null ? adapter.getSelectedLogisticsProviderCode() : null);
		if (Util.isRlszLogin(OrderApproveActivity.this)) {
			request.setOrderSource("androidRLSZ");
		} else if (Util.isLaiquLogin(OrderApproveActivity.this)) {
			request.setOrderSource("androidLAIQU");
		} else {
			request.setOrderSource("android");
		}

		ApiCallBack apiCallBack = new ApiCallBack<PreOrderPrintResponse>() {
			@Override
			public void error(ApiException error) {
				UtilProgressDialog.stopProgressDialog();
				if (error == null) {
					Toast.makeText(OrderApproveActivity.this, "打印机数据加载失败:异常为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(OrderApproveActivity.this, "打印机数据加载失败:" + error.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void success(PreOrderPrintResponse response) {
				UtilProgressDialog.stopProgressDialog();
				if (response == null) {
					Toast.makeText(OrderApproveActivity.this, "打印机数据加载失败:返回为空", Toast.LENGTH_SHORT).show();
				} else {
					if (response.isSuccess()) {
						UtilActivity.toLoginActivity(OrderApproveActivity.this, response);
						// Network mode: no printers stops with a toast, while printers that are
						// all offline still open the chooser.
						if (!mHPRTBlueToothService.isBluetooth()) {
							List<Printer> printers = response.getPrinterList();
							if (printers == null || printers.size() == 0) {
								Toast.makeText(OrderApproveActivity.this, "当前用户无打印机可提供服务，请联系管理员！", Toast.LENGTH_SHORT).show();
								return;
							}

							int count = 0;
							for (Printer p : printers) {
								if (p.isOnLine()) {
									count += 1;
								}
							}

							// The chooser is shown even with nothing online, so the user can see
							// the printer list.
							if (count == 0) {
								popupForOnePrinterList(response.getPrinterList());
								return;
							}
						}
						// Bluetooth uses the "bluetooth" code in place of a machine code, as in
						// beforePrint().
						if (mHPRTBlueToothService.isBluetooth()) {//蓝牙打印
							oneKeyPrintEvent("bluetooth");
						} else {
							// Exactly one online printer is used without asking. Otherwise the
							// user chooses.
							int count = 0;
							String machineCode = null;
							for (Printer p : response.getPrinterList()) {
								if (p.isOnLine()) {
									count++;
									machineCode = p.getMachineCode();
								}
							}
							// The last online code seen is only used when it is the sole online
							// printer.
							if (count == 1) {
								oneKeyPrintEvent(machineCode);
							} else {
								popupForOnePrinterList(response.getPrinterList());
							}
						}

					} else {
						Toast.makeText(OrderApproveActivity.this, "打印机数据加载失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		};

		UtilProgressDialog.startProgressDialog(OrderApproveActivity.this, null);//UtilProgressDialog加载对话框
		doNetwork(request, apiCallBack, handler);
	}

	//一键打印的事件
	private void oneKeyPrintEvent(String machineCode) {
		// Asks the server to print every order matching the status and current filters, not a
		// selection. The filter values are the ones resolved by the most recent refresh().
		OneKeyPrintRequest request = new OneKeyPrintRequest();
		request.setStatus(status.getValue());
		request.setMachineCode(machineCode);
		
		// Null filter values are passed as they are. The guard that refresh() applies to empty
		// values is not repeated here.
		request.setUserId(selectAccountValue);
		request.setOrderSource(selectOrderSourceValue);
		request.setPrintResult(selectPrinterStateValue);
		// Always sends an empty keyword, so the smart-search keyword held in keywords is not
		// applied to one-tap printing.
		request.setKeywords("");	
		
		ApiCallBack apiCallBack = new ApiCallBack<OneKeyPrintResponse>() {
			@Override
			public void error(ApiException error) {
				UtilProgressDialog.stopProgressDialog();
				if (error == null) {
					Toast.makeText(OrderApproveActivity.this, "打印订单-调用异常：异常为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(OrderApproveActivity.this, "打印订单-调用异常:" + error.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void success(OneKeyPrintResponse response) {
				UtilProgressDialog.stopProgressDialog();
				if (response == null) {
					Toast.makeText(OrderApproveActivity.this, "打印订单-操作失败：结果为空", Toast.LENGTH_SHORT).show();
				} else {
					if (response.isSuccess()) {
						UtilActivity.toLoginActivity(OrderApproveActivity.this, response);
						// Handles the result the same way as submitPrint(): bluetooth sends the
						// returned instructions from a background thread, and network mode shows
						// the count.
						if (mHPRTBlueToothService.isBluetooth()) {
							if (mHPRTBlueToothService.isBlueToothConnect()) {
								final ServerPrintRequest serverPrintRequest = JsonUtil
										.fromJson(response.getServerPrintRequest(),	ServerPrintRequest.class);
								if (serverPrintRequest != null) {
									Toast.makeText(OrderApproveActivity.this, "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT).show();
									// Sends each returned order in turn, then bumps the version
									// and reloads page one on the UI thread.
									new Thread(new Runnable() {
										@Override
										public void run() {
											// Unlike submitPrint(), this loop does not recreate
											// the printer service if it has been cleared.
											for (ServerPrintOrder serverPrintOrder : serverPrintRequest.getOrderList()) {
												mHPRTBlueToothService.print(mHPRTBlueToothService.getItem(serverPrintOrder.getPrintOrder()), null, false, false, false);
											}
											
											//更新主界面
											app.setVersion(app.getVersion()+1);
											version=app.getVersion();
											
											//打印后调用刷新界面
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
								Toast.makeText(OrderApproveActivity.this, "请连接蓝牙打印机!",Toast.LENGTH_SHORT).show();
							}
						} else {
							// No requested total is known here, so success reports only the
							// printed count and, if present, the first error.
							if (response.getCount() != null) {
								// The error suffix stays empty unless the server lists at least
								// one failed item.
								String errorMsg = "";
								List lists = response.getList();
								if (lists != null && lists.size() > 0) {
									OrderResultInfo orderResultInfo = (OrderResultInfo) lists.get(0);
									errorMsg = "," + orderResultInfo.getErrorCode() + "," + orderResultInfo.getErrorDesc();
								}
								// The count is shown as returned, together with the first error
								// when there is one.
								Toast.makeText(OrderApproveActivity.this, "成功打印" + response.getCount() + "个订单!" + errorMsg, Toast.LENGTH_SHORT).show();
								
								//更新主界面
								app.setVersion(app.getVersion()+1);
								// Same version and post-form bookkeeping as after a normal network
								// print, followed by a first-page reload.
								version=app.getVersion();
								
								//待审核打印后需要再次请求网络
								app.setPostForm(true);
								// The post-form flag set above is sent with this request and then
								// cleared.
								refresh(null);
							}
						}
					} else {
						Toast.makeText(OrderApproveActivity.this, "打印订单-操作失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		};

		UtilProgressDialog.startProgressDialog(OrderApproveActivity.this, null);
		doNetwork(request, apiCallBack, handler);
	}

	//跳转到待审核的某一个item
	private void gotoItem(final OrderApproveAdapter adapter) {
		// Scrolls to a row index left in the app by another screen. 0 means no jump. The index is
		// reset to 0 after use so it applies once.
		if (app.getPosition()!=0) {
			// An index past the end is clamped to the last row: index 15 with 10 rows selects the
			// header count plus 9.
			if (app.getPosition()>adapter.getListItems().size() - 1) {
				// Posted to the list so it runs after the new adapter has been laid out. Selecting
				// earlier might not scroll.
				listView.post(new Runnable() {
					@Override
					public void run() {
						listView.requestFocusFromTouch();
						// Header rows are counted in, so the selection lines up with adapter
						// positions.
						listView.setSelection(listView.getHeaderViewsCount()+adapter.getListItems().size() - 1);
						//初始化标志位
						app.setPosition(0);
					}
				});
			} else {
				// An index inside the range is used directly, offset by the header count.
				listView.post(new Runnable() {
					@Override
					public void run() {
						listView.requestFocusFromTouch();
						// The index is cleared inside the posted task, after it has been used.
						listView.setSelection(listView.getHeaderViewsCount()+app.getPosition());
						//初始化标志位
						app.setPosition(0);
					}
				});
			}
		}
	}
	
	/**
	 * Takes the keyword from smart search and reloads page one with it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		
		// A result without data, such as a cancelled search, leaves the current keyword and list
		// as they are.
		if (data == null) {
			return;
		}
		
		// Only the smart-search request with RESULT_OK changes the keyword.
		if (requestCode==SMART_SEARCH_PARAMETER && resultCode==RESULT_OK) {
			// An empty returned keyword clears the search, and refresh() then sends no keyword.
			keywords=data.getStringExtra("cacheString");
			if (!TextUtils.isEmpty(keywords)) {
				mSearchTextview.setText(keywords);
			} else {
				// Puts the placeholder hint back when the keyword is empty.
				mSearchTextview.setText("搜索：姓名、电话、详细地址、备注");
			}
			// Reloads from page one, so results from an earlier keyword are replaced, not
			// appended.
			refresh(null);
		}
	}
	
	//筛选功能
	private class FliterReceiver extends BroadcastReceiver {
		/**
		 * Fired when a filter is applied in the popup. It saves the choice with a fresh timestamp
		 * and reloads page one.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// This must run before refresh(), which reads the filter from the preference that
			// returnFliter() writes.
			returnFliter();
			// Page one again, because changing the filter changes the total and the page count.
			refresh(null);
		}
	}
	/**
	 * Popup dismissed without applying: it stores the label texts and the popup's maps as they
	 * are, without reloading the list.
	 */
	private class FliterReceiverClose extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Stores the texts currently shown on the labels, not new popup choices.
			mFliterPreference.getFliterStr().setSelectOrderSourceStr(selectOrderSource.getText().toString());
			mFliterPreference.getFliterStr().setSelectPrinterStateStr(selectPrinterState.getText().toString());
			mFliterPreference.getFliterStr().setSelectAccountStr(selectAccount.getText().toString());
			mFliterPreference.getFliterMap().setSelectOrderSourceMap(mFliterMap.getSelectOrderSourceMap());
			mFliterPreference.getFliterMap().setSelectPrinterStateMap(mFliterMap.getSelectPrinterStateMap());
			mFliterPreference.getFliterMap().setSelectAccountMap(mFliterMap.getSelectAccountMap());
			// Saves the previous lastSearchTime instead of now, so closing the popup does not
			// extend the filter's expiry window.
			mFliterPreference.setTime(lastSearchTime);
			// Overwrites the stored filter JSON that refresh() reads next time.
			Util.savePreferences("fliterStrActivity", JsonUtil.toJson(mFliterPreference), OrderApproveActivity.this);
		}
	}
	//更新修改后的数据
	private class ShippingRequestVOBroadcastReceiver extends BroadcastReceiver // 定义内部类继承BroadcastReceiver
	{
		/**
		 * Applies an order edited on ModifiedApproveActivity to the matching loaded row, then
		 * reloads the current page.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// Nothing happens for a missing order or a missing id.
			if (intent != null) {
				// The received copy replaces the object that the modify button stored in this
				// field.
				shippingRequestVO = (ShippingRequest)intent.getSerializableExtra("shippingRequestVO");//获取Intent中的数据
				//需要修改原来list中的数据，才能更新到界面
				if (null!=latelyAllData && shippingRequestVO!=null && shippingRequestVO.getId()!=null) {
					// Matches by id value. Only the first matching row is updated, and the loop
					// then stops.
					for (ShippingRequest data : latelyAllData) {
						// Ids are compared as long values, not by object identity.
						if (data.getId().longValue()==shippingRequestVO.getId().longValue()) {
							
							// Each copied field turns null into an empty string, so a value
							// cleared on the edit screen shows as blank and not as the old text.
							if (null==shippingRequestVO.getSenderMan()) {
														data.setSenderMan("");
							}else{
							data.setSenderMan(shippingRequestVO.getSenderMan());
							}
							
							if (null==shippingRequestVO.getSenderManPhone()) {
														data.setSenderManPhone("");
							}else{
							data.setSenderManPhone(shippingRequestVO.getSenderManPhone());
							}
							
							if (null==shippingRequestVO.getSenderProvince()) {
														data.setSenderProvince("");
							}else{
							data.setSenderProvince(shippingRequestVO.getSenderProvince());
							}
							
							if (null==shippingRequestVO.getSenderCity()) {
														data.setSenderCity("");
							}else{
							data.setSenderCity(shippingRequestVO.getSenderCity());
							}
							
							if (null==shippingRequestVO.getSenderArea()) {
														data.setSenderArea("");
							}else{
							data.setSenderArea(shippingRequestVO.getSenderArea());
							}
							
							if (null==shippingRequestVO.getSenderManAddress()) {
														data.setSenderManAddress("");
							}else{
							data.setSenderManAddress(shippingRequestVO.getSenderManAddress());
							}
		
							//收件人信息
							
							if (null==shippingRequestVO.getReceiverMan()) {
														data.setReceiverMan("");
							}else{
							data.setReceiverMan(shippingRequestVO.getReceiverMan());
							}
							
							if (null==shippingRequestVO.getReceiverManPhone()) {
														data.setReceiverManPhone("");
							}else{
							data.setReceiverManPhone(shippingRequestVO.getReceiverManPhone());
							}
							
							if (null==shippingRequestVO.getReceiverProvince()) {
														data.setReceiverProvince("");
							}else{
							data.setReceiverProvince(shippingRequestVO.getReceiverProvince());
							}
							
							if (null==shippingRequestVO.getReceiverCity()) {
														data.setReceiverCity("");
							}else{
							data.setReceiverCity(shippingRequestVO.getReceiverCity());
							}
							
							if (null==shippingRequestVO.getReceiverArea()) {
														data.setReceiverArea("");
							}else{
							data.setReceiverArea(shippingRequestVO.getReceiverArea());
							}
							
							if (null==shippingRequestVO.getReceiverManAddress()) {
														data.setReceiverManAddress("");
							}else{
							data.setReceiverManAddress(shippingRequestVO.getReceiverManAddress());
							}
							
							if (null==shippingRequestVO.getRemark()) {
														data.setRemark("");
							}else{
   							data.setRemark(shippingRequestVO.getRemark());
							}
							
							if (null==shippingRequestVO.getItemName()) {
														data.setItemName("");
							}else{
   							data.setItemName(shippingRequestVO.getItemName());
							}
							// Redraws at once with the patched row, before the server copy
							// arrives.
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}

							// Reloads the last page number. Since a non-null page appends in
							// updateUI(), this adds that page's rows again to the current adapter.
							refresh(latelyPageNumber);
							// The break stops at the first match, so only one row is ever patched.
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Loads the next page when scrolling stops at the very bottom. Each instance belongs to one
	 * loaded page and is replaced in updateUI() after every load.
	 */
	private class OnScrollListenerImple implements AbsListView.OnScrollListener{
		/**
		 * Kept from the page this listener was made for. Only the page number and the total are
		 * used.
		 */
		private List<ShippingRequest> data;
		/**
		 * Null means the listener belongs to page one, so the next request is for page 2.
		 */
		private Integer pageNumber;
		/**
		 * Server total from the first-page response. It sets how many pages of 10 exist.
		 */
		private int total;
		/**
		 * Not assigned by the constructor.
		 */
		private int count;
		
		/**
		 * Receives the page number and total that updateUI() has just processed.
		 */
		public OnScrollListenerImple (List<ShippingRequest> data,Integer pageNumber,int total){
			this.data=data;
			this.pageNumber=pageNumber;
			this.total=total;
		}
		//当滚动状态改变时回调 
		@Override 
		public void onScrollStateChanged(AbsListView view, int scrollState) { 

			//还有下一页时才加载更多
			if ((total/10+1) > (pageNumber==null?1:pageNumber.intValue())	|| footerText == null) {
				//当滚动到最底部的时候 
				if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
					//判断footerview是否已经添加进去了，如果添加进去了就刷新ListView数据开始请求网络
					if (mFooterView != null && listView.getFooterViewsCount()>0) {
						// Runs only when the last visible position is the final row, including the
						// footer. Page one asks for 2 and page n asks for n + 1.
						if (adapter != null) {
							// A null page number means the list holds only page one so far.
							if (pageNumber==null) {
								// Page 2 is the first page that sends an explicit page number.
								refresh(2);
							}else{
								// For example, a listener for page 2 requests page 3.
								refresh(pageNumber + 1);
							}
						} else {
							// Without an adapter it reloads from the first page instead of asking
							// for a further page.
							refresh(null);
						}
					}
				}
			}
		}

		/**
		 * Scroll positions are read only when scrolling stops, in onScrollStateChanged(), so this
		 * callback is left empty.
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}
}
