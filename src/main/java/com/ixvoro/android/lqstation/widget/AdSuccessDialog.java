/*
 * Shows a check-in reward notice with the granted SMS count highlighted, plus two buttons wired
 * through RxBinding click streams. setSmsCount must run before the dialog is shown, because
 * onCreate formats and measures the count. The check-rewards button calls the listener and then
 * closes, the other button only closes, and dismiss disposes both subscriptions.
 */
package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.RewardsDialogBinding;

public class AdSuccessDialog extends AlertDialog {

    private String smsCount;

    private io.reactivex.disposables.CompositeDisposable disposables;
    private RewardsDialogBinding binding;
    private OnCheckRewardsListener listener;


    public AdSuccessDialog setSmsCount(String smsCount) {
        this.smsCount = smsCount;
        return this;
    }

    public AdSuccessDialog(Context context, OnCheckRewardsListener listener) {
        super(context, R.style.AnimateDialog);
        // The context must be an Activity. Its decor view serves only as the parent for layout
        // parameters, since attachToRoot is false.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.ad_success_dialog, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
        this.listener = listener;
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        //设置文字颜色
        String result = String.format("恭喜您签到成功！赠送您%s条短信！", smsCount);
        SpannableStringBuilder span = new SpannableStringBuilder(result);
        // The text before %s is 11 characters long, so the count starts at index 11; for smsCount
        // "30" the colour covers indices 11 to 13.
        span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.c_f98a2f)), 11, 11
                        + smsCount.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        binding.tvContent.setText(span);

        disposables.add(com.jakewharton.rxbinding2.view.RxView.clicks(binding.tvCheckRewards).subscribe(this::onRewardsConfirmed));
        disposables.add(com.jakewharton.rxbinding2.view.RxView.clicks(binding.tvSure).subscribe(this::onCancelClicked));
    }

    private void onRewardsConfirmed(Object o) throws Exception {
        listener.onCheckRewards();
        dismiss();
    }

    private void onCancelClicked(Object o) throws Exception {
        dismiss();
    }

    public interface OnCheckRewardsListener {
        void onCheckRewards();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Disposing after closing stops both click streams, so a late tap cannot reach the
        // listener.
        disposables.dispose();
    }
}
