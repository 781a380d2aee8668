package com.ixvoro.android.lqstation.ui.my.setting.myphone;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.CountDownHelper;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.SmsLoginBinding;
import com.ixvoro.android.lqstation.model.request.SmsCaptchaReqModel;
import com.ixvoro.android.lqstation.model.request.SmsCaptchaVerifyReqModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Changes the fixed receiver phone: the new number gets an SMS code, and only a verified number is
 * saved.
 */
public class ChangeMyPhoneNumberActivity extends AppCompatActivity implements BaseView<SmsLoginBinding> {
    /**
     * The same type goes with both the send and the verify request.
     */
    private static final String SMS_TYPE = "fixedReceiverPhone";
    private SmsLoginBinding binding;
    private final StationApiClient dataService = new StationApiClient();

    @Override
    public int getLayoutId() {
        return R.layout.change_my_phone_number;
    }

    @Override
    public void setBinding(SmsLoginBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        binding.btnSendSms.setOnClickListener(v -> sendCode());
        binding.btnOk.setOnClickListener(v -> verify());
    }

    /**
     * Read afresh on each call, so it may differ from the number an earlier code was sent to.
     */
    private String mobile() {
        return binding.etMobile.getText().toString().trim();
    }

    private void sendCode() {
        // Checked before any request, so an invalid number never gets a code.
        if (!BillCodeValidator.isValidMobile(mobile())) {
            ToastUtil.showShortToast("请输入正确的手机号");
            return;
        }
        LoadingDialog.showLoading(this, "正在发送验证码...");
        dataService.sendSmsCaptcha(new SmsCaptchaReqModel(mobile(), SMS_TYPE), new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast("短信验证码已发送");
                // The countdown starts only once the code was sent; a failed send leaves the
                // button free for another try.
                startCountDown();
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    private void verify() {
        // Read once, so the number saved on success is the one that was verified, even if the
        // field changes while the request runs.
        final String mobile = mobile();
        if (!BillCodeValidator.isValidMobile(mobile)) {
            ToastUtil.showShortToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(binding.etSmsCode.getText().toString().trim())) {
            ToastUtil.showShortToast("请输入验证码");
            return;
        }
        LoadingDialog.showLoading(this, "正在验证...");
        dataService.verifySmsCaptcha(new SmsCaptchaVerifyReqModel(mobile, binding.etSmsCode.getText().toString().trim(), SMS_TYPE),
                new StationApiClient.ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        LoadingDialog.dismissLoading();
                        // Saved only once the server has accepted the code for this number.
                        SpConfig.getInstance().setFixedReceiverPhone(mobile);
                        ToastUtil.showShortToast("手机号设置成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(NetException e) {
                        LoadingDialog.dismissLoading();
                        ToastUtil.showShortToast(e.toString());
                    }
                });
    }

    private void startCountDown() {
        // 60 seconds; each tick shows the seconds left, e.g. "42s", and keeps the send button
        // disabled.
        CountDownHelper.startCountDown(60, new CountDownHelper.CountDownCallback() {
            @Override
            public void onTick(Integer second) {
                binding.btnSendSms.setText(String.format("%ds", second));
                binding.btnSendSms.setEnabled(false);
            }

            @Override
            public void onFinish() {
                binding.btnSendSms.setText("获取验证码");
                binding.btnSendSms.setEnabled(true);
            }

            @Override
            public void onFailure() {
                // A failed countdown frees the button like a finished one, so the user can still
                // ask for a code.
                onFinish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown together with this screen.
        CountDownHelper.cancelCountDown();
        dataService.cancelAll();
        super.onDestroy();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }


    @Override
    public String getToolbarTitle() {
        return "更换手机号";
    }
}
