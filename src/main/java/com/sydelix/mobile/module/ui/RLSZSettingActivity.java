/*
 * Settings screen with four LineLayout rows: bind, Bluetooth bind, print account list and
 * Bluetooth template. One onClick handles all four, chosen by view id. On every resume it requests
 * permissions from the server without any login check, saves the Bluetooth and delivery-code flags
 * and a printer permission map keyed by machine code, and updates the title and the Bluetooth
 * row's right-hand text. The Bluetooth row opens the search screen only when the saved flag is
 * true and coarse location is granted, using request code 1, which is also handled in
 * onRequestPermissionsResult.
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
import com.sydelix.mobile.module.layout.LineLayout;

import java.util.List;
import java.util.Map;

public class RLSZSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed to doNetwork with each permission request made in checkPermission.
     */
    private Handler handler = new Handler();

    private LineLayout mModifyBindLinelayout;
    private LineLayout mBluttootBindLinelayout;
    private LineLayout mElectronicBill;
    private LineLayout mBluetoothTemplate;
    private TextView mTitleMe;
    private ModuleApplication app;

    private RlszUserProfile rlszUser;
    /**
     * Created in onCreate. The success callback queries it to choose the title and the Bluetooth
     * row's display.
     */
    private HPRTBlueToothService hprtBlueToothService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rlszsetting);
        app = ModuleApplication.getInstance(this);
        hprtBlueToothService = new HPRTBlueToothService(this);
        init();
        // initView attaches this activity as the click listener of all four rows. mTitleMe is
        // looked up before the first onResume, because checkPermission's success callback writes
        // to it.
        initView();
        mTitleMe = (TextView) findViewById(R.id.title_me);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume sends a fresh permission request, so the flags and the display follow the
        // latest server answer.
        checkPermission();
    }

    //加载用户数据
    private void loadData() {
        // The value can be null when the intent has no such extra. onClick later forwards it to
        // RLSZBindBoxActivity under the same key it is read with here.
        rlszUser = (RlszUserProfile) getIntent().getSerializableExtra("");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // grantResults can be empty if the request was interrupted, so its length is checked
            // before index 0 is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, HPRTBluetoothSearchActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Changes only the right-hand text and color of the Bluetooth bind row. 0 selects gray, and
     * any other value, here only 1, selects green_1C944D.
     */
    private void setBluetoothDisplay(int num) {
        if (num == 0) {
            mBluttootBindLinelayout.setTextRightText("");
            mBluttootBindLinelayout.setTextRightTextColor(getResources().getColor(R.color.wechat_text_gray));
        } else {
            mBluttootBindLinelayout.setTextRightText("");
            mBluttootBindLinelayout.setTextRightTextColor(getResources().getColor(R.color.green_1C944D));
        }
    }

    //请求是否有蓝牙权限
    private void checkPermission() {
        // Called on every resume, before the request is built.
        BuildUtils.toastBind(this);
        // No login check is made here, so the request is sent on every resume whatever the login
        // state.
        GetPermissionRequest request = new GetPermissionRequest();
        doNetwork(request, new ApiCallBack<GetPermissionResponse>() {
            @Override
            public void error(ApiException e) {
                Toast.makeText(RLSZSettingActivity.this, "", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(GetPermissionResponse response) {
                // A null or unsuccessful response skips all storage and display updates, but the
                // version increment below still runs.
                if (response != null && response.isSuccess()) {
                    UtilActivity.toLoginActivity(RLSZSettingActivity.this, response);
                    //查询是否为快单达标用户

                    boolean bluetooth = response.isBluetoothEnabledNew();
                    boolean shoppingCode = response.isDeliveryCodeEnabled();
                    // These flags are saved so the Bluetooth row's click can read them later
                    // without another request.
                    Util.saveBooleanPreferences("isBluetoothEnabled", bluetooth, RLSZSettingActivity.this);
                    Util.saveBooleanPreferences("isShoppingCodeEnabled", shoppingCode, RLSZSettingActivity.this);
                    //不是快单使用达标用户
                    if (!bluetooth || !Util.isRlszLogin(RLSZSettingActivity.this)) {
                        Util.savePreferences("bluetooth", 0, RLSZSettingActivity.this);
                    }

                    //蓝牙是否在使用
                    if (hprtBlueToothService.isBluetooth()) {
                        SpannableString localSpannableString = StringUtil.getShowText(RLSZSettingActivity.this, "", 2);
                        mTitleMe.setText(localSpannableString, TextView.BufferType.SPANNABLE);
                        setBluetoothDisplay(1);
                    } else {
                        mTitleMe.setText("");
                        setBluetoothDisplay(0);
                    }
                    List<PrinterPermission> list = response.getList();
                    if (list != null) {
                        // Machine code maps to that printer's JSON, and a repeated code keeps only
                        // its last entry. The whole map is saved as JSON, and a null list leaves
                        // the old value in place.
                        Map<String, String> printerPermissionMap = new android.support.v4.util.ArrayMap<String, String>();
                        for (PrinterPermission printerPermission : list) {
                            printerPermissionMap.put(printerPermission.getMachineCode(), JsonUtil.toJson(printerPermission));
                        }
                        Util.savePreferences("printerPermission2", JsonUtil.toJson(printerPermissionMap), RLSZSettingActivity.this);
                    }
                }
                // The increment happens on every success callback, whatever the response holds,
                // and never on error. For example, 7 becomes 8.
                app.setVersion(app.getVersion() + 1);
            }
        }, handler);
    }

    /**
     * Binds the four rows, attaches this activity as each row's listener, and sets each row's icon
     * drawable and texts through setLiLtRt.
     */
    private void initView() {
        mModifyBindLinelayout = (LineLayout) findViewById(R.id.modify_bind_linelayout);
        mBluttootBindLinelayout = (LineLayout) findViewById(R.id.bluttoot_bind_linelayout);
        mElectronicBill = (LineLayout) findViewById(R.id.electronic_bill);
        mBluetoothTemplate = (LineLayout) findViewById(R.id.bluetooth_template);
        mModifyBindLinelayout.setOnClickListener(this);
        mBluttootBindLinelayout.setOnClickListener(this);
        mElectronicBill.setOnClickListener(this);
        mBluetoothTemplate.setOnClickListener(this);
        mModifyBindLinelayout.setLiLtRt(R.drawable.bind_printer, "", "");
        mBluttootBindLinelayout.setLiLtRt(R.drawable.tag_bluetooth_107, "", "");
        mElectronicBill.setLiLtRt(R.drawable.print_account, "", "");
        mBluetoothTemplate.setLiLtRt(R.drawable.bluetooth_template_08af83, "", "");
    }

    @Override
    public void onClick(View v) {
        // The clicked row is identified by its view id. An id that matches none of the four does
        // nothing.
        int vId = v.getId();
        if (vId == R.id.modify_bind_linelayout) {
            // 绑单
            Intent intent = new Intent();
            intent.setClass(this, RLSZBindBoxActivity.class);
            Bundle bundle = new Bundle();
            // rlszUser is forwarded as it is, which can be null when this activity's intent had no
            // such extra.
            bundle.putSerializable("", rlszUser);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (vId == R.id.bluttoot_bind_linelayout) {
            BuildUtils.toastBind(this);
            // 蓝牙盒子绑定
            boolean bluetooth = Util.getBooleanPreferences("isBluetoothEnabled", RLSZSettingActivity.this);
            if (!bluetooth) {
                Toast.makeText(this, "快单使用不达标！", Toast.LENGTH_SHORT).show();
            } else {
                // A missing location permission triggers a request with code 1.
                // onRequestPermissionsResult then opens the same search screen once it is granted.
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(RLSZSettingActivity.this, HPRTBluetoothSearchActivity.class);
                    startActivity(intent);
                }
            }
        } else if (vId == R.id.electronic_bill) {
            // Opens PrintAccountListActivity with no extras and no checks.
            Intent intent = new Intent();
            intent.setClass(RLSZSettingActivity.this, PrintAccountListActivity.class);
            startActivity(intent);
        } else if (vId == R.id.bluetooth_template) {
            // 蓝牙模板
            Intent intent = new Intent();
            // Opens BluetoothTemplateActivity without any flag or permission check, unlike the
            // Bluetooth bind row.
            intent.setClass(RLSZSettingActivity.this, BluetoothTemplateActivity.class);
            startActivity(intent);
        }
    }


}
