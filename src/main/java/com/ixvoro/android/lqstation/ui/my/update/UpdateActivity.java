/*
 * Hosts the version screen, which shows a fixed version label and wires three actions: opening the
 * version-notes screen by route, uploading the local database through OssUploader, and checking
 * for an update. The update check asks for confirmation when not on Wi-Fi, then hands off to
 * UpdateDialogManager, which runs the check and shows its progress. There is no presenter or
 * disposable container, and both getters return null.
 */
package com.ixvoro.android.lqstation.ui.my.update;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixvoro.android.appupdate.AppUpdater;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.log.OssUploader;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.AboutActivityBinding;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.route.BestRoute;

import io.reactivex.disposables.CompositeDisposable;

public class UpdateActivity extends AppCompatActivity implements BaseView<AboutActivityBinding> {
    private AboutActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getToolbarTitle() {
        return "版本更新";
    }

    @Override
    public int getLayoutId() {
        return R.layout.update;
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public void setBinding(AboutActivityBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        binding.versionView.setText("v1.0.0-1");
        // The two static handlers need no activity state, so they are passed as static method
        // references; only the update check needs this instance.
        binding.updateExplainButton.setOnClickListener(UpdateActivity::openUpdateExplain);
        binding.checkUpdateButton.setOnClickListener(this::onCheckUpdateClick);
        binding.exceptionUploadLayout.setOnClickListener(UpdateActivity::onRefreshClick);
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }

    private static void openUpdateExplain(View view) {
        BestRoute.build("/my/update/UpdateExplainActivity").navigation();
    }

    private void onCheckUpdateClick(View view) {
        checkUpdateWithWarning();
    }

    private static void onRefreshClick(View view) {
        OssUploader.uploadDatabase(true);
    }

    private void checkUpdateWithWarning() {
        if (NetState.isWifi()) {
            startUpdateCheck();
        } else {
            // Cancel has a null listener, so it only closes the dialog; confirm goes on to
            // startUpdateCheck.
            new AlertDialog.Builder(this)
                    .setTitle("检查更新")
                    .setMessage("您的wifi未连接，检查更新流量消耗可能比较大，是否继续？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", this::onWifiConfirm)
                    .show();
        }
    }

    private void onWifiConfirm(DialogInterface dialog, int which) {
        startUpdateCheck();
    }

    /**
     * When AppUpdater is already checking or downloading, a toast asks the user to wait, but the
     * dialog is still shown. UpdateDialogManager then skips starting a second check and only
     * re-registers its listener.
     */
    private void startUpdateCheck() {
        if (AppUpdater.getInstance().isChecking() || AppUpdater.getInstance().isDownloading()) {
            ToastUtil.showShortToast("正在检测，请等待");
        }
        UpdateDialogManager.getInstance().show(this);
    }
}
