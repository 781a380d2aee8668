/*
 * Shows a dialog with one editable phone number and two buttons, and reports the outcome through
 * PhoneNumListener. The content binding is inflated in the constructor, so setPhoneNum can prefill
 * the field before show. onCreate then attaches that view and wires both button clicks with
 * RxBinding.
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
import com.ixvoro.android.lqstation.binding.AbstractPhoneNumBinding;


public class EditPhoneNumDialog extends AlertDialog {

    private Context context;
    private PhoneNumListener listener;
    private AbstractPhoneNumBinding binding;
    private io.reactivex.disposables.CompositeDisposable disposables;

    public EditPhoneNumDialog(Context context, PhoneNumListener listener) {
        super(context, R.style.AnimateDialog);
        this.context = context;
        this.listener = listener;
        // The context is cast to Activity so its decor view can serve as the inflation parent;
        // passing any other Context throws ClassCastException.
        this.binding = DataBindingUtil
                .inflate(LayoutInflater.from(context), R.layout.dialog_edit_phonenum
                        , (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    public EditPhoneNumDialog setPhoneNum(String phoneNum) {
        binding.edtPhoneNum.setText(phoneNum);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window work with the soft keyboard, so
        // the phone field can be typed into.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        disposables.add(com.jakewharton.rxbinding2.view.RxView.clicks(binding.tvSure).subscribe(this::onConfirmClicked));
        disposables.add(com.jakewharton.rxbinding2.view.RxView.clicks(binding.tvCancel).subscribe(this::onCancelClicked));
    }

    private void onConfirmClicked(Object object) throws Exception {
        String phoneNum = binding.edtPhoneNum.getText().toString();
        // An empty field keeps the dialog open and shows a toast; any non-empty text, spaces
        // included, is passed on unchecked.
        if (phoneNum.isEmpty()) {
            ToastUtil.showShortToast("手机号不可为空！");
            return;
        }
        listener.onPhoneNumConfirmed(phoneNum);
        dismiss();
    }

    private void onCancelClicked(Object object) throws Exception {
        dismiss();
        listener.onCancel();
    }

    public interface PhoneNumListener {
        void onPhoneNumConfirmed(String phoneNum);

        void onCancel();
    }
}
