/*
 * A dialog that offers scanning, manual entry or cancel for inbound parcels. Each entry choice
 * builds a BestRoute Postcard to an inbound screen, carrying the shelf, numeric code and rule set
 * through setParams, plus the template from setTemplate on the scan path only. show expands the
 * content vertically, and dismiss collapses it. The real dismissal and the disposal of the click
 * subscriptions wait for the collapse animation to end.
 */
package com.ixvoro.android.lqstation.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.binding.ScanChoiceDialogBaseBinding;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;
import com.ixvoro.android.route.BestRoute;
import com.ixvoro.android.route.Postcard;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class InBoundSelectDialog extends android.support.v7.app.AlertDialog {

    private Context context;
    private ViewDataBinding binding;
    private String shelfNo, code, rule;
    private MessageTemplate template;

    private CompositeDisposable disposables;

    public InBoundSelectDialog(Context context) {
        super(context, R.style.AnimateDialog);
        this.context = context;
        // The context must be an Activity; it is kept for navigateForResult on the manual path.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_in_bound_select, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
        this.disposables = new CompositeDisposable();
    }

    public InBoundSelectDialog setParams(String shelfNo, String code, String rule) {
        this.shelfNo = shelfNo;
        this.code = code;
        this.rule = rule;
        return this;
    }

    public InBoundSelectDialog setTemplate(MessageTemplate messageTemplate) {
        this.template = messageTemplate;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must produce a ScanChoiceDialogBaseBinding, since each click target is
        // reached by casting the generic binding field.
        setContentView(binding.getRoot());
        //扫码入库
        Disposable scanDisposable = com.jakewharton.rxbinding2.view.RxView.clicks(((ScanChoiceDialogBaseBinding) binding).scanText).subscribe(o -> {
            onScanClick(o);
        });
        disposables.add(scanDisposable);

        //手动录入
        Disposable manualDisposable = com.jakewharton.rxbinding2.view.RxView.clicks(((ScanChoiceDialogBaseBinding) binding).manualText).subscribe(o -> {
            onManualClick(o);
        });
        disposables.add(manualDisposable);

        //取消
        Disposable cancelDisposable = com.jakewharton.rxbinding2.view.RxView.clicks(((ScanChoiceDialogBaseBinding) binding).cancelText).subscribe(o -> {
            onCancelClick(o);
        });
        disposables.add(cancelDisposable);

    }

    /**
     * Navigation happens before dismiss, so the collapse animation runs while the next screen
     * opens.
     */
    private void onScanClick(Object o) throws Exception {
        Analytics.logButtonClick("快递入库", "扫描录入");
        Postcard postcard = BestRoute.build("/inbound/InBoundActivity");
        if (!TextUtils.isEmpty(shelfNo)) {
            postcard.withString("shelf", shelfNo);
        }
        // The code is forwarded only for the three increasing rules, and only when non-empty. For
        // example, rule "ruleDateIncrease" with code "12" adds code=12. The code must then parse
        // as an int, or parseInt throws.
        if ((TextUtils.equals("ruleAutoIncrease", rule) || TextUtils.equals("ruleOnlyIncrease", rule) || TextUtils.equals("ruleDateIncrease", rule)) && !TextUtils.isEmpty(code)) {
            postcard.withInt("code", Integer.parseInt(code));
        }

        // The rule travels on its own whenever it is non-empty, whether or not a code was added.
        if (!TextUtils.isEmpty(rule)) {
            postcard.withString("rule", rule);
        }
        if (template != null) {
            postcard.withSerializable("template", template);
        }
        postcard.navigate();
        dismiss();
    }

    private void onManualClick(Object o) throws Exception {
        Analytics.logButtonClick("快递入库", "手动录入");
        // The manual path also sends type 0 and never forwards the template.
        Postcard postcard = BestRoute.build("/inbound/InBoundEditActivity")
                .withInt("type", 0);

        if (!TextUtils.isEmpty(shelfNo)) {
            postcard.withString("shelf", shelfNo);
        }
        if ((TextUtils.equals("ruleAutoIncrease", rule) || TextUtils.equals("ruleOnlyIncrease", rule) || TextUtils.equals("ruleDateIncrease", rule)) && !TextUtils.isEmpty(code)) {
            postcard.withInt("code", Integer.parseInt(code));
        }

        if (!TextUtils.isEmpty(rule)) {
            postcard.withString("rule", rule);
        }

        // The result returns to the Activity passed as context, under request code 2001.
        postcard.navigateForResult((Activity) context, 2001);

        dismiss();
    }

    private void onCancelClick(Object o) throws Exception {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // The content grows from zero to full height over 500 ms after the window is shown.
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.getRoot(), "scaleY", 0f, 1.0f).setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    @Override
    public void dismiss() {
        // The collapse takes 300 ms. The listener is added after start and still receives the end
        // callback, which runs later on the main thread.
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.getRoot(), "scaleY", 1.0f, 0f).setDuration(300);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                disposables.dispose();
                // The qualified super call reaches the base dismiss, not this animated override,
                // which would otherwise start another collapse endlessly.
                InBoundSelectDialog.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
