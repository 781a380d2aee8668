package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One inventory waybill: selection, express, receiver, days in store, shelf, tags and the failure.
 */
public abstract class ItemInventoryBinding extends ViewDataBinding {
    public final LinearLayout layoutItem;
    public final ImageView ivSelect;
    public final ImageView ivExpressIcon;
    public final TextView tvBillCode;
    public final TextView tvStatus;
    public final TextView tvReceiverName;
    public final TextView tvReceiverPhone;
    public final TextView tvInstorageDays;
    public final TextView tvShelf;
    public final TextView tvInstorageTime;
    public final LinearLayout llTags;
    /**
     * llFail and tvFailMsg are separate fields, so the failure row can be reached without going
     * through llTags.
     */
    public final LinearLayout llFail;
    public final TextView tvFailMsg;

    /**
     * Subclasses must pass the views in exactly this order. Eight TextViews, three LinearLayouts
     * and two ImageViews share types, so a swap still compiles.
     */
    protected ItemInventoryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout layoutItem
            , ImageView ivSelect
            , ImageView ivExpressIcon
            , TextView tvBillCode
            , TextView tvStatus
            , TextView tvReceiverName
            , TextView tvReceiverPhone
            , TextView tvInstorageDays
            , TextView tvShelf
            , TextView tvInstorageTime
            , LinearLayout llTags
            , LinearLayout llFail
            , TextView tvFailMsg) {
        // localFieldCount goes to ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        this.layoutItem = layoutItem;
        this.ivSelect = ivSelect;
        this.ivExpressIcon = ivExpressIcon;
        this.tvBillCode = tvBillCode;
        this.tvStatus = tvStatus;
        this.tvReceiverName = tvReceiverName;
        this.tvReceiverPhone = tvReceiverPhone;
        this.tvInstorageDays = tvInstorageDays;
        this.tvShelf = tvShelf;
        this.tvInstorageTime = tvInstorageTime;
        this.llTags = llTags;
        this.llFail = llFail;
        this.tvFailMsg = tvFailMsg;
    }
}
