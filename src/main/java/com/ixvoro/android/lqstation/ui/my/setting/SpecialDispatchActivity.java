/*
 * Screen with a single on/off setting for special dispatch fees, with no presenter and no network
 * access. The switch image always reflects the flag stored in SpConfig, and each tap inverts that
 * stored flag and redraws the image.
 */
package com.ixvoro.android.lqstation.ui.my.setting;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.binding.SpecialDispatchBaseBinding;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

import io.reactivex.disposables.CompositeDisposable;

public class SpecialDispatchActivity extends AppCompatActivity implements BaseView<SpecialDispatchBaseBinding> {

    SpecialDispatchBaseBinding binding;

    @Override
    public void setBinding(SpecialDispatchBaseBinding binding) {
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
        refreshView();

        binding.ivSpecialDispatchSwitch.setOnClickListener(v -> toggleSpecialDispatch(v));
    }

    private void toggleSpecialDispatch(View v) {
        // No local copy is kept. The flag is read back from SpConfig on every toggle and redraw,
        // so the image cannot drift from the stored value.
        SpConfig.getInstance().setSpecialDispatchSwitch(!SpConfig.getInstance().isSpecialDispatchSwitch());
        refreshView();
    }

    private void refreshView() {
        binding.ivSpecialDispatchSwitch.setImageResource(SpConfig.getInstance().isSpecialDispatchSwitch() ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }

    @Override
    public String getToolbarTitle() {
        return "入库特殊派费提醒";
    }

    @Override
    public int getLayoutId() {
        return R.layout.setting_special_dispatch;
    }
}
