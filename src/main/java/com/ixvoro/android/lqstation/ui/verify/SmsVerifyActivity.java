/*
 * Drives one phone-verification screen: it collects or receives a phone number, asks the presenter
 * to send an SMS code, checks the six-digit code the user types, and then acts according to the
 * send type. initView reads the "mobile" and "VERIFY_SMS_TYPE" intent extras, sets which views are
 * shown, and subscribes click and text streams into one CompositeDisposable. The presenter reports
 * back through onCodeSent, showToast, onCodeVerified, showError, showMobileExist and
 * onMobileChanged. The fields mobile, mobileFixed and smsType decide which number is sent and
 * which label counts down. setBinding and createPresenter must run before initView, because
 * initView uses the binding and may call requestCode right away.
 */
package com.ixvoro.android.lqstation.ui.verify;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.CountDownHelper;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.VerifyCodeBinding;
import com.ixvoro.android.lqstation.event.ModelHolders.EnabledHolder;
import com.ixvoro.android.lqstation.common.event.MobileChangedEvent;
import com.ixvoro.android.lqstation.model.response.MobileExistResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.route.BestRoute;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SmsVerifyActivity extends AppCompatActivity implements BaseView<VerifyCodeBinding>, VerifyContract.View2 {

    /**
     * Raw number from the "mobile" extra. It is left unset when the extra is empty; when set, it
     * is sent in place of the edit text's content.
     */
    private String mobile;

    /**
     * VERIFY Code send type
     */
    private String smsType;

    /**
     * True once a non-empty mobile extra arrived. The edit text then holds only a masked copy, so
     * every send and verify call must read mobile instead of the text.
     */
    private boolean mobileFixed = false;

    private VerifyCodeBinding binding;
    private VerifyContract.Presenter presenter;

    /**
     * Holds every subscription made in initView and is handed out by getDisposables. It is created
     * at the start of initView, so it is null before that call.
     */
    private CompositeDisposable disposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sms_verify;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public String getPageName() {
        return "输入验证码::";
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(VerifyCodeBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        // Passes this activity as the view so presenter callbacks land on the methods below.
        presenter = new SmsVerifyPresenter(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();

        // An empty or absent extra leaves mobile untouched rather than overwriting it with an
        // empty string.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("mobile"))) {
            mobile = getIntent().getStringExtra("mobile");
        }

        if (getIntent().getStringExtra("VERIFY_SMS_TYPE") != null) {
            smsType = getIntent().getStringExtra("VERIFY_SMS_TYPE");
        }

        // Registration hides the phone input row, shows the countdown label and sends a code at
        // once. requestCode always uses mobile for this type, even if no extra was given.
        if (TextUtils.equals(smsType, "userRegister")) {
            binding.llMobile.setVisibility(View.GONE);
            binding.tvCountDown.setVisibility(View.VISIBLE);
            // 注册类型的短信验证会自动发送验证码
            requestCode();
        } else {
            binding.llMobile.setVisibility(View.VISIBLE);
            binding.tvCountDown.setVisibility(View.GONE);
        }

        // init and show mobile
        if (!TextUtils.isEmpty(mobile)) {
            // The masked text cannot be sent as a number, which is why mobileFixed routes later
            // calls to mobile. Making the field non-focusable stops edits, and focus moves to the
            // code input.
            binding.etMobile.setText(StringUtil2.maskPhone(mobile));
            binding.etMobile.setFocusable(false);
            binding.etVerifyCode.requestFocus();
            mobileFixed = true;
        } else {
            mobileFixed = false;
        }

        Disposable sendCodeClick = RxView.clicks(binding.tvGetVerifyCode)
                .subscribe(o -> {
                    // Uses the fixed number when present, otherwise the typed one, and refuses to
                    // send if the validator rejects it.
                    if (!BillCodeValidator.isValidMobile(mobileFixed ? mobile : binding.etMobile.getText().toString())) {
                        ToastUtil.showShortToast("请输入正确的手机号");
                        return;
                    }
                    requestCode();
                });
        disposables.add(sendCodeClick);

        // 注册验证码类型的点击重新获取按钮处理事件
        Disposable registClick = RxView.clicks(binding.tvCountDown)
                .subscribe(o -> {
                    // The countdown label resends without checking the number, because for
                    // registration it comes from the extra.
                    requestCode();
                });
        disposables.add(registClick);

        Disposable submitClick = RxView.clicks(binding.btnNext)
                .subscribe(o -> {
                    // The submit path checks the number first, then the code through isValidCode,
                    // and only then calls verifyCaptcha with the current smsType.
                    if (!BillCodeValidator.isValidMobile(mobileFixed ? mobile : binding.etMobile.getText().toString())) {
                        ToastUtil.showShortToast("请输入正确的手机号");
                        return;
                    }

                    if (!isValidCode(binding.etVerifyCode.getText().toString())) return;

                    presenter.verifyCaptcha(mobileFixed ? mobile : binding.etMobile.getText().toString(), binding.etVerifyCode.getText().toString(), smsType);
                });
        disposables.add(submitClick);

        Disposable inputCodeChange = RxTextView.textChanges(binding.etVerifyCode)
                .subscribe(charSequence -> {
                    // The next button is enabled only at exactly six characters. For example, 5 or
                    // 7 characters leave it disabled with the grey background.
                    if (charSequence.toString().length() == 6) {
                        binding.btnNext.setBackgroundResource(R.drawable.btn_fill_primary);
                        binding.btnNext.setEnabled(true);
                    } else {
                        binding.btnNext.setBackgroundResource(R.drawable.btn_default_disable);
                        binding.btnNext.setEnabled(false);
                    }
                });
        disposables.add(inputCodeChange);
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void onCodeSent() {
        ToastUtil.showShortToast("短信验证码已发送");
        // Each successful send restarts the 60-second countdown on the label that matches the send
        // type.
        startCountdown();
    }

    @Override
    public void showToast(String message) {
        // The presenter calls this when sending fails. If no countdown has ever written to the
        // label, as when the automatic registration send fails, it gets the resend text and
        // becomes clickable so the user can retry.
        if (TextUtils.isEmpty(binding.tvCountDown.getText())) {
            binding.tvCountDown.setText("重发验证码");
            binding.tvCountDown.setClickable(true);
        }
        ToastUtil.showShortToast(message);
    }

    @Override
    public void onCodeVerified() {
        // userRegister checks whether the number is already registered (the answer arrives in
        // showMobileExist). forgetPwd opens password setting, and changeMobile asks the presenter
        // to rebind (the answer arrives in onMobileChanged). validateDevice posts an enabled event
        // and closes. Any other type does nothing.
        switch (smsType) {
            case "userRegister":
                presenter.checkMobileExist(mobile);
                break;
            case "forgetPwd":
                BestRoute.build("/register/password/PassWordSettingActivity")
                        .withString("mobile", mobileFixed ? mobile : binding.etMobile.getText().toString())
                        .withString("VERIFY_SMS_TYPE", smsType)
                        .navigate();
                break;
            case "changeMobile":
                presenter.changeMobile(mobileFixed ? mobile : binding.etMobile.getText().toString());
                break;
            case "validateDevice":
                RxBus.getInstance().post(new EnabledHolder(true));
                finish();
                break;
        }
    }

    @Override
    public void showError(int errorCode, String errorMessage) {
        // Codes 2004 and 2005 only toast, and 2012 shows a plain dialog. Any other code gets a
        // titled dialog for changeMobile and a toast otherwise.
        switch (errorCode) {
            case 2004:
            case 2005:
                ToastUtil.showShortToast(errorMessage);
                break;
            case 2012:
                new AlertDialog.Builder(this)
                        .setMessage(errorMessage)
                        .setPositiveButton("知道了", null)
                        .show();
                break;
            default:
                if (TextUtils.equals(smsType, "changeMobile")) {
                    new AlertDialog.Builder(this)
                            .setTitle("手机号已注册")
                            .setMessage(errorMessage)
                            .setPositiveButton("知道了", null)
                            .show();
                } else {
                    ToastUtil.showShortToast(errorMessage);
                }
        }
    }

    @Override
    public void showMobileExist(MobileExistResModel resModel) {
        // A registered number gets a dialog that cannot be cancelled. An unregistered one
        // continues to password setting.
        if (resModel.isRegister) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("注册失败")
                    .setMessage("该手机号已经注册");
            builder.setCancelable(false);
            builder.setPositiveButton("知道了", null);
            builder.show();
        } else {
            navigateToPasswordSetting();
        }
    }

    @Override
    public void onMobileChanged() {
        ToastUtil.showShortToast("手机号绑定成功");
        // The presenter has already stored the new number in the session. This posts a change
        // event, returns RESULT_OK to the caller and closes.
        RxBus.getInstance().post(new MobileChangedEvent());
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the keyboard on the code field on every resume, but only for registration.
        if (TextUtils.equals(smsType, "userRegister")) {
            CollectionUtils.showKeyboard(binding.etVerifyCode);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Device validation left by Back posts EnabledHolder(false), the counterpart of the true
        // posted after a successful verify.
        if (TextUtils.equals(smsType, "validateDevice")) {
            RxBus.getInstance().post(new EnabledHolder(false));
        }
    }

    public void requestCode() {
        // Sends the number from the mobile field when it is fixed or the type is registration.
        // Otherwise it reads the typed text.
        presenter.sendCaptcha(mobileFixed || TextUtils.equals(smsType, "userRegister") ? mobile : binding.etMobile.getText().toString(), smsType);
    }

    private void startCountdown() {
        // Counts down 60 ticks. Each tick writes "Ns" to the label for this type and makes it
        // unclickable. Finish or failure restores the label's retry text and makes it clickable
        // again.
        CountDownHelper.startCountDown(60, new CountDownHelper.CountDownCallback() {
            @Override
            public void onFinish() {

                if (TextUtils.equals(smsType, "userRegister")) {
                    binding.tvCountDown.setText("重发验证码");
                    binding.tvCountDown.setClickable(true);
                } else {
                    binding.tvGetVerifyCode.setText("获取验证码");
                    binding.tvGetVerifyCode.setClickable(true);
                }
            }

            @Override
            public void onFailure() {
                if (TextUtils.equals(smsType, "userRegister")) {
                    binding.tvCountDown.setText("重发验证码");
                    binding.tvCountDown.setClickable(true);
                } else {
                    binding.tvGetVerifyCode.setText("获取验证码");
                    binding.tvGetVerifyCode.setClickable(true);
                }
                // After a failure the helper's countdown is cancelled, so no further ticks
                // overwrite the restored label.
                CountDownHelper.cancelCountDown();
            }

            @Override
            public void onTick(Integer progress) {
                if (TextUtils.equals(smsType, "userRegister")) {
                    binding.tvCountDown.setText(String.format("%ds", progress));
                    binding.tvCountDown.setClickable(false);
                } else {
                    binding.tvGetVerifyCode.setText(String.format("%ds", progress));
                    binding.tvGetVerifyCode.setClickable(false);
                }
            }
        });
    }

    private boolean isValidCode(String code) {

        // Rejects null, empty and any length other than six, with a toast. For example, "12345"
        // returns false.
        if (TextUtils.isEmpty(code) || code.length() != 6) {
            ToastUtil.showShortToast("请输入6位验证码");
            return false;
        }
        return true;
    }

    private void navigateToPasswordSetting() {
        // Only registration navigates here. For other types the call does nothing.
        if (TextUtils.equals(smsType, "userRegister")) {
            BestRoute.build("/register/password/PassWordSettingActivity")
                    .withString("mobile", mobile)
                    .withString("VERIFY_SMS_TYPE", smsType)
                    .navigate();
        }
    }
}
