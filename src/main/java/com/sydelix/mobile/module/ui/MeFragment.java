/*
 * Builds the "Me" tab: six menu rows that open other screens once the user is logged in, the
 * account domain, the Bluetooth state and an in-app update prompt. onCreate captures the host
 * activity in mContext, and onCreateView uses it to bind the rows before init() and initView()
 * write to them. MainActivity gets this fragment as its IActivity and calls getPermission to
 * refresh the Bluetooth title and row. Each onResume redraws the login state when the
 * application's version counter has moved on and refreshes the shopping-code row. It also asks the
 * server for the latest app version, at most once per 30 minutes.
 */
package com.sydelix.mobile.module.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.ApiFabricCallBack;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.request.account.GetSysConfigRequest;
import com.sydelix.logistics.mobile.protocol.response.account.GetSysConfigResponse;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
import com.sydelix.mobile.module.common.BuildUtils;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.layout.LineLayout;
import com.sydelix.mobile.module.view.MainActivity;

public class MeFragment extends Fragment implements View.OnClickListener, MainActivity.IActivity{

	private AlertDialog dialog;
	private LineLayout  mCompanyNameLinelayout;
	private LineLayout  mQrCodeLinelayout;
	private LineLayout  mBluetoothLinelayout;
	private LineLayout  mShoppingCodeLinelayout;
	private LineLayout  mCurrentversionLinelayout;
	private LineLayout  mSettingLinelayout;

	/**
	 * Set in onCreate to the host activity. gotoDownloadUrl casts it to MainActivity, so the
	 * fragment needs that host.
	 */
	private Context mContext;

	/**
	 * Request code passed to requestPermissions in onClick and matched again in
	 * onRequestPermissionsResult.
	 */
	private static final int BLUE_TOOTH = 1;
	/**
	 * Last app.getVersion() value this fragment drew for. onResume calls init() again only when
	 * the application's value is higher.
	 */
	private int version =0;

