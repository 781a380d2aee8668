package com.ixvoro.android.lqstation.ui.register.password;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.PasswordValidator;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.PasswordBinding2;
import com.ixvoro.android.lqstation.model.request.RegisterReqModel;
import com.ixvoro.android.lqstation.model.request.ResetPwdReqModel;
import com.ixvoro.android.lqstation.model.request.ResetStaffPwdReqModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.base.encrypt.EncryptedPresenter;
import com.ixvoro.android.route.BestRoute;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Sets a password, sent RSA-encrypted: for the new account of "mobile" ("VERIFY_SMS_TYPE"
 * userRegister), for the account of "mobile" that forgot it (forgetPwd), or for the staff member
 * "key_staff_id".
 */
public class PwdSettingActivity extends AppCompatActivity
        implements BaseView<PasswordBinding2>, com.ixvoro.android.lqstation.ui.base.BaseView {

    private PasswordBinding2 binding;
    private EncryptedPresenter<com.ixvoro.android.lqstation.ui.base.BaseView> presenter;
    private CompositeDisposable disposables;

    @Override
    public int getLayoutId() {
        return R.layout.pwd_setting;
    }

    @Override
    public String getPageTitle() {
        return TextUtils.equals(getIntent().getStringExtra("VERIFY_SMS_TYPE"), "userRegister") ? "设置密码" : "重置密码";
    }

    @Override
    public void setBinding(PasswordBinding2 binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new EncryptedPresenter<com.ixvoro.android.lqstation.ui.base.BaseView>(this) {
            @Override
            protected void onEncrypted(String password) {
                submit(dataService, password);
            }

            @Override
            protected void onEncryptedPair(String first, String second) {
            }

            @Override
            protected void showError(String msg) {
                LoadingDialog.dismissLoading();
                super.showError(msg);
            }
        };
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.hint.setText("密码为8-16位字母和数字的组合，不能有4个及以上连续或重复的字符");
        disposables.add(RxView.clicks(binding.submit).subscribe(o -> onSubmitClick()));
    }

    private void onSubmitClick() {
        String password = binding.password.getText().toString();
        if (PasswordValidator.validatePassword(password, binding.rePassword.getText().toString())) {
            LoadingDialog.showLoading(this, "正在提交...");
            presenter.sendEncrypted(password);
        }
    }

    private void submit(StationApiClient api, String encrypted) {
        String mobile = getIntent().getStringExtra("mobile");
        String staffId = getIntent().getStringExtra("key_staff_id");
        StationApiClient.ResultCallback<Object> callback = new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                onPasswordSet(mobile, staffId);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        };
        if (staffId != null) {
            api.resetStaffPassword(new ResetStaffPwdReqModel(staffId, encrypted), callback);
        } else if (TextUtils.equals(getIntent().getStringExtra("VERIFY_SMS_TYPE"), "userRegister")) {
            api.register(new RegisterReqModel(mobile, encrypted), callback);
        } else {
            api.resetPassword(new ResetPwdReqModel(mobile, encrypted), callback);
        }
    }

    private void onPasswordSet(String mobile, String staffId) {
        if (staffId != null) {
            ToastUtil.showShortToast("密码已重置");
            finish();
            return;
        }
        ToastUtil.showShortToast(TextUtils.equals(getIntent().getStringExtra("VERIFY_SMS_TYPE"), "userRegister") ? "注册成功，请登录" : "密码已重置，请登录");
        // The sign-in screen shows the account that was just set up.
        SpConfig.getInstance().saveUserCode(mobile);
        SpConfig.getInstance().savePassword("");
        BestRoute.build("/login/LoginActivity").navigationClearTask();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }
}
