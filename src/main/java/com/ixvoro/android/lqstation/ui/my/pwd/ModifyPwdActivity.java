/*
 * Lets a signed-in user change the login password. Two new-password fields enable or disable the
 * submit button. Submit checks the old password, validates the new pair and passes a request to
 * the presenter, which answers through onChangeSuccess or onNotSecureDevice. The forgot link
 * starts SMS verification for the session's mobile number or, when none is bound, offers to bind
 * one. initView reads the binding, so setBinding must run first, and it puts every subscription
 * into one CompositeDisposable.
 */
package com.ixvoro.android.lqstation.ui.my.pwd;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.util.PasswordValidator;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.PasswordBinding;
import com.ixvoro.android.lqstation.model.request.ModifyPwdReqModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.route.BestRoute;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ModifyPwdActivity extends AppCompatActivity implements BaseView<PasswordBinding>, ModifyPwdContract.ModifyPwdView {


    private PasswordBinding binding;

    private ModifyPwdContract.ModifyPwdPresenter presenter;

    /**
     * Created in initView, so getCompositeDisposable returns null before then.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(PasswordBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new ModifyPwdPresenterImpl(this);
    }

    @Override
    public void initView() {
        compositeDisposable = new CompositeDisposable();
        Disposable forgetDisposable = RxView.clicks(binding.tvForget).subscribe(o -> verifyMobile(o));
        compositeDisposable.add(forgetDisposable);

        // combineLatest only emits once both fields have emitted, and textChanges emits the
        // current text on subscribe, so an initial false arrives at once and the button starts
        // disabled. Example: new field "abc" with an empty confirm field gives false; typing one
        // character into confirm gives true.
        Disposable inputDisposable = Observable.combineLatest(RxTextView.textChanges(binding.etPwdNew), RxTextView.textChanges(binding.etPwdNewConfirm), (newPwd, confirmPwd) -> {
            return isInputValid(newPwd, confirmPwd);
        }).subscribe(aBoolean -> updateSubmitButton(aBoolean));
        compositeDisposable.add(inputDisposable);

        Disposable submitDisposable = RxView.clicks(binding.btnModify).subscribe(o -> submit(o));
        compositeDisposable.add(submitDisposable);
    }

    /**
     * With no bound mobile (null or empty), a dialog asks the user to bind a phone or have the
     * shop owner reset the password. Otherwise the SMS verification screen opens for that number
     * with type forgetPwd.
     */
    private void verifyMobile(Object o) throws Exception {
        if (TextUtils.isEmpty(SessionManager.getInstance().getUserInfo().mobile)) {
            new AlertDialog.Builder(this)
                    .setMessage("请先绑定手机号或联系店主重置密码。")
                    .setPositiveButton("去绑定", (dialog, which) -> goToChangePhone(dialog, which))
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            // Uses the same keys as goToSmsVerify and differs only in the type value.
            Bundle bundle = new Bundle();
            bundle.putString("VERIFY_SMS_TYPE", "forgetPwd");
            bundle.putString("mobile", SessionManager.getInstance().getUserInfo().mobile);
            BestRoute.build("/verify/SmsVerifyActivity").withBundle(bundle).navigate();
        }
    }

    /**
     * The dialog arguments are ignored; opens the phone registration screen with the title "Change
     * phone number".
     */
    private static void goToChangePhone(DialogInterface dialog, int which) {
        BestRoute.build("/register/PhoneRegisterActivity")
                .withString("title", "更换手机号")
                .navigate();
    }

    /**
     * Background and enabled state change together, so a disabled button shows the disabled
     * drawable.
     */
    private void updateSubmitButton(Boolean enable) throws Exception {
        if (enable) {
            binding.btnModify.setBackgroundResource(R.drawable.btn_fill_primary);
        } else {
            binding.btnModify.setBackgroundResource(R.drawable.btn_default_disable);
        }
        binding.btnModify.setEnabled(enable);
    }


    /**
     * The old-password check lives here because the button only watches the two new fields.
     * PasswordValidator decides on the new and confirm text, and the request carries only the old
     * and new text.
     */
    private void submit(Object o) throws Exception {
        if (TextUtils.isEmpty(binding.etPwdOld.getText())) {
            ToastUtil.showShortToast("原密码不能为空");
            return;
        }
        if(PasswordValidator.validatePassword(binding.etPwdNew.getText().toString(), binding.etPwdNewConfirm.getText().toString())){
            presenter.changePwd(new ModifyPwdReqModel(binding.etPwdOld.getText().toString(), binding.etPwdNew.getText().toString()));
        }
    }

    @Override
    public String getToolbarTitle() {
        return "修改登录密码";
    }

    @Override
    public int getLayoutId() {
        return R.layout.modify_pwd;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    @Override
    public void onChangeSuccess() {
        ToastUtil.showShortToast("密码修改成功,下次需要手动登录");
        // Clearing the stored password and turning off auto-login means the next start needs a
        // manual login, as the toast says.
        SpConfig.getInstance().savePassword("");
        SpConfig.getInstance().setAutoLogin(false);
        finish();
    }

    /**
     * Offers SMS verification of the session mobile with type validateDevice.
     */
    @Override
    public void onNotSecureDevice() {
        new AlertDialog.Builder(this)
                .setTitle("安全设备认证")
                .setMessage("当前设备不是安全设备。\n请通过手机号进行认证。")
                .setPositiveButton("去认证", (dialog, which) -> goToSmsVerify(dialog, which))
                .setNegativeButton("取消", null)
                .show();
    }

    private static void goToSmsVerify(DialogInterface dialog, int which) {
        BestRoute.build("/verify/SmsVerifyActivity")
                .withString("mobile", SessionManager.getInstance().getUserInfo().mobile)
                .withString("VERIFY_SMS_TYPE", "validateDevice")
                .navigate();
    }

    /**
     * True only when both are non-null and non-empty; whether they match is left to
     * PasswordValidator on submit.
     */
    private boolean isInputValid(CharSequence newPwd, CharSequence confirmPwd) {
        return (newPwd != null && confirmPwd != null && newPwd.length() > 0 && confirmPwd.length() > 0);
    }
}
