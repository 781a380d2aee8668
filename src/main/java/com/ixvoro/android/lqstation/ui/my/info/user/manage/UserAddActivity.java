/*
 * Runs a two-step wizard for adding a staff member. Step one collects a name and, optionally, a
 * mobile number with an SMS code; step two collects a password. initViews needs setBinding to have
 * run first, because it reads binding.stepContainer; it inflates both step layouts and shows step
 * one. updateStepIndicator swaps the container's content and wires Rx listeners into the shared
 * CompositeDisposable. The presenter answers through the UserAddView callbacks: showCodeSent
 * starts the countdown, onMobileChecked either shows a dialog or advances to step two, and
 * onAddStaffFinished or onAddStaffSuccess end the flow, so the request built in step one must
 * exist before any add call.
 */
package com.ixvoro.android.lqstation.ui.my.info.user.manage;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.PasswordFormBinding;
import com.ixvoro.android.lqstation.binding.RegisterFormBinding;
import com.ixvoro.android.lqstation.binding.StepIndicatorBinding;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.CountDownHelper;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.UserAddReqModel;
import com.ixvoro.android.lqstation.model.response.BindSubAccountVerifyResModel;
import com.ixvoro.android.lqstation.model.response.UserAddNoPhoneResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.my.info.user.manage.useradd.UserAddPresenter;
import com.ixvoro.android.lqstation.ui.my.info.user.manage.useradd.UserAddView;
import com.ixvoro.android.route.BestRoute;
import com.jakewharton.rxbinding2.InitialValueObservable;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

public class UserAddActivity extends AppCompatActivity implements BaseView<StepIndicatorBinding>, UserAddView {
    /**
     * Header and container binding supplied through setBinding; initViews and updateStepIndicator
     * dereference it, so it must be set before either runs.
     */
    private StepIndicatorBinding binding;
    private UserAddPresenter presenter;
    /**
     * Current wizard step; updateStepIndicator renders only the values 1 and 2.
     */
    private int step = 1;
    /**
     * Built when leaving step one, in onMobileChecked or onNextClicked, and null until then;
     * onSubmitClicked and onAddStaffSuccess read it, so they rely on step one having completed.
     */
    private UserAddReqModel request;

    /**
     * Created in initViews and filled by the step binders, so bindStep1Events and bindStep2Events
     * must not run before initViews.
     */
    private CompositeDisposable disposables;
    /**
     * Each step layout is inflated once and kept, so text typed in a step survives while the
     * container switches between the two roots.
     */
    private RegisterFormBinding step1Binding;
    private PasswordFormBinding step2Binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(StepIndicatorBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        // getPresenter returns null until this has run.
        presenter = new UserAddPresenterImpl(this);
    }

