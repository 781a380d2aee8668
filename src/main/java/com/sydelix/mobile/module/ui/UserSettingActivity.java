/*
 * Shows a settings screen with two rows, keyboard settings and Bluetooth print template settings,
 * and opens the matching activity when a row is tapped. Both rows use the activity itself as their
 * click listener, and onClick checks login before it routes by view id.
 */
package com.sydelix.mobile.module.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.layout.LineLayout;

/**
 * 用户设置
 */
public class UserSettingActivity extends BaseActivity implements View.OnClickListener {
	private ModuleApplication app;
	/** 键盘设置 */
	private LineLayout mKeyboardSetting;
	/** 蓝牙打印模板 */
	private LineLayout mBluetoothTemplate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_setting);
		app = ModuleApplication.getInstance(this);
		init();
		initLayout();
	}

	/**
	 * Binds each row, registers this activity as its listener, and fills it through setLiLtRt with
	 * an icon, a title and an empty third text.
	 */
	private void initLayout() {
		mKeyboardSetting = (LineLayout) findViewById(R.id.keyboard_setting);
		mKeyboardSetting.setOnClickListener(this);
		mKeyboardSetting.setLiLtRt(R.drawable.keyboard_08af83, "键盘设置", "");

		mBluetoothTemplate = (LineLayout) findViewById(R.id.bluetooth_template);
		mBluetoothTemplate.setOnClickListener(this);
		mBluetoothTemplate.setLiLtRt(R.drawable.bluetooth_template_08af83, "蓝牙打印模板设置", "");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		final Intent intent = new Intent();
		// Login is checked before the id is looked at, so a logged-out user gets only the toast
		// and neither screen opens.
		if (!Util.isLogin(this)) {
			Toast.makeText(this, "请登录！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (id == R.id.keyboard_setting) {
			intent.setClass(this, KeyBoardActivity.class);
			startActivity(intent);
		}
		else if (id == R.id.bluetooth_template) {
			intent.setClass(this, BluetoothTemplateActivity.class);
			startActivity(intent);
		}
	}
}
