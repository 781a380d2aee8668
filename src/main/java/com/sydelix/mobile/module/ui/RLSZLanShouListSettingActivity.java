/*
 * Shows a Bluetooth row whose click opens the printer search screen, but only when a
 * server-granted flag allows it. On every resume, for a logged-in user, it asks the server for
 * permissions. From a successful response it saves the Bluetooth and delivery-code flags and a
 * printer permission map keyed by machine code to preferences, then refreshes the title and status
 * text from the Bluetooth service. The click handler reads the saved "isBluetoothEnabled" flag, so
 * it acts on the latest successful response or an earlier saved value. Request code 1 links the
 * location request in the click handler to onRequestPermissionsResult.
 */
package com.sydelix.mobile.module.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.PrinterPermission;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.account.GetPermissionRequest;
import com.sydelix.logistics.mobile.protocol.response.account.GetPermissionResponse;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bean.RlszUserProfile;
import com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil;
import com.sydelix.mobile.module.bluetoothlibrary.service.HPRTBlueToothService;
import com.sydelix.mobile.module.common.BuildUtils;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;

import java.util.List;
import java.util.Map;

public class RLSZLanShouListSettingActivity extends BaseActivity {
    /**
     * Created when the activity is constructed and passed to the doNetwork call in checkPermission
     * with each request.
     */
    private Handler handler = new Handler();

    private RelativeLayout mBluetoothLayout;
    private TextView bluetoothNum;
    private ModuleApplication app;
    private TextView mTitleMe;
    private RlszUserProfile rlszUser;
    /**
     * Created in onCreate. The success callback in checkPermission queries it to choose the title
     * and status display.
     */
    private HPRTBlueToothService hprtBlueToothService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rlszlanshou_list_setting);
        app = ModuleApplication.getInstance(this);
        hprtBlueToothService = new HPRTBlueToothService(this);
        init();
        // initView must run before activityEvent, which attaches the listener to mBluetoothLayout;
        // in the other order that field is still null.
        initView();
        activityEvent();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the search screen or any other activity
        // fetches the permissions again and redraws the status.
        checkPermission();
    }

    private void initView() {
        mBluetoothLayout = (RelativeLayout) findViewById(R.id.bluetoothLayout);
        bluetoothNum = (TextView) findViewById(R.id.bluetoothNum);
        mTitleMe = (TextView) findViewById(R.id.title_me);
    }

    private void activityEvent() {
        mBluetoothLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuildUtils.toastBind(RLSZLanShouListSettingActivity.this);
                // This flag is written by checkPermission's success callback, so the click acts on
                // the most recently stored server answer.
                boolean bluetooth = Util.getBooleanPreferences("isBluetoothEnabled", RLSZLanShouListSettingActivity.this);
                if (!bluetooth) {
                    Toast.makeText(RLSZLanShouListSettingActivity.this, "快单使用不达标！", Toast.LENGTH_SHORT).show();
                } else {
                    // Coarse location is checked before opening the search screen. When it is
                    // missing, the request uses code 1, and onRequestPermissionsResult opens the
                    // same screen once it is granted.
                    if (ContextCompat.checkSelfPermission(RLSZLanShouListSettingActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(RLSZLanShouListSettingActivity.this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                    } else {
                        Intent intent = new Intent(RLSZLanShouListSettingActivity.this, HPRTBluetoothSearchActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    //加载用户数据
    private void loadData() {
        // getSerializableExtra returns null when the intent has no such extra, so rlszUser can be
        // null.
        rlszUser = (RlszUserProfile) getIntent().getSerializableExtra("");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // grantResults is checked for length because it can be empty when the permission
            // dialog is dismissed or interrupted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, HPRTBluetoothSearchActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only 0 and 1 are passed here. 0 selects gray, and any other value selects green.
     */
    private void setBluetoothDisplay(int num) {
        if (num == 0) {
            bluetoothNum.setText("");
            bluetoothNum.setTextColor(getResources().getColor(R.color.wechat_text_gray));
        } else {
            bluetoothNum.setText("");
            bluetoothNum.setTextColor(getResources().getColor(R.color.wechat_text_green));
        }
    }

    //请求是否有蓝牙权限
    private void checkPermission() {
        // When not logged in, it returns before any request, so the stored flags, the display and
        // the app version all stay unchanged.
        if (!Util.isRlszLogin(this)) {
            return;
        }
        GetPermissionRequest request = new GetPermissionRequest();
        doNetwork(request, new ApiCallBack<GetPermissionResponse>() {
            @Override
            public void error(ApiException e) {
                Toast.makeText(RLSZLanShouListSettingActivity.this, "", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(GetPermissionResponse response) {
                if (response != null && response.isSuccess()) {
                    UtilActivity.toLoginActivity(RLSZLanShouListSettingActivity.this, response);
                    //查询是否为快单达标用户

                    boolean bluetooth = response.isBluetoothEnabledNew();
                    boolean shoppingCode = response.isDeliveryCodeEnabled();
                    // Both flags are persisted so the click handler can read them later without
                    // another request.
                    Util.saveBooleanPreferences("isBluetoothEnabled", bluetooth, RLSZLanShouListSettingActivity.this);
                    Util.saveBooleanPreferences("isShoppingCodeEnabled", shoppingCode, RLSZLanShouListSettingActivity.this);
                    //不是快单使用达标用户
                    if (!bluetooth || !Util.isRlszLogin(RLSZLanShouListSettingActivity.this)) {
                        Util.savePreferences("bluetooth", 0, RLSZLanShouListSettingActivity.this);
                    }

                    //蓝牙是否在使用
                    if (hprtBlueToothService.isBluetooth()) {
                        SpannableString localSpannableString = StringUtil.getShowText(RLSZLanShouListSettingActivity.this, "", 2);
                        mTitleMe.setText(localSpannableString, TextView.BufferType.SPANNABLE);
                        setBluetoothDisplay(1);
                    } else {
                        mTitleMe.setText("");
                        setBluetoothDisplay(0);
                    }
                    List<PrinterPermission> list = response.getList();
                    if (list != null) {
                        // Each permission is stored as its own JSON under its machine code. A
                        // duplicate code overwrites the earlier entry; for example, two entries
                        // with code "A" leave only the second. When the list is null, the
                        // previously saved "printerPermission2" value is kept.
                        Map<String, String> printerPermissionMap = new android.support.v4.util.ArrayMap<String, String>();
                        for (PrinterPermission printerPermission : list) {
                            printerPermissionMap.put(printerPermission.getMachineCode(), JsonUtil.toJson(printerPermission));
                        }
                        Util.savePreferences("printerPermission2", JsonUtil.toJson(printerPermissionMap), RLSZLanShouListSettingActivity.this);
                    }
                }
                // This runs after every success callback, even for a null or unsuccessful
                // response, but never on error. For example, version 3 becomes 4.
                app.setVersion(app.getVersion() + 1);
            }
        }, handler);
    }
}
