/*
 * Transitional screen that logs in again with a user profile passed in its intent, then routes on.
 * It saves the user id and token to preferences, sends a login request through doNetwork under a
 * progress dialog, and on success stores the user, sets the client token and login flags, then
 * opens either the change-order screen or the main screen. A missing profile, a null or failed
 * response, or a missing user opens LoginActivity with the same extras; a network error logs out
 * and only finishes.
 */
package com.sydelix.mobile.module.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.User;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.account.LoginLaiQuRequest;
import com.sydelix.logistics.mobile.protocol.response.account.LoginLaiQuResponse;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bean.LaiQuUseridAndToken;
import com.sydelix.mobile.module.bean.LaiquUserProfile;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.utils.UtilProgressDialog;
import com.sydelix.mobile.module.view.LoginActivity;
import com.sydelix.mobile.module.view.MainActivity;

public class BlankActivity extends BaseActivity {
    private Handler handler = new Handler();
    private ModuleApplication app;
    private LaiquUserProfile laiquUser;
    private LaiQuUseridAndToken laiQuUseridAndToken;
    private String changeMailNo;  // 更改物流公司时使用的单号
    private Boolean isChangePrint = false;  // 是否更改物流公司

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        app = ModuleApplication.getInstance(this);
        initView();
    }

    private void initView() {
        laiquUser = (LaiquUserProfile) this.getIntent().getSerializableExtra("laiquUser");
        changeMailNo = this.getIntent().getStringExtra("changeMailNo");
        // getBooleanExtra falls back to false, so without the extra a successful login ends at
        // MainActivity.
        isChangePrint = (Boolean) this.getIntent().getBooleanExtra("isChangePrint",false);
        laiQuUseridAndToken = new LaiQuUseridAndToken();
        laiQuUseridAndToken.setLaiquUserProfile(laiquUser);
        laiquUserLoad();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears every callback and message queued on the handler that was passed to doNetwork.
        handler.removeCallbacksAndMessages(null);
    }

    private void laiquUserLoad() {
        // Without a profile there is nothing to log in with, so the dock is marked not logged in
        // and the login screen opens.
        if (laiquUser == null) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            Util.setDockNoLogin(this);
            toLoginActivity();
            return;
        }

        LoginLaiQuRequest request = new LoginLaiQuRequest();
        request.setLaiQuUserId(laiquUser.getLaiQuUserId());
        request.setLaiQuToken(laiquUser.getLaiQuToken());
        request.setSpDomain(laiquUser.getSpDomain());
        request.setSpUserName(laiquUser.getSpUserName());
        request.setSpPassword(laiquUser.getSpPassword());
        request.setIsBindRequest(false);//不是从登陆界面而来

        // Id and token are written to preferences as JSON before the request, so they are stored
        // even if the login then fails.
        laiQuUseridAndToken.setLaiQuUserId(laiquUser.getLaiQuUserId());
        laiQuUseridAndToken.setLaiQuToken(laiquUser.getLaiQuToken());

        Util.savePreferences("com.sydelix.mobile.module.ui.laiQuUseridAndTokenStr",
                JsonUtil.toJson(laiQuUseridAndToken), this);
        ApiCallBack callBack = new ApiCallBack<LoginLaiQuResponse>() {

            @Override
            public void success(LoginLaiQuResponse resp) {
                // The progress dialog started before doNetwork is stopped first on every response
                // path.
                UtilProgressDialog.stopProgressDialog();
                if (resp == null) {
                    Toast.makeText(BlankActivity.this, "", Toast.LENGTH_SHORT).show();
                    Util.setDockNoLogin(BlankActivity.this);
                    toLoginActivity();
                    return;
                }
                if (!resp.isSuccess()) {
                    Toast.makeText(BlankActivity.this, "", Toast.LENGTH_SHORT).show();
                    Util.setDockNoLogin(BlankActivity.this);
                    toLoginActivity();
                    return;
                }

                // 此处为组合吗统一跳转登录界面
                UtilActivity.toLoginActivity(BlankActivity.this, resp);
                User user = resp.getUser();

                // On a successful load the Laiqu login flag is set and the Rlsz flag cleared, and
                // the app version counter is raised by one.
                if (user != null) {
                    Util.setUser(BlankActivity.this, user);

                    Util.setLaiquLogin(BlankActivity.this, true);
                    Util.setRlszLogin(BlankActivity.this, false);

                    Log.i("DockMainActivity", "user loaded");
                    app.getClient().setToken(user);
                    app.setVersion(app.getVersion() + 1);

                    // Both machine codes are saved only when the primary code is non-null; the ref
                    // code is stored as returned.
                    if (resp.getMachineCode() != null) {
                        Util.savePreferences("laiqu_machineCode", resp.getMachineCode(), BlankActivity.this);
                        Util.savePreferences("laiqu_relMachineCode", resp.getRefMachineCode(), BlankActivity.this);
                    }

                    if (isChangePrint) {
                        toChangeOrderStartActivity();
                    } else {
                        toMainActivity();
                    }
                } else {
                    toLoginActivity();
                }
            }

            @Override
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                // A network error logs the app out and finishes without opening any other screen.
                app.logout();
                Toast.makeText(BlankActivity.this, "", Toast.LENGTH_SHORT).show();
                finish();
            }
        };
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callBack, handler);
    }

    // 此处更改物流公司
    private void toChangeOrderStartActivity() {
        Intent intent = new Intent(BlankActivity.this, ChangeOrderStartActivity.class);
        intent.putExtra("changeMailNo", changeMailNo);
        startActivity(intent);
        finish();
    }

    private void toMainActivity() {
        startActivity(new Intent(BlankActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Profile, mail number and change flag are forwarded so the login screen receives the same
     * values this activity got.
     */
    private void toLoginActivity() {
        Intent intent = new Intent(BlankActivity.this, LoginActivity.class);
        intent.putExtra("laiquUser", laiquUser);
        intent.putExtra("changeMailNo", changeMailNo);
        intent.putExtra("isChangePrint", isChangePrint);
        startActivity(intent);
        finish();
    }

}
