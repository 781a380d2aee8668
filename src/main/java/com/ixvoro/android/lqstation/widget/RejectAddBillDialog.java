/*
 * Shows a bottom-anchored, non-cancelable form for entering a bill code with a return reason.
 * Every debounced click goes to RejectDialogListener together with the binding and the dialog. The
 * binding is inflated in the constructor and attached in onCreate. onCreate also makes the bill
 * code numeric, marks the two labels and hands the binding to onBindingReady. The listener reads
 * the fields, fills the reason and express pickers and decides when to dismiss; the dialog itself
 * checks nothing.
 */
package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.AbstractRejectReasonBinding;
import com.ixvoro.android.lqstation.base.util.StringUtil2;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

public class RejectAddBillDialog extends android.support.v7.app.AlertDialog {

    public RejectDialogListener listener;
    private AbstractRejectReasonBinding binding;
    private io.reactivex.disposables.CompositeDisposable subscriptions;

    /**
     * The context must be an Activity for the decor view cast; the binding is ready from here,
     * before onCreate.
     */
    public RejectAddBillDialog(Context context, RejectDialogListener listener) {
        super(context, R.style.AnimateDialog);
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.dialog_reject_add_bill,
                (ViewGroup) ((Activity) context).getWindow().getDecorView(),
                false);
        this.listener = listener;
        this.subscriptions = new io.reactivex.disposables.CompositeDisposable();
    }


    public RejectAddBillDialog setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyWindowStyle();
        binding.etBillCode.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard reach the text fields.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(binding.getRoot());
        // Only an explicit dismiss closes the form; back presses and outside touches are ignored.
        setCancelable(false);
        // onBindingReady runs before the labels are marked, so the superscript marks set below
        // replace any label text it writes.
        listener.onBindingReady(binding);
        StringUtil2.setSuperscriptMark(binding.tvExpressCode, "快递单号");
        StringUtil2.setSuperscriptMark(binding.tvRejectLable, "异常退回原因");
        //监听【提交】
        Disposable expressNameSub = com.jakewharton.rxbinding2.view.RxView.clicks(binding.tvOK).
                debounce(300, TimeUnit.MILLISECONDS).
                subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(this::onExpressNameChanged);
        // Each click stream is debounced by 300 ms, so rapid taps produce one call, made 300 ms
        // after the last. Debounce emits on a background scheduler, so observeOn returns the call
        // to the main thread.
        subscriptions.add(expressNameSub);
        Disposable reasonSub = com.jakewharton.rxbinding2.view.RxView.clicks(binding.tvCancel).
                debounce(300, TimeUnit.MILLISECONDS).
                subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(this::onReasonChanged);
        subscriptions.add(reasonSub);
        Disposable submitSub = com.jakewharton.rxbinding2.view.RxView.clicks(binding.tvRejectReason).
                debounce(300, TimeUnit.MILLISECONDS).
                subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(this::onSubmitClicked);
        subscriptions.add(submitSub);

    }

    /**
     * The handlers forward clicks as follows: tvOK → onSubmit, tvCancel → onReasonSelect,
     * tvRejectReason → onExpressSelect.
     */
    private void onExpressNameChanged(Object o) throws Exception {
        listener.onSubmit(binding, this);
    }

    private void onReasonChanged(Object o) throws Exception {
        listener.onReasonSelect(binding, this);
    }

    private void onSubmitClicked(Object o) throws Exception {
        listener.onExpressSelect(binding, this);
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
     * Anchors the window full width at the bottom, with no decor padding, a transparent background
     * and the dialog_animate window animation; without a window nothing is styled.
     */
    private void applyWindowStyle() {
        Window dw = getWindow();
        if (dw == null) {
            return;
        }
        dw.getDecorView().setPadding(0, 0, 0, 0);
        dw.setBackgroundDrawableResource(R.color.transparent);
        dw.setWindowAnimations(R.style.dialog_animate);
        WindowManager.LayoutParams lp = dw.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dw.setAttributes(lp);
    }

    /**
     * Callbacks receive the binding and the dialog, so the implementer can read or fill the form
     * and dismiss it. onBindingReady runs in onCreate before the clicks are wired.
     */
    public interface RejectDialogListener {
        void onBindingReady(AbstractRejectReasonBinding binding);

        void onSubmit(AbstractRejectReasonBinding binding, RejectAddBillDialog dialog);

        //快递名称选择
        void onExpressSelect(AbstractRejectReasonBinding binding, RejectAddBillDialog dialog);

        //退回原因选择
        void onReasonSelect(AbstractRejectReasonBinding binding, RejectAddBillDialog dialog);
    }

}
