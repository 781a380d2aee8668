/*
 * Non-cancelable dialog for typing a bill number by hand, reporting through a listener with three
 * callbacks. onSubmit receives a checked code, onClear fires when the image view is tapped, and
 * onCancelled fires when the user backs out through the title text. Clicks become Rx streams in
 * onCreate and are gathered in one CompositeDisposable. setInputText lets the caller preset the
 * field, and setMessage, which returns this for chaining, replaces the cancel prompt.
 */
package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.EditImageRowBaseBinding;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BillNumberInputDialog extends AlertDialog {

    private Context context;
    private EditImageRowBaseBinding binding;
    private BillNumberInputListener listener;
    private CompositeDisposable disposables;
    /**
     * Text of the confirmation shown when cancelling with input present; setMessage replaces it.
     */
    private String message = "取消将无法出库，确认取消？";

    public BillNumberInputDialog(Context context, BillNumberInputListener listener) {
        super(context, R.style.AnimateDialog);
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_decode_bitmap_fail, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
        this.listener = listener;
        this.disposables = new CompositeDisposable();
    }

    public BillNumberInputDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setRawInputType brings up the numeric keyboard without installing a digits-only filter,
        // so the length and checkBillCode tests are what judge the content.
        binding.inputField.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(binding.getRoot());
        setCancelable(false);

        // The title text acts as the cancel control; debounce keeps rapid taps to one event and
        // observeOn returns it to the main thread.
        Disposable cancelClick = RxView.clicks(binding.titleText).debounce(300, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers
                .mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onCancelClick);
        disposables.add(cancelClick);

        Disposable actionClick = RxView.clicks(binding.actionText).subscribe(this::onConfirmClick);
        disposables.add(actionClick);

        Disposable retryClick = RxView.clicks(binding.imageView).subscribe(this::onRetryClick);
        disposables.add(retryClick);
    }

    private void onCancelClick(Object o) throws Exception {
        // With text in the field, the user must confirm through the message prompt before
        // cancelling; an empty field cancels and dismisses at once.
        if (!TextUtils.isEmpty(binding.inputField.getText())) {
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton("确认", this::onCancelConfirmed)
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            listener.onCancelled();
            dismiss();
        }
    }

    private void onCancelConfirmed(DialogInterface dialogInterface, int i) {
        listener.onCancelled();
        dismiss();
    }

    private void onConfirmClick(Object o) throws Exception {
        String billCode = binding.inputField.getText().toString();
        if (TextUtils.isEmpty(billCode)) {
            ToastUtil.showShortToast("请输入单号");
        } else {
            // Accepted codes are 8 to 30 characters long and pass checkBillCode; a 7-character
            // entry, for example, is rejected by the length test before the validator runs.
            if (billCode.length() <= 7 || billCode.length() > 30 || !BillCodeValidator.checkBillCode(billCode)) {
                ToastUtil.showShortToast("单号不符合规则");
                return;
            }
            // The dialog is not dismissed here; the listener receives it and decides what happens
            // next.
            listener.onSubmit(billCode, this);
        }
    }

    /**
     * Only notifies the listener; any change to the field is left to the caller, for example
     * through setInputText.
     */
    private void onRetryClick(Object o) throws Exception {
        listener.onClear();
    }

    @Override
    public void onBackPressed() {
        // Back dismisses without calling onCancelled, unlike the title-text cancel path.
        dismiss();
    }

    @Override
    public void show() {
        // A second show while already visible returns early, so callers may call show repeatedly.
        if (isShowing()) {
            return;
        }
        super.show();
    }

    public void setInputText(String billCode) {
        binding.inputField.setText(billCode);
        // Moves the cursor after the preset text; billCode must be non-null because length() is
        // read here.
        binding.inputField.setSelection(billCode.length());
    }

    public interface BillNumberInputListener {

        void onSubmit(String billCode, BillNumberInputDialog dialog);

        void onClear();

        void onCancelled();

    }
}
