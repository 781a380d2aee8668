/*
 * Exposes thirteen views as public final fields: a next button, the start-code EditText with its
 * label and row, two radio buttons and the rgRemindWay group, the code-rule row and label, and the
 * day, select-count, shelf and shelf-label TextViews. A subclass finds each view in the inflated
 * tree and hands it in through the constructor.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public abstract class CodeRuleSettingBaseBinding extends ViewDataBinding {

    // views
    public final Button btnNext;
    public final EditText etStartCode;
    public final LinearLayout llCodeRule;
    public final LinearLayout llStartCode;
    public final RadioButton rbNewRule;
    public final RadioButton rbOriginRule;
    public final RadioGroup rgRemindWay;
    public final TextView tvCodeRule;
    public final TextView tvDay;
    public final TextView tvSelectCount;
    public final TextView tvShelf;
    public final TextView tvShelfLabel;
    public final TextView tvStartCodeLabel;

    /**
     * The thirteen view parameters are in alphabetical field-name order, which differs from their
     * slot order in the subclass, so each argument must match its parameter name.
     */
    protected CodeRuleSettingBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button btnNext
            , EditText etStartCode
            , LinearLayout llCodeRule
            , LinearLayout llStartCode
            , RadioButton rbNewRule
            , RadioButton rbOriginRule
            , RadioGroup rgRemindWay
            , TextView tvCodeRule
            , TextView tvDay
            , TextView tvSelectCount
            , TextView tvShelf
            , TextView tvShelfLabel
            , TextView tvStartCodeLabel
    ) {
        // localFieldCount sets how many observable objects ViewDataBinding can track for this
        // binding.
        super(bindingComponent, root, localFieldCount);
        this.btnNext = btnNext;
        this.etStartCode = etStartCode;
        this.llCodeRule = llCodeRule;
        this.llStartCode = llStartCode;
        this.rbNewRule = rbNewRule;
        this.rbOriginRule = rbOriginRule;
        this.rgRemindWay = rgRemindWay;
        this.tvCodeRule = tvCodeRule;
        this.tvDay = tvDay;
        this.tvSelectCount = tvSelectCount;
        this.tvShelf = tvShelf;
        this.tvShelfLabel = tvShelfLabel;
        this.tvStartCodeLabel = tvStartCodeLabel;
    }
}
