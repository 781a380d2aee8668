/*
 * Shows a prompt that cannot be cancelled and offers to open the ExpDredgeSettingActivity route or
 * to put it off. It records in SpConfig that the prompt was shown. Both buttons close the dialog
 * through dismiss, which is where that flag is written.
 */
package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.binding.AbstractPermissionTipBinding;
import com.ixvoro.android.route.BestRoute;


public class ExpDredgeDialog extends android.support.v7.app.AlertDialog {

    private AbstractPermissionTipBinding binding;
    private io.reactivex.disposables.CompositeDisposable disposables;
    private Context context;

    public ExpDredgeDialog(Context context) {
        super(context, R.style.AnimateDialog);
        this.binding = DataBindingUtil
                .inflate(LayoutInflater.from(context), R.layout.dialog_other_exp_dredge
                        , (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
        this.context = context;
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        // Back and outside taps are disabled, so the two buttons are the only ways shown here to
        // close the dialog.
        setCancelable(false);
        disposables.add(com.jakewharton.rxbinding2.view.RxView.clicks(binding.tvSayNextTime).subscribe(this::onCancelClicked));
        disposables.add(com.jakewharton.rxbinding2.view.RxView.clicks(binding.tvGoSetting).subscribe(this::onSettingClicked));
    }

    private void onCancelClicked(Object object) throws Exception {
        dismiss();
    }

    private void onSettingClicked(Object object) throws Exception {
        // Navigation starts before dismiss, so the flag is written on this path as well.
        BestRoute.build("/my/ExpDredgeSettingActivity").navigate();
        dismiss();
    }

    @Override
    public void dismiss() {
        //表明已经提示过了，以后不再提示
        SpConfig.getInstance().setHasRemindOtherExpDredge(1);
        // The flag is written inside dismiss, so it is set whichever button closes the dialog, and
        // also when other code calls dismiss.
        super.dismiss();
    }
}
