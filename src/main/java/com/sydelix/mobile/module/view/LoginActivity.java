/*
 * Login screen that works in one of two modes, depending on the build that BuildUtils reports. The
 * Wlll mode logs in with domain, account and password. The LaiQu mode binds a LaiQu user id and
 * token, passed in the intent, to those credentials. initView fills the fields and attaches the
 * matching login listener. That listener validates the trimmed input with checkLoginData, builds a
 * request, shows the shared progress dialog and hands the request to doNetwork with the handler.
 * Each callback stops the dialog first. On success it stores the user JSON, sets it on the app
 * client, bumps the app version, broadcasts the addAlias action and moves to the next screen. Each
 * field's clean icon is visible only while that field holds non-blank text.
 */
package com.sydelix.mobile.module.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.User;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.account.LoginLaiQuRequest;
import com.sydelix.logistics.mobile.protocol.request.account.LoginRequest;
import com.sydelix.logistics.mobile.protocol.response.account.LoginLaiQuResponse;
import com.sydelix.logistics.mobile.protocol.response.account.LoginResponse;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.AttManager;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.app.NetConfig;
import com.sydelix.mobile.module.bean.LaiQuUseridAndToken;
import com.sydelix.mobile.module.bean.LaiquUserProfile;
import com.sydelix.mobile.module.common.BuildUtils;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.ui.BaseActivity;
import com.sydelix.mobile.module.ui.ChangeOrderStartActivity;
import com.sydelix.mobile.module.utils.AppUtil;
import com.sydelix.mobile.module.utils.StringUtils;
import com.sydelix.mobile.module.utils.Title;
import com.sydelix.mobile.module.utils.ToastUtils;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

public class LoginActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {

    /**
     * Read from the intent in LaiQu mode and forwarded to ChangeOrderStartActivity only when
     * isChangePrint is true.
     */
    private String changeMailNo;// 验证登录成功后换单号起始单号
    private EditText mDomainEt;
    private ImageView mDomainCleanIv;
    private EditText mUserNameEt;
    private ImageView mUserNameIv;
    private EditText mPasswordEt;
    private ImageView mPasswordIv;
    private Button mLoginBtn;
    /**
     * Defaults to false when the intent has no extra. After a successful LaiQu login it picks
     * ChangeOrderStartActivity over MainActivity.
     */
    private boolean isChangePrint = false;
    private ModuleApplication app;
    //点击两次退出应用
    private long firstPressedTime;
    //LaiQu 用户
    private LaiquUserProfile lqUser;
    /**
     * userId and token are copied from the LaiQu profile in initView and sent with every bind
     * request from this screen.
     */
    private String userId;
    private String token;
    /**
     * Filled with the profile, user id and token, then saved as JSON before the bind request is
     * sent.
     */
    private LaiQuUseridAndToken laiQuUseridAndToken;
    //收派账号
    private String spDomain;
    private String spUserName;
    private String spPassword;



