package com.ixvoro.android.lqstation.ui.register;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.RegisterBinding;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.route.BestRoute;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Takes the mobile number to register ("title" 手机号注册) or to bind to the signed-in account
 * (更换手机号), and hands it to the SMS verification. With "can_back" false the number must be
 * bound before going back; with "new_register_site" a bound number goes on to register a site.
 */
public class PhoneRegisterActivity extends AppCompatActivity implements BaseView<RegisterBinding> {

    private static final String CHANGE_MOBILE = "更换手机号";
    private static final int REQUEST_VERIFY = 1;

    private RegisterBinding binding;
    private CompositeDisposable disposables;

    @Override
    public int getLayoutId() {
        return R.layout.phone_register;
    }

    @Override
    public String getPageTitle() {
        String title = getIntent().getStringExtra("title");
        return title == null ? "手机号注册" : title;
    }

    @Override
    public void setBinding(RegisterBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        disposables.add(RxView.clicks(binding.getRoot().findViewById(R.id.btnNext)).subscribe(o -> onNextClick()));
    }

    private void onNextClick() {
        String mobile = ((EditText) binding.getRoot().findViewById(R.id.etMobile)).getText().toString().trim();
        if (!BillCodeValidator.isValidMobile(mobile)) {
            ToastUtil.showShortToast("请输入正确的手机号");
            return;
        }
        boolean changeMobile = CHANGE_MOBILE.equals(getPageTitle());
        BestRoute.build("/verify/SmsVerifyActivity")
                .withString("mobile", mobile)
                .withString("VERIFY_SMS_TYPE", changeMobile ? "changeMobile" : "userRegister")
                .navigateForResult(this, REQUEST_VERIFY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The verification answers OK once the number is bound to the account.
        if (requestCode == REQUEST_VERIFY && resultCode == RESULT_OK) {
            if (getIntent().getBooleanExtra("new_register_site", false)) {
                BestRoute.build("/site/laiqu/RegisterLaiquActivity")
                        .withBoolean("new_register_service_site", true)
                        .navigate();
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("can_back", true)) {
            super.onBackPressed();
        } else {
            ToastUtil.showShortToast("请先完成手机号的绑定，在使用邻里驿站。");
        }
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }
}
