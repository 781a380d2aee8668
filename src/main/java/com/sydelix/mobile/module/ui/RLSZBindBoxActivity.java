/*
 * Binds a box code, typed in or scanned from a QR code, to the RlszUserProfile passed in the
 * launching intent. The scan button checks the camera permission, asking for it if needed, and
 * opens ZxingQRCaptureActivity, whose result fills the input field. The save button strips spaces
 * and sends a LoginRlszRequest with the bind flag set. On success the returned user is saved to
 * preferences and set as the API client's token, the app version counter goes up by one, the
 * machine codes are stored and the screen finishes. The permission request and the scan share one
 * request code.
 */
package com.sydelix.mobile.module.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.User;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.account.LoginRlszRequest;
import com.sydelix.logistics.mobile.protocol.response.account.LoginRlszResponse;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bean.RlszUserProfile;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 盒子绑定页面
 */
public class RLSZBindBoxActivity extends BaseActivity {

    private ModuleApplication app;
    /**
     * Runs on the main thread and is passed to doNetwork. onDestroy removes all of its pending
     * callbacks and messages.
     */
    private Handler handler = new Handler();
    private TextView mTitle;
    private EditText input_info;
    private TextView search_button;
    private TextView tx_baocun;
    /**
     * Used both as the camera permission request code and as the scan activity request code.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;

    private RlszUserProfile rlszUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rlsz_bind_activity);
        initView();
        init();
        app = ModuleApplication.getInstance(this);
        // May be null, in which case rlszUserBind returns without sending anything.
        rlszUser = (RlszUserProfile) getIntent().getSerializableExtra("");
        zhuce();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * 初始化输入框和按钮事件
     */
    private void zhuce() {

        input_info = (EditText) findViewById(R.id.input_info);
        search_button = (TextView) findViewById(R.id.search_button);
        tx_baocun = (TextView) findViewById(R.id.tx_baocun);
        search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the permission is missing, the scanner is opened from
                // onRequestPermissionsResult once it is granted, so the user does not have to tap
                // again.
                if (ContextCompat.checkSelfPermission(RLSZBindBoxActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    android.support.v4.app.ActivityCompat.requestPermissions(RLSZBindBoxActivity.this, new String[]{Manifest.permission.CAMERA}, SCANNIN_GREQUEST_CODE);
                } else {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(RLSZBindBoxActivity.this, ZxingQRCaptureActivity.class);
                    // If the scanner is already in the task, the activities above it are finished
                    // and the existing instance is reused.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                }

            }
        });
        tx_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only ordinary spaces are removed. For example, "AB 12 3" becomes "AB123", and a
                // field holding only spaces becomes empty and is rejected.
                String input_number = input_info.getText().toString().replace(" ", "");
                if (input_number.equals("")) {
                    Toast.makeText(RLSZBindBoxActivity.this, "请输入盒子第三方对接码", Toast.LENGTH_SHORT).show();
                    return;
                }
                rlszUserBind(input_number);
            }
        });
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        Log.i("test", "back camera");
        super.onActivityResult(request, result, data);

        // 处理扫描结果（在界面上显示）
        if (request == SCANNIN_GREQUEST_CODE && result == RESULT_OK) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            String code = bundle.getString("result");
            input_info.setText(code);
        }
    }

    /**
     * 自动铺开键盘
     */
    private void auto_keyboard() {
        input_info.setFocusable(true);
        input_info.setFocusableInTouchMode(true);
        input_info.requestFocus();
        // The 200 ms delay lets focus settle before the soft keyboard is requested. The Timer runs
        // that request on its own thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) input_info.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(input_info, 0);
            }
        }, 200);
    }

    private void rlszUserBind(String machineCode) {
        // Without a profile from the intent there is nothing to bind, so the tap is ignored with
        // no message.
        if (rlszUser == null){
            return;
        }

        LoginRlszRequest request = new LoginRlszRequest();
        request.setRlszUserId(rlszUser.getRlszUserId());
        request.setRlszUserCode(rlszUser.getRlszUserCode());
        request.setRlszUserSiteCode(rlszUser.getRlszUserSiteCode());
        request.setRlszUserName(rlszUser.getRlszUserName());
        request.setRlszUserMobile(rlszUser.getRlszUserPhone());
        request.setRefMachineCode(machineCode);
        // Every profile field is sent together with the cleaned code as the reference machine
        // code.
        request.setIsBindRequest(true);

        ApiCallBack<LoginRlszResponse> callBack = new ApiCallBack<LoginRlszResponse>() {
            @Override
            public void success(LoginRlszResponse result) {
                UtilProgressDialog.stopProgressDialog();
                // Every path closes the progress dialog started before doNetwork.
                if (result == null) {
                    Toast.makeText(RLSZBindBoxActivity.this, "盒子绑定失败:返回结果为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (result.isSuccess() == false) {
                    Toast.makeText(RLSZBindBoxActivity.this, "盒子绑定失败:" + result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only for a non-null, successful result.
                UtilActivity.toLoginActivity(RLSZBindBoxActivity.this, result);

                User user = result.getUser();
                if (user != null) {
                    // The user JSON is saved before the client token is updated and the version
                    // counter is raised.
                    Util.savePreferences("userJson", JsonUtil.toJson(user), RLSZBindBoxActivity.this);
                    app.getClient().setToken(user);
                    app.setVersion(app.getVersion() + 1);
                    Toast.makeText(RLSZBindBoxActivity.this, "盒子绑定成功", Toast.LENGTH_SHORT).show();

                    Util.saveBooleanPreferences("rlsz_load_success", true, RLSZBindBoxActivity.this);
                    // Both codes are stored only when the machine code is present, and the
                    // reference code is stored as returned.
                    if (result.getMachineCode() != null) {
                        Util.savePreferences("rlsz_machineCode", result.getMachineCode(), RLSZBindBoxActivity.this);
                        Util.savePreferences("rlsz_relMachineCode", result.getRefMachineCode(), RLSZBindBoxActivity.this);
                    }
                    // The screen closes only when a user came back. Any failure keeps it open for
                    // another try.
                    finish();
                } else {
                    Toast.makeText(RLSZBindBoxActivity.this, "盒子绑定失败:获取的用户信息为空", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                // The exception's details are not shown.
                Toast.makeText(RLSZBindBoxActivity.this, "盒子绑定失败", Toast.LENGTH_LONG).show();
            }
        };

        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callBack, handler);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == SCANNIN_GREQUEST_CODE) {
            // An empty result array, as when the request was cancelled, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(RLSZBindBoxActivity.this, ZxingQRCaptureActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
            } else {
                deniedPermission(Manifest.permission.CAMERA, "无法获取摄像头数据，请检查是否已经打开摄像头权限", false);
            }
        }
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.title);
    }
}
