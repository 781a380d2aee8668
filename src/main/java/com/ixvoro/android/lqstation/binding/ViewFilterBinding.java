package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Views of the filter panel: the date, pickup date and express options, custom date ranges and the reset and confirm buttons.
 */
public abstract class ViewFilterBinding extends ViewDataBinding {
    public final Button btnConfirm;
    public final Button btnReset;
    public final FlexboxLayout layoutDateItems;
    public final FlexboxLayout flexExpress;
    public final FlexboxLayout flexPickupDate;
    public final LinearLayout llCustomDate;
    public final LinearLayout llPickupCustom;
    public final LinearLayout layoutExpress;
    public final LinearLayout llPickupTime;
    public final TextView tvBottom;
    public final TextView tvFilterTitle;
    public final TextView tvEndDate;
    public final TextView tvPickupEnd;
    public final TextView tvStartDate;
    public final TextView tvPickupStart;
    public final TextView tvTips;

    /**
     * Sixteen views are passed by position. The two Buttons, three FlexboxLayouts, four
     * LinearLayouts and seven TextViews each share a type, so a swap such as tvStartDate with
     * tvEndDate, or btnConfirm with btnReset, compiles and wires the wrong view.
     */
    protected ViewFilterBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button btnConfirm
            , Button btnReset
            , FlexboxLayout layoutDateItems
            , FlexboxLayout flexExpress
            , FlexboxLayout flexPickupDate
            , LinearLayout llCustomDate
            , LinearLayout llPickupCustom
            , LinearLayout layoutExpress
            , LinearLayout llPickupTime
            , TextView tvBottom
            , TextView tvFilterTitle
            , TextView tvEndDate
            , TextView tvPickupEnd
            , TextView tvStartDate
            , TextView tvPickupStart
            , TextView tvTips) {
        // localFieldCount goes to the superclass unchanged. Every view field is final and set only
        // here.
        super(bindingComponent, root, localFieldCount);
        this.btnConfirm = btnConfirm;
        this.btnReset = btnReset;
        this.layoutDateItems = layoutDateItems;
        this.flexExpress = flexExpress;
        this.flexPickupDate = flexPickupDate;
        this.llCustomDate = llCustomDate;
        this.llPickupCustom = llPickupCustom;
        this.layoutExpress = layoutExpress;
        this.llPickupTime = llPickupTime;
        this.tvBottom = tvBottom;
        this.tvFilterTitle = tvFilterTitle;
        this.tvEndDate = tvEndDate;
        this.tvPickupEnd = tvPickupEnd;
        this.tvStartDate = tvStartDate;
        this.tvPickupStart = tvPickupStart;
        this.tvTips = tvTips;
    }
}
