package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.TextPairBinding;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * Shows a failure message with one button that closes it.
 */
public class FailDialog extends AlertDialog {

    private TextPairBinding binding;

    public FailDialog(Context context) {
        super(context, R.style.AnimateDialog);
        // The context must be an Activity for this cast to succeed. The decor view only supplies
        // layout parameters, since the layout is not attached to it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.ad_fail_dialog, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
    }

    /**
     * This works before show(), because the binding is inflated in the constructor.
     */
    public FailDialog setMessageText(String message) {
        binding.tvContent.setText(message);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        RxView.clicks(binding.tvKnown).subscribe(o -> dismiss());
    }
}
