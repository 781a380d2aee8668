/*
 * Shows a bottom-anchored, non-cancelable form for a problem item, titled for adding when mode is
 * 0 and for editing otherwise. The dialog holds no form logic. Each debounced click is passed to
 * ProblemDialogListener with the binding and the dialog, and the listener reads fields, fills
 * pickers and decides when to dismiss. The binding is inflated in the constructor, so setBill can
 * fill the form before show. onCreate, which runs on first show, attaches the binding and wires
 * the clicks.
 */
package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.AbstractProblemReportBinding;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

public class ProblemAddDialog extends android.support.v7.app.AlertDialog {
    public ProblemDialogListener listener;
    private AbstractProblemReportBinding binding;
    private WaybillListItemResModel bill;
    private io.reactivex.disposables.CompositeDisposable subscriptions;
    /**
     * 0 means add; any other value is handled as edit.
     */
    private int mode;

    /**
     * @param mode    0:新增，1:编辑
     */
    public ProblemAddDialog(Context context, int mode, ProblemDialogListener listener) {
        super(context, R.style.AnimateDialog);
        // The context must be an Activity for the decor view cast; from here on the binding exists
        // even before onCreate.
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.dialog_problem_add_bill,
                (ViewGroup) ((Activity) context).getWindow().getDecorView(),
                false);
        this.listener = listener;
        this.mode = mode;
        this.subscriptions = new io.reactivex.disposables.CompositeDisposable();
    }

    /**
     * Needs a non-null bill and copies its values into the form at once, whether or not the dialog
     * is showing yet.
     */
    public ProblemAddDialog setBill(WaybillListItemResModel bill) {
        this.bill = bill;
        fillForm();
        return this;
    }

    public ProblemAddDialog setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyWindowStyle();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard reach the form's text fields.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(binding.getRoot());
        // Back presses and outside touches no longer close the dialog; only an explicit dismiss
        // does.
        setCancelable(false);
        // The listener gets the binding before the mode-specific title and marks are applied, so
        // the lines below overwrite any title it sets.
        listener.onBindingReady(binding);
        // In add mode the bill code field opens a numeric keyboard and the express label gets its
        // superscript mark. In edit mode the bill code field is disabled.
        if (mode == 0) {
            binding.tvTitle.setText("手动添加问题件");
            binding.etBillCode.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            StringUtil2.setSuperscriptMark(binding.tvExpressCode, "快递单号");
        } else {
            binding.tvTitle.setText("编辑问题件信息");
            binding.etBillCode.setEnabled(false);
        }
        StringUtil2.setSuperscriptMark(binding.tvProblemLable, "问题件类型");
        //监听【提交】
        Disposable billCodeSub = com.jakewharton.rxbinding2.view.RxView.clicks(binding.tvOK).
                debounce(300, TimeUnit.MILLISECONDS).
                subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(this::onBillCodeChanged);
        // Every click stream here is debounced by 300 ms, so a burst of taps gives one call, made
        // 300 ms after the last tap. Debounce emits on a background scheduler, so observeOn brings
        // the call back to the main thread, where views can be touched. Each disposable is
        // collected in subscriptions.
        subscriptions.add(billCodeSub);
        //监听【扫码】
        Disposable expressSub = com.jakewharton.rxbinding2.view.RxView.clicks(binding.tvCancel).
                debounce(300, TimeUnit.MILLISECONDS).
                subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(this::onExpressNameChanged);
        subscriptions.add(expressSub);
        //监听【问题分类】
        Disposable problemTypeSub = com.jakewharton.rxbinding2.view.RxView.clicks(binding.tvProblemType).
                debounce(300, TimeUnit.MILLISECONDS).
                subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(this::onProblemTypeChanged);
        subscriptions.add(problemTypeSub);
        //相册删除照片
        Disposable
                descriptionSub = com.jakewharton.rxbinding2.view.RxView.clicks(binding.ivTakePhoto).
                debounce(300, TimeUnit.MILLISECONDS).
                subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(this::onDescriptionChanged);
        subscriptions.add(descriptionSub);
        Disposable
                photoSub = com.jakewharton.rxbinding2.view.RxView.clicks(binding.tvDelete).
                debounce(300, TimeUnit.MILLISECONDS).
                subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(this::onPhotoClicked);
        subscriptions.add(photoSub);
        Disposable
                submitSub = com.jakewharton.rxbinding2.view.RxView.clicks(binding.tvTemplateSelect).
                debounce(300, TimeUnit.MILLISECONDS).
                subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(this::onSubmitClicked);
        subscriptions.add(submitSub);
    }

    /**
     * The handlers forward clicks as follows: tvOK → onSubmit, tvCancel → onBillCodeScan,
     * tvProblemType → onPhotoTaken, ivTakePhoto → onPhotoRemoved, tvDelete → onProblemSelect,
     * tvTemplateSelect → onExpressSelect.
     */
    private void onBillCodeChanged(Object o) throws Exception {
        listener.onSubmit(binding, this);
    }

    private void onExpressNameChanged(Object o) throws Exception {
        listener.onBillCodeScan(binding, this);
    }

    private void onProblemTypeChanged(Object o) throws Exception {
        listener.onPhotoTaken(binding, this);
    }

    private void onDescriptionChanged(Object o) throws Exception {
        listener.onPhotoRemoved(binding, this);
    }

    private void onPhotoClicked(Object o) throws Exception {
        listener.onProblemSelect(binding, this);
    }

    private void onSubmitClicked(Object o) throws Exception {
        listener.onExpressSelect(binding, this);
    }

    /**
     * Text fields take the bill's values even when they are null, and the photo path, null
     * included, is kept as the image view's tag.
     */
    private void fillForm() {
        binding.etBillCode.setText(bill.billCode);
        binding.tvProblemType.setText(bill.problemType);
        binding.tvExpressCode.setText(bill.expressName);
        binding.edtProblemDescription.setText(bill.problemDescription);
        binding.ivTakePhoto.setTag(bill.photoPath);
        // Only a non-empty path loads an image: the file is decoded into the image view, the
        // delete control appears and the image itself stops taking clicks.
        if (null != bill.photoPath && !bill.photoPath.isEmpty()) {
            binding.ivTakePhoto.setImageBitmap(BitmapFactory.decodeFile(bill.photoPath));
            binding.tvDelete.setVisibility(View.VISIBLE);
            binding.ivTakePhoto.setClickable(false);
        }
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
     * and the dialog_animate window animation.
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
     * Each callback receives the binding and the dialog, so the implementer can read or change the
     * form and dismiss it. onBindingReady runs in onCreate before any click is wired.
     */
    public interface ProblemDialogListener {
        void onBindingReady(AbstractProblemReportBinding binding);

        void onSubmit(AbstractProblemReportBinding binding, ProblemAddDialog dialog);

        void onPhotoTaken(AbstractProblemReportBinding binding, ProblemAddDialog dialog);

        //删除照片
        void onPhotoRemoved(AbstractProblemReportBinding binding, ProblemAddDialog dialog);

        //问题分类选择
        void onProblemSelect(AbstractProblemReportBinding binding, ProblemAddDialog dialog);

        //快递名称选择
        void onExpressSelect(AbstractProblemReportBinding binding, ProblemAddDialog dialog);

        //单号扫描
        void onBillCodeScan(AbstractProblemReportBinding binding, ProblemAddDialog dialog);
    }
}