	private ModuleApplication app;
	private View view;
	private HPRTBlueToothService hprtBlueToothService;
	private Handler handler = new Handler((MainActivity)getActivity());
	/**
	 * Null means no update check has run yet. onCreateView resets it, so a rebuilt view checks on
	 * its first resume.
	 */
	private Long lastSearchTime;
	private TextView title_me;
	private RelativeLayout mShoppingCodeLine;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_me, null);
		app = ModuleApplication.getInstance(mContext);
		hprtBlueToothService = new HPRTBlueToothService(mContext);
		// initLayout must bind the rows first, because init() writes to the company row and
		// initView() to the shopping-code row.
		initLayout(view);
		((MainActivity)getActivity()).setActivity1(this);
        title_me = (TextView) view.findViewById(R.id.title_me);
        mShoppingCodeLine = (RelativeLayout) view.findViewById(R.id.shopping_code_line);
        lastSearchTime = null;
		init();
		return view;
	}


	private void init() {
		
		if (Util.isLogin(getActivity())) {
			drawLogin();
		} else {
			drawLogout();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Example: version is 0 and app.getVersion() returns 2, so the login state is redrawn and
		// 2 is stored. A later resume that still sees 2 skips the redraw.
		if(version < app.getVersion()){
			init();
			version = app.getVersion();
		}
		// betweenTime() runs before the build check, so it records the check time even in builds
		// where isWlllApp is false and no request is sent.
		if(!betweenTime()&&BuildUtils.isWlllApp(mContext)){
			checkVersion();
		}
		// Runs on every resume, because login state and user type can change while another screen
		// is open.
		initView();
	}
	

	@Override
	public void onPause() {
		super.onPause();
	}

	private void drawLogin() {
		mCompanyNameLinelayout.setTextRightText(app.getClient().getSession().getDomain());
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
		// Only one permission is requested under this code, so only the first grant result is
		// checked.
		if (requestCode == BLUE_TOOTH) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startActivity(new Intent(mContext, HPRTBluetoothSearchActivity.class));
			} else {
				Toast.makeText(mContext, "权限被拒绝", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void drawLogout() {
		mCompanyNameLinelayout.setTextRightText("");
	}
	

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismisses the update dialog so it does not stay up after the view is gone. Nulling the
		// field lets gotoDownloadUrl build a new one later.
		if(dialog!=null){
			if(dialog.isShowing()){
				dialog.dismiss();
			}
			dialog = null;
		}
    }
	
	/**
	 * 0 shows the off text in gray. Any other value shows the on text in green.
	 */
	private void setBluetoothDisplay(int state){
		if(state==0){
			mBluetoothLinelayout.setTextRightText("已关闭");
			mBluetoothLinelayout.setTextRightTextColor(mContext.getResources().getColor(R.color.wechat_text_gray));
		}else{
			mBluetoothLinelayout.setTextRightText("已开启");
			mBluetoothLinelayout.setTextRightTextColor(mContext.getResources().getColor(R.color.green_1C944D));
		}
	}



	/**
	 *访问站点检查版本更新
	 */
	private void checkVersion(){
		GetSysConfigRequest request = new GetSysConfigRequest();
		// The server returns the newest Android version string for this key as the config value.
		request.setKey("androidLatestVersion");
		ApiCallBack<GetSysConfigResponse> callback = new ApiCallBack<GetSysConfigResponse>(){

			@Override
			public void success(GetSysConfigResponse response) {
				if(response!=null ){
					if (response.isSuccess()) {
						// The response goes to UtilActivity.toLoginActivity before the version is
						// compared.
						UtilActivity.toLoginActivity(getActivity(), response);
						// Versions are compared part by part, numerically. For example, "1.10"
						// sorts above "1.9".
						if(!StringUtil.isEmpty(response.getConfigValue()) 
								&&compareVersion(response.getConfigValue(), app.getVersionCode())>0){
							//app需要升级
							gotoDownloadUrl();
						}
					}
				}
			}

			// Errors are ignored. The 30-minute window has already started, so the next attempt
			// waits for it to pass.
			@Override
			public void error(ApiException e) {
			}

		};
		doNetwork(request, callback, handler);
	}

	/**
	 * Returns a negative, zero or positive result, comparing dot-separated parts in turn and
	 * treating missing parts as "0". Example: "1.2.1" against "1.2" compares 1 with 0 and returns
	 * a positive value, while "2.0" against "2" returns 0. A part that is not a number, or is too
	 * big for a long, falls back to plain string comparison, so "2b" against "2a" is decided by
	 * the letters.
	 */
	static int compareVersion(String a, String b){
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		for(int i = 0; i < Math.max(pa.length, pb.length); i++){
			String x = i < pa.length ? pa[i] : "0";
			String y = i < pb.length ? pb[i] : "0";
			int c;
			try{
				c = Long.valueOf(x.trim()).compareTo(Long.valueOf(y.trim()));
			}catch(NumberFormatException e){
				c = x.compareTo(y);
			}
			if(c != 0){
				return c;
			}
		}
		return 0;
	}

	// 距上次检查不足30分钟时返回true，否则记下本次时间
	private Boolean betweenTime(){
		// On the first call the empty branch falls through, records the time and returns false.
		// Example: a check at minute 0, a resume at minute 10 returns true, and a resume at minute
		// 31 returns false and records the new time.
		if(lastSearchTime == null){
		}else if(System.currentTimeMillis() - lastSearchTime <30*60*1000){
			return true;
		}
		lastSearchTime = System.currentTimeMillis();
		return false;
	}
	
	/**
	 *跳转到下载最新版本的页面
	 */
	private void gotoDownloadUrl(){
		
		MainActivity ma = (MainActivity) mContext;
		// The dialog is kept in a field so the button listeners and onDestroyView can dismiss it.
		dialog = new AlertDialog.Builder(mContext).create();
		View view = ma.getLayoutInflater().inflate(R.layout.dialog_confirm, null);
		TextView tv = (TextView) view.findViewById(R.id.message);
		tv.setText("当前版本不是最新版，是否前往升级页面？");
		view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse("http://www.download-site.example/d.html");
				intent.setData(content_url);
				startActivity(intent);
			}
		});
		view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Zero spacing lets the custom confirm layout fill the dialog.
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}


	/**
	 * The shopping-code row and its divider show only for a logged-in user for whom Util.isMain is
	 * true. Otherwise both are GONE.
	 */
	private void initView() {
		if (Util.isLogin(mContext)) {
			if(Util.isMain(Util.getUser(mContext))){
				mShoppingCodeLinelayout.setVisibility(View.VISIBLE);
				mShoppingCodeLine.setVisibility(View.VISIBLE);
			}else{
				mShoppingCodeLinelayout.setVisibility(View.GONE);
				mShoppingCodeLine.setVisibility(View.GONE);
			}
		}else{
			mShoppingCodeLinelayout.setVisibility(View.GONE);
			mShoppingCodeLine.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Puts each request's time in milliseconds into a bucket labeled in seconds, then logs it to
	 * Answers. Example: 450 falls in "0.3-0.6". A negative time matches no bucket and leaves
	 * costRange null. Success and failure use different attribute names for the same values.
	 */
	ApiFabricCallBack fabricCallBack = new ApiFabricCallBack() {
		@Override
		public void costTime(String category, Long costTime, boolean success) {
			String costRange = null;
			if(costTime>=0 && costTime <100){
				costRange = "0-0.1";
			}else if(costTime>=100 && costTime <300){
				costRange = "0.1-0.3";
			}else if(costTime>=300 && costTime <600){
				costRange = "0.3-0.6";
			}else if(costTime>=600 && costTime <1000){
				costRange = "0.6-1.0";
			}else if(costTime>=1000 && costTime <1500){
				costRange = "1.0-1.5";
			}else if(costTime>=1500 && costTime <2500){
				costRange = "1.5-2.5";
			}else if(costTime>=2500 && costTime <3500){
				costRange = "2.5-3.5";
			}else if(costTime>=3500 && costTime <5000){
				costRange = "3.5-5.0";
			}else if(costTime>=5000 && costTime <10000){
				costRange = "5.0-10.0";
			}else if(costTime>=10000){
				costRange = "10.0-";
			}
			
			if(success){
				Answers.getInstance().logCustom(new CustomEvent("network_56laile_log")
						.putCustomAttribute("CATEGORY", category)
						.putCustomAttribute("SUCCESS_COST_STR", costRange)
						.putCustomAttribute("SUCCESS_COST_LONG", costTime)
						.putCustomAttribute("STATUS", "SUCCESS"));
			}else{
				Answers.getInstance().logCustom(new CustomEvent("network_56laile_log")
						.putCustomAttribute("CATEGORY", category)
						.putCustomAttribute("ERROR_COST_STR", costRange)
						.putCustomAttribute("ERROR_COST_LONG", costTime)
						.putCustomAttribute("STATUS", "ERROR"));
			}
		}
	
	};
	
	/**
	 * Every request from this fragment goes through the application client with fabricCallBack
	 * attached for timing.
	 */
	public void doNetwork(BestRequest request,ApiCallBack back,Handler handler){
		app.getClient().execute(request, back, handler, fabricCallBack);
	}
	@Override
	public void getPermission() {
		// When logged out, nothing changes, so the title and Bluetooth row keep their last state.
		if(!Util.isLogin(mContext)){
			return;
		}
		if(hprtBlueToothService.isBluetooth()){
			SpannableString ss  = com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil.getShowText(mContext, "我 蓝牙",2);
			title_me.setText(ss,TextView.BufferType.SPANNABLE);

			setBluetoothDisplay(1);
		}else{
			title_me.setText("我");
			setBluetoothDisplay(0);
		}
	}
	/**
	 * All six rows share this fragment as their click listener. The Bluetooth row starts with the
	 * off text until getPermission updates it. The About row is made visible only in builds where
	 * isWlllApp is true.
	 */
	private void initLayout(View anchor){
		mCompanyNameLinelayout = (LineLayout)anchor.findViewById(R.id.company_name_linelayout);
		mQrCodeLinelayout = (LineLayout)anchor.findViewById(R.id.qr_code_linelayout);
		mBluetoothLinelayout = (LineLayout)anchor.findViewById(R.id.bluetooth_linelayout);
		mShoppingCodeLinelayout = (LineLayout)anchor.findViewById(R.id.shopping_code_linelayout);
		mCurrentversionLinelayout = (LineLayout)anchor.findViewById(R.id.currentversion_linelayout);
		mSettingLinelayout = (LineLayout)anchor.findViewById(R.id.setting_linelayout);
		
		mCompanyNameLinelayout.setOnClickListener(this);
		mQrCodeLinelayout.setOnClickListener(this);
		mBluetoothLinelayout.setOnClickListener(this);
		mShoppingCodeLinelayout.setOnClickListener(this);
		mCurrentversionLinelayout.setOnClickListener(this);
		mSettingLinelayout.setOnClickListener(this);
		
		mCompanyNameLinelayout.setLiLtRt(R.drawable.tag_company_name_180, "账户信息", "");
		mQrCodeLinelayout.setLiLtRt(R.drawable.tag_qr_code_180, "收款二维码", "");
		mBluetoothLinelayout.setLiLtRt(R.drawable.tag_bluetooth_107, "蓝牙模式", "已关闭");
		mShoppingCodeLinelayout.setLiLtRt(R.drawable.shopping_code_binded, "快单", "");
		mCurrentversionLinelayout.setLiLtRt(R.drawable.ic_launcher, "关于", "");
		mSettingLinelayout.setLiLtRt(R.drawable.tag_config_180, "设置", "");
		
		if (BuildUtils.isWlllApp(mContext)) {
			mCurrentversionLinelayout.setVisibility(View.VISIBLE);
		}
		
	}


	// 当列表按钮被点击的时候触发此事件．
	@Override
	public void onClick(View v) {
		int _id = v.getId();
		Intent intent  = new Intent();
		// Every row requires login, so a logged-out tap only shows a toast.
		if (!Util.isLogin(mContext)) {
			Toast.makeText(mContext, "请登录！", Toast.LENGTH_SHORT).show();
			return;
		}
		if(_id == R.id.company_name_linelayout){
			intent.setClass(mContext, AccountDetailActivity.class);
			startActivity(intent);
		}else if (_id == R.id.qr_code_linelayout) {
			intent.setClass(mContext, GatheringActivity.class);
			startActivity(intent);
		}else if(_id== R.id.bluetooth_linelayout){
			if (!Util.isLogin(mContext)) {
				Toast.makeText(mContext, "请登录！", Toast.LENGTH_SHORT).show();
				return;
			}
			// The Bluetooth row also needs the "isBluetoothEnabled" preference and then coarse
			// location. If location is missing, it is requested here and the search screen is
			// opened from onRequestPermissionsResult.
			if (!Util.getBooleanPreferences("isBluetoothEnabled", mContext)) {
				Toast.makeText(mContext, "快单使用不达标！", Toast.LENGTH_SHORT).show();
				return;
			} else {
				// 动态获取定位权限
				if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, BLUE_TOOTH);
					return;
				}
				intent.setClass(mContext, HPRTBluetoothSearchActivity.class);
				startActivity(intent);
			}
		}else if(_id==R.id.shopping_code_linelayout){
			intent.setClass(mContext, ShoppingCodeFirstActivity.class);
			startActivity(intent);
		}else if (_id == R.id.currentversion_linelayout) {
			intent.setClass(mContext, VersionAboutActivity.class);
			startActivity(intent);
		}else if(_id==R.id.setting_linelayout){
			intent.setClass(mContext, UserSettingActivity.class);
			startActivity(intent);
		}
		
	}
	
}
