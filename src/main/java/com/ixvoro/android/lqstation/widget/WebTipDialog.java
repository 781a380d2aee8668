/*
 * A dialog that shows a given text and copies it to the clipboard when the link text is tapped,
 * confirming with a toast. The close icon dismisses it. The context must be an Activity: its decor
 * view supplies layout params for the inflated root, and it provides the clipboard service.
 */
package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.WebUrlDialogBinding;

import java.util.Objects;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class WebTipDialog extends android.support.v7.app.AlertDialog {

    private Context context;

    private WebUrlDialogBinding binding;
    private String text;

    private CompositeDisposable disposables;

    public WebTipDialog(Context context, String text) {
        super(context, R.style.AnimateDialog);
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_web_tip, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
        this.context = context;
        this.text = text;
        disposables = new CompositeDisposable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        // The text is copied from the displayed view at click time, not from the field.
        binding.copyText.setText(text);
        Disposable copyDisposable = com.jakewharton.rxbinding2.view.RxView.clicks(binding.webUrlText).subscribe(o -> {
            onCopyClick(o);
        });
        disposables.add(copyDisposable);

        Disposable closeDisposable = com.jakewharton.rxbinding2.view.RxView.clicks(binding.closeIcon).subscribe(o -> {
            onCloseClick(o);
        });
        disposables.add(closeDisposable);
    }

    private void onCopyClick(Object o) throws Exception {
        // Empty text is not copied, and no toast is shown.
        if (TextUtils.isEmpty(binding.copyText.getText())) return;
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label. requireNonNull turns a missing clipboard service into an
        // immediate NullPointerException.
        Objects.requireNonNull(cmb).setPrimaryClip(ClipData.newPlainText(null, binding.copyText.getText()));
        ToastUtil.showShortToast("复制成功");
    }

    private void onCloseClick(Object o) throws Exception {
        dismiss();
    }
}
