/*
 * Non-cancelable dialog offering three choices after an express company error, each forwarded to
 * the listener before the dialog closes. The listener gets the binding in onCreate so it can fill
 * in texts before display. The click subscriptions are disposed when the dialog is dismissed.
 */
package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.ExpDialogBaseBinding;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ExpressErrorDialog extends AlertDialog {

    private ExpDialogBaseBinding binding;
    private ExpressErrorListener listener;
    private CompositeDisposable disposables;

    public ExpressErrorDialog(Context context, ExpressErrorListener listener) {
        super(context, R.style.AnimateDialog);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_express_error, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
        this.listener = listener;
        this.disposables = new CompositeDisposable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        setCancelable(false);
        // Runs after setContentView, so the listener works on views already attached to the
        // dialog.
        listener.onViewBound(binding);

        // Click targets and callbacks do not follow the view names: cancelText triggers onRetry,
        // bestExpText onCancel and originExpText onConfirm.
        Disposable retryClick = RxView.clicks(binding.cancelText).subscribe(this::onRetryClick);
        disposables.add(retryClick);

        Disposable cancelClick = RxView.clicks(binding.bestExpText).subscribe(this::onCancelClick);
        disposables.add(cancelClick);

        Disposable confirmClick = RxView.clicks(binding.originExpText).subscribe(this::onConfirmClick);
        disposables.add(confirmClick);
    }

    /**
     * Each handler notifies the listener first and then dismisses.
     */
    private void onRetryClick(Object o) throws Exception {
        listener.onRetry();
        dismiss();
    }

    private void onCancelClick(Object o) throws Exception {
        listener.onCancel();
        dismiss();
    }

    private void onConfirmClick(Object o) throws Exception {
        listener.onConfirm();
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Disposing after super.dismiss stops any further click from reaching the listener.
        disposables.dispose();
    }

    public interface ExpressErrorListener {

        void onViewBound(ExpDialogBaseBinding binding);

        void onRetry();

        void onCancel();

        void onConfirm();

    }
}