    /**
     * Only backs the handler given to doNetwork; returning false leaves every message unhandled
     * here.
     */
    @Override
    public boolean handleMessage(Message arg0) {
        return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    /**
     * Built when the activity is constructed, so it binds to the looper of the constructing
     * thread, and it is ready before initView runs.
     */
    private Handler handler = new Handler(this);

    private void initView() {
        Title.setTitle(this, "登录物流来了");
        mDomainEt = (EditText) findViewById(R.id.login_company_domain_et);
        mDomainCleanIv = (ImageView) findViewById(R.id.login_company_domain_clean_iv);
        mUserNameEt = (EditText) findViewById(R.id.login_user_name_et);
        mUserNameIv = (ImageView) findViewById(R.id.login_user_name_clean_iv);
        mPasswordEt = (EditText) findViewById(R.id.login_password_et);
        mPasswordIv = (ImageView) findViewById(R.id.login_password_clean_iv);
        mLoginBtn = (Button) findViewById(R.id.login_btn);
        mDomainCleanIv.setOnClickListener(this);
        mUserNameIv.setOnClickListener(this);
        mPasswordIv.setOnClickListener(this);
        // Each watcher is tied to its own clean icon, so typing in one field never toggles another
        // field's icon.
        mDomainEt.addTextChangedListener(new LoginTextWatcher(mDomainCleanIv));
        mUserNameEt.addTextChangedListener(new LoginTextWatcher(mUserNameIv));
        mPasswordEt.addTextChangedListener(new LoginTextWatcher(mPasswordIv));
        app = ModuleApplication.getInstance(this);
        laiQuUseridAndToken = new LaiQuUseridAndToken();
        // Only one branch runs. If the build matches neither, the login button gets no listener.
        if (BuildUtils.isWlllApp(this)) {
            //====控件的赋值===========================================================================================
            String domain = Util.getStringPreferences("domain", this);
            mDomainEt.setText(StringUtils.getString(domain));
            String account = Util.getStringPreferences("account", this);
            mUserNameEt.setText(StringUtils.getString(account));
            //====进行登录====
            mLoginBtn.setOnClickListener(this.loadWlllOnClickListener);
            //已经有了帐号的登录信息，并且上次处于登录成功状态，直接进入登录成功界面
            if (app.isLogin()) {
                ToastUtils.showShortToast(this, "登录成功");
                Intent successIntent = new Intent(this, MainActivity.class);
                startActivity(successIntent);
                this.finish();
            }
        } else if (BuildUtils.isLaiQuApp(this)) {
            // LaiQu mode needs the "laiquUser" extra, because lqUser is dereferenced straight away
            // below.
            lqUser = (LaiquUserProfile) this.getIntent().getSerializableExtra("laiquUser");
            changeMailNo = this.getIntent().getStringExtra("changeMailNo");
            isChangePrint = this.getIntent().getBooleanExtra("isChangePrint", false);
            laiQuUseridAndToken.setLaiquUserProfile(lqUser);
            userId = lqUser.getLaiQuUserId();
            token = lqUser.getLaiQuToken();
            spDomain = lqUser.getSpDomain();
            spUserName = lqUser.getSpUserName();
            spPassword = lqUser.getSpPassword();
            mDomainEt.setText(StringUtils.getString(spDomain));
            mUserNameEt.setText(StringUtils.getString(spUserName));
            // Unlike the Wlll mode, the password is also filled in, here from the profile.
            mPasswordEt.setText(StringUtils.getString(spPassword));
            //登录
            mLoginBtn.setOnClickListener(this.loadLaiquOnClickListener);
        }
    }

    //物流来了登录
    private View.OnClickListener loadWlllOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // The trimmed values are the ones that are validated, sent and saved.
            String domain = mDomainEt.getText().toString().trim();
            String account = mUserNameEt.getText().toString().trim();
            String password = mPasswordEt.getText().toString().trim();
            if (!checkLoginData(domain, account, password)) {
                return;
            }
            LoginRequest req = new LoginRequest();
            req.setDomain(domain);
            req.setAccount(account);
            req.setPassword(password);
            //==记住公司和账号====
            Util.savePreferences("domain", req.getDomain(), LoginActivity.this);
            Util.savePreferences("account", req.getAccount(), LoginActivity.this);

            ApiCallBack<LoginResponse> callback = new ApiCallBack<LoginResponse>() {
                @Override
                public void error(ApiException ex) {
                    UtilProgressDialog.stopProgressDialog();
                    if (ex == null) {
                        ToastUtils.showShortToast(LoginActivity.this, "登录-操作异常:异常为空");
                    } else {
                        ToastUtils.showShortToast(LoginActivity.this, "登录-操作异常:" + ex.getErrMsg());
                    }
                }

                @Override
                public void success(LoginResponse loginResult) {
                    UtilProgressDialog.stopProgressDialog();
                    if (loginResult == null) {
                        ToastUtils.showShortToast(LoginActivity.this, "登录失败:返回结果为空");
                    } else {
                        if (loginResult.isSuccess()) {
                            //====进行登录=========================
                            User tokenDTO = loginResult.getUser();
                            // The crash-report identifier is set before the null check below, so
                            // it is set even when no user came back.
                            Crashlytics.setUserIdentifier(JsonUtil.toJson(tokenDTO));
                            //异常未获取到用户信息的时候
                            if (tokenDTO != null) {
                                Util.savePreferences("userJson", JsonUtil.toJson(tokenDTO), LoginActivity.this);
                                // The returned user is set as the token on the app's client, and
                                // the version goes up by one on each successful login.
                                app.getClient().setToken(tokenDTO);
                                app.setVersion(app.getVersion() + 1);
                                Intent intent = new Intent();
                                intent.putExtra("addAlias", true);
                                intent.setAction("com.sydelix.mobile.module.ui.addAlias");
                                // Setting the class makes this single intent serve two uses: it is
                                // broadcast with the addAlias action, then used to start
                                // MainActivity, which receives the addAlias extra.
                                intent.setClass(LoginActivity.this, MainActivity.class);
                                sendBroadcast(intent);
                                startActivity(intent);
                                ToastUtils.showShortToast(LoginActivity.this, "登录成功");
                                Util.setDockNoLogin(LoginActivity.this);
                                getClientAndSysVersion();
                                finish();
                            } else {
                                ToastUtils.showShortToast(LoginActivity.this, "登录失败:获取的用户信息为空");
                            }
                        } else {
                            ToastUtils.showShortToast(LoginActivity.this, "登录失败:" + loginResult.getErrorMsg());
                        }
                    }
                }
            };
            // The dialog is shown before the request. Every path in both callbacks stops it first,
            // so it does not outlive the call.
            UtilProgressDialog.startProgressDialog(LoginActivity.this, null);
            doNetwork(req, callback, handler);
        }
    };
    //LaiQu 登录
    private View.OnClickListener loadLaiquOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            String domain = mDomainEt.getText().toString().trim();
            String account = mUserNameEt.getText().toString().trim();
            String password = mPasswordEt.getText().toString().trim();
            if (!checkLoginData(domain, account, password)) {
                return;
            }
            LoginLaiQuRequest req = new LoginLaiQuRequest();
            req.setLaiQuUserId(userId);
            req.setLaiQuToken(token);
            req.setSpDomain(domain);
            req.setSpUserName(account);
            req.setSpPassword(password);
            // This marks the request as a bind of the LaiQu user id and token to the entered
            // domain, account and password.
            req.setIsBindRequest(true);
            laiQuUseridAndToken.setLaiQuUserId(userId);
            laiQuUseridAndToken.setLaiQuToken(token);
            // The id and token are persisted before sending, so they are stored even if the bind
            // fails.
            Util.savePreferences("com.sydelix.mobile.module.ui.laiQuUseridAndTokenStr",
                    JsonUtil.toJson(laiQuUseridAndToken), LoginActivity.this);

            ApiCallBack<LoginLaiQuResponse> callback = new ApiCallBack<LoginLaiQuResponse>() {
                @Override
                public void error(ApiException ex) {
                    UtilProgressDialog.stopProgressDialog();
                    // The exception's message is not shown; every error gives the same fixed
                    // toast.
                    ToastUtils.showShortToast(LoginActivity.this, "登陆失败");
                }

                @Override
                public void success(LoginLaiQuResponse loginResult) {
                    UtilProgressDialog.stopProgressDialog();
                    if (loginResult == null) {
                        ToastUtils.showShortToast(LoginActivity.this, "登陆失败:返回结果为空");
                    } else {
                        if (loginResult.isSuccess()) {
                            //====进行登录=========================
                            User tokenDTO = loginResult.getUser();
                            Crashlytics.setUserIdentifier(JsonUtil.toJson(tokenDTO));
                            //异常未获取到用户信息的时候
                            if (tokenDTO != null) {
                                Util.savePreferences("userJson", JsonUtil.toJson(tokenDTO), LoginActivity.this);
                                app.getClient().setToken(tokenDTO);
                                app.setVersion(app.getVersion() + 1);
                                Intent intent = new Intent();
                                intent.putExtra("addAlias", true);
                                // No target class is set here, unlike the Wlll mode; navigation is
                                // done separately below.
                                intent.setAction("com.sydelix.mobile.module.ui.addAlias");
                                sendBroadcast(intent);
                                ToastUtils.showShortToast(LoginActivity.this, "登录成功");
                                // This records a LaiQu login and clears the Rlsz login flag.
                                Util.setLaiquLogin(LoginActivity.this, true);
                                Util.setRlszLogin(LoginActivity.this, false);
                                // Both machine codes are saved only when machineCode is non-null.
                                // refMachineCode is saved alongside even if it is null itself.
                                if (loginResult.getMachineCode() != null) {
                                    Util.savePreferences("laiqu_machineCode", loginResult.getMachineCode(), LoginActivity.this);
                                    Util.savePreferences("laiqu_relMachineCode", loginResult.getRefMachineCode(), LoginActivity.this);
                                }
                                getClientAndSysVersion();
                                if (isChangePrint) {
                                    toChangeOrderStartActivity();
                                } else {
                                    toMainActivity();
                                }
                            } else {
                                ToastUtils.showShortToast(LoginActivity.this, "登录失败:获取的用户信息为空");
                            }
                        } else {
                            ToastUtils.showShortToast(LoginActivity.this, "登陆失败");
                        }
                    }
                }
            };
            UtilProgressDialog.startProgressDialog(LoginActivity.this, null);
            doNetwork(req, callback, handler);
        }
    };

    /**
     * Fields are checked in the order domain, account, password. The first empty one shows its own
     * prompt and returns false, so each click shows at most one toast.
     */
    private boolean checkLoginData(String domain, String account, String password) {
        if (StringUtil.isEmpty(domain)) {
            ToastUtils.showLongToast(LoginActivity.this, R.string.login_realm);
            return false;
        }
        if (StringUtil.isEmpty(account)) {
            ToastUtils.showLongToast(LoginActivity.this, R.string.login_user);
            return false;
        }
        if (StringUtil.isEmpty(password)) {
            ToastUtils.showLongToast(LoginActivity.this, R.string.login_password);
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        // The app updater is registered again on every resume, with the update base URL and this
        // app's model id as site code.
        super.onResume();
        // 检查更新
        com.ixvoro.android.appupdate.AppUpdater.getInstance().
                setBaseUrl(NetConfig.getUpdateBaseUrl()).
                setSiteCode(AppUtil.getModelId(this)).
                register(this);
    }

    /**
     * Passes on the changeMailNo received in the intent, then finishes so that back does not
     * return to login.
     */
    private void toChangeOrderStartActivity() {
        Intent mMainIntent = new Intent(LoginActivity.this,
                ChangeOrderStartActivity.class);
        mMainIntent.putExtra("changeMailNo", changeMailNo);
        LoginActivity.this.startActivity(mMainIntent);
        LoginActivity.this.finish();
    }

    private void toMainActivity() {
        Intent mMainIntent = new Intent(LoginActivity.this, MainActivity.class);
        LoginActivity.this.startActivity(mMainIntent);
        LoginActivity.this.finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs before the exit logic in both modes.
        super.onBackPressed();
        //退出应用
        if (BuildUtils.isWlllApp(this)) {
            // Wlll mode needs two presses within 2000 ms. A press at t shows the toast; a press at
            // t+1500 exits, while one at t+2500 only resets the timer and shows the toast again.
            // LaiQu mode exits on the first press.
            if (System.currentTimeMillis() - firstPressedTime < 2000) {
                AttManager.getAttManager().AppExit(this);
            } else {
                firstPressedTime = System.currentTimeMillis();
                ToastUtils.showShortToast(this, "再按一次退出应用！");
            }
        }else if (BuildUtils.isLaiQuApp(this))
        {
            AttManager.getAttManager().AppExit(this);
        }
    }

    class LoginTextWatcher implements TextWatcher {
        private ImageView imageView;

        public LoginTextWatcher(ImageView imageView) {
            this.imageView = imageView;
        }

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
            // Whitespace-only text hides the icon.
            imageView.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clearing a field fires its watcher, which then hides that field's clean icon.
        int id = v.getId();
        if (id == R.id.login_company_domain_clean_iv) {
            mDomainEt.setText("");
        } else if (id == R.id.login_user_name_clean_iv) {
            mUserNameEt.setText("");
        } else if (id == R.id.login_password_clean_iv) {
            mPasswordEt.setText("");
        }
    }
}
