/*
 * A bottom-docked dialog for entering a bill code and a numeric custom code, whose hint, length
 * limit and auto-fill behaviour depend on the rule string. The binding is inflated in the
 * constructor, so setDisplayText and setCode can write into the views before the dialog is shown.
 * The rule, however, is read only once in onCreate, so setRule must be chained before the first
 * show. OK and Cancel taps are debounced and handed to AddBillListener together with the binding
 * and the dialog, which leaves validation and dismissal to the caller.
 */
package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.binding.ExpressBinding;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class AddBillDialog extends AlertDialog {

    private CompositeDisposable disposables;
    private ExpressBinding binding;
    private AddBillListener listener;
    /**
     * Default rule: if setRule is never called, onCreate shows the no-number hint with a
     * 6-character limit. An unrecognised rule string falls to the default branch and leaves the
     * layout's own hint and filters untouched.
     */
    private String rule = "ruleNone";


    public AddBillDialog(Context context, AddBillListener listener) {

        super(context, R.style.AnimateDialog);
        // The view is inflated against the activity's decor view with attach set to false, so
        // layout params resolve without attaching it. The context must be an Activity, otherwise
        // the cast throws ClassCastException.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_add_bill, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
        this.listener = listener;
        this.disposables = new CompositeDisposable();
    }

    public AddBillDialog setRule(String rule) {
        this.rule = rule;
        return this;
    }


    public void setDisplayText(String displayText) {
        binding.tvShelf.setText(displayText);
    }

    /**
     * Zero clears the field. Values of 1000000 or more wrap back to 1, so 1000000 shows "1" while
     * 999999 shows "999999". The cursor is then moved to the end of the text.
     */
    public void setCode(int code) {
        if (code != 0) {
            if (code >= 1000000) {
                code = 1;
                //超过6位数修改自动编号为1
            }
            binding.etCustomCode.setText(String.valueOf(code));
            binding.etCustomCode.setSelection(binding.etCustomCode.getText().length());
        } else {
            binding.etCustomCode.setText("");
        }
    }

    public AddBillDialog withDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        // Raw input type asks for a numeric keyboard without changing how the typed text is
        // transformed.
        binding.etBillCode.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // AlertDialog windows can carry FLAG_ALT_FOCUSABLE_IM, which keeps the soft keyboard from
        // appearing; clearing it lets the edit fields raise the IME.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(binding.getRoot());
        setCancelable(false);
        // onBind runs before the rule switch below, so any hint or filters the listener sets on
        // etCustomCode are overwritten by the rule-specific values.
        listener.onBind(binding);

        // With a 300 ms debounce, a burst of taps yields a single onConfirm once the taps stop for
        // 300 ms. Debounce emits off the main thread, so observeOn brings the event back to the
        // main thread, where views may be touched.
        Disposable done = RxView.clicks(binding.btnOk)
                .debounce(300L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> onInputChanged(o));
        disposables.add(done);
        Disposable cancel = RxView.clicks(binding.btnCancel)
                .debounce(300L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> onEditClick(o));
        disposables.add(cancel);
        switch (rule) {
            case "ruleBillCode":
                binding.tvDay.setVisibility(View.GONE);
                binding.etCustomCode.setHint("单号后4位");
                binding.etCustomCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                // Only this rule links the two fields: every change to the bill code re-derives
                // the custom code through applyLastFour.
                Disposable last4 = RxTextView.textChanges(binding.etBillCode).subscribe(s -> applyLastFour(s));
                disposables.add(last4);
                break;
            case "rulePhone":
                binding.tvDay.setVisibility(View.GONE);
                binding.etCustomCode.setHint("手机号后4位");
                // Under the phone rule the custom code can't be typed, so its value has to arrive
                // through setCode or the listener.
                binding.etCustomCode.setEnabled(false);
                binding.etCustomCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

                break;
            case "ruleAutoIncrease":
                binding.tvDay.setVisibility(View.GONE);
                binding.etCustomCode.setHint("请输入编号");
                binding.etCustomCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

                break;
            case "ruleOnlyIncrease":
                binding.tvDay.setVisibility(View.GONE);
                binding.etCustomCode.setHint("请输入编号");
                binding.etCustomCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                break;
            case "ruleDateIncrease":
                binding.tvDay.setVisibility(View.VISIBLE);
                // The date rule prefixes the current day from SpConfig and allows only 4 digits
                // after it, against 6 for the other rules.
                binding.tvDay.setText(String.format("%s(日期) + ", SpConfig.getInstance().getCurrentDay()));
                binding.etCustomCode.setHint("请输入编号");
                binding.etCustomCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                break;
            case "ruleNone":
                binding.tvDay.setVisibility(View.GONE);
                binding.etCustomCode.setHint("无编号");
                binding.etCustomCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                break;
            default:
                break;
        }
        // When the dialog appears, CollectionUtils.showKeyboard is called on the bill code field.
        setOnShowListener(dialog -> hideKeyboard(dialog));

    }

    private void onInputChanged(Object o) throws Exception {
        listener.onConfirm(binding, this);
    }

    private void onEditClick(Object o) throws Exception {
        listener.onCancel(binding, this);
    }

    /**
     * An empty bill code returns early, so clearing the bill code keeps the last derived custom
     * code. One to three characters clear the custom code; four or more copy the last four, e.g.
     * "YT12345678" gives "5678".
     */
    private void applyLastFour(CharSequence billCode) throws Exception {
        if (billCode.length() == 0) {
            return;
        }
        if (billCode.length() >= 4) {
            binding.etCustomCode.setText(billCode.subSequence(billCode.length() - 4, billCode.length()));
        } else {
            binding.etCustomCode.setText("");
        }
    }

    private void hideKeyboard(DialogInterface dialog) {
        CollectionUtils.showKeyboard(binding.etBillCode);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * onConfirm and onCancel both receive the dialog, because the dialog never dismisses itself on
     * either button.
     */
    public interface AddBillListener {

        void onBind(ExpressBinding binding);

        void onConfirm(ExpressBinding code, AddBillDialog dialog);

        void onCancel(ExpressBinding code, AddBillDialog dialog);

    }

    /**
     * Zero decor padding, a transparent background, full width and bottom gravity together make
     * the content span edge to edge at the bottom of the screen.
     */
    private void setupWindow() {

        Window window = getWindow();
        if (window != null) {

            View rootView = window.getDecorView();//获取最顶级的view
            rootView.setPadding(0, 0, 0, 0);//消除padding

            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.dialog_animate);//进出动画

            android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
    }

}
