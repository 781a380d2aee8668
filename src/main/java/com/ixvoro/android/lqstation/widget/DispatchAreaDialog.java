/*
 * Dialog asking for a dispatch area code that returns it to a listener on confirm or reports
 * cancellation. onCreate sets the layout, clears the IME flag so the keyboard can appear, and
 * wires both buttons through RxView into a CompositeDisposable. It extends the framework
 * AlertDialog and does not call setCancelable(false), so back closes it without any listener call.
 */
package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.AbstractAreaBinding;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DispatchAreaDialog extends AlertDialog {
    private DispatchAreaListener listener;
    private AbstractAreaBinding binding;
    private CompositeDisposable disposables;

    public DispatchAreaDialog(Context context, DispatchAreaListener l) {
        super(context, R.style.AnimateDialog);
        listener = l;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_dispatch_area, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
        this.disposables = new CompositeDisposable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Disposable confirmClick = RxView.clicks(binding.tvSure).subscribe(this::onConfirmClick);
        disposables.add(confirmClick);
        Disposable cancelClick = RxView.clicks(binding.tvCancel).subscribe(this::onCancelClick);
        disposables.add(cancelClick);
    }

    private void onConfirmClick(Object o) throws Exception {
        String dispatchArea = binding.edtArea.getText().toString();
        // Input is checked untrimmed: empty text and the exact string 00 are rejected, while
        // inputs such as " 00" or "000" pass through to the listener.
        if (dispatchArea.isEmpty()) {
            ToastUtil.showShortToast("请输入派件区域");
        } else if (dispatchArea.equals("00")) {
            ToastUtil.showShortToast("派件区域编码不能为00");
        } else {
            // The listener is notified before dismiss, so it runs while the dialog is still
            // showing.
            listener.onConfirm(dispatchArea);
            dismiss();
        }
    }

    private void onCancelClick(Object o) throws Exception {
        // Here dismiss runs first and onCancel second, the reverse of the confirm path.
        dismiss();
        listener.onCancel();
    }

    public interface DispatchAreaListener {

        void onConfirm(String dispatchArea);

        void onCancel();

    }
}
