/*
 * A dialog for editing one phone number. The initial phone, the tip and the clear button's
 * visibility are set through chained setters and read in onCreate, so they must be set before the
 * first show. Close compares the field with the initial phone and asks for confirmation when they
 * differ. Submit checks the input with BillCodeValidator before calling the listener, and Clear is
 * handed straight to the listener. The dialog dismisses itself only on close or back, so after
 * onSubmit the caller decides whether to dismiss.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.ViewSingleModifyPhoneBinding;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PhoneModifyDialog extends AlertDialog {
    private PhoneModifyListener listener;
    private ViewSingleModifyPhoneBinding binding;
    /**
     * Kept so the confirm-close prompt can be built on the same context.
     */
    private Context context;
    /**
     * The baseline for the unsaved-change check in confirmClose, and the initial text of the
     * field.
     */
    private String phone;
    private String tip;
    /**
     * Controls more than visibility: when false, submitting an empty field is passed through as a
     * deliberate clear, and when true, an empty field is rejected with a toast.
     */
    private boolean clearVisible = true;

    public PhoneModifyDialog(Context context, PhoneModifyListener listener) {
        super(context, R.style.AnimateDialog);
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_single_modify_phone, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
        this.listener = listener;
        disposables = new CompositeDisposable();
    }

    public PhoneModifyDialog setTip(String tip) {
        this.tip = tip;
        return this;
    }

    public PhoneModifyDialog setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public PhoneModifyDialog setClearVisible(boolean clearVisible) {
        this.clearVisible = clearVisible;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Numeric keyboard; the FLAG_ALT_FOCUSABLE_IM clear on the next line lets that keyboard
        // actually appear in the dialog.
        binding.etPostCode.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(binding.getRoot());
        setCancelable(false);
        if (!TextUtils.isEmpty(phone)) {
            binding.etPostCode.setText(phone);
            binding.etPostCode.setSelection(phone.length());
        }
        if (!TextUtils.isEmpty(tip)) {
            binding.tvTip.setText(tip);
        }
        if (clearVisible) {
            binding.tvClear.setVisibility(View.VISIBLE);
        } else {
            binding.tvClear.setVisibility(View.GONE);
        }
        // Only the close button is debounced (300 ms, delivered on the main thread); submit and
        // clear fire on every tap.
        Disposable debounceClose = RxView.clicks(binding.ivClose)
                .debounce(300L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> confirmClose(o));
        disposables.add(debounceClose);

        Disposable submitClick = RxView.clicks(binding.tvSubmit)
                .subscribe(o -> onSubmit(o));
        disposables.add(submitClick);

        Disposable clearClick = RxView.clicks(binding.tvClear)
                .subscribe(o -> onClearClick(o));
        disposables.add(clearClick);
    }

    private void confirmClose(Object o) throws Exception {
        // TextUtils.equals compares characters, and a null phone never equals the field. So if no
        // phone was supplied, closing always prompts, even when the field is empty.
        if (!TextUtils.equals(phone, binding.etPostCode.getText())) {
            new AlertDialog.Builder(context)
                    .setMessage("手机号未保存，确认取消？")
                    .setPositiveButton("确认", (dialogInterface, i) -> onCloseConfirmed(dialogInterface, i)).
                    setNegativeButton("取消", null).show();
        } else {
            listener.onCancel();
            dismiss();
        }
    }

    /**
     * Reached only from the positive button of the confirmation prompt; the negative button just
     * closes that prompt.
     */
    private void onCloseConfirmed(DialogInterface dialogInterface, int i) {
        listener.onCancel();
        dismiss();
    }

    /**
     * 点击确认
     */
    private void onSubmit(Object o) throws Exception {
        String phone = binding.etPostCode.getText().toString();
        //允许清空手机号
        if (TextUtils.isEmpty(phone) && !clearVisible) {
            listener.onSubmit(phone, this);
        } else {
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showShortToast("请输入手机号");
                return;
            }
            if (!BillCodeValidator.isValidMobile(phone)) {
                ToastUtil.showShortToast("手机号不符合规则");
            } else {
                listener.onSubmit(phone, this);
            }
        }
    }

    private void onClearClick(Object o) throws Exception {
        listener.onClear();
    }

    /**
     * Back dismisses directly, without the unsaved-change prompt and without calling
     * listener.onCancel.
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }

    /**
     * Skipping super.show when already showing makes repeated show calls harmless.
     */
    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        super.show();
    }

    public interface PhoneModifyListener {
        /**
         * 点击取消
         */
        void onCancel();

        /**
         * 点击确定
         */
        void onSubmit(String phone, PhoneModifyDialog dialog);

        void onClear();

    }

    /**
     * 填入手机号
     */
    public void fillPhone(String phone) {
        if (this.phone == null) {
            this.phone = phone;
        }
        binding.etPostCode.setText(phone);
        binding.etPostCode.setSelection(phone.length());
    }

    private CompositeDisposable disposables;

}
