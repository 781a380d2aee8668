package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Views of one scanned inbound waybill: express, receiver, tags and the reject or problem notes.
 */
public abstract class ExpressBillDetailBaseBinding extends ViewDataBinding {
    public final FlexboxLayout flexbox;
    public final FlexboxLayout flexboxIntercept;
    public final ImageView ivDelete;
    public final ImageView ivExpLogo;
    public final ImageView ivNewCustomer;
    public final LinearLayout llReceiver;
    public final TextView tvBillCode;
    public final TextView tvCustomCode;
    public final TextView tvNoReceiverHint;
    public final TextView tvProblemType;
    public final TextView tvReceiverName;
    public final TextView tvReceiverPhone;
    public final TextView tvRejectFail;
    public final TextView tvRejectReason;

    /**
     * A subclass must pass each view in this exact order. Eight TextViews run in a row, so
     * swapping two still compiles but binds the wrong view.
     */
    protected ExpressBillDetailBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , FlexboxLayout flexbox
            , FlexboxLayout flexboxIntercept
            , ImageView ivDelete
            , ImageView ivExpLogo
            , ImageView ivNewCustomer
            , LinearLayout llReceiver
            , TextView tvBillCode
            , TextView tvCustomCode
            , TextView tvNoReceiverHint
            , TextView tvProblemType
            , TextView tvReceiverName
            , TextView tvReceiverPhone
            , TextView tvRejectFail
            , TextView tvRejectReason) {
        // localFieldCount comes from the subclass and sizes the observed-field tracking of the
        // base binding.
        super(bindingComponent, root, localFieldCount);
        this.flexbox = flexbox;
        this.flexboxIntercept = flexboxIntercept;
        this.ivDelete = ivDelete;
        this.ivExpLogo = ivExpLogo;
        this.ivNewCustomer = ivNewCustomer;
        this.llReceiver = llReceiver;
        this.tvBillCode = tvBillCode;
        this.tvCustomCode = tvCustomCode;
        this.tvNoReceiverHint = tvNoReceiverHint;
        this.tvProblemType = tvProblemType;
        this.tvReceiverName = tvReceiverName;
        this.tvReceiverPhone = tvReceiverPhone;
        this.tvRejectFail = tvRejectFail;
        this.tvRejectReason = tvRejectReason;
    }
}
