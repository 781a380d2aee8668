/*
 * Shows the signed-in user's profile (user code, nick name and mobile) taken from SessionManager,
 * and sends each row's click to its own page through BestRoute, mostly after logging the click
 * with Analytics. initView creates one CompositeDisposable that holds every click subscription and
 * the RxBus subscription to UserInfoChangedEvent. That event reloads the user and redraws the
 * screen through refreshUserInfo. Logout and the re-login before changing the mobile are handed to
 * the presenter, which answers through onLogoutSuccess and onSiteLoginResult.
 */
package com.ixvoro.android.lqstation.ui.my.info.user;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.UserCenterBinding;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.model.request.LoginReqModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.my.info.user.UserInfoContract.UserInfoPresenter;
import com.ixvoro.android.route.BestRoute;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class UserInfoActivity extends AppCompatActivity implements BaseView<UserCenterBinding>, UserInfoContract.UserInfoView {
    private UserInfoPresenter presenter;
    private UserCenterBinding binding;
    private CompositeDisposable disposables;
    /**
     * Click subscription on the user-code row, kept apart from the others so refreshUserInfo can
     * drop it when the row turns read-only, or before it subscribes again.
     */
    private Disposable userCodeDisposable;
    /**
     * Snapshot of the session user, reloaded on each UserInfoChangedEvent and read by
     * refreshUserInfo and onChangePhoneClick.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(UserCenterBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new UserInfoPresenterImpl(this);
    }

    @Override
    public void initView() {
        // Created before the null check, so getDisposables has a container even when no user is
        // signed in.
        disposables = new CompositeDisposable();
        userInfo = SessionManager.getInstance().getUserInfo();
        // With no session user the layout keeps its defaults, and no click or event handler is
        // attached.
        if (userInfo == null) {
            return;
        }
        refreshUserInfo();

        Disposable nickNameEditDisposable = RxView.clicks(binding.tvNickNameEdit).subscribe(v -> editUserName(v));
        disposables.add(nickNameEditDisposable);

        Disposable logoutDisposable = RxView.clicks(binding.btnLogout).subscribe(this::showLogoutDialog);
        disposables.add(logoutDisposable);

        Disposable changePhoneDisposable = RxView.clicks(binding.tvChangeMobile).subscribe(this::onChangePhoneClick);
        disposables.add(changePhoneDisposable);

        Disposable changePwdDisposable = RxView.clicks(binding.tvModifyPwd).subscribe(UserInfoActivity::onChangePasswordClick);
        disposables.add(changePwdDisposable);

        Disposable deviceDisposable = RxView.clicks(binding.tvManageDevice).subscribe(UserInfoActivity::onLoginDeviceClick);
        disposables.add(deviceDisposable);

        // The observer adds its own Disposable in onSubscribe, so this subscription is cleared
        // together with the click subscriptions.
        RxBus.getDefault().toObservable(ModelHolders.UserInfoChangedEvent.class).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Object next) {
                onUserInfoChanged((ModelHolders.UserInfoChangedEvent) next);
            }

            private void onUserInfoChanged(ModelHolders.UserInfoChangedEvent next) {
                // The user is read again from SessionManager and the event's content is not used;
                // a null user leaves the screen as it was.
                userInfo = SessionManager.getInstance().getUserInfo();
                if (userInfo == null) {
                    return;
                }
                refreshUserInfo();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private static void editUserName(Object v) throws Exception {
        Analytics.logButtonClick("个人设置", "编辑用户名");
        BestRoute.build("/my/info/user/setting/UserNameSettingActivity").navigate();
    }

    private void showLogoutDialog(Object v) throws Exception {
        // Only the positive button acts; the negative button has a null listener, so it just
        // closes the dialog.
        new android.support.v7.app.AlertDialog.Builder(getViewContext())
                .setMessage("是否退出登录")
                .setPositiveButton("确定", (dialog, which) -> onLogoutConfirmed(dialog, which))
                .setNegativeButton("取消", null)
                .show();
    }

    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        presenter.logout();
    }

    private void onChangePhoneClick(Object v) throws Exception {
        // With no mobile on file the same row means binding, and it opens the phone registration
        // page directly without any re-login.
        if (TextUtils.isEmpty(userInfo.mobile)) {
            Analytics.logButtonClick("个人设置", "绑定手机号");
            BestRoute.build("/register/PhoneRegisterActivity").withString("title", "更换手机号").navigate();
            return;
        }
        // With a mobile on file, the presenter logs in again with the user code and password kept
        // in SpConfig. The page to open is chosen later in onSiteLoginResult.
        Analytics.logButtonClick("个人设置", "更换手机号");

        // 每次点击更换手机号时均自动登录
        presenter.login(new LoginReqModel(SpConfig.getInstance().getUserCode(), SpConfig.getInstance().getPassword()));
    }

    private static void onChangePasswordClick(Object v) throws Exception {
        Analytics.logButtonClick("个人设置", "修改登录密码");
        BestRoute.build("/my/pwd/ModifyPwdActivity").navigate();
    }

    private static void onLoginDeviceClick(Object v) throws Exception {
        Analytics.logButtonClick("个人设置", "登录设备管理");
        BestRoute.build("/my/device/LoginDeviceActivity").navigate();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void onSiteLoginResult(boolean success) {
        // Success opens the phone page with the change-mobile title. On every failure path the
        // presenter has already cleared the session, and the screen goes to the login page and
        // finishes this one.
        if (success) {
            BestRoute.build("/register/PhoneRegisterActivity").withString("title", "更换手机号").navigate();
        } else {
            BestRoute.build("/login/LoginActivity").navigateAndFinish();
        }
    }

    @Override
    public void onLogoutSuccess() {
        Analytics.logLogout();
        SessionManager.getInstance().logout();
        BestRoute.build("/login/LoginActivity").navigateAndFinish();
        ToastUtil.showShortToast("已退出登录");
    }

    /**
     * Expects a non-null userInfo, which both callers check first. If isAllowModifyUserCode is
     * true, the row becomes clickable, the arrow shows and exactly one click handler is bound. If
     * it is false, the arrow is hidden and any handler from an earlier refresh is dropped.
     */
    private void refreshUserInfo() {
        if (userInfo.isAllowModifyUserCode) {
            binding.llUserCode.setClickable(true);
            binding.ivUserCodeArrow.setVisibility(View.VISIBLE);
            // Drop the previous click subscription so a refresh does not add a second handler
            if (userCodeDisposable != null) {
                // dispose stops the handler; delete then takes it out of the container without
                // disposing it a second time.
                userCodeDisposable.dispose();
                disposables.delete(userCodeDisposable);
            }
            userCodeDisposable = RxView.clicks(binding.llUserCode).subscribe(UserInfoActivity::openUserCodeSetting);
            disposables.add(userCodeDisposable);
        } else {
            binding.llUserCode.setClickable(false);
            binding.ivUserCodeArrow.setVisibility(View.GONE);
            if (userCodeDisposable != null) {
                userCodeDisposable.dispose();
                disposables.delete(userCodeDisposable);
            }
        }
        binding.tvUserCode.setText(userInfo.userCode);
        binding.tvNickName.setText(userInfo.nickName);
        // An empty or null mobile clears the number and relabels the action as binding; otherwise
        // the number is shown through StringUtil2.maskPhone.
        if (TextUtils.isEmpty(userInfo.mobile)) {
            binding.tvMobile.setText("");
            binding.tvChangeMobile.setText("去绑定");
        } else {
            binding.tvMobile.setText(StringUtil2.maskPhone(userInfo.mobile));
            binding.tvChangeMobile.setText("更换手机号");
        }
    }

    private static void openUserCodeSetting(Object v) throws Exception {
        BestRoute.build("/my/info/user/setting/UserCodeSettingActivity").navigate();
    }

    @Override
    public String getPageTitle() {
        return "个人设置";
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_info;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
