package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one communication history row: express, phone, message and its sending status.
 */
public abstract class BaseExpressItemBinding extends ViewDataBinding {
    public final ImageView ivExpLogo;
    public final ImageView ivStatus;
    public final LinearLayout linParent;
    public final LinearLayout linPhone;
    public final TextView phoneNumber;
    public final TextView sendTime;
    public final TextView serialNumber;
    public final TextView trackingNumber;
    public final TextView tvPayfee;
    public final TextView tvStatus;
    public final TextView tvTempContent;
    public final View viewLine;

    /**
     * Implementations pass views in exactly this order. Swapping two views of the same type still
     * compiles, but binds the wrong view to the field.
     */
    protected BaseExpressItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivExpLogo
            , ImageView ivStatus
            , LinearLayout linParent
            , LinearLayout linPhone
            , TextView phoneNumber
            , TextView sendTime
            , TextView serialNumber
            , TextView trackingNumber
            , TextView tvPayfee
            , TextView tvStatus
            , TextView tvTempContent
            , View viewLine) {
        // The fields are final and set only here, so they keep the views they were given,
        // including null.
        super(bindingComponent, root, localFieldCount);
        this.ivExpLogo = ivExpLogo;
        this.ivStatus = ivStatus;
        this.linParent = linParent;
        this.linPhone = linPhone;
        this.phoneNumber = phoneNumber;
        this.sendTime = sendTime;
        this.serialNumber = serialNumber;
        this.trackingNumber = trackingNumber;
        this.tvPayfee = tvPayfee;
        this.tvStatus = tvStatus;
        this.tvTempContent = tvTempContent;
        this.viewLine = viewLine;
    }
}
