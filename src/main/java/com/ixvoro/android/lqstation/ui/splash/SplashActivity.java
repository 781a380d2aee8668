/*
 * Runs the launch screen: the layout fades in, then the stored session, three runtime permissions
 * and the saved app version code decide whether an automatic login is tried. The automatic path
 * asks the presenter to reload and continues from the presenter's callbacks, while each other path
 * goes straight to the splash image. The splash image counts down the presenter's showSecond value
 * beside a skip button, and navigateNext then opens the main screen or the login screen according
 * to the autoLogin and autoClickLogin flags set during the fade-in.
 */
package com.ixvoro.android.lqstation.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.util.CountDownHelper;
import com.ixvoro.android.lqstation.base.util.PermissionHelper;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.binding.SplashBinding;
import com.ixvoro.android.lqstation.model.response.training.AppSplashResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.route.BestRoute;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SplashActivity extends AppCompatActivity implements BaseView, SplashContract.View2 {

    private SplashContract.Presenter presenter;
    private SplashBinding binding;
    /**
     * True only when the fade-in found a session, all three permissions and a version code of at
     * least 1; navigateNext reads it to choose the main screen over login.
     */
    private boolean autoLogin;
    /**
     * Sent to the login screen as the auto_click extra; set only when logged in with permissions
     * granted but a stored version code below 1.
     */
    private boolean autoClickLogin = false;
    /**
     * Created in initView and exposed through getDisposables; it holds the skip-button click
     * subscription.
     */
    private CompositeDisposable disposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent says this activity was brought to the front of an existing task, so
        // the splash closes itself instead of showing again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }

        SpConfig.getInstance().migrateData();
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(ViewDataBinding viewDataBinding) {
        binding = (SplashBinding) viewDataBinding;
    }

    @Override
    public void createPresenter() {
        // The presenter is given this activity as its view, so its sync callbacks come back to
        // startSplash and navigateToLogin.
        presenter = new SplashPresenter(this);
    }

    /**
     * Uses binding and presenter, so setBinding and createPresenter must already have run.
     */
    @Override
    public void initView() {
        disposables = new CompositeDisposable();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setBackgroundColor(getResources().getColor(R.color.transparent));
        }

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        // Fades the root from fully transparent to opaque over 1000 ms; the login decision waits
        // for onAnimationEnd.
        final AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(1000);
        binding.getRoot().setAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Order of checks: no session, then missing permissions, then a version code below
                // 1, each falling back to the manual login path; only when all pass is automatic
                // login tried.
                if (!SessionManager.getInstance().isLoggedIn()) {
                    autoLogin = false;
                    showSplashImage();
                } else {
                    if (!PermissionHelper.hasPermissions(getViewContext(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION"})) {
                        autoLogin = false;
                        showSplashImage();
                    } else if (SpConfig.getInstance().getAppVersionCode() < 1) {
                        autoLogin = false;
                        autoClickLogin = true;
                        showSplashImage();
                    } else {
                        // The crash-report user is set only on the automatic path, where a session
                        // is known to exist.
                        Analytics.setCrashUser();
                        autoLogin = true;
                        // Success reaches onSyncComplete, which calls startSplash and shows the
                        // splash with autoLogin true; failure reaches onSyncError, which opens
                        // login directly.
                        presenter.reload();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        final SplashActivity activity = this;
        // Each tap on skip is routed to onSkipClicked; the subscription is kept in disposables.
        Disposable skipClickDisposable = RxView.clicks(binding.tvSkip).subscribe(o -> activity.onSkipClicked(o));
        disposables.add(skipClickDisposable);
    }

    private void onSkipClicked(Object aVoid) throws Exception {
        Analytics.logButtonClick(getPageName(), "跳过");
        // Skipping goes through navigateNext, which also stops the running countdown.
        navigateNext();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void startSplash() {
        showSplashImage();
    }

    @Override
    public void navigateToLogin() {
        BestRoute.build("/login/LoginActivity").withTransition(R.anim.in_from_right, R.anim.out_to_left).launch(this);
    }

    public void showSplashImage() {
        AppSplashResModel splashModel = presenter.getSplashData();
        if (splashModel != null) {
            // A model with no image URLs loads an empty URL; otherwise only the first URL is
            // shown.
            String url = (splashModel.imgUrls == null ? "" : splashModel.imgUrls[0]);
            Glide.with(binding.ivPicture)
                    .load(url)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(binding.ivPicture);
            binding.tvSkip.setVisibility(View.VISIBLE);

            // Lasts showSecond seconds; each onTick writes the given second count after the skip
            // text, and both a normal finish and a failure move on, so the screen does not stay on
            // the splash.
            CountDownHelper.startCountDown(splashModel.showSecond, new CountDownHelper.CountDownCallback() {
                @Override
                public void onFinish() {
                    navigateNext();
                }

                @Override
                public void onFailure() {
                    navigateNext();
                }

                @Override
                public void onTick(Integer sec) {
                    binding.tvSkip.setText("跳过 " + sec);
                }
            });
        } else {
            // Without splash data there is nothing to show, so the next screen opens at once.
            navigateNext();
        }
    }


    private void navigateNext() {
        // Cancelling first means that after a skip tap the countdown cannot later fire onFinish
        // and launch the next screen a second time.
        CountDownHelper.cancelCountDown();
        // autoLogin picks the main screen; otherwise login opens and carries autoClickLogin.
        if (autoLogin) {
            Analytics.logButtonClick(getPageName(), "自动登录");
            BestRoute.build("/main/MainActivity").withTransition(R.anim.in_from_right, R.anim.fade_out).launch(this);
        } else {
            Analytics.logButtonClick(getPageName(), "手动登录");
            BestRoute.build("/login/LoginActivity").withBoolean("auto_click", autoClickLogin).withTransition(R.anim.in_from_right, R.anim.out_to_left).launch(this);
        }
    }

    @Override
    public String getPageName() {
        return "启动页";
    }

    @Override
    public int getLayoutId() {
        return R.layout.splash;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