    @Override
    public void initViews() {
        disposables = new CompositeDisposable();
        // attachToRoot is false so updateStepIndicator controls when each root enters the
        // container; the container only supplies layout parameters here.
        step1Binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.user_add_step1, binding.stepContainer, false);
        step2Binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.user_add_step2, binding.stepContainer, false);
        // step is still 1 here, so this shows the first form and binds its listeners.
        updateStepIndicator();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void showCodeSent() {
        ToastUtil.showShortToast("短信验证码已发送");
        // The countdown disables the get-code text until it finishes or fails.
        startCountDown();
    }

    @Override
    public void showError(int errorCode, String message) {
        // Error code 2012 is shown in a dialog the user must dismiss; every other code gets a
        // short toast.
        if (errorCode == 2012) {
            new AlertDialog.Builder(this).setMessage(message).setPositiveButton("知道了", null).show();
        } else {
            ToastUtil.showShortToast(message);
        }
    }

    @Override
    public void onMobileChecked(BindSubAccountVerifyResModel response) {
        // A fresh request is built from the current inputs on every verification, so a repeated
        // check replaces the earlier name and mobile; validateKey from the response travels with
        // the later add call.
        request = new UserAddReqModel();
        request.nickName = step1Binding.userNameInput.getText().toString().trim();
        request.mobile = step1Binding.mobileInput.getText().toString();
        request.validateKey = response.validateKey;

        // Only isRegistered == 2 leads to a dialog, checked in order: isAlreadyBind == 2 closes
        // the screen, otherwise overServiceSiteMax == 2 closes it, otherwise the user may add
        // directly. Any other isRegistered value moves to step two to set a password.
        if (response.isRegistered == 2) {
            if (response.isAlreadyBind == 2) {
                new AlertDialog.Builder(this)
                        .setTitle("手机号已注册")
                        .setMessage("手机号已绑定当前邻里驿站服务点，无法重复添加。")
                        .setPositiveButton("知道了", (dialog, which) -> {
                            onBoundDialogOk(dialog, which);
                        })
                        .show();
            } else if (response.overServiceSiteMax == 2) {
                new AlertDialog.Builder(this)
                        .setTitle("手机号已注册")
                        .setMessage("该手机号可绑定的邻里驿站服务点数量已达上限，无法添加。")
                        .setPositiveButton("知道了", (dialog, which) -> {
                            onLimitDialogOk(dialog, which);
                        })
                        .show();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("手机号已注册")
                        .setMessage("手机号已经注册邻里驿站服务。是否确认直接添加员工？")
                        .setPositiveButton("添加", (dialog, which) -> {
                            // Confirming sends the step-one request straight to addStaff, with no
                            // password ever entered.
                            onAddStaffConfirmed(dialog, which);
                        })
                        .setNegativeButton("取消", (dialog, which) -> {
                            onAddStaffCancelled(dialog, which);
                        })
                        .show();
            }
        } else {
            step = 2;
            updateStepIndicator();
        }
    }

    private void onBoundDialogOk(DialogInterface dialog, int which) {
        finish();
    }

    private void onLimitDialogOk(DialogInterface dialog, int which) {
        finish();
    }

    private void onAddStaffConfirmed(DialogInterface dialog, int which) {
        presenter.addStaff(request);
    }

    private void onAddStaffCancelled(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    public void onAddStaffFinished() {
        ToastUtil.showShortToast("添加员工成功");
        // The result is set before finish so that it reaches the activity that started this one.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onAddStaffSuccess(UserAddNoPhoneResModel response) {
        setResult(RESULT_OK);
        // The nickname is copied into the response so the success screen can show it; this screen
        // stays open after routing.
        response.name = request.nickName;
        // The response travels as JSON under the key that UserAddSuccessActivity reads back.
        BestRoute.build("/my/info/user/manage/UserAddSuccessActivity")
                .with("key_user_add_result", JsonUtils.toJson(response))
                .open();
    }

    @Override
    public void onBackPressed() {
        // A confirmation dialog appears if any of the five fields across both steps holds text;
        // only when all are empty does back proceed directly.
        if (!TextUtils.isEmpty(step1Binding.userNameInput.getText()) ||
                !TextUtils.isEmpty(step1Binding.mobileInput.getText()) ||
                !TextUtils.isEmpty(step1Binding.verifyCodeInput.getText()) ||
                !TextUtils.isEmpty(step2Binding.passwordInput.getText()) ||
                !TextUtils.isEmpty(step2Binding.passwordConfirmInput.getText())) {
            new AlertDialog.Builder(this)
                    .setMessage("员工尚未添加成功，是否确认返回？")
                    .setPositiveButton("返回", (dialog, which) -> {
                        onBackConfirmed(dialog, which);
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    private void onBackConfirmed(DialogInterface dialog, int which) {
        // Calls the superclass directly; calling this class's onBackPressed would run the field
        // check and show the dialog again.
        super.onBackPressed();
    }

    /**
     * 更新步骤指示器，根据当前步骤切换视图
     */
    private void updateStepIndicator() {
        // Both cases follow the same pattern: set the active and inactive icons, text colours and
        // arrows, then swap the container content and bind that step's events.
        switch (step) {
            case 1:
                // 第一步高亮
                Drawable step1 = getResources().getDrawable(R.drawable.icon_step1_active);
                binding.step1Text.setCompoundDrawablesWithIntrinsicBounds(step1, null, null, null);
                // The 3 dp gap between icon and text is converted to pixels for the current screen
                // density.
                binding.step1Text.setCompoundDrawablePadding(DensityUtils.dpToPx(this, 3.0F));
                binding.step1Text.setTextColor(getResources().getColor(R.color.colorPrimary));
                binding.arrowStep1View.setVisibility(View.VISIBLE);

                Drawable step2 = getResources().getDrawable(R.drawable.icon_step2_inactive);
                binding.step2Text.setCompoundDrawablesWithIntrinsicBounds(step2, null, null, null);
                binding.step2Text.setCompoundDrawablePadding(DensityUtils.dpToPx(this, 3.0F));
                binding.step2Text.setTextColor(getResources().getColor(R.color.c_999999));
                binding.arrowStep2View.setVisibility(View.GONE);

                // 替换容器
                binding.stepContainer.removeAllViews();
                binding.stepContainer.addView(step1Binding.getRoot());
                bindStep1Events();
                break;
            case 2:
                // 第二步高亮
                step1 = getResources().getDrawable(R.drawable.icon_step1_inactive);
                binding.step1Text.setCompoundDrawablesWithIntrinsicBounds(step1, null, null, null);
                binding.step1Text.setCompoundDrawablePadding(DensityUtils.dpToPx(this, 3.0F));
                binding.step1Text.setTextColor(getResources().getColor(R.color.c_999999));
                binding.arrowStep1View.setVisibility(View.GONE);

                step2 = getResources().getDrawable(R.drawable.icon_step2_active);
                binding.step2Text.setCompoundDrawablesWithIntrinsicBounds(step2, null, null, null);
                binding.step2Text.setCompoundDrawablePadding(DensityUtils.dpToPx(this, 3.0F));
                binding.step2Text.setTextColor(getResources().getColor(R.color.colorPrimary));
                binding.arrowStep2View.setVisibility(View.VISIBLE);

                // 替换容器。
                binding.stepContainer.removeAllViews();
                binding.stepContainer.addView(step2Binding.getRoot());
                // Focus goes to the password field as soon as step two is shown.
                step2Binding.passwordInput.requestFocus();
                bindStep2Events();
                break;
        }
    }

    /**
     * 第一步绑定事件
     */
    private void bindStep1Events() {
        // textChanges emits the current text on subscription, so combineLatest has a value from
        // every source at once and the next button's state is set immediately.
        InitialValueObservable<CharSequence> nameChangeEvents = RxTextView.textChanges(step1Binding.userNameInput);
        // This observable is subscribed twice, once for the code row's visibility and once inside
        // combineLatest, each subscription watching the field on its own.
        Observable<CharSequence> mobileChangeEvents = RxTextView.textChanges(step1Binding.mobileInput);
        InitialValueObservable<CharSequence> verifyCodeChangeEvents = RxTextView.textChanges(step1Binding.verifyCodeInput);

        // 绑定手机号和验证码显示事件
        disposables.add(mobileChangeEvents.subscribe(text -> {
            onPhoneTextChanged(text);
        }));

        // 绑定下一步按钮启用事件
        disposables.add(Observable.combineLatest(nameChangeEvents, mobileChangeEvents, verifyCodeChangeEvents,
                (name, mobile, code) -> isStep1Valid(name, mobile, code)
        ).subscribe(enabled -> setStep1ButtonEnabled(enabled)));

        // 获取验证码事件
        disposables.add(RxView.clicks(step1Binding.getVerifyCodeText)
                .subscribe(unit -> onGetCodeClicked(unit)));

        // 下一步事件
        disposables.add(RxView.clicks(step1Binding.nextButton)
                .subscribe(unit -> onNextClicked(unit)));
    }

    private void onPhoneTextChanged(CharSequence text) throws Exception {
        // Clearing the mobile also empties the code input, so a leftover code cannot keep step one
        // invalid: with name "A", mobile "" and the code cleared, isStep1Valid returns true.
        if (TextUtils.isEmpty(text)) {
            step1Binding.getVerifyCodeText.setVisibility(View.GONE);
            step1Binding.verifyCodeLayout.setVisibility(View.GONE);
            step1Binding.verifyCodeInput.setText("");
        } else {
            step1Binding.getVerifyCodeText.setVisibility(View.VISIBLE);
            step1Binding.verifyCodeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setStep1ButtonEnabled(Boolean enabled) throws Exception {
        if (enabled) {
            step1Binding.nextButton.setBackgroundResource(R.drawable.btn_fill_primary);
        } else {
            step1Binding.nextButton.setBackgroundResource(R.drawable.btn_default_disable);
        }
        // The background and the enabled flag are always changed together, so the button's look
        // matches whether it accepts clicks.
        step1Binding.nextButton.setEnabled(enabled);
    }

    /**
     * 获取短信验证码点击事件
     */
    private void onGetCodeClicked(Object unit) throws Exception {
        // 手机号码验证
        if (!BillCodeValidator.isValidMobile(step1Binding.mobileInput.getText().toString())) {
            ToastUtil.showShortToast("请输入正确的手机号");
            return;
        }

        // Sending only happens after the local format check passes; the outcome comes back through
        // showCodeSent or showError.
        presenter.sendVerifyCode(step1Binding.mobileInput.getText().toString(), "bindSubAccount");
    }

    /**
     * 下一步点击事件
     */
    private void onNextClicked(Object unit) throws Exception {
        // A filled mobile goes to server verification, whose answer arrives in onMobileChecked. An
        // empty mobile skips verification and leaves a request holding only the nickname, which
        // later makes onSubmitClicked choose addStaff.
        if (!TextUtils.isEmpty(step1Binding.mobileInput.getText())) {
            // 手机号是否有效
            if (!BillCodeValidator.isValidMobile(step1Binding.mobileInput.getText().toString())) {
                ToastUtil.showShortToast("请输入正确的手机号");
                return;
            }
            presenter.verifyMobile(step1Binding.mobileInput.getText().toString(),
                    step1Binding.verifyCodeInput.getText().toString());
        } else {
            request = new UserAddReqModel();
            request.nickName = step1Binding.userNameInput.getText().toString().trim();
            step = 2;
            updateStepIndicator();
        }
    }

    /**
     * 第二步事件绑定
     */
    private void bindStep2Events() {
        InitialValueObservable<CharSequence> passwordChangeEvents = RxTextView.textChanges(step2Binding.passwordInput);
        InitialValueObservable<CharSequence> passwordConfirmEvents = RxTextView.textChanges(step2Binding.passwordConfirmInput);

        // The complete button only needs both fields to be non-empty; matching and format rules
        // are left to PasswordValidator when it is clicked.
        disposables.add(Observable.combineLatest(passwordChangeEvents, passwordConfirmEvents,
                (password, confirm) -> isStep2Filled(password, confirm)
        ).subscribe(enabled -> setStep2ButtonEnabled(enabled)));

        disposables.add(RxView.clicks(step2Binding.completeButton)
                .subscribe(unit -> onSubmitClicked(unit)));
    }

    private void setStep2ButtonEnabled(Boolean enabled) throws Exception {
        if (enabled) {
            step2Binding.completeButton.setBackgroundResource(R.drawable.btn_fill_primary);
        } else {
            step2Binding.completeButton.setBackgroundResource(R.drawable.btn_default_disable);
        }
        step2Binding.completeButton.setEnabled(enabled);
    }

    /**
     * 完成确认按钮点击事件
     */
    private void onSubmitClicked(Object unit) throws Exception {
        // Nothing is sent when validatePassword returns false.
        if (com.ixvoro.android.lqstation.base.util.PasswordValidator.validatePassword(step2Binding.passwordInput.getText().toString(),
                step2Binding.passwordConfirmInput.getText().toString())) {
            request.password = step2Binding.passwordInput.getText().toString();
            // An empty mobile means step one took the no-phone path, so the request goes to
            // addStaff; a mobile set by onMobileChecked sends it to addStaffWithMobile.
            if (TextUtils.isEmpty(request.mobile)) {
                presenter.addStaff(request);
            } else {
                presenter.addStaffWithMobile(request);
            }
        }
    }

    /**
     * 获取页面标题
     */
    @Override
    public String getPageTitle() {
        return "新增员工";
    }

    /**
     * 获取布局ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.user_add;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * 判断第一步的所有输入信息是否有效
     *
     * @param name       用户姓名
     * @param phone      手机号
     * @param verifyCode 验证码
     * @return 是否有效
     */
    private boolean isStep1Valid(CharSequence name, CharSequence phone, CharSequence verifyCode) {
        // A name is required, and the phone and code must be both filled or both empty. For
        // example, name "Li", phone filled and code empty gives false, while name "Li" with phone
        // and code both empty gives true.
        return name != null && name.length() > 0 &&
                (((phone != null && phone.length() > 0) && (verifyCode != null && verifyCode.length() > 0)) ||
                        ((phone == null || phone.length() == 0) && (verifyCode == null || verifyCode.length() == 0)));
    }

    /**
     * 判断第二步输入信息是否有效
     */
    private boolean isStep2Filled(CharSequence password, CharSequence passwordConfirm) {
        // Both fields must be non-null and non-empty; their contents are not compared here.
        return password != null && passwordConfirm != null && password.length() > 0 && passwordConfirm.length() > 0;
    }

    /**
     * 启动倒计时
     */
    private void startCountDown() {
        // The countdown runs 60 seconds. Each tick shows the seconds left as "Ns" and blocks
        // clicks on the get-code text; finishing or failing restores the label and makes it
        // clickable again.
        CountDownHelper.startCountDown(60, new CountDownHelper.CountDownCallback() {
            @Override
            public void onFailure() {
                step1Binding.getVerifyCodeText.setText("获取手机验证码");
                step1Binding.getVerifyCodeText.setClickable(true);
            }

            @Override
            public void onFinish() {
                step1Binding.getVerifyCodeText.setText("获取手机验证码");
                step1Binding.getVerifyCodeText.setClickable(true);
                CountDownHelper.cancelCountDown();
            }

            @Override
            public void onTick(Integer second) {
                step1Binding.getVerifyCodeText.setText(String.format("%ds", second));
                step1Binding.getVerifyCodeText.setClickable(false);
            }
        });
    }
}
