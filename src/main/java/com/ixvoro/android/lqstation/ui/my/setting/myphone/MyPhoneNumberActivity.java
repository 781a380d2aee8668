package com.ixvoro.android.lqstation.ui.my.setting.myphone;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.binding.PhoneSettingBinding;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.route.BestRoute;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Shows the phone number that inbound gives to parcels without a receiver phone (the fixed
 * receiver phone) and opens the screen that changes it.
 */
public class MyPhoneNumberActivity extends AppCompatActivity implements BaseView<PhoneSettingBinding> {
    /**
     * Request code of the change screen; onActivityResult matches on it.
     */
    private static final int REQUEST_CHANGE = 1;
    private PhoneSettingBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.my_phone_number;
    }

    @Override
    public void setBinding(PhoneSettingBinding binding) {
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
        showPhone();
        // Opened for a result, so the number can be redrawn when it comes back.
        binding.btnChange.setOnClickListener(v -> BestRoute.build("/my/setting/ChangeMyPhoneNumberActivity")
                .navigate(this, REQUEST_CHANGE));
    }

    private void showPhone() {
        String phone = SpConfig.getInstance().getFixedReceiverPhone();
        // An empty or unset number shows "not set", and the button then offers to set a number
        // instead of changing it.
        binding.tvMyPhoneNumber.setText(TextUtils.isEmpty(phone) ? "未设置" : phone);
        binding.btnChange.setText(TextUtils.isEmpty(phone) ? "设置手机号" : "更换手机号");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed change re-reads the number; backing out leaves it as shown.
        if (requestCode == REQUEST_CHANGE && resultCode == RESULT_OK) {
            showPhone();
        }
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }

    @Override
    public String getToolbarTitle() {
        return "我的手机号";
    }
}
