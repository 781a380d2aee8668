/*
 * Screen for three voice-announcement switches, each tied to a flag stored in SpConfig. A tap does
 * not flip anything locally. It asks the presenter to save the opposite state under a fixed code
 * string, with 1 meaning on and 0 meaning off. Only when onSwitchSaved arrives does the matching
 * stored flag change and its image redraw. The code strings used by the tap handlers and by
 * onSwitchSaved have to match exactly.
 */
package com.ixvoro.android.lqstation.ui.my.setting;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.binding.VoiceAnnounceManageBinding;
import com.ixvoro.android.lqstation.model.request.VoiceSwitchModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

import io.reactivex.disposables.CompositeDisposable;

public class VoiceAnnounceManageActivity extends AppCompatActivity implements BaseView<VoiceAnnounceManageBinding>, VoiceSwitchContract.View2 {

    private VoiceAnnounceManageBinding binding;
    private VoiceSwitchContract.Presenter presenter;

    @Override
    public void setBinding(VoiceAnnounceManageBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new VoiceSwitchPresenter(this);
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        refreshSwitch(binding.ivVoiceSwitch);
        // Each image is drawn from its stored flag before its click handler is attached.
        binding.ivVoiceSwitch.setOnClickListener(v -> onExpressToggle(v));
        refreshSwitch(binding.ivTagSwitch);
        binding.ivTagSwitch.setOnClickListener(v -> onTagToggle(v));
        refreshSwitch(binding.ivPickCodeSwitch);
        binding.ivPickCodeSwitch.setOnClickListener(v -> onGoodsNumberToggle(v));
    }

    private void onExpressToggle(View v) {
        // Requests the opposite of the stored flag: if it is on, 0 is sent, and if it is off, 1 is
        // sent. Nothing changes on screen until onSwitchSaved comes back.
        presenter.switchVoice("voiceExpress", SpConfig.getInstance().isVoiceAnnounceSwitch() ? 0 : 1);
    }

    private void onTagToggle(View v) {
        presenter.switchVoice("voiceTag", SpConfig.getInstance().isVoiceTagSwitch() ? 0 : 1);
    }

    private void onGoodsNumberToggle(View v) {
        presenter.switchVoice("voiceGoodsNumber", SpConfig.getInstance().isVoicePickSwitch() ? 0 : 1);
    }

    private void refreshSwitch(ImageView imageView) {
        boolean on = false;
        // The view's id decides which stored flag the image shows. An ImageView with any other id
        // falls to the default branch and is drawn as off.
        switch (imageView.getId()) {
            case R.id.ivVoiceSwitch:
                on = SpConfig.getInstance().isVoiceAnnounceSwitch();
                break;
            case R.id.ivTagSwitch:
                on = SpConfig.getInstance().isVoiceTagSwitch();
                break;
            case R.id.ivPickCodeSwitch:
                on = SpConfig.getInstance().isVoicePickSwitch();
                break;
            default:
                break;
        }
        imageView.setImageResource(on ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }

    @Override
    public String getToolbarTitle() {
        return "语音播报管理";
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.voice_announce_manage;
    }

    @Override
    public void onSwitchSaved(VoiceSwitchModel reqModel) {
        // 0 关闭 1开启
        switch (reqModel.code) {
            // Status 1 stores the flag as on, and any other status stores it as off. A code that
            // matches none of the three cases changes nothing.
            case "voiceExpress":
                SpConfig.getInstance().setVoiceAnnounceSwitch(reqModel.status == 1);
                refreshSwitch(binding.ivVoiceSwitch);
                break;
            case "voiceTag":
                SpConfig.getInstance().setVoiceTagSwitch(reqModel.status == 1);
                refreshSwitch(binding.ivTagSwitch);
                break;
            case "voiceGoodsNumber":
                SpConfig.getInstance().setVoicePickSwitch(reqModel.status == 1);
                refreshSwitch(binding.ivPickCodeSwitch);
                break;
        }

    }
}
