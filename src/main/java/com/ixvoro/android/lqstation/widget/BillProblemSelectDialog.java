/*
 * Offers three ways to handle a problem bill (scan, photo or manual entry) plus a cancel entry,
 * and reports the choice to a ProblemSelectCallback. onCreate turns each button into an RxBinding
 * click stream and collects them in a CompositeDisposable. show() unfolds the content root
 * vertically over 500 ms. dismiss() folds it over 300 ms, and only when that animation ends does
 * it dispose the click subscriptions and close the dialog through the superclass. Each choice
 * calls its callback before the animated dismissal starts, while cancel only dismisses.
 */
package com.ixvoro.android.lqstation.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.ScanMenuBaseBinding;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BillProblemSelectDialog extends android.support.v7.app.AlertDialog {

    private ScanMenuBaseBinding binding;

    private ProblemSelectCallback callback;
    private CompositeDisposable disposables;

    public BillProblemSelectDialog(Context context, ProblemSelectCallback callback) {
        super(context, R.style.AnimateDialog);

        // The cast requires context to be an Activity. With false, nothing is attached, and the
        // decor view only supplies layout params.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_bill_problem_select, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
        this.callback = callback;

        disposables = new CompositeDisposable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(binding.getRoot());

        Disposable disposable = RxView.clicks(binding.tvScan).subscribe(this::onScanClick);
        disposables.add(disposable);

        disposable = RxView.clicks(binding.tvPhoto).subscribe(this::onPhotoClick);
        disposables.add(disposable);

        disposable = RxView.clicks(binding.tvManual).subscribe(this::onManualClick);
        disposables.add(disposable);

        // ProblemSelectCallback has no cancel method, so this tap only runs the animated dismiss
        // and is not reported.
        disposable = RxView.clicks(binding.tvCancel).subscribe(this::onCloseClick);
        disposables.add(disposable);

    }

    private void onScanClick(Object o) throws Exception {
        callback.onScan();
        dismiss();
    }

    private void onPhotoClick(Object o) throws Exception {
        callback.onPhoto();
        dismiss();
    }

    private void onManualClick(Object o) throws Exception {
        callback.onManual();
        dismiss();
    }

    private void onCloseClick(Object o) throws Exception {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // The animation starts right after super.show(), so the panel appears collapsed and grows
        // to full height. At 250 ms of 500, AccelerateDecelerateInterpolator gives a fraction of
        // 0.5, so scaleY is 0.5.
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.getRoot(), "scaleY", 0, 1).setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    // Collapses the panel first; the dialog is closed once the animation ends
    @Override
    public void dismiss() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.getRoot(), "scaleY", 1, 0).setDuration(300);
        // AccelerateInterpolator starts the collapse slowly and ends it fast.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
        // Only the end event acts; the start, cancel and repeat callbacks are empty.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Disposing here stops later taps from reaching the callback while the window
                // closes. A disposed CompositeDisposable also disposes anything added to it
                // afterwards.
                disposables.dispose();
                // The qualified super call reaches AlertDialog's dismiss directly. Calling this
                // override instead would start another collapse animation and never close.
                BillProblemSelectDialog.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Each method is called before the dialog starts closing.
     */
    public interface ProblemSelectCallback {
        void onScan();

        void onPhoto();

        void onManual();
    }

}
