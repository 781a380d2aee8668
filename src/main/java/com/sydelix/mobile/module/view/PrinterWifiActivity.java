/*
 * Lets the user enter a Wi-Fi SSID and password for a printer and send them to the server.
 * onCreate reads the "isBluetooth" extra to pick one of two setups: one fills the fields from a
 * Printer entity passed in the intent, the other shows a machine code read from stored
 * preferences. In both setups the save button trims and checks the input. In the Printer setup,
 * input that passes goes to setWifi, which shows a progress dialog and sends a SetWifiRequest
 * through doNetwork. The callback closes the dialog, shows a toast with the result and, on
 * success, raises the application's version counter.
 */
package com.sydelix.mobile.module.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.Printer;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.order.SetWifiRequest;
import com.sydelix.logistics.mobile.protocol.response.order.SetWifiResponse;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.common.ActivityUtil;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.ui.BaseActivity;
import com.sydelix.mobile.module.utils.StringUtils;
import com.sydelix.mobile.module.utils.Title;
import com.sydelix.mobile.module.utils.ToastUtils;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

/**
 * 设置打印机的wifi
 */
public class PrinterWifiActivity extends BaseActivity implements Handler.Callback {

	private EditText wifiSsid;			//wifi名称
	private EditText wifiPassword;		//wifi密码
	private Printer printer; 			//打印机实体
	/**
	 * Set in both branches of onCreate before any view is set up, so the success callback in
	 * setWifi can use it.
	 */
	private ModuleApplication app;
	/**
	 * Handler whose callback is this activity; it is passed to doNetwork. handleMessage returns
	 * false, so Handler falls back to its own message handling.
	 */
	private Handler handler = new Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_printer_wifi);
		Title.setTitle(this, "设置打印机的wifi信息");
		//获取传过来的打印机实体
		Intent intent = getIntent();
		// Defaults to true, so an intent without this extra gets the Bluetooth setup.
		boolean isBluetooth = intent.getBooleanExtra("isBluetooth", true);
		//判断是否是从登录的蓝牙连接界面跳转进来
		if(isBluetooth){
			app=ModuleApplication.getInstance(this);
			initView_BT();
		}else{
			// Only set in this branch; setWifi reads it for the machine code.
			printer = (Printer) intent.getSerializableExtra("printer");
			//判断打印机实体是否为空，为空则返回上个页面
			if (printer == null) {
				// Returning right after finish keeps initView from dereferencing a null printer.
				finish();
				return;
			}
			app=ModuleApplication.getInstance(this);
			initView();
		}
		Title.setBack(this, new View.OnClickListener() {
			//页面跳转监听事件
			@Override
			public void onClick(View arg0) {
				if(getClass() != null&&getClass().getSimpleName()!=null&&getClass().getSimpleName().equals("OrderBindDeveliverCodeActivity")){
					ActivityUtil.finishActivity();
					ActivityUtil.clearActivity();
				}
				// Runs on every back press, so this screen always closes.
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	/**
	 * 初始化页面布局
	 */
	private void initView() {
		// Sets up the Printer-entity path. The fields start with the printer's stored SSID and
		// password.
		wifiSsid = (EditText) findViewById(R.id.wifi_ssid);
		wifiPassword = (EditText) findViewById(R.id.wifi_password);
		//初始化编辑框，将wifi的ssid和密码填入编辑框中
		wifiSsid.setText(StringUtils.getString(printer.getWifiSsid()));
		wifiPassword.setText(StringUtils.getString(printer.getWifiPassword()));
		//将获取的机器号和机器名称进行绑定显示
		((TextView) findViewById(R.id.machineCode)).setText(printer.getMachineCode());
		((TextView) findViewById(R.id.machineName)).setText(printer.getMachineName());
		findViewById(R.id.tx_baocun).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Both values are trimmed, so an SSID made only of spaces counts as empty.
				String ssid = wifiSsid.getText().toString().trim();
				String password = wifiPassword.getText().toString().trim();
				//判断wifissid是否为空
				if (StringUtil.isEmpty(ssid)) {
					ToastUtils.showShortToast(PrinterWifiActivity.this, "");
					return;
				}
				//判断wifissid是否过长
				if (ssid.length() > 32) {
					ToastUtils.showShortToast(PrinterWifiActivity.this, "ssid不能超过32个字符");
					return;
				}
				// An empty password is allowed; only lengths 1 to 7 and lengths over 32 are
				// rejected. For example, "" and an 8-character password pass, while "abc" (3) and
				// a 33-character password stop here.
				int passwordLen = password.length();
				if (passwordLen > 32) {
					ToastUtils.showShortToast(PrinterWifiActivity.this, "密码不能超过32个字符");
					return;
				}
				if (passwordLen > 0 && passwordLen < 8) {
					ToastUtils.showShortToast(PrinterWifiActivity.this, "非空密码不能少于8个字符");
					return;
				}
				// Reached only after every check above has passed.
				setWifi(ssid, password);
			}
		});
	}
	
	/**
	 * 初始化页面布局
	 */
	private void initView_BT() {
		// Bluetooth setup. No Printer entity is available here, so the machine code comes from the
		// stored "bluetoothNumber" preference and the name is left blank.
		wifiSsid = (EditText) findViewById(R.id.wifi_ssid);
		wifiPassword = (EditText) findViewById(R.id.wifi_password);
		//将获取的机器号和机器名称进行绑定显示
		String bluetoothNumber=Util.getStringPreferences("bluetoothNumber", this);
		((TextView) findViewById(R.id.machineCode)).setText(bluetoothNumber);
		((TextView) findViewById(R.id.machineName)).setText("");
		findViewById(R.id.tx_baocun).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Applies the same trim and length rules as initView.
				String ssid = wifiSsid.getText().toString().trim();
				String password = wifiPassword.getText().toString().trim();
				//判断wifissid是否为空
				if (StringUtil.isEmpty(ssid)) {
					ToastUtils.showShortToast(PrinterWifiActivity.this, "");
					return;
				}
				//判断wifissid是否过长
				if (ssid.length() > 32) {
					ToastUtils.showShortToast(PrinterWifiActivity.this, "ssid不能超过32个字符");
					return;
				}
				int passwordLen = password.length();
				if (passwordLen > 32) {
					ToastUtils.showShortToast(PrinterWifiActivity.this, "密码不能超过32个字符");
					return;
				}
				if (passwordLen > 0 && passwordLen < 8) {
					ToastUtils.showShortToast(PrinterWifiActivity.this, "非空密码不能少于8个字符");
					return;
				}
			}
		});
	}

	/**
	 * 设置wifi
	 * @param ssid wifi名称
	 * @param password wifi密码
	 */
	private void setWifi(String ssid, String password) {
		// Returns silently when not logged in: no dialog is started and no request is sent.
		if (!Util.isLogin(this)) {
			return;
		}
		SetWifiRequest request = new SetWifiRequest();
		// printer is non-null here because initView runs only after onCreate's null check.
		request.setMachineCode(printer.getMachineCode());
		request.setSsid(ssid);
		request.setPassword(password);
		ApiCallBack<SetWifiResponse> callBack = new ApiCallBack<SetWifiResponse>() {

			@Override
			public void error(ApiException e) {
				// Both callbacks close the dialog first, so it is dismissed on every outcome.
				UtilProgressDialog.stopProgressDialog();
				if (e == null) {
					ToastUtils.showShortToast(PrinterWifiActivity.this, "操作失败:异常为空");
				} else{
					ToastUtils.showShortToast(PrinterWifiActivity.this, ""+ e.getErrMsg());
				}
			}

			@Override
			public void success(SetWifiResponse response) {
				UtilProgressDialog.stopProgressDialog();
				if (response == null) {
					ToastUtils.showShortToast(PrinterWifiActivity.this, "操作失败:返回为空");
				} else {
					if (!response.isSuccess()) {
						ToastUtils.showShortToast(PrinterWifiActivity.this, ""+ response.getErrorMsg());
					} else {
						UtilActivity.toLoginActivity(PrinterWifiActivity.this, response);
						// Increments the shared version by one, e.g. 3 becomes 4.
						app.setVersion(app.getVersion()+1);
						ToastUtils.showShortToast(PrinterWifiActivity.this, "已成功发送wifi设置命令");
					}
				}
			}
		};
		// The dialog starts before the request so the stop call in either callback pairs with it.
		UtilProgressDialog.startProgressDialog(this, null);
		doNetwork(request, callBack, handler);
	}
}
