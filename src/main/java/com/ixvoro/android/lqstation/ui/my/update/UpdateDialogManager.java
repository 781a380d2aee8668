/*
 * A process-wide singleton that drives an update check through AppUpdater and mirrors its progress
 * in a dialog. showDialog builds the dialog, registers updateCallback on AppUpdater and starts a
 * check unless one is already running. The callback then moves the dialog through three view
 * states (checking, up to date, downloading with progress) by way of updateDialogView. When a new
 * version is found already downloaded, or a download completes, NewVersionDialog is shown on the
 * remembered activity. View-state updates are sent only while showing is true and hidden is false.
 */
package com.ixvoro.android.lqstation.ui.my.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.databinding.ViewDataBinding;
import android.view.Gravity;
import android.view.View;

import com.ixvoro.android.appupdate.AppUpdater;
import com.ixvoro.android.appupdate.UpdateListener;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.base.net.ApiUrls;
import com.ixvoro.android.lqstation.binding.ProgressLayoutBinding;
import com.ixvoro.android.lqstation.widget.BindingAlertDialog;

import java.lang.ref.WeakReference;

public class UpdateDialogManager {
    private static volatile UpdateDialogManager instance;
    private BindingAlertDialog dialog;
    /**
     * Weak so that the singleton does not keep a finished activity alive; showInstallPrompt checks
     * it before use.
     */
    private WeakReference<Activity> activityRef;

    /**
     * True from showDialog until the dialog is dismissed, either by dismissDialog or by the user
     * through dismissListener.
     */
    private boolean showing;
    /**
     * Starts true and is cleared by showDialog. While it is true, callbacks neither update nor
     * dismiss the dialog nor show toasts, though an install prompt can still be shown.
     */
    private boolean hidden = true;

    /**
     * The numbers passed to notifyViewListener below (0, 1, 2) select the matching case in
     * updateDialogView.
     */
    private BindingAlertDialog.ViewListener bindListener = UpdateDialogManager::updateDialogView;

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Covers user cancellation (a back press or outside tap when manuallyCheck is true),
            // so later progress callbacks stop sending updates to the closed dialog.
            showing = false;
        }
    };

    private UpdateListener updateCallback = new UpdateListener() {
        @Override
        public void onCheckStart() {
            // 手动更新才要立即显示状态
            if (showing && !hidden) {
                dialog.notifyViewListener(0, null);
            }
        }

        @Override
        public void onCheckError(String error, Throwable throwable) {
            if (!hidden) {
                ToastUtil.showShortToast("检测更新失败，请重试！");
                dismissDialog();
            }
        }

        @Override
        public void onCheckResult(boolean hasNew) {
            // No update: the dialog switches to the up-to-date state and stays open for the user
            // to close.
            if (!hasNew) {
                if (showing && !hidden) {
                    dialog.notifyViewListener(1, null);
                }
                return;
            }

            // A package that is already downloaded skips the download and goes straight to the
            // install prompt; otherwise the download is started and the prompt waits for
            // onDownloadComplete.
            if (AppUpdater.getInstance().isApkDownloaded()) {
                if (!hidden) {
                    dismissDialog();
                }
                showInstallPrompt();
            } else {
                AppUpdater.getInstance().startDownload();
            }
        }

        @Override
        public void onProgress(long progress) {
            if (showing && !hidden) {
                dialog.notifyViewListener(2, progress);
            }
        }

        @Override
        public void onDownloadError(String error, Throwable throwable) {
            if (!hidden) {
                ToastUtil.showShortToast("下载更新失败，请重试！");
                dismissDialog();
            }
        }

        @Override
        public void onDownloadComplete() {
            if (!hidden) {
                dismissDialog();
            }
            showInstallPrompt();
        }

        @Override
        public void onDownloadStart() {

        }
    };

    private UpdateDialogManager() {

    }

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that read it without locking.
     */
    public static UpdateDialogManager getInstance() {
        if (instance == null) {
            synchronized (UpdateDialogManager.class) {
                if (instance == null) {
                    instance = new UpdateDialogManager();
                }
            }
        }
        return instance;
    }

    public void show(Activity activity) {
        showDialog(activity, true);
    }

    /**
     * manuallyCheck sets whether back presses and outside taps may cancel the dialog, and show
     * passes true. Each call builds a new dialog and replaces both the stored dialog and the
     * activity reference.
     */
    public void showDialog(Activity activity, boolean manuallyCheck) {
        hidden = false;
        activityRef = new WeakReference<>(activity);
        dialog = new BindingAlertDialog(activity);
        dialog
                .setListener(bindListener)
                .inflateView(R.layout.update_dialog, 0, -10, 0, -10, 0)
                .setAnimationStyle(R.style.dialog_animate)
                .setGravity(Gravity.CENTER)
                .setDialogCancelable(manuallyCheck)
                .setDialogCanceledOnTouchOutside(manuallyCheck)
                .setDialogDismissListener(dismissListener)
                .show();
        showing = true;
        // Without site info, no listener is set and no check starts, so nothing here updates the
        // dialog after it is shown.
        SiteInfo siteInfo = SessionManager.getInstance().getSiteInfo();
        if (siteInfo != null) {
            String code = siteInfo.province;
            AppUpdater.getInstance().setBaseUrl(ApiUrls.getHandsetUrl())
                    .setSiteCode(code)
                    .setListener(updateCallback);
            // 重复调用不重复检查
            if (!AppUpdater.getInstance().isDownloading() && !AppUpdater.getInstance().isChecking()) {
                AppUpdater.getInstance().reset();
                AppUpdater.getInstance().checkUpdate();
            }
        }
    }

    /**
     * State 2 expects data to be a Long, whose value is narrowed with intValue before it is set on
     * the progress bar. The other states ignore data, and an unknown state changes nothing.
     */
    private static void updateDialogView(ViewDataBinding binding, BindingAlertDialog dialog, Integer state, Object data) {
        ProgressLayoutBinding progressBinding = (ProgressLayoutBinding) binding;
        switch (state) {
            case 0:
                progressBinding.messageView.setText("正在获取最新版本信息···");
                progressBinding.scheduleProgressBar.setVisibility(View.GONE);
                progressBinding.progressBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                progressBinding.messageView.setText("已经是最新版本");
                progressBinding.scheduleProgressBar.setVisibility(View.GONE);
                progressBinding.progressBar.setVisibility(View.GONE);
                break;
            case 2:
                progressBinding.messageView.setText("下载中···");
                progressBinding.scheduleProgressBar.setVisibility(View.VISIBLE);
                progressBinding.progressBar.setVisibility(View.GONE);
                if (data != null) {
                    Long progress = (Long) data;
                    progressBinding.scheduleProgressBar.setProgress(progress.intValue());
                }
                break;
        }
    }

    /**
     * Clears showing before dismissing; the dismiss listener then sets it to false as well.
     */
    private void dismissDialog() {
        showing = false;
        dialog.dismiss();
    }

    /**
     * Skips the prompt when the activity has been collected or is finishing, because the new
     * dialog needs a live activity window.
     */
    private void showInstallPrompt() {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            new NewVersionDialog(activity, AppUpdater.getInstance().getUpdateInfo())
                    .show();
        }
    }
}
