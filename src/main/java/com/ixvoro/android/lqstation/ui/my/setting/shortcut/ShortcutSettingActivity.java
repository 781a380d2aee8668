/*
 * Settings screen where the user switches the notification quick-entry service, the shake and
 * sliding shortcuts and their modes, and adds launcher shortcuts. Clicks are wired in bindEvents
 * and go to the presenter, which saves to SpConfig and calls back setServiceState, setInboundState
 * or setOutboundState to redraw. setBinding must run before createPresenter, because the
 * presenter's constructor calls those state methods, and they dereference binding. Mode choice
 * uses a single-choice dialog over StatusMapper.inOutTypes. Creating a shortcut goes through a
 * confirm dialog and a launcher permission check.
 */
package com.ixvoro.android.lqstation.ui.my.setting.shortcut;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.PermissionHelper;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.ShakeSettingsBindingBase;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.ShortcutConfirmDialog;
import com.ixvoro.android.lqstation.widget.SingleChoiceDialog;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public class ShortcutSettingActivity extends AppCompatActivity implements BaseView<ShakeSettingsBindingBase>, ShortcutContract.ShortcutView {

    private ShakeSettingsBindingBase binding;
    private ShortcutContract.ShortcutPresenter presenter;
    /**
     * Choices offered by both mode dialogs; the current label text is looked up here to preselect
     * an entry, so labels match only if they equal these strings after trimming.
     */
    private List<String> shortcutItems = Arrays.asList(StatusMapper.inOutTypes);
    /**
     * Created in bindEvents and returned by getCompositeDisposable, so it is null until bindEvents
     * has run.
     */
    private CompositeDisposable disposables;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shortcut_setting;
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(ShakeSettingsBindingBase binding) {
        this.binding = binding;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void createPresenter() {
        // Building the presenter immediately renders the stored state through this view, so
        // binding must already be set.
        presenter = new ShortcutPresenterImpl(this);
    }

    @Override
    public void bindEvents() {
        disposables = new CompositeDisposable();
        // The service switch and the outbound and reject shortcut buttons are bound for every
        // user; the inbound button and the whole shake/sliding section depend on the "入库" function
        // check.
        disposables.add(RxView.clicks(binding.switchNotification).subscribe(this::onSwitchClick));
        if (SessionManager.getInstance().hasFunction("入库")) {
            binding.llInBoundShortcut.setVisibility(View.VISIBLE);
            disposables.add(RxView.clicks(binding.buttonAddInStorageShortcut).subscribe(this::onInboundClick));
        } else {
            binding.llInBoundShortcut.setVisibility(View.GONE);
        }
        disposables.add(RxView.clicks(binding.buttonAddOutStorageShortcut).subscribe(this::onOutboundClick));
        disposables.add(RxView.clicks(binding.buttonAddRejectShortcut).subscribe(this::onRejectClick));

        // Without the "入库" function, the shake and sliding controls are hidden and get no click
        // handlers, so their stored values cannot be changed from this screen.
        if (SessionManager.getInstance().hasFunction("入库")) {
            binding.llHomeQuick.setVisibility(View.VISIBLE);
            disposables.add(RxView.clicks(binding.ivShakeSwitch).subscribe(this::onInboundToggle));
            disposables.add(RxView.clicks(binding.llShakeType).subscribe(this::showInboundModeDialog));
            disposables.add(RxView.clicks(binding.ivSlidingSwitch).subscribe(this::onOutboundToggle));
            disposables.add(RxView.clicks(binding.llSlidingType).subscribe(this::showOutboundModeDialog));

        } else {
            binding.llHomeQuick.setVisibility(View.GONE);
        }
    }

    private void onSwitchClick(Object o) throws Exception {
        presenter.toggleService();
    }

    private void onInboundClick(Object o) throws Exception {
        addShortcut("入库");
    }

    private void onOutboundClick(Object o) throws Exception {
        addShortcut("出库");
    }

    private void onRejectClick(Object o) throws Exception {
        addShortcut("异常退回");
    }

    private void onInboundToggle(Object o) throws Exception {
        presenter.toggleInbound();
    }

    private void showInboundModeDialog(Object o) throws Exception {
        // Preselects the entry equal to the current trimmed label; indexOf returns -1 when the
        // label matches none of shortcutItems.
        new SingleChoiceDialog(this)
                .setTitle("请选择出库/入库功能")
                .setSelectedIndex(shortcutItems.indexOf(binding.tvShakeType.getText().toString().trim()))
                .setItems(shortcutItems, (index, item) -> onInboundModeSelected(index, item))
                .setExpressMode(false)
                .setSelectMode(0)
                .show();
    }

    private void onInboundModeSelected(int index, Object item) {
        String value = String.valueOf(item);
        // Picking the mode already shown is ignored and nothing is saved; otherwise the label is
        // updated first and then the presenter saves the value.
        if (TextUtils.equals(value, binding.tvShakeType.getText().toString().trim())) {
            return;
        }
        binding.tvShakeType.setText(value);
        presenter.setInboundMode(value);
    }

    private void onOutboundToggle(Object o) throws Exception {
        presenter.toggleOutbound();
    }

    private void showOutboundModeDialog(Object o) throws Exception {
        new SingleChoiceDialog(this)
                .setTitle("请选择出库/入库功能")
                .setSelectedIndex(shortcutItems.indexOf(binding.tvSlidingType.getText().toString().trim()))
                .setItems(shortcutItems, (index, item) -> onOutboundModeSelected(index, item))
                .setExpressMode(false)
                .setSelectMode(0)
                .show();
    }

    private void onOutboundModeSelected(int index, Object item) {
        String value = String.valueOf(item);
        // Same rule as the inbound picker, applied to the sliding label.
        if (TextUtils.equals(value, binding.tvSlidingType.getText().toString().trim())) {
            return;
        }
        binding.tvSlidingType.setText(value);
        presenter.setOutboundMode(value);
    }

    private void addShortcut(final String mode) {
        // The shortcut is only created from onConfirm, never directly from the button click.
        ShortcutConfirmDialog.newInstance(
                "添加桌面快捷方式",
                "添加该应用至手机快捷方式",
                "若添加失败，请到手机设置功能中打开邻里驿站的创建快捷方式权限。")
                .setConfirmText("确认添加")
                .setCallback(new ShortcutConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        String[] permissions = {
                                "com.android.launcher.permission.INSTALL_SHORTCUT",
                                "com.android.launcher.permission.UNINSTALL_SHORTCUT"};
                        // Creation goes ahead only when both the install and the uninstall
                        // launcher permissions are granted.
                        boolean hasPermission = PermissionHelper.hasPermissions(getViewContext(), permissions);
                        if (hasPermission) {
                            presenter.createShortcut(mode);
                        } else {
                            // If either permission is missing, only the install permission is
                            // requested, with request code 123, and no shortcut is created now;
                            // the user has to confirm again after granting it.
                            ToastUtil.showShortToast("请授权后重新点击");
                            PermissionHelper.requestPermissions(ShortcutSettingActivity.this,
                                    123, new String[]{"com.android.launcher.permission.INSTALL_SHORTCUT"});
                        }
                    }
                }).display(getSupportFragmentManager());
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return disposables;
    }

    @Override
    public void setInboundState(boolean isOn, String type) {
        // Turning on shows the type row and sets its label; turning off only hides the row, so the
        // last label stays and is what the mode dialog later preselects and compares against.
        if (isOn) {
            binding.ivShakeSwitch.setImageResource(R.drawable.icon_switch_on);
            binding.llShakeType.setVisibility(View.VISIBLE);
            binding.tvShakeType.setText(type);
        } else {
            binding.ivShakeSwitch.setImageResource(R.drawable.icon_switch_off);
            binding.llShakeType.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOutboundState(boolean isOn, String type) {
        // Works like setInboundState, applied to the sliding controls.
        if (isOn) {
            binding.ivSlidingSwitch.setImageResource(R.drawable.icon_switch_on);
            binding.llSlidingType.setVisibility(View.VISIBLE);
            binding.tvSlidingType.setText(type);
        } else {
            binding.ivSlidingSwitch.setImageResource(R.drawable.icon_switch_off);
            binding.llSlidingType.setVisibility(View.GONE);
        }
    }

    @Override
    public void setServiceState(boolean isOn) {
        // Only swaps the switch icon; the presenter starts or stops the service.
        if (isOn) {
            binding.switchNotification.setImageResource(R.drawable.icon_switch_on);
        } else {
            binding.switchNotification.setImageResource(R.drawable.icon_switch_off);
        }
    }

    @Override
    public String getToolbarTitle() {
        return "快捷方式设置";
    }
}
