/*
 * Screen for the inbound WeChat notification switch. initView asks the presenter for the current
 * state, and showWxNotifyStatus stores the value and redraws the switch. A tap sends the opposite
 * state through the presenter. The local state changes only when showWxNotifyStatus is called
 * again.
 */
package com.ixvoro.android.lqstation.ui.my.setting;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.CheckItemBaseBinding;
import com.ixvoro.android.lqstation.model.request.WxNotifyReqModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

import io.reactivex.disposables.CompositeDisposable;

public class WxNotifySettingActivity extends AppCompatActivity
        implements BaseView<CheckItemBaseBinding>, WxNotifyContract.View2 {

    private static String TITLE = "入库微信通知设置";
    private WxNotifyContract.Presenter presenter;

    private CompositeDisposable disposables;
    private CheckItemBaseBinding binding;
    /**
     * Starts at -1, before any status has arrived. Only 1 is drawn as on; every other value is
     * drawn as off.
     */
    private int state = -1;

    @Override
    public String getToolbarTitle() {
        return TITLE;
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(CheckItemBaseBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new WxNotifyPresenter(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        presenter.loadWxNotifyStatus();
        binding.ivCheck.setOnClickListener(v -> onSwitchClicked(v));
    }

    private void onSwitchClicked(View v) {
        // A state of 1 sends -1, and any other state sends 1. For example, a tap before the status
        // has loaded (state -1) requests 1.
        WxNotifyReqModel reqModel = new WxNotifyReqModel(state == 1 ? -1 : 1);
        presenter.switchWxNotify(reqModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_notify_setting; //布局ID
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    private void refreshSwitch() {
        binding.ivCheck.setImageResource(state == 1 ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
    }

    @Override
    public void showWxNotifyStatus(int state) {
        // This is the only place the state field is updated, so the switch image follows what the
        // presenter reports.
        this.state = state;
        refreshSwitch();
    }
}
