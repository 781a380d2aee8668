package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Views of the inbound screen: express, shelf and code rule, the notify template and recording, and the scan mode.
 */
public abstract class ExpressScanBinding extends ViewDataBinding {
    public final Button btnScan;
    public final EditText etStartCode;
    public final ImageView ivExpLogo;
    public final ImageView ivPlay;
    public final LinearLayout llStartCode;
    public final ConstraintLayout ralRecord;
    public final RadioButton rbFullScan;
    public final RadioButton rbNormalScan;
    public final RelativeLayout rlExpress;
    public final ScrollView scrollview;
    public final SeekBar seekBar;
    public final TextView tvCodeRule;
    public final TextView tvDay;
    public final TextView tvExpress;
    public final TextView tvExpressLabel;
    public final TextView tvHintContent;
    public final TextView tvNotifyType;
    public final TextView tvRuleHint;
    public final TextView tvShelf;
    public final TextView tvStartCodeLabel;
    public final TextView tvTemplateContent;
    public final TextView tvTemplateTitle;
    /**
     * This is typed as a LinearLayout container, though it is named like the TextViews.
     */
    public final LinearLayout tvYunHuHint;
    public final TextView tvchangeProgress;
    public final TextView tvtotalProgress;
    /**
     * A plain View, used only as a divider line.
     */
    public final View vDivider;

    /**
     * The parameters are sorted by name with uppercase before lowercase. For example, tvYunHuHint
     * comes before tvchangeProgress. Subclasses must pass views in this order. Many parameters are
     * TextViews, so a swapped pair compiles and binds the wrong views.
     */
    protected ExpressScanBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button btnScan
            , EditText etStartCode
            , ImageView ivExpLogo
            , ImageView ivPlay
            , LinearLayout llStartCode
            , ConstraintLayout ralRecord
            , RadioButton rbFullScan
            , RadioButton rbNormalScan
            , RelativeLayout rlExpress
            , ScrollView scrollview
            , SeekBar seekBar
            , TextView tvCodeRule
            , TextView tvDay
            , TextView tvExpress
            , TextView tvExpressLabel
            , TextView tvHintContent
            , TextView tvNotifyType
            , TextView tvRuleHint
            , TextView tvShelf
            , TextView tvStartCodeLabel
            , TextView tvTemplateContent
            , TextView tvTemplateTitle
            , LinearLayout tvYunHuHint
            , TextView tvchangeProgress
            , TextView tvtotalProgress
            , View vDivider) {
        // The subclass supplies localFieldCount, the number of observables it tracks.
        super(bindingComponent, root, localFieldCount);
        this.btnScan = btnScan;
        this.etStartCode = etStartCode;
        this.ivExpLogo = ivExpLogo;
        this.ivPlay = ivPlay;
        this.llStartCode = llStartCode;
        this.ralRecord = ralRecord;
        this.rbFullScan = rbFullScan;
        this.rbNormalScan = rbNormalScan;
        this.rlExpress = rlExpress;
        this.scrollview = scrollview;
        this.seekBar = seekBar;
        this.tvCodeRule = tvCodeRule;
        this.tvDay = tvDay;
        this.tvExpress = tvExpress;
        this.tvExpressLabel = tvExpressLabel;
        this.tvHintContent = tvHintContent;
        this.tvNotifyType = tvNotifyType;
        this.tvRuleHint = tvRuleHint;
        this.tvShelf = tvShelf;
        this.tvStartCodeLabel = tvStartCodeLabel;
        this.tvTemplateContent = tvTemplateContent;
        this.tvTemplateTitle = tvTemplateTitle;
        this.tvYunHuHint = tvYunHuHint;
        this.tvchangeProgress = tvchangeProgress;
        this.tvtotalProgress = tvtotalProgress;
        this.vDivider = vDivider;
    }
}
