/*
 * A bottom-anchored dialog for editing a phone number one character per box across eleven EditText
 * boxes, prefilled from a given number. setHeaderInfo and setPhoneNumber must run before the first
 * show, because onCreate reads the header fields and setupDigits reads phoneNumber. setupDigits
 * fills the boxes and gives each one a watcher that keeps a single character and moves focus
 * forward. On confirm the boxes are joined and checked, and the string goes to the listener
 * together with the dialog; the dialog does not dismiss itself.
 */
package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.ExpressPageBaseBinding;
import com.ixvoro.android.lqstation.event.StatusMapper;

import io.reactivex.disposables.CompositeDisposable;

public class BatchModifyPhoneDialog extends android.support.v7.app.AlertDialog {

    private String expressCode, title, subtitle, phoneNumber;

    private CompositeDisposable disposables;

    private PhoneChangeListener listener;

    private ExpressPageBaseBinding binding;

    private SparseArray<EditText> digitViews;

    public BatchModifyPhoneDialog(Context context, PhoneChangeListener listener) {
        super(context, R.style.AnimateDialog);
        // The context must be an Activity, since its decor view supplies layout params for the
        // inflated root (not attached). The binding exists from construction, so onCreate only
        // sets it as content.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_batch_modify_phone, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
        this.listener = listener;
        this.disposables = new CompositeDisposable();
    }

    public BatchModifyPhoneDialog setHeaderInfo(String expressCode, String title, String subtitle) {
        this.expressCode = expressCode;
        this.title = title;
        this.subtitle = subtitle;
        return this;
    }

    public BatchModifyPhoneDialog setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        // Clearing this flag lets the soft keyboard come up for the digit boxes inside the dialog.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(binding.getRoot());
        // Back presses and outside taps do not close the dialog, so the caller must close it
        // through the listener it receives.
        setCancelable(false);
        binding.ivExpLogo.setImageResource(StatusMapper.expressCompanyIcon(expressCode));
        binding.tvBillCode.setText(title);
        binding.tvShelf.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        binding.tvShelf.setText(subtitle);
        // The included layout's container is hidden here; this dialog shows only the digit boxes
        // from it.
        binding.phoneModifyInclude.container.setVisibility(View.GONE);
        setupDigits();

