package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One waybill of the transfer list: express, receiver, old and new shelf and the failure.
 */
public abstract class BillItemSimpleBinding extends ViewDataBinding {
    public final ImageView ivSelect;
    public final ImageView expressIcon;
    public final TextView tvBillCode;
    public final TextView tvStatus;
    public final TextView tvReceiverName;
    public final TextView tvReceiverPhone;
    public final TextView tvShelf;
    public final TextView tvNewShelf;
    public final LinearLayout layoutFail;
    public final TextView tvError;

    /**
     * Ten views, eight of them TextViews. Passing two shelf views in swapped order compiles but
     * shows the old and new shelf reversed.
     */
    protected BillItemSimpleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivSelect
            , ImageView expressIcon
            , TextView tvBillCode
            , TextView tvStatus
            , TextView tvReceiverName
            , TextView tvReceiverPhone
            , TextView tvShelf
            , TextView tvNewShelf
            , LinearLayout layoutFail
            , TextView tvError) {
        // Kept as passed. The final fields cannot be re-pointed after construction.
        super(bindingComponent, root, localFieldCount);
        this.ivSelect = ivSelect;
        this.expressIcon = expressIcon;
        this.tvBillCode = tvBillCode;
        this.tvStatus = tvStatus;
        this.tvReceiverName = tvReceiverName;
        this.tvReceiverPhone = tvReceiverPhone;
        this.tvShelf = tvShelf;
        this.tvNewShelf = tvNewShelf;
        this.layoutFail = layoutFail;
        this.tvError = tvError;
    }
}
