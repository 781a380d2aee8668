/*
 * Searches the orders of one shipping status by keyword, loads them into a list page by page, and
 * lets the user delete, modify or print the selected orders, or print every match of the last
 * search. Typed or dictated keywords go to refresh, whose callback builds or extends the list
 * adapter through updateUI, while a scroll listener asks for the next ten-row page. Printing first
 * sends a pre-print request to learn which printers and account apply, then submits to one machine
 * code, a picked printer or a Bluetooth printer, and re-enables the print button on each failure
 * path. A version counter shared through the application tells onResume and the action callbacks
 * when the list is stale.
 */
package com.sydelix.mobile.module.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.RadioButton;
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
 * Implements Handler.Callback so it can own the handler passed to every doNetwork call, and the
 * Bluetooth service listener so a finished connection can resume a pending print.
 */
public class OrderApproveSearchActivity extends BaseActivity implements Handler.Callback, HPRTBlueToothService.OnCallBackListener {
	
	/**
	 * Built with this activity as its callback; handleMessage returns false, so each message falls
	 * through to the Handler's own handling.
	 */
	private Handler handler = new Handler(this);
	
	/**
	 * Time of the last accepted keyboard search in epoch milliseconds; it is null until the first
	 * search, so the first Enter is never debounced.
	 */
	private Long lastSearchTime = null;
	
	private ListView listView;
	
	private ImageView mShoppingCodeVoiceImage;
	
	private OrderApproveAdapter adapter;
	
	private View mFooterView;
	
	private TextView footerTextView;
	
	private View spinner;
	
	/**
	 * Read from the STATUS intent extra; it fixes the status sent with each list request, the
	 * adapter mode and which action buttons appear.
	 */
	private ShippingStatus status;
	
	private EditText searchEdit;
	
	private TextView searchContent;
	
	private TextView searchCount;
	
	private View allSelect;
	
	/**
	 * Flipped on each tap of the select-all control and pushed to whichever adapter is current at
	 * that moment.
	 */
	private boolean allSelected = false;
	
	private View content;
	
	private View modifiedSelect;
	
	private View deleteSelect;
	
	/**
	 * Application version this screen last synced with; starting at -1 makes the first onResume
	 * treat the list as stale whenever the application's version is zero or more.
	 */
	private int version = -1;
	
	private ModuleApplication app;
	
	/**
	 * Set only when exactly one order is selected for modification.
	 */
	private ShippingRequest shippingRequestVO;
	
	/**
	 * Saved when the print confirmation runs so that callback() can pass the same list to
	 * beforePrint once a Bluetooth connection completes.
	 */
	private List<Long> ids = null;//用户选择的所有订单id,常规批量打印
	
	// 语音听写对象
    private SpeechRecognizer mIat;
    // 语音听写UI
    private RecognizerDialog mIatDialog;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * Speech settings store; only the flag that decides whether the dictation dialog is shown is
     * read, and it defaults to true.
     */
    private SharedPreferences mSharedPreferences;
    private HPRTBlueToothService mHPRTBlueToothService;
    private RadioButton mPrintAllRadiobutton;