        // Each click subscription is kept in the CompositeDisposable, so it can be released as a
        // group.
        disposables.add(com.jakewharton.rxbinding2.view.RxView.clicks(binding.tvOk).subscribe(o -> {
            onConfirmClick(o);
        }));
    }

    /**
     * Empty boxes add nothing, so clearing a box shortens the joined string. For example, an
     * unchanged "138****5678" equals phoneNumber, skips validation and reaches the listener still
     * masked. "1380***5678" differs, so it must pass isValidMobile, or a toast is shown and the
     * listener is not called.
     */
    private void onConfirmClick(Object o) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digitViews.size(); i++) {
            sb.append(digitViews.get(i).getText());
        }

        if (!TextUtils.equals(this.phoneNumber, sb.toString())) {
            if (!BillCodeValidator.isValidMobile(sb.toString())) {
                ToastUtil.showShortToast("手机号不符合规则");
                return;
            }
        }

        listener.afterPhoneChanged(sb.toString(), this);

        // The keyboard is hidden only after the listener has accepted the number, not when
        // validation fails.
        CollectionUtils.hideKeyboard(binding.getRoot());
    }

    @Override
    public void show() {
        if (!isShowing()) {
            // A themed dialog's context wraps the Activity, so unwrapping it once gives the
            // Activity. Showing over a finishing Activity is skipped, because adding a window for
            // it would fail.
            Context context = ((ContextWrapper) getContext()).getBaseContext();
            if (((Activity) context).isFinishing()) return;
            super.show();
        }
    }

    private void setupDigits() {
        digitViews = new SparseArray<>();

        bindDigitViews();

        // focus the first masked digit, or the first box when nothing is masked
        int indexStar = this.phoneNumber.indexOf("*");
        if (indexStar == -1) {
            digitViews.get(0).requestFocus();
            CollectionUtils.showKeyboard(digitViews.get(0));
        }

        // For example, with "138****5678" indexStar is 3, so box 3 takes focus and the keyboard.
        // Each box gets one character, with its cursor after it. The listeners are attached after
        // setText, so the prefill does not trigger the focus-advancing watcher.
        for (int index = 0; index < this.phoneNumber.length(); index++) {
            // bindDigitViews puts the same eleven keys again, so this re-lookup only fills in
            // missing entries.
            if (digitViews.get(index) == null) {
                bindDigitViews();
            }

            if (index == indexStar) {
                digitViews.get(index).requestFocus();
                CollectionUtils.showKeyboard((digitViews.get(index)));
            }

            digitViews.get(index).setText(String.valueOf(this.phoneNumber.charAt(index)));
            digitViews.get(index).setSelection(1);

            digitViews.get(index).addTextChangedListener(createTextWatcher(index));
            digitViews.get(index).setOnClickListener(createClickListener(index));
            digitViews.get(index).setOnFocusChangeListener(createFocusListener(index));
        }
    }

    /**
     * Keys 0 to 10 map to the eleven boxes. Repeated calls overwrite the same keys, so the size
     * stays eleven.
     */
    private void bindDigitViews() {
        digitViews.put(0, binding.phoneModifyInclude.digit0);
        digitViews.put(1, binding.phoneModifyInclude.digit1);
        digitViews.put(2, binding.phoneModifyInclude.digit2);
        digitViews.put(3, binding.phoneModifyInclude.digit3);
        digitViews.put(4, binding.phoneModifyInclude.digit4);
        digitViews.put(5, binding.phoneModifyInclude.digit5);
        digitViews.put(6, binding.phoneModifyInclude.digit6);
        digitViews.put(7, binding.phoneModifyInclude.digit7);
        digitViews.put(8, binding.phoneModifyInclude.digit8);
        digitViews.put(9, binding.phoneModifyInclude.digit9);
        digitViews.put(10, binding.phoneModifyInclude.digit10);
    }

    private TextWatcher createTextWatcher(final int index) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // keep a single character per box
                if (s.length() > 1) {
                    // Typing into a box that already holds "5" gives two characters. With the
                    // cursor at the end, start=1 and before=0, so the second char, the new one, is
                    // kept. With the cursor at the front, start=0 equals before, so the first
                    // char, again the new one, is kept.
                    if (start == before) {
                        digitViews.get(index).setText(s.subSequence(0, 1));
                    } else {
                        digitViews.get(index).setText(s.subSequence(1, 2));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A box that becomes non-empty passes focus to the next box. Box 10 wraps back to
                // box 0, because size() is 11. Deleting a character leaves focus where it is.
                if (!TextUtils.isEmpty(s)) {
                    if (index < digitViews.size() - 1) {
                        digitViews.get(index + 1).requestFocus();
                    } else {
                        digitViews.get(0).requestFocus();
                    }
                }
            }
        };
    }

    /**
     * The window becomes a full-width, transparent, content-height panel pinned to the bottom,
     * using the slide animation style.
     */
    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.dialog_animate);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
    }

    private View.OnClickListener createClickListener(int index) {
        return v -> {
            onDigitClick(index, v);
        };
    }

    /**
     * Moving the cursor to the end means the next typed character lands second, and onTextChanged
     * then keeps it.
     */
    private void onDigitClick(int index, View view) {
        if (!TextUtils.isEmpty(digitViews.get(index).getText())) {
            digitViews.get(index).setSelection(digitViews.get(index).getText().length());
        }
    }

    private View.OnFocusChangeListener createFocusListener(int index) {
        return (view, hasFocus) -> {
            onDigitFocusChanged(index, view, hasFocus);
        };
    }

    /**
     * The focused box gets the highlight background, and all others get the default one.
     */
    private void onDigitFocusChanged(int index, View view, boolean hasFocus) {
        if (hasFocus) {
            digitViews.get(index).setBackgroundResource(R.drawable.edit_phone_focus);
        } else {
            digitViews.get(index).setBackgroundResource(R.drawable.edit_phone_default);
        }
    }

    /**
     * The dialog is passed along so the receiver can dismiss it after handling the new number.
     */
    public interface PhoneChangeListener {
        void afterPhoneChanged(String phoneNumber, BatchModifyPhoneDialog dialog);
    }
}
