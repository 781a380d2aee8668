/*
 * Shows an about screen with the installed app's version name and code, and hands the update check
 * to an app-updater library when the check button is tapped. onResume reads the package info into
 * two fields and then writes them into the version label, so the label is rebuilt each time the
 * screen comes back. A confirm dialog can open the download page in another app. The activity is
 * also the callback of its own Handler, which consumes no message.
 */
package com.sydelix.mobile.module.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.account.GetSysConfigRequest;
import com.sydelix.logistics.mobile.protocol.response.account.GetSysConfigResponse;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.app.NetConfig;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.utils.AppUtil;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

/**
 * 
 * 关于
 */
public class VersionAboutActivity extends BaseActivity implements Handler.Callback {
	private ModuleApplication app;
	private String versionName;
	private int versionCode;
	/**
	 * Built with this activity as its Handler.Callback; the field initializer runs while the
	 * activity is being constructed, so the handler binds to that thread's looper.
	 */
	private Handler handler = new Handler(this);
	/** 当前版本 */
	private TextView mLaileVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version_about);
		initView();
		app = ModuleApplication.getInstance(this);
		init();

		// Each tap sets the updater singleton's base URL and a site code from AppUtil.getModelId,
		// then registers this activity with it, so repeated taps register again.
		findViewById(R.id.tx_check_refresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				com.ixvoro.android.appupdate.AppUpdater.getInstance().setBaseUrl(NetConfig.getUpdateBaseUrl())
                .setSiteCode(AppUtil.getModelId(VersionAboutActivity.this))
                .register(VersionAboutActivity.this);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getAppInfo must run first because the label on the next line reads the fields it sets.
		getAppInfo();
		mLaileVersion.setText("示例应用 v" + versionName + "-" + versionCode);
	}

	/**
	 * 获取当前应用程序的版本号
	 */
	private void getAppInfo() {
		// If the package lookup throws, the exception is dropped and both fields keep their
		// previous values. On the first resume these are null and 0, so the label would end in
		// "vnull-0".
		try {
			String pkName = this.getPackageName();
			versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
			versionCode = this.getPackageManager().getPackageInfo(pkName, 0).versionCode;
		} catch (Exception e) {
		}
	}

	// 检查版本
	private void checkVersion() {
		GetSysConfigRequest request = new GetSysConfigRequest();
		request.setKey("androidLatestVersion");
		ApiCallBack callback = new ApiCallBack<GetSysConfigResponse>() {

			@Override
			public void error(ApiException e) {
				UtilProgressDialog.stopProgressDialog();
				if (e == null)
					Toast.makeText(VersionAboutActivity.this, "校验版本-调用异常:异常为空", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(VersionAboutActivity.this, "校验版本-调用异常:" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void success(GetSysConfigResponse response) {
				UtilProgressDialog.stopProgressDialog();
				if (response == null)
					Toast.makeText(VersionAboutActivity.this, "校验版本:返回为空", Toast.LENGTH_SHORT).show();
				else if (response.isSuccess()) {
					UtilActivity.toLoginActivity(VersionAboutActivity.this, response);
					if (!StringUtil.isEmpty(response.getConfigValue())) {
						// 后台版本高于当前版本，提示前往升级
						if (MeFragment.compareVersion(response.getConfigValue(), app.getVersionCode()) > 0) {
							gotoDownloadUrl();
						} else {
							Toast.makeText(VersionAboutActivity.this, "当前版本已是最新版！", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(VersionAboutActivity.this, "校验版本失败" + ":" + response.getErrorMsg(), Toast.LENGTH_SHORT)
							.show();
				}
			}
		};
		UtilProgressDialog.startProgressDialog(this, null);
		this.doNetwork(request, callback, handler);
	}

	private void gotoDownloadUrl() {
		// Builds a two-button confirm dialog from the dialog_confirm layout. Both buttons dismiss
		// it, and only OK goes on to fire an ACTION_VIEW intent for the download page, which lets
		// the system choose the app that opens it.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		View view = getLayoutInflater().inflate(R.layout.dialog_confirm, null);
		((TextView) view.findViewById(R.id.message)).setText("当前版本不是最新版，是否前往升级页面？");
		view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse("http://www.download-site.example/d.html");
				intent.setData(content_url);
				startActivity(intent);
			}
		});
		view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Zero spacing on all four sides lets the inflated layout fill the dialog without the
		// default padding.
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}
	
	private void initView() {
		mLaileVersion = (TextView) findViewById(R.id.laile_version);
	}

	/**
	 * Returning false passes every message on to the Handler's own handleMessage, which this
	 * Handler does not override.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