    /**
     * This differs from the live edit text that refresh reads: it changes only when a search is
     * submitted, and one-key printing sends it as the keyword filter.
     */
    private String searchString = "";//使用语音搜索或键盘搜索后的关键字
    /**
     * Also decides which pre-print step callback() resumes after a Bluetooth connection.
     */
    private boolean isOnePrint = false;//true使用一键打印
    /**
     * Print button; it is disabled while a print chain runs and re-enabled on each way out of that
     * chain.
     */
    private RadioButton approveSelect;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_approve_search_list);
		// initView must run right after setContentView because the print-all listener is attached
		// further down through the button it finds.
		initView();
		app = ModuleApplication.getInstance(this);
		mHPRTBlueToothService = new HPRTBlueToothService(this);
		mHPRTBlueToothService.setOnCallBackListener(this);
		listView = (ListView) findViewById(R.id.orderListView);
		mShoppingCodeVoiceImage = (ImageView) findViewById(R.id.shopping_code_voice_image);
		// Inflated once and attached on the first updateUI; its spinner is hidden there and its
		// text tells whether more pages remain.
		mFooterView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.ptr_footer, null);
		footerTextView = (TextView) mFooterView.findViewById(R.id.ptr_id_text);
		spinner = mFooterView.findViewById(R.id.ptr_id_spinner);
		// Enum.valueOf throws if the STATUS extra is missing or is not a constant name, so callers
		// must always supply it.
		status = ShippingStatus.valueOf(getIntent().getStringExtra("STATUS"));
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.requestFocus();
		searchEdit.setHint("" + status.getName() + "");
		searchContent = (TextView) findViewById(R.id.search_content);
		searchCount = (TextView) findViewById(R.id.search_count);
		content = findViewById(R.id.content);
		searchEdit.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Handles the IME send action or a hardware Enter; returning true consumes the
				// event, including when the one-second guard drops it.
				if (actionId == EditorInfo.IME_ACTION_SEND || 
						(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// 1秒内重复触发的搜索忽略
					if (lastSearchTime != null && ((System.currentTimeMillis() - lastSearchTime) < 1000)) {
						return true;
					}
					// The timestamp is taken before the empty check, so an empty submission also
					// starts the window. Example: a second Enter 600 ms after an accepted one
					// returns without searching; one at 1000 ms or later goes through.
					lastSearchTime = System.currentTimeMillis();
					String keywords = searchEdit.getText().toString().trim();
					if (StringUtil.isEmpty(keywords)) {
                        Toast.makeText(OrderApproveSearchActivity.this, "", Toast.LENGTH_SHORT).show();
					} else {
						// Only a non-empty keyword becomes searchString; the print-all button
						// appears only for bound orders, and only once a search has been
						// submitted.
						searchString = keywords;
						if(status.getValue().equals(ShippingStatus.BOUND.getValue())) {
							mPrintAllRadiobutton.setVisibility(View.VISIBLE);
						}
						// Passing null asks refresh for the first page with a total count, which
						// replaces the adapter.
						refresh(null);
					}
					return true;
				}
				return false;
			}
		});
		allSelect = findViewById(R.id.all_select);
		allSelect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles rather than sets, so a second tap clears the selection; a tap before any
				// results are loaded still flips the flag.
				allSelected = !allSelected;
				if(adapter != null) {
					adapter.selectAll(allSelected);
				}
			}
		});
		findViewById(R.id.search_image).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The search icon does the same as Enter but without the one-second guard.
				String keywords = searchEdit.getText().toString().trim();
				if (StringUtil.isEmpty(keywords)) {
                    Toast.makeText(OrderApproveSearchActivity.this, "", Toast.LENGTH_SHORT).show();
				} else {
					searchString = keywords;
					if(status.getValue().equals(ShippingStatus.BOUND.getValue())) {
						mPrintAllRadiobutton.setVisibility(View.VISIBLE);
					}
					refresh(null);
				}
			}
		});
		approveSelect = (RadioButton) findViewById(R.id.approve_select);
		modifiedSelect = findViewById(R.id.modified_select);
		// The modify action is made visible only for draft and new-draft statuses.
		if(status.getValue().equals(ShippingStatus.DRAFT.getValue()) || status.getValue().equals(ShippingStatus.NEWDRAFT.getValue())){
			modifiedSelect.setVisibility(View.VISIBLE);
		}
		// Print-all goes through the same confirmation as the other actions; onePrint then deals
		// with the Bluetooth connection.
		mPrintAllRadiobutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (mHPRTBlueToothService.isBluetooth()) {
					confirm("", onePrint);
				} else {
					confirm("", onePrint);
				}
			}
		});
		deleteSelect = findViewById(R.id.delete_select);
		// Reads the selection again at confirm time instead of reusing the list counted for the
		// prompt, then sends it to delete.
		final NoDoubleClickListener doDelete = new NoDoubleClickListener() {
			
			@Override
			public void onNoDoubleClick(View v) {
				confirmDismiss();
				List<Long> ids = adapter.getSelectedIds();
				delete(ids);
			}
		};
		deleteSelect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(adapter != null) {
					List<Long> ids = adapter.getSelectedIds();
					// A null or empty selection only shows a toast and sends nothing.
					if(ids == null || ids.size() == 0) {
                        Toast.makeText(OrderApproveSearchActivity.this,"请选择需要删除的订单", Toast.LENGTH_SHORT).show();
					} else {
                        confirm("是否删除选中的" + ids.size() + "", doDelete);
					}
				}
			}
		});
		final NoDoubleClickListener doPrint = new NoDoubleClickListener() {

			@Override
			public void onNoDoubleClick(View v) {
				confirmDismiss();
				// Clears the one-key flag so that callback() resumes the selected-orders print,
				// then disables the print button for the whole pre-print and submit chain; each
				// failure exit and the success path re-enable it.
				isOnePrint = false;
				approveSelect.setEnabled(false);
				approveSelect.setText("");
				ids = adapter.getSelectedIds();
				if (mHPRTBlueToothService.isBluetooth()) {
					if (mHPRTBlueToothService.isBlueToothConnect()) {
						beforePrint(ids);
					} else {
						// When not connected it only starts a connection to the saved Bluetooth
						// address; the print resumes in callback(), which reads the ids saved just
						// above.
						mHPRTBlueToothService.connect(OrderApproveSearchActivity.this, Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", OrderApproveSearchActivity.this), true, null, null, false, false, null, false);
					}
				} else {
					beforePrint(ids);
				}
			}
		};
		approveSelect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(adapter != null) {
					List<Long> ids = adapter.getSelectedIds();
                    if(ids == null || ids.size() == 0) {
                        Toast.makeText(OrderApproveSearchActivity.this,"请选择需要打印的订单", Toast.LENGTH_SHORT).show();
                    } else {
                        confirm("是否打印选中的" + ids.size() + "", doPrint);
                    }
				}
			}
		});
		modifiedSelect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(adapter != null) {
					List<Long> ids = adapter.getSelectedIds();
					if(ids == null || ids.size() == 0) {
                        Toast.makeText(OrderApproveSearchActivity.this,"请选择需要修改的订单", Toast.LENGTH_SHORT).show();
					} else if(ids.size() != 1) {
                        Toast.makeText(OrderApproveSearchActivity.this,"仅能选择一个订单进行修改操作", Toast.LENGTH_SHORT).show();
					} else {
						shippingRequestVO = adapter.getSelectedFirstItem();
						// getSelectedFirstItem can still return null, which shows the same message
						// as an empty selection.
						if(shippingRequestVO == null) {
                            Toast.makeText(OrderApproveSearchActivity.this,"请选择需要修改的订单", Toast.LENGTH_SHORT).show();
						} else {
							Intent intent = new Intent(OrderApproveSearchActivity.this, ModifiedApproveActivity.class);
							// The selected order goes to ModifiedApproveActivity under the
							// ShippingRequestModify key; on return the list reloads only through
							// onResume's version check.
							intent.putExtra("ShippingRequestModify", shippingRequestVO);
							startActivity(intent);
						}
					}
				}
			}
		});
		//语音识别
        SpeechUtility.createUtility(OrderApproveSearchActivity.this, "");
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(getApplicationContext(), mInitListener);
        initIat(mIat);
        // The dialog and the recognizer share mInitListener, which reports any non-zero init code.
        mIatDialog = new RecognizerDialog(OrderApproveSearchActivity.this, mInitListener);
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", Activity.MODE_PRIVATE);
        mShoppingCodeVoiceImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without record permission it only asks for it with request code 1;
                // onRequestPermissionsResult repeats the open-dialog steps once permission is
                // granted.
                if (ContextCompat.checkSelfPermission(OrderApproveSearchActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(OrderApproveSearchActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                } else {
                    // Clearing the map resets duplicate filtering for the new dictation session.
                    mIatResults.clear();
                    // 显示听写对话框
                    if (mSharedPreferences.getBoolean(getString(R.string.pref_key_iat_show), true)) {
                        mIatDialog.setListener(mRecognizerDialogListener);
                        mIatDialog.show();
                        showTip(getString(R.string.text_begin));
                    }
                }
            }
        });
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-enabling here means returning to the screen always restores the print button, even if
		// a print chain left it disabled.
		approveSelect.setEnabled(true);
		approveSelect.setText("");
		// Example: if version is 3 and the app's counter is now 4, the list reloads when the box
		// has text, and version becomes 4 either way, so the next resume does not reload again.
		if(version < app.getVersion()) {
			String keywords = searchEdit.getText().toString().trim();
			if(!StringUtil.isEmpty(keywords)) {
				refresh(null);
			}
			version = app.getVersion();
		}
		auto_keyboard();//自动弹出键盘
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initView() {
		mPrintAllRadiobutton = (RadioButton) findViewById(R.id.print_all_radiobutton);
	}

	/** 
	 * 蓝牙打印回调事件 
	 */
	@Override
	public void callback() {
		// Resumes whichever print was pending when the connection was requested; ids is the list
		// saved by the confirmation, not a fresh selection.
		if(isOnePrint){
			beforeOnePrint();
		}else{
			beforePrint(ids);
		}
	}

	@Override
	public void callback(List<Long> list) {

	}

	/** 
	 * 初始化监听器。
	 */
	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d("TAG", "SpeechRecognizer init() code = " + code);
			// Only a non-zero init code is shown to the user; zero is only logged.
			if (code != 0) {
				showTip("" + code);
			}
		}
	};


	/**
	 * 语音回调事件。
	 */
	private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
		public void onResult(RecognizerResult results, boolean isLast) {
            // Every result, last or not, is passed on; onError ignores recognition errors.
            printResult(results, isLast);
		}
		/**
		 * 识别回调错误.
		 */
		public void onError(SpeechError error) {
		}
	};

	private void showTip(final String str) {
		Toast.makeText(OrderApproveSearchActivity.this, str, Toast.LENGTH_SHORT).show();
		((TextView)mIatDialog.getWindow().getDecorView().findViewWithTag("textlink")).setText("");
	}

	/**
	 * Set up as a field, so it exists before onCreate wires the print-all button to it; it marks
	 * the pending print as one-key before any Bluetooth connect so that callback() routes to
	 * beforeOnePrint.
	 */
	final NoDoubleClickListener onePrint = new NoDoubleClickListener() {
		@Override
		public void onNoDoubleClick(View v) {
			confirmDismiss();
			isOnePrint = true;
			if (mHPRTBlueToothService.isBluetooth()) {
				if (mHPRTBlueToothService.isBlueToothConnect()) {
					beforeOnePrint();
				} else {
					mHPRTBlueToothService.connect(OrderApproveSearchActivity.this, Util.getStringPreferences("com.sydelix.mobile.bluetooth.address.mvc", OrderApproveSearchActivity.this), true, null, null, false, false, null, false);
				}
			} else {
				beforeOnePrint();
			}
		}
	};

	private void delete(List<Long> ids) {
		// Without a login no request is made and no progress dialog is shown.
		if (!Util.isLogin(OrderApproveSearchActivity.this)) {
			return;
		}
		DeleteOrderRequest request = new DeleteOrderRequest();
		request.setIds(ids);
		// Both callback paths stop the progress dialog started just before doNetwork.
		ApiCallBack<DeleteOrderResponse> callBack = new ApiCallBack<DeleteOrderResponse>() {
			@Override
			public void error(ApiException e) {
				UtilProgressDialog.stopProgressDialog();
				if(e == null) {
					Toast.makeText(OrderApproveSearchActivity.this, "删除待审核订单-调用异常：异常为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(OrderApproveSearchActivity.this, "" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void success(DeleteOrderResponse response) {
				UtilProgressDialog.stopProgressDialog();
				if(response == null) {
					Toast.makeText(OrderApproveSearchActivity.this, "删除待审核订单-操作失败：结果为空", Toast.LENGTH_SHORT).show();
				} else {
					if (!response.isSuccess()) {
						Toast.makeText(OrderApproveSearchActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
					} else {
						UtilActivity.toLoginActivity(OrderApproveSearchActivity.this, response);
						if(response.getCount() != null) {
							// Example: 4 ids sent with a count of 3 reports 3 deleted and 1
							// failed; a null count skips the message, the version bump and the
							// reload.
							if(response.getCount() == ids.size()) {
                                Toast.makeText(OrderApproveSearchActivity.this,"删除待审核订单-操作成功，共删除" + response.getCount() + "", Toast.LENGTH_SHORT).show();
							} else {
								long err = ids.size() - response.getCount(); 
                                Toast.makeText(OrderApproveSearchActivity.this, "" + response.getCount() + "个订单，失败" + err + "", Toast.LENGTH_SHORT).show();
							}
							// Bumping the shared version and copying it locally keeps this
							// screen's next onResume from reloading again, and the post-form flag
							// set next is used up by the refresh that follows.
							app.setVersion(app.getVersion() + 1);
							version = app.getVersion();
							app.setPostForm(true);
							refresh(null);
						}
					}
				}
			}
			
		};
		// Started before the request is sent and stopped in every branch of both callbacks.
		UtilProgressDialog.startProgressDialog(OrderApproveSearchActivity.this, null);
		doNetwork(request, callBack, handler);
	}
	
	
	private void printResult(RecognizerResult results, boolean isLast) {
		// text is the recognised phrase parsed from the result JSON; key is read from the same
		// JSON, and if parsing fails it stays null, so all results with bad JSON share one null
		// key.
		String text = JsonParser.parseIatResult(results.getResultString());
		String key = null;
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			key = resultJson.optString("");
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // A key already seen this session marks the result as a repeat, and nothing is appended.
        if(mIatResults.containsKey(key)){
            return;
        }
		mIatResults.put(key, text);
		if (text != null && text.length() > 0) {
			// Each non-empty piece of the split text is appended to the search box, so dictation
			// adds to existing text and does not start a search by itself.
			String [] strings = text.split("");

            for(String tmp:strings){
                if(StringUtil.isEmpty(tmp)){
                } else {
                    searchEdit.append(tmp);
                }
            }
        }
	}

	/**
	 * 传递打印参数给接口，验证是否可以打印
	 * @param ids
	 */
	private void beforePrint(List<Long> ids) {
		// Each early exit re-enables the print button because doPrint disabled it before calling
		// here.
		if (!Util.isLogin(OrderApproveSearchActivity.this)) {
			approveSelect.setEnabled(true);
			approveSelect.setText("");
			return;
		}
		PreOrderPrintRequest request = new PreOrderPrintRequest();
		// The string flags match the checks done in the callback below: bound orders skip the
		// account check, and a Bluetooth printer skips the online-printer check.
		if (status.getValue().equals(ShippingStatus.BOUND.getValue())) {
			request.setCheckPrintAccount("false");
		} else {
			request.setCheckPrintAccount("true");
		}
		if (mHPRTBlueToothService.isBluetooth()) {//蓝牙打印机
			request.setCheckPrinterOnline("false");
		} else {
			request.setCheckPrinterOnline("true");
		}
		// doPrint only runs when the adapter exists, so unlike beforeOnePrint the adapter is not
		// null-checked here.
		request.setLogisticsProviderCode(adapter.getSelectedLogisticsProviderCode());
		// The order source tag depends on which login kind Util reports, with plain android as the
		// fallback.
		if(Util.isRlszLogin(OrderApproveSearchActivity.this)) {
			request.setOrderSource("androidRLSZ");
		} else if(Util.isLaiquLogin(OrderApproveSearchActivity.this)) {
			request.setOrderSource("androidLAIQU");
		} else {
			request.setOrderSource("android");
		}
		ApiCallBack<PreOrderPrintResponse> callBack = new ApiCallBack<PreOrderPrintResponse>() {
			@Override
			public void error(ApiException e) {
				UtilProgressDialog.stopProgressDialog();
				if (e == null) {
                    Toast.makeText(OrderApproveSearchActivity.this, "", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(OrderApproveSearchActivity.this, "" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
				approveSelect.setEnabled(true);
				approveSelect.setText("");
			}

			@Override
			public void success(PreOrderPrintResponse response) {
				UtilProgressDialog.stopProgressDialog();
				if (response == null) {
					Toast.makeText(OrderApproveSearchActivity.this, "", Toast.LENGTH_SHORT).show();
					approveSelect.setEnabled(true);
					approveSelect.setText("");
				} else {
					if (!response.isSuccess()) {
						Toast.makeText(OrderApproveSearchActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
						approveSelect.setEnabled(true);
						approveSelect.setText("");
					} else {
						UtilActivity.toLoginActivity(OrderApproveSearchActivity.this, response);
						// A network printer needs a non-empty printer list; if printers exist but
						// none is online, the list is shown in a picker instead of submitting.
						if (!mHPRTBlueToothService.isBluetooth()) {
							List<Printer> printerList = response.getPrinterList();
							if (printerList == null || printerList.size() == 0) {
                                Toast.makeText(OrderApproveSearchActivity.this, "当前用户无打印机可提供服务，请联系管理员！", Toast.LENGTH_SHORT).show();
								approveSelect.setEnabled(true);
								approveSelect.setText("");
								return;
							}
							int count = 0;
							for (Printer printer : printerList) {
								if (printer.isOnLine()) {
									count += 1;
								}
							}
							if (count == 0) {
								popupForPrinterList(response.getPrinterList());
								return;
							}
						}
						// The account check runs only for non-bound statuses, matching the flag
						// sent in the request.
						if (!status.getValue().equals(ShippingStatus.BOUND.getValue())) {//验证电子面单账号
							PrintAccount account = response.getAccount();
							if (account == null) {
                                Toast.makeText(OrderApproveSearchActivity.this, "当前用户电子面单账号不存在，请前往网页配置！", Toast.LENGTH_SHORT).show();
								approveSelect.setEnabled(true);
								approveSelect.setText("");
								return;
							}
							String tip;
							if (account.isSubAccount()) {
								tip = "";
							} else {
								tip = "";
							}
							try {
								// Example: 5 selected orders with an available count of 3 stop
								// here with a toast; a count that Integer.parseInt cannot read
								// falls into the catch and also stops.
								int selectedCount = ids.size();
								int availableCount = Integer.parseInt(account.getAvailableCount());
								if (availableCount < selectedCount) {
									if (account.isCainiao()) {
                                        Toast.makeText(OrderApproveSearchActivity.this, tip + "菜鸟电子面单账号余额不足, 菜鸟账号为" + account.getTaobaoUserNick() + "" + account.getExpiresTime() + "" + availableCount, Toast.LENGTH_SHORT).show();
									} else {
                                        Toast.makeText(OrderApproveSearchActivity.this, tip + "电子面单账号余额不足，账号为" + account.getUserName() + "" + availableCount, Toast.LENGTH_SHORT).show();
									}
									approveSelect.setEnabled(true);
									approveSelect.setText("");
									return;
								}
							} catch (Exception e) {
								if (account.isCainiao()) {
                                    Toast.makeText(OrderApproveSearchActivity.this, tip + "菜鸟电子面单账号异常, 菜鸟账号为" + account.getTaobaoUserNick() + "" + account.getExpiresTime() + "" + account.getAvailableCount(), Toast.LENGTH_SHORT).show();
								} else {
                                    Toast.makeText(OrderApproveSearchActivity.this, tip + "电子面单账号异常," + account.getAvailableCount(), Toast.LENGTH_SHORT).show();
								}
								approveSelect.setEnabled(true);
								approveSelect.setText("");
								return;
							}
						}
						// In the network case at least one printer is online by this point:
						// exactly one submits to it directly, and two or more open the picker.
						if (mHPRTBlueToothService.isBluetooth()) {
							submitPrint("bluetooth");
						} else {
							int count = 0;
							String machineCode = null;
							for (Printer printer : response.getPrinterList()) {
								if (printer.isOnLine()) {
									count += 1;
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
			}
		};
		UtilProgressDialog.startProgressDialog(OrderApproveSearchActivity.this, null);
		doNetwork(request, callBack, handler);
	}
	
	private void submitPrint(String machineCode) {
		// Reads the selection again rather than using the ids passed to beforePrint; an empty
		// selection or machine code re-enables the button and sends nothing.
		List<Long> ids = adapter.getSelectedIds();
		if(ids == null || ids.size() == 0 || StringUtil.isEmpty(machineCode)) {
            approveSelect.setEnabled(true);
            approveSelect.setText("");
			return;
		}
		PrintOrderRequest request = new PrintOrderRequest();
		request.setList(ids);
		// machineCode is either a printer's code or the literal bluetooth marker passed by
		// beforePrint.
		request.setMachineCode(machineCode);
		ApiCallBack<PrintOrderResponse> callBack = new ApiCallBack<PrintOrderResponse>() {
			@Override
			public void error(ApiException e) {
				UtilProgressDialog.stopProgressDialog();
				if (e == null) {
                    Toast.makeText(OrderApproveSearchActivity.this, "提交审核-调用异常：异常为空", Toast.LENGTH_SHORT).show();
				} else {
                    Toast.makeText(OrderApproveSearchActivity.this, "提交审核-调用异常:" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
				approveSelect.setEnabled(true);
				approveSelect.setText("");
			}

			@Override
			public void success(PrintOrderResponse response) {
				UtilProgressDialog.stopProgressDialog();
				if (response == null) {
					Toast.makeText(OrderApproveSearchActivity.this, "操作失败:结果为空", Toast.LENGTH_SHORT).show();
					approveSelect.setEnabled(true);
					approveSelect.setText("");
				} else {
					if (!response.isSuccess()) {
						Toast.makeText(OrderApproveSearchActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
						approveSelect.setEnabled(true);
						approveSelect.setText("");
					} else {
						UtilActivity.toLoginActivity(OrderApproveSearchActivity.this, response);
						// On Bluetooth the response carries print jobs as JSON; they print one by
						// one on a background thread, and only after the loop is the version
						// bumped and the list refreshed back on the UI thread.
						if (mHPRTBlueToothService.isBluetooth()) {
							if (mHPRTBlueToothService.isBlueToothConnect()) {
								final ServerPrintRequest serverPrintRequest = JsonUtil.fromJson(response.getServerPrintRequest(), ServerPrintRequest.class);
								if (serverPrintRequest != null) {
									Toast.makeText(OrderApproveSearchActivity.this, "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT).show();
									new Thread(new Runnable() {
										@Override
										public void run() {
											for (ServerPrintOrder order : serverPrintRequest.getOrderList()) {
												mHPRTBlueToothService.print(mHPRTBlueToothService.getItem(order.getPrintOrder()), null, false, false, false);
											}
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
							}else{
                                Toast.makeText(OrderApproveSearchActivity.this, "", Toast.LENGTH_SHORT).show();
	                        }
						} else{
							// Example: 5 ids with a count of 5 reports success; a count of 3
							// reports 2 failures plus the first result's error code and
							// description. A null count skips the reload.
							if (response.getCount() != null) {
								if (response.getCount() == ids.size()) {
									Toast.makeText(OrderApproveSearchActivity.this, "" + response.getCount() + "", Toast.LENGTH_SHORT).show();
								} else {
									long err = ids.size() - response.getCount();
									String errCode = "";
									if(response.getList() != null && response.getList().size()>0) {
										OrderResultInfo orderResultInfo = response.getList().get(0);
										errCode = "," + orderResultInfo.getErrorCode() + "," + orderResultInfo.getErrorDesc();
									}
									Toast.makeText(OrderApproveSearchActivity.this, "" + response.getCount() + "" + err + "" + errCode, Toast.LENGTH_LONG).show();
								}
								app.setVersion(app.getVersion() + 1);
								version = app.getVersion();
								refresh(null);
							}
						}
						// Reached on every successful response, so the button is re-enabled even
						// before Bluetooth printing finishes.
						approveSelect.setEnabled(true);
						approveSelect.setText("");
					}
				}
			}
		};
		UtilProgressDialog.startProgressDialog(OrderApproveSearchActivity.this, null);
		doNetwork(request, callBack, handler);
		
	}
	
	/**
	 * A null pageNumber loads the first page with a total count and later replaces the adapter; a
	 * number loads that page to append; negative numbers are ignored.
	 */
	private void refresh(final Integer pageNumber) {
		if (!Util.isLogin(OrderApproveSearchActivity.this)) {
			return;
		}
		if(pageNumber != null && pageNumber < 0) {
			return;
		}
		if(pageNumber == null && adapter != null) {
			// Invalidating the old adapter before a fresh search marks the shown rows stale while
			// the request runs.
			adapter.notifyDataSetInvalidated();
		}
		GetOrderNextPage2Request request = new GetOrderNextPage2Request();
		request.setStatus(status.getValue());
		// Ten rows per page; updateUI and the scroll listener use the same ten to decide that the
		// last page was reached.
		request.setObjectsPerPage(10);
		// Uses the live edit text, not searchString, and is final so the callback can show the
		// keyword actually sent.
		final String keywords = searchEdit.getText().toString().trim();
		if(!StringUtil.isEmpty(keywords)) {
			request.setKeywords(keywords);
		}
		if(pageNumber != null) {
			request.setPageNumber(pageNumber);
		} else {
			request.setNeedCount(true);
		}
		// The post-form flag is used once: set after a delete, sent on the next list request, and
		// cleared before the response arrives.
		if(app.getPostForm() != null && app.getPostForm()) {
			request.setPostForm(true);
			app.setPostForm(false);
		}
		ApiCallBack<GetOrderNextPageResponse> callBack = new ApiCallBack<GetOrderNextPageResponse>() {

			@Override
			public void error(ApiException e) {
				UtilProgressDialog.stopProgressDialog();
				if(e == null) {
					Toast.makeText(OrderApproveSearchActivity.this, "刷新待审核列表-调用异常：异常为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(OrderApproveSearchActivity.this, "" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void success(GetOrderNextPageResponse response) {
				UtilProgressDialog.stopProgressDialog();
				if(response == null) {
                    Toast.makeText(OrderApproveSearchActivity.this, "", Toast.LENGTH_SHORT).show();
				} else {
					if(!response.isSuccess()) {
                        Toast.makeText(OrderApproveSearchActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
					} else {
						UtilActivity.toLoginActivity(OrderApproveSearchActivity.this, response);
						// The result panel, keyword and total change only on first-page loads,
						// because only those ask for a count.
						if(pageNumber == null) {
							if(content.getVisibility() == View.GONE) {
								content.setVisibility(View.VISIBLE);
							}
							searchContent.setText("" + keywords + "'");
							// Totals above 1000 get a separate label instead of the number.
							if(response.getTotle() > 1000) {
								searchCount.setText("");
							} else {
                                searchCount.setText("" + response.getTotle() + "");
                                Log.i(TAG,"arg0.getTotle() = :"+response.getTotle());
                            }
						}
						// A null list leaves the current adapter and scroll listener as they were.
						if(response.getList() != null) {
                            Log.i(TAG,"arg0.getList().size() = :"+response.getList().size());
							updateUI(pageNumber, response.getList());
						}
					}
				}
			}
			
		};
		UtilProgressDialog.startProgressDialog(OrderApproveSearchActivity.this, null);
		doNetwork(request, callBack, handler);
	}
	

	private void updateUI(Integer pageNumber, List<ShippingRequest> data) {
		// The first page replaces the adapter and resets the list; later pages append, or create
		// an adapter if none exists yet.
		if(pageNumber == null) {
			adapter = new OrderApproveAdapter(OrderApproveSearchActivity.this, data, R.layout.order_list_approve_item, status);
			listView.setAdapter(adapter);
		} else {
			if(adapter != null) {
				adapter.append(data);
			} else {
				adapter = new OrderApproveAdapter(OrderApproveSearchActivity.this, data, R.layout.order_list_approve_item, status);
				listView.setAdapter(adapter);
			}
		}
		// The footer is added once; later calls only hide its spinner and update its text.
		if(listView.getFooterViewsCount() == 0) {
			listView.addFooterView(mFooterView);
		}
		spinner.setVisibility(View.GONE);
		// Fewer than ten rows means the last page, and the footer then shows the adapter's row
		// count; for example, a third page of 4 rows ends paging.
		if(data != null && data.size() < 10) {
			if (footerTextView != null) {
                footerTextView.setText("哥们，到底啦，一共" + ((adapter.getCount() == 0) ? 0 : adapter.getCount()) + "");
			}
		} else {
			if (footerTextView != null) {
                footerTextView.setText("");
			}
		}
		// A new listener replaces the old one on each load so it carries this batch and its page
		// number into the next request.
		listView.setOnScrollListener(new OnScrollListenerImple(data, pageNumber));
	}
	
	private class OnScrollListenerImple implements OnScrollListener {
		private List<ShippingRequest> data;
		private Integer pageNumber;
		public OnScrollListenerImple(List<ShippingRequest> data, Integer pageNumber) {
			this.data = data;
			this.pageNumber = pageNumber;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// A short batch means no more pages, so scrolling no longer loads anything.
			if(data != null && data.size() < 10 && footerTextView != null) {
				return ;
			}
			// Loads more only when scrolling stops with the last row, the footer, visible.
			// Example: after the first load (page null) it asks for page 2, after page 2 for page
			// 3.
			if (scrollState == SCROLL_STATE_IDLE  
	                && view.getLastVisiblePosition() == view.getCount() - 1 
	                && mFooterView != null && listView.getFooterViewsCount() > 0) {
				if (adapter != null) {
					if(pageNumber == null) {
						refresh(2);
					} else {
						refresh(pageNumber + 1);
					}
				} else {
					refresh(null);
				}
			}

		}

		// 滚动中
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			
		}
		
	}
	
	/**
	 * Without printers the print button is re-enabled and no dialog opens; the dialog cannot be
	 * cancelled, so the user must press OK or cancel.
	 */
	private void popupForPrinterList(List<Printer> data) {
		if(data == null || data.size() == 0) {
			approveSelect.setEnabled(true);
			approveSelect.setText("");
			return;
		}
		final AlertDialog dialog = new AlertDialog.Builder(OrderApproveSearchActivity.this).create();
		dialog.setCancelable(false);
		View view = getLayoutInflater().inflate(R.layout.dialog_printers, null);
		ListView printerListView = (ListView) view.findViewById(R.id.printerListView);
		// The header row is added as not selectable, so tapping it never counts as a printer
		// choice.
		printerListView.addHeaderView(getLayoutInflater().inflate(R.layout.printer_list_header, null), null, false);
		final PrinterListAdapter adapter = new PrinterListAdapter(getApplication(), data, R.layout.printer_list_item);
		printerListView.setAdapter(adapter);
		view.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// OK goes ahead only with a non-empty machine code from the printer adapter;
				// otherwise a toast shows, the dialog stays open and the button is re-enabled.
				if (!StringUtil.isEmpty(adapter.getSelectedMachineCode())) {
					dialog.dismiss();
					submitPrint(adapter.getSelectedMachineCode());
				} else {
                    Toast.makeText(OrderApproveSearchActivity.this, "请选择在线的打印机", Toast.LENGTH_SHORT).show();
					approveSelect.setEnabled(true);
					approveSelect.setText("");
				}
				
			}
		});
		view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				approveSelect.setEnabled(true);
				approveSelect.setText("");
				dialog.dismiss();
			}
		});
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}
	
	 @Override
    public void btpCallback(Object shippingRequest, Boolean isNewPrint) {

    }

	@Override
	public boolean handleMessage(Message message) {
		// Returning false leaves every message to the Handler itself; this class only needs the
		// Handler to pass to doNetwork.
		return false;
	}
	
	private void auto_keyboard(){
		searchEdit.setFocusable(true);
		searchEdit.setFocusableInTouchMode(true);
		searchEdit.requestFocus();
		// The soft keyboard is asked for 200 ms after focus from a Timer thread; each onResume
		// creates a new Timer.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager =
                        (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchEdit, 0);
			}
		}, 200);
	}

	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request code 1 matches the microphone request made by the voice icon; when granted, the
		// dialog opens the same way as a direct tap.
		if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mIatResults.clear();
                // 显示听写对话框
                if (mSharedPreferences.getBoolean(getString(R.string.pref_key_iat_show), true)) {
                    mIatDialog.setListener(mRecognizerDialogListener);
                    mIatDialog.show();
                    showTip(getString(R.string.text_begin));
                }
            } else {
                deniedPermissionWithoutPermission("无法获取声音数据，请检查是否已经打开录制声音权限", false);
            }
        }
    }


    /**
     * 打印一键打印
     */
    private void beforeOnePrint(){
        // Unlike beforePrint there is no button to re-enable here; without a login it simply
        // stops.
        if (!Util.isLogin(OrderApproveSearchActivity.this)) {
            return;
        }
        PreOrderPrintRequest request = new PreOrderPrintRequest();
        // The account check is always off for one-key printing, and the provider code is taken
        // only when results have been loaded.
        request.setCheckPrintAccount("false");
        if (mHPRTBlueToothService.isBluetooth()) {//蓝牙打印机
            request.setCheckPrinterOnline("false");
        } else {
            request.setCheckPrinterOnline("true");
        }
        request.setLogisticsProviderCode(adapter == null ? null : adapter.getSelectedLogisticsProviderCode());
        if(Util.isRlszLogin(OrderApproveSearchActivity.this)) {
            request.setOrderSource("androidRLSZ");
        } else if(Util.isLaiquLogin(OrderApproveSearchActivity.this)) {
            request.setOrderSource("androidLAIQU");
        } else {
            request.setOrderSource("android");
        }
        ApiCallBack<PreOrderPrintResponse> callBack = new ApiCallBack<PreOrderPrintResponse>() {
            @Override
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                if (e == null) {
                    Toast.makeText(OrderApproveSearchActivity.this, "", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OrderApproveSearchActivity.this, "" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void success(PreOrderPrintResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(OrderApproveSearchActivity.this, "", Toast.LENGTH_SHORT).show();
                } else {
                    if (!response.isSuccess()) {
                        Toast.makeText(OrderApproveSearchActivity.this, "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        UtilActivity.toLoginActivity(OrderApproveSearchActivity.this, response);
                        if (!mHPRTBlueToothService.isBluetooth()) {
                            List<Printer> printerList = response.getPrinterList();
                            if (printerList == null || printerList.size() == 0) {
                                Toast.makeText(OrderApproveSearchActivity.this, "当前用户无打印机可提供服务，请联系管理员！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            int count = 0;
                            for (Printer printer : printerList) {
                                if (printer.isOnLine()) {
                                    count += 1;
                                }
                            }
                            // Same printer choice as in beforePrint, but every choice leads to
                            // oneKeyPrintEvent and there is no balance check.
                            if (count == 0) {
                                popupForOnePrinterList(response.getPrinterList());
                                return;
                            }
                        }
                        if (mHPRTBlueToothService.isBluetooth()) {
                            oneKeyPrintEvent("bluetooth");
                        } else {
                            int count = 0;
                            String machineCode = null;
                            for (Printer printer : response.getPrinterList()) {
                                if (printer.isOnLine()) {
                                    count += 1;
                                    machineCode = printer.getMachineCode();
                                }
                            }
                            if (count == 1) {
                                oneKeyPrintEvent(machineCode);
                            } else {
                                popupForOnePrinterList(response.getPrinterList());
                            }
                        }
                    }
                }
            }
        };
        UtilProgressDialog.startProgressDialog(OrderApproveSearchActivity.this, null);
        doNetwork(request, callBack, handler);
    }

    /**
     * 一键打印点击事件
     * @param machineCode
     */
    private void oneKeyPrintEvent(String machineCode) {
        // Prints by filter, not by selection: the status and the last submitted keyword tell the
        // server which orders to print.
        OneKeyPrintRequest oneKeyPrintRequest = new OneKeyPrintRequest();
        oneKeyPrintRequest.setStatus(status.getValue());
        oneKeyPrintRequest.setMachineCode(machineCode);
        oneKeyPrintRequest.setKeywords(searchString);
        ApiCallBack<OneKeyPrintResponse> callBack = new ApiCallBack<OneKeyPrintResponse>() {
            @Override
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                if (e == null) {
                    Toast.makeText(OrderApproveSearchActivity.this, "打印订单-调用异常：异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OrderApproveSearchActivity.this, "打印订单-调用异常:" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void success(OneKeyPrintResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    Toast.makeText(OrderApproveSearchActivity.this, "打印订单-操作失败：结果为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (!response.isSuccess()) {
                        Toast.makeText(OrderApproveSearchActivity.this, "打印订单-操作失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        UtilActivity.toLoginActivity(OrderApproveSearchActivity.this, response);
                        // The list refreshes as soon as the server accepts, before any Bluetooth
                        // jobs run, whereas submitPrint refreshes after printing.
                        app.setVersion(app.getVersion() + 1);
                        version = app.getVersion();
                        refresh(null);
                        if (mHPRTBlueToothService.isBluetooth()) {//蓝牙打印
                            if (mHPRTBlueToothService.isBlueToothConnect()) {
                                final ServerPrintRequest serverPrintRequest = JsonUtil.fromJson(response.getServerPrintRequest(), ServerPrintRequest.class);
                                if (serverPrintRequest != null) {
                                    Toast.makeText(OrderApproveSearchActivity.this, "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT).show();
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (ServerPrintOrder order : serverPrintRequest.getOrderList()) {
                                                mHPRTBlueToothService.print(mHPRTBlueToothService.getItem(order.getPrintOrder()), null, false, false,false);
                                            }
                                        }
                                    }).start();
                                }
                            }else{
                                Toast.makeText(OrderApproveSearchActivity.this, "", Toast.LENGTH_SHORT).show();
                            }
                        } else {//非蓝牙打印
                            // Non-Bluetooth results show the count plus the first result's error
                            // code and description when the server lists any.
                            if (response.getCount() != null) {
                                String errCode = "";
                                if (response.getList() != null && response.getList().size() > 0) {
                                    OrderResultInfo orderResultInfo = response.getList().get(0);
                                    errCode = "," + orderResultInfo.getErrorCode() + "," + orderResultInfo.getErrorDesc();
                                }
                                Toast.makeText(OrderApproveSearchActivity.this, "" + response.getCount() + "" + errCode, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                }
            }
        };
        UtilProgressDialog.startProgressDialog(OrderApproveSearchActivity.this, null);
        doNetwork(oneKeyPrintRequest, callBack, handler);
    }


    /**
     * Same picker as popupForPrinterList, but OK leads to oneKeyPrintEvent and neither button
     * touches the print button's state.
     */
    private void popupForOnePrinterList (List<Printer> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        final AlertDialog alertDialog = new AlertDialog.Builder(OrderApproveSearchActivity.this).create();
        alertDialog.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_printers, null);
        ListView listView = (ListView) view.findViewById(R.id.printerListView);
        listView.addHeaderView(getLayoutInflater().inflate(R.layout.printer_list_header, null), null, false);
        final PrinterListAdapter adapter = new PrinterListAdapter(getApplication(), list, R.layout.printer_list_item);
        listView.setAdapter(adapter);
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(adapter.getSelectedMachineCode())) {
                    alertDialog.dismiss();
                    oneKeyPrintEvent(adapter.getSelectedMachineCode());
                } else {
                    Toast.makeText(OrderApproveSearchActivity.this, "请选择在线的打印机", Toast.LENGTH_SHORT).show();
                }

            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setView(view, 0, 0, 0, 0);
        alertDialog.show();
    }
}
