/*
 * Shows a dialog that cannot be cancelled and passes its two button taps to an ActionCallback
 * given at construction. The constructor inflates the binding. onCreate attaches the binding and
 * subscribes to click streams, keeping them in a CompositeDisposable. A tap on tvAdRule reports
 * onCancel, and a tap on tvSignIn reports onConfirm.
 */
package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.SignInBinding;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ActionChoiceDialog extends android.support.v7.app.AlertDialog {

    private SignInBinding binding;

    private ActionCallback callback;
    private CompositeDisposable disposables;

    public ActionChoiceDialog(Context context, ActionCallback callback) {
        super(context, R.style.AnimateDialog);

        // The cast requires context to be an Activity, or construction throws ClassCastException.
        // With false, the view is not attached, and the decor view only supplies layout params.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.ad_main_dialog, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
        this.callback = callback;

        disposables = new CompositeDisposable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(binding.getRoot());
        // Back presses and outside taps cannot close the dialog.
        setCancelable(false);

        // tvAdRule is wired to the cancel path, despite its name.
        Disposable disposable = RxView.clicks(binding.tvAdRule).subscribe(this::onCancelClick);
        disposables.add(disposable);

        disposable = RxView.clicks(binding.tvSignIn).subscribe(this::onConfirmClick);
        disposables.add(disposable);
    }

    // Does not close the dialog; only the confirm action does
    private void onCancelClick(Object o) throws Exception {
        callback.onCancel();
    }

    private void onConfirmClick(Object o) throws Exception {
        // The callback runs first, so it sees the dialog still showing.
        callback.onConfirm();
        dismiss();
    }

    public interface ActionCallback {
        void onConfirm();

        void onCancel();
    }
}
