/*
 * Shows one on/off switch for getting peer phone numbers, kept only in SpConfig with no presenter
 * or disposables, so getPresenter and getCompositeDisposable return null. initView draws the icon
 * from the stored flag and installs the click listener.
 */
package com.ixvoro.android.lqstation.ui.my.setting;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.binding.OcrSwitchBaseBinding;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

import io.reactivex.disposables.CompositeDisposable;

public class OtherExpPhoneActivity extends AppCompatActivity implements BaseView<OcrSwitchBaseBinding>{

    OcrSwitchBaseBinding binding;

    @Override
    public String getToolbarTitle() {
        return "获取同行手机号";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_exp_phone;
    }

    @Override
    public void setBinding(OcrSwitchBaseBinding binding) {
        this.binding = binding;
    }

    /**
     * Left empty; this screen works without a presenter.
     */
    @Override
    public void createPresenter() {

    }

    @Override
    public void initView() {
        refreshSwitch();
        binding.imageView.setOnClickListener(view -> onSwitchClick(view));
    }

    /**
     * Flips the stored flag, then redraws from SpConfig, so the icon shows what was saved rather
     * than a local copy.
     */
    private void onSwitchClick(View view) {
        SpConfig.getInstance().setOtherExpPhoneSwitch(!SpConfig.getInstance().isOtherExpPhoneSwitch());
        refreshSwitch();
    }

    private void refreshSwitch(){
        binding.imageView.setImageResource(SpConfig.getInstance().isOtherExpPhoneSwitch() ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return null;
    }
}
