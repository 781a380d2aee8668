/*
 * Shows a non-cancelable install prompt for a downloaded update, filled from an UpdateInfo with
 * the new version, the release notes and, when known, the package size. The install button hands
 * the APK from AppUpdater to the system installer. A forced update hides the close icon and keeps
 * the dialog up after the installer is launched, while an optional update dismisses it.
 */
package com.ixvoro.android.lqstation.ui.my.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.android.appupdate.AppUpdater;
import com.ixvoro.android.appupdate.UpdateInfo;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.FileUtils;
import com.ixvoro.android.lqstation.binding.AbstractVersionUpdateBinding;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class NewVersionDialog extends AlertDialog {
    private Context context;
    private CompositeDisposable disposables;
    private AbstractVersionUpdateBinding binding;
    private UpdateInfo updateInfo;

    /**
     * The context must be an Activity, since its window's decor view is used as the layout parent;
     * inflating with attach false uses that parent only for layout parameters.
     */
    protected NewVersionDialog(Context context, UpdateInfo updateInfo) {
        super(context, R.style.AnimateDialog);
        this.context = context;
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(this.context),
                R.layout.dialog_new_version,
                (ViewGroup) ((Activity) context).getWindow().getDecorView(),
                false);
        this.disposables = new CompositeDisposable();
        this.updateInfo = updateInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        // Back presses and outside taps are disabled, so closing goes through the close icon or
        // the install button handlers below.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        binding.igClose.setVisibility(updateInfo.forceUpdate ? View.GONE : View.VISIBLE);
        // A length of zero or less means the size is unknown, so the size row is hidden and the
        // format call below is skipped.
        binding.apkSizeLayout.setVisibility(updateInfo.apkFileLength <= 0 ? View.GONE : View.VISIBLE);
        binding.tvNewVersion.setText("V" + updateInfo.currentRevision);
        binding.tvDescription.setText(updateInfo.description);
        if (updateInfo.apkFileLength > 0) {
            binding.tvApkSize.setText(FileUtils.formatFileSize(updateInfo.apkFileLength));
        }

        Disposable disposable1 = RxView.clicks(binding.igClose)
                .subscribe(this::onCancelClick);
        disposables.add(disposable1);

        Disposable disposable2 = RxView.clicks(binding.igStartUpdate)
                .subscribe(this::onUpdateClick);
        disposables.add(disposable2);
    }

    private void onCancelClick(Object ignored) throws Exception {
        dismiss();
    }

    private void onUpdateClick(Object ignored) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(AppUpdater.getInstance().getApkUri(), "application/vnd.android.package-archive");
        // The read and write URI grants let the installer open the content URI that AppUpdater
        // supplies.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.startActivity(intent);
        if (!updateInfo.forceUpdate) {
            dismiss();
        }
    }
}
