/*
 * Runs the login screen. It prefills the last saved account and password, checks both fields and
 * the runtime permissions, and then hands a LoginReqModel to LoginPresenter through doLogin. The
 * presenter answers through showMessage, showLoginError, navigateToMain and
 * navigateToSiteRegister, and these switch the spinner, the hint text and the login button's
 * clickability. Click subscriptions, the RxBus EnabledHolder subscription and the 300 ms reset
 * timers all go into one CompositeDisposable. setBinding must be called before initView, because
 * initView and every handler dereference binding and the two animators that initView builds.
 */
package com.ixvoro.android.lqstation.ui.login;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.log.OssUploader;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.PermissionHelper;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.LoginBaseBinding;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.model.request.LoginReqModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.TextChangeWatcher;
import com.ixvoro.android.route.BestRoute;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class LoginActivity extends AppCompatActivity implements BaseView, LoginContract.View {

    /**
     * Set only by createPresenter; getPresenter returns null and doLogin would fail before that
     * call.
     */
    private LoginContract.Presenter presenter;
    /**
     * Assigned only through setBinding, whose cast throws ClassCastException if it is given any
     * binding other than LoginBaseBinding.
     */
    private LoginBaseBinding binding;
    /**
     * Created in initView, so getDisposables returns null before that. It collects the RxView
     * click subscriptions, the RxBus subscription and the delayed button resets.
     */
    private CompositeDisposable disposables;

    /**
     * Raised only in showLoginFailure and never reset in this class. When it reaches 5, the login
     * button stays disabled for the rest of this activity instance.
     */
    private int loginFailCount = 0;
    /**
     * Length of the current run of fast clicks on the version label; a slower click resets it to
     * 0.
     */
    private int debugClickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1001 is the request code passed to PermissionHelper.requestPermissions in initView. A
        // denial only shows a toast, and onLoginClick checks the permissions again before every
        // login.
        if (requestCode == 1001) {
            if (!PermissionHelper.allGranted(grantResults)) {
                ToastUtil.showShortToast("请在设置管理中配置权限, 否则无法登录");
            }
        }
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(ViewDataBinding binding) {
        this.binding = (LoginBaseBinding) binding;
    }

    @Override
    public void createPresenter() {
        presenter = new LoginPresenter(this);
    }


    @Override
    public void initView() {
        // From Lollipop on, the status bar is painted white. From M on, the light-status-bar flag
        // also keeps the icons dark enough to read on that white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 状态栏使用深色图标
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                // 状态栏背景色
                window.setStatusBarColor(Color.WHITE);
            } else {
                // clear translucent status and navigation flags
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be added, or the setStatusBarColor call
                // that follows has no effect once the translucent flags are cleared.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // 状态栏背景色
                window.setStatusBarColor(Color.WHITE);
            }
        } else {
            // Before Lollipop there is no status bar color call, so only the first child of the
            // content view is painted white.
            ViewGroup contentAll = (ViewGroup) findViewById(android.R.id.content);
            contentAll.getChildAt(0).setBackgroundColor(Color.WHITE);
        }

        // 请求权限
        PermissionHelper.requestPermissions(this, 1001,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_COARSE_LOCATION"});

        // 版本号
        binding.tvVersion.setText(String.format("%s-%s", "v1.0.0", 1));

        // 填写上一次登陆成功的用户信息
        binding.etUserName.setText(SpConfig.getInstance().getUserCode());
        // The guard stops length() from being called when the saved user code is null. Otherwise
        // it puts the cursor after the prefilled account.
        if (!TextUtils.isEmpty(SpConfig.getInstance().getUserCode())) {
            binding.etUserName.setSelection(SpConfig.getInstance().getUserCode().length());
        }
        binding.etPassword.setText(SpConfig.getInstance().getPassword());

        // Must exist before the subscriptions below add themselves to it.
        disposables = new CompositeDisposable();

        // 点击建立新的手机号，跳转到手机号注册界面
        Disposable registerObserver = RxView.clicks(binding.tvRegister)
                .subscribe(v -> LoginActivity.onPhoneRegisterClick(v));
        disposables.add(registerObserver);

        // 点击注册提示，跳转到手机号注册界面
        Disposable registerSmallObserver = RxView.clicks(binding.tvRegisterSmall)
                .subscribe(v -> LoginActivity.onRegisterNoticeClick(v));
        disposables.add(registerSmallObserver);

        // 点击忘记密码
        Disposable resetPwdObserver = RxView.clicks(binding.tvResetPwd)
                .subscribe(this::onForgotPasswordClick);
        disposables.add(resetPwdObserver);

        // 点击登录
        Disposable loginObserver = RxView.clicks(binding.linLogin)
                .subscribe(this::onLoginClick);
        // A tap runs onLoginClick: both fields are validated, permissions are checked, and then
        // doLogin runs.
        disposables.add(loginObserver);


        // 连续点击版本号10次后，会自动触发异常上报
        binding.tvVersion.setOnClickListener(this::onDebugClick);

        // 初始化输入框
        initTextWatchers();
        // Both animators are built here, before the auto-click below can reach onLoginClick or
        // showLoginFailure, which use shakeAnimator.
        initShakeAnimation();
        initLoadingAnimation();


        // Each EnabledHolder event either repeats doLogin with whatever the fields hold now or
        // counts as a failed login. onSubscribe puts the subscription into disposables together
        // with the click handlers.
        RxBus.getDefault().toObservable(ModelHolders.EnabledHolder.class).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            // Helper called from onNext; it is not part of the Observer interface.
            public void onEnabledChanged(ModelHolders.EnabledHolder holder) {
                if (holder.getEnabled()) {
                    doLogin();
                } else {
                    showLoginFailure("安全设备未通过");
                }
            }

            @Override
            public void onNext(Object value) {
                onEnabledChanged((ModelHolders.EnabledHolder) value);
            }

            @Override
            public void onError(Throwable e) {
                // A stream error is shown as a login failure, so it also counts toward the
                // five-failure lock.
                showLoginFailure(e.toString());
            }

            @Override
            public void onComplete() {
            }
        });

        // 是否需要自动点击登录
        Intent intent = getIntent();
        // With the "auto_click" extra set to true, performClick goes through the same RxView
        // subscription as a real tap. That is why it runs only after every listener and animator
        // has been set up.
        boolean autoLogin = intent.getBooleanExtra("auto_click", false);
        if (autoLogin) {
            binding.linLogin.performClick();
        }

    }

    /**
     * 点击建立新的手机号，跳转到手机号注册界面
     */
    private static void onPhoneRegisterClick(Object v) throws Exception {
        BestRoute.build("/register/PhoneRegisterActivity")
                .withString("title", "手机号注册")
                .navigate();
    }

    /**
     * 点击注册提示，跳转到手机号注册界面
     */
    private static void onRegisterNoticeClick(Object v) throws Exception {
        BestRoute.build("/register/PhoneRegisterActivity")
                .withString("title", "手机号注册")
                .navigate();
    }


    /**
     * 点击忘记密码
     */
    private void onForgotPasswordClick(Object o) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("VERIFY_SMS_TYPE", "forgetPwd");
        // The mobile extra is added only when the account field passes isValidMobile; otherwise
        // the verify screen receives only the forgetPwd type.
        if (BillCodeValidator.isValidMobile(binding.etUserName.getText().toString())) {
            bundle.putString("mobile", binding.etUserName.getText().toString());
        }
        BestRoute.build("/verify/SmsVerifyActivity")
                .with(bundle)
                .navigate();
    }

    /**
     * 点击登录，在执行登录之前，还需要验证账号和密码
     */
    private void onLoginClick(Object o) throws Exception {
        // The && short-circuits: if the account fails, the password is not checked, so at most one
        // toast appears. The permission list matches the one requested in initView.
        if (validateAccount(binding.etUserName.getText()) && validatePassword(binding.etPassword.getText())) {
            boolean permissionGranted = PermissionHelper.hasPermissions(this,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                    "android.permission.ACCESS_COARSE_LOCATION"});
            if (permissionGranted) {
                doLogin();
            } else {
                ToastUtil.showShortToast("无法登录，请在设置管理中配置权限后重试...");
            }
        } else {
            // Cancelling first makes each invalid tap replay the whole shake from its start.
            if (shakeAnimator.isStarted()) {
                shakeAnimator.cancel();
            }
            shakeAnimator.start();
        }
    }

    /**
     * 连续点击版本号10次后，会自动触发异常上报
     */
    private void onDebugClick(View view) {
        // Debug clicks do nothing until some user code has been saved.
        if (TextUtils.isEmpty(SpConfig.getInstance().getUserCode())) {
            return;
        }
        // Example: on fast clicks 7, 8 and 9 the toast shows 3, 2 and 1 clicks left, and the 10th
        // uploads. Further fast clicks go to 11 and above and trigger nothing until a slow click
        // resets the count.
        if (CollectionUtils.isFastDoubleClick()) {
            debugClickCount++;
            if (debugClickCount >= 7 && debugClickCount <= 9) {
                ToastUtil.showShortToast("再点击" + (10 - debugClickCount) + "次可触发异常上报");
            }
        } else {
            debugClickCount = 0;
        }
        if (debugClickCount == 10) {
            OssUploader.uploadDatabase(true);
        }
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void showMessage(String message) {
        // The literal login label works as a reset signal (LoginPresenter.onSyncError sends it):
        // the button is re-enabled, the hint is cleared and the spinner stops. Any other text,
        // such as the numbered sync steps, is shown in tvHint.
        if (TextUtils.equals("登录", message)) {
            binding.linLogin.setClickable(true);
            binding.tvHint.setText("");
            stopLoadingAnimation();
        } else {
            binding.tvHint.setText(message);
        }
    }

    @Override
    public void navigateToMain() {
        // The typed account and password are saved so that initView and onNewIntent can prefill
        // them the next time.
        Analytics.logLogin2("Login", true);
        SpConfig.getInstance().saveUserCode(binding.etUserName.getText().toString());
        SpConfig.getInstance().savePassword(binding.etPassword.getText().toString());
        SpConfig.getInstance().setDianLianCall(false);
        Analytics.setCrashUser();
        // Navigation below starts at once. After 300 ms, on the main thread, the spinner is
        // stopped and the button re-enabled, so the screen is back to idle if it is shown again.
        disposables.add(Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    stopLoadingAnimation();
                    binding.linLogin.setClickable(true);
                }));
        SessionManager.getInstance().resetLoginFlag();
        BestRoute.build("/main/MainActivity")
                .withTransition(R.anim.in_from_right, R.anim.fade_out)
                .navigateFrom(this);
    }

    @Override
    public void showLoginError(int code, String message) {
        Analytics.logLogin2("Login", false);
        stopLoadingAnimation();
        // Code 2003 opens a dialog that cannot be dismissed. Its positive button goes to SMS
        // device verification; its negative button records a normal failure with the original
        // message. Every other code goes straight to showLoginFailure.
        if (code == 2003) {
            new AlertDialog.Builder(this).setTitle("安全设备认证")
                    .setMessage("当前设备不是安全设备。\n请通过手机号进行认证。")
                    .setCancelable(false)
                    .setPositiveButton("去认证", (dialog, which) -> onValidateDeviceClick(dialog, which))
                    .setNegativeButton("取消", (dialog, which) -> onValidateDeviceCancel(message, dialog, which))
                    .show();
        } else {
            showLoginFailure(message);
        }
    }

    private void onValidateDeviceClick(DialogInterface dialog, int which) {
        // When the account is not a valid mobile number, an empty string is passed as mobile.
        BestRoute.build("/verify/SmsVerifyActivity")
                .withString("mobile", BillCodeValidator.isValidMobile(binding.etUserName.getText().toString()) ? binding.etUserName.getText().toString() : "")
                .withString("VERIFY_SMS_TYPE", "validateDevice")
                .navigate();
    }

    private void onValidateDeviceCancel(String message, DialogInterface dialog, int which) {
        showLoginFailure(message);
    }

    /**
     * 服务站注册
     */
    @Override
    public void navigateToSiteRegister() {
        // Saves the credentials like navigateToMain, but logs no login analytics and does not
        // touch the DianLianCall flag.
        SpConfig.getInstance().saveUserCode(binding.etUserName.getText().toString());
        SpConfig.getInstance().savePassword(binding.etPassword.getText().toString());

        Analytics.setCrashUser();
        disposables.add(Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    stopLoadingAnimation();
                    binding.linLogin.setClickable(true);
                }));

        ToastUtil.showShortToast("未获取到服务点信息");

        // The hint is hidden here; doLogin makes it visible again on the next attempt.
        binding.tvHint.setVisibility(View.INVISIBLE);
        binding.linLogin.setClickable(true);

        BestRoute.build("/site/laiqu/RegisterLaiquActivity").navigate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 填写上一次登陆成功的用户信息
        binding.etUserName.setText(SpConfig.getInstance().getUserCode());
        binding.etPassword.setText(SpConfig.getInstance().getPassword());
    }

    private void showLoginFailure(String failMessage) {
        // The shake listener disables clicks until the animation ends, so the setClickable(true)
        // below takes effect only when onAnimationEnd runs after 500 ms.
        shakeAnimator.start();
        loginFailCount++;
        binding.linLogin.setClickable(true);
        binding.tvHint.setVisibility(View.VISIBLE);
        // Example: a third failure shows the message followed by the count 3 / 5.
        binding.tvHint.setText(String.format("%s (失败次数：%d / 5)", failMessage, loginFailCount));

        // 失败5次时锁定登录
        if (loginFailCount == 5) {
            binding.linLogin.setEnabled(false);
            binding.tvHint.setText("已锁定登录，请重新打开后重试");
        }
    }

    /**
     * The validators run on each content change, so toasts appear while typing, for example when a
     * field is cleared.
     */
    private void initTextWatchers() {
        // 输入账号时验证输入值的合法性
        binding.etUserName.addTextChangedListener(new TextChangeWatcher() {
            @Override
            protected void onContentChanged(CharSequence text) {
                validateAccount(text);
            }
        });

        // 输入密码时验证输入值的合法性
        binding.etPassword.addTextChangedListener(new TextChangeWatcher() {
            @Override
            protected void onContentChanged(CharSequence text) {
                validatePassword(text);
            }
        });
    }

    /**
     * Rejects null or empty text and any text containing an ASCII space; other whitespace such as
     * tabs passes. On rejection it shows a toast and moves focus to the field.
     */
    private boolean validateAccount(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShortToast("请输入账号");
            binding.etUserName.requestFocus();
            return false;
        } else if (text.toString().contains(" ")) {
            ToastUtil.showShortToast("账号错误，不能含有空格");
            binding.etUserName.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Same rules as validateAccount, applied to the password field.
     */
    private boolean validatePassword(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShortToast("请输入密码");
            binding.etPassword.requestFocus();
            return false;
        } else if (text.toString().contains(" ")) {
            ToastUtil.showShortToast("密码错误，不能含有空格");
            binding.etPassword.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Starts the spinner, hides the keyboard, restores the hint, disables the button and then
     * sends the current field text to the presenter. The password is still plain text here; the
     * presenter encrypts it inside this request object.
     */
    private void doLogin() {
        Analytics.logButtonClick("登录", "登录");
        startLoadingAnimation();
        CollectionUtils.hideKeyboard(getWindow().getDecorView());
        // 跳转服务点注册时提示被隐藏，此处恢复显示
        if (binding.tvHint.getVisibility() == View.INVISIBLE) {
            binding.tvHint.setVisibility(View.VISIBLE);
        }
        // Stays unclickable until a failure, the login-label message from showMessage, or one of
        // the 300 ms timers turns it back on.
        binding.linLogin.setClickable(false);
        LoginReqModel loginReqModel = new LoginReqModel();
        loginReqModel.userName = binding.etUserName.getText().toString();
        loginReqModel.password = binding.etPassword.getText().toString();
        presenter.login(loginReqModel);
    }

    /**
     * Set in initShakeAnimation; null until initView has run.
     */
    ObjectAnimator shakeAnimator;

    /**
     * 登录失败时播放晃动动画
     */
    private void initShakeAnimation() {
        // Given one value, the animator starts from the current translationX (0), and
        // CycleInterpolator(5) maps the fraction to a sine. The button therefore swings between
        // -24dp and +24dp five times in 500 ms and ends at 0.
        shakeAnimator = ObjectAnimator.ofFloat(binding.linLogin, "translationX", DensityUtils.dpToPx(this, 24.0F));
        shakeAnimator.setInterpolator(new CycleInterpolator(5.0F));
        shakeAnimator.setDuration(500);
        shakeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Taps are blocked while the button is moving.
                binding.linLogin.setClickable(false);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                binding.linLogin.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });
    }

    ObjectAnimator loadingAnimator;

    private void initLoadingAnimation() {
        // One linear full turn every 750 ms, repeated until stopLoadingAnimation calls end().
        loadingAnimator = ObjectAnimator.ofFloat(binding.ivLogin, "rotation", 0, 360);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.setDuration(750);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    private void startLoadingAnimation() {
        // The isRunning guard turns repeated calls into no-ops, so the label, color and icon
        // switch only once per login.
        if (loadingAnimator != null && !loadingAnimator.isRunning()) {
            binding.tvLogin.setText("登录中");
            binding.tvLogin.setTextColor(getResources().getColor(R.color.c_f28f8f));
            binding.ivLogin.setImageResource(R.drawable.ic_login_load);
            loadingAnimator.start();
        }
    }

    private void stopLoadingAnimation() {
        // Acts only while the spinner runs, so extra calls from timers and failures do nothing.
        // end() jumps to 360 degrees, which looks the same as the resting arrow.
        if (loadingAnimator != null && loadingAnimator.isRunning()) {
            binding.tvLogin.setText("登录");
            binding.tvLogin.setTextColor(getResources().getColor(R.color.colorPrimary));
            loadingAnimator.end();
            binding.ivLogin.setImageResource(R.drawable.icon_login_arrow);
        }
    }


    @Override
    public String getPageTitle() {
        return "登录";
    }

    @Override
    public int getLayoutId() {
        return R.layout.login;
    }


    @Override
    public Context getViewContext() {
        return this;
    }
}
