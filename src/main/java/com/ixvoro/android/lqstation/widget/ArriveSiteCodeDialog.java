/*
 * A small dialog that asks for a single site code. Submit passes the non-empty text to the
 * listener and then dismisses. Cancel dismisses first and then notifies the listener. Clicks are
 * not debounced, so quick repeated taps can reach the listener more than once.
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
import com.ixvoro.android.lqstation.binding.ArriveSiteBaseBinding;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;

public class ArriveSiteCodeDialog extends AlertDialog {

    private ArriveSiteCodeListener listener;
    private CompositeDisposable disposables;

    private ArriveSiteBaseBinding binding;

    public ArriveSiteCodeDialog(Context context, ArriveSiteCodeListener listener) {
        super(context, R.style.AnimateDialog);
        this.listener = listener;
        // The context must be an Activity, because its decor view is used as the inflation parent.
        // Attach is false, so the view is added only by setContentView.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_arrive_sitecode, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
        this.disposables = new CompositeDisposable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        // Clearing FLAG_ALT_FOCUSABLE_IM lets siteEdit bring up the soft keyboard inside the
        // dialog.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        disposables.add(RxView.clicks(binding.sureText).subscribe(o -> onSubmitClick(o)));
        disposables.add(RxView.clicks(binding.cancelText).subscribe(o -> onCancelClick(o)));
    }


    /**
     * Only a strictly empty string is rejected with a toast; whitespace-only input still reaches
     * onSubmit.
     */
    private void onSubmitClick(Object o) throws Exception {
        String code = binding.siteEdit.getText().toString();
        if (code.isEmpty()) {
            ToastUtil.showShortToast("请输入到件上一站");
            return;
        }
        listener.onSubmit(code);
        dismiss();
    }

    /**
     * Here the dialog is dismissed before the listener runs, the reverse of the submit path.
     */
    private void onCancelClick(Object o) throws Exception {
        dismiss();
        listener.onCancel();
    }


    public interface ArriveSiteCodeListener {
        void onSubmit(String code);

        void onCancel();
    }

}
