/*
 * Screen where the user enters a user code: typing enables or disables the Next button, tapping
 * Next passes the "mobile" intent extra and the typed code to UserCodeVerifyPresenterImpl, and a
 * successful check comes back through onVerifySuccess. The Rx subscriptions made in bindListeners
 * are gathered in one CompositeDisposable exposed through getDisposables. Both listeners read
 * binding, so setBinding must run before bindListeners.
 */
package com.ixvoro.android.lqstation.ui.verify.user;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.UserCodeNextBinding;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.route.BestRoute;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * describe:验证用户编号的Acivity
 **/
public class UserCodeVerifyActivity extends AppCompatActivity implements BaseView<UserCodeNextBinding>, UserCodeVerifyContract.UserCodeVerifyView {

    private UserCodeNextBinding binding;
    private UserCodeVerifyContract.UserCodeVerifyPresenter presenter;
    private CompositeDisposable disposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_code_verify;
    }

    @Override
    public String getPageTitle() {
        // The second format argument is empty, so the title is the fixed label followed by "::".
        return String.format("%s::%s", "验证用户编号", "");
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(UserCodeNextBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new UserCodeVerifyPresenterImpl(this);
    }

    @Override
    public void bindListeners() {
        // getDisposables returns null until this runs.
        disposables = new CompositeDisposable();
        {
            // textChanges emits the current text on subscribe, so the button state matches the
            // field right away and starts disabled when the field is empty.
            Disposable d = RxTextView.textChanges(binding.etUserCode).subscribe(this::updateSubmitButton);
            disposables.add(d);
        }
        {
            Disposable d = RxView.clicks(binding.btnNext).subscribe(this::submitVerify);
            disposables.add(d);
        }
    }

    private void updateSubmitButton(CharSequence charSequence) throws Exception {
        // TextUtils.isEmpty treats null and "" alike; whitespace-only text counts as non-empty and
        // enables the button.
        if (TextUtils.isEmpty(charSequence)) {
            binding.btnNext.setBackgroundResource(R.drawable.btn_default_disable);
            binding.btnNext.setEnabled(false);
        } else {
            binding.btnNext.setBackgroundResource(R.drawable.btn_fill_primary);
            binding.btnNext.setEnabled(true);
        }
    }

    private void submitVerify(Object object) throws Exception {
        // The phone number comes from the launching intent, not from this screen; a missing
        // "mobile" extra passes null.
        presenter.verify(getIntent().getStringExtra("mobile"), binding.etUserCode.getText().toString());
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onVerifySuccess() {
        ToastUtil.showShortToast("用户编号验证通过");
        //跳转到密码设置页面
        BestRoute.build("/register/password/PassWordSettingActivity").withBundle(getIntent().getExtras()).navigate();
    }
}
