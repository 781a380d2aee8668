package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of the transfer detail screen: the waybill, its receiver and its inbound and transfer dates.
 */
public abstract class ExpressDetailBaseBinding2 extends ViewDataBinding {
    public final ImageView ivExpLogo;
    public final RelativeLayout rlInBoundDate;
    public final RelativeLayout rlTransferDate;
    public final TextView tvBillCode;
    public final TextView tvExpress;
    public final TextView tvGoodsNumber;
    public final TextView tvInBoundDate;
    public final TextView tvOldGoodsNumber;
    public final TextView tvReceiver;
    public final TextView tvReceiverPhone;
    public final TextView tvStatus;
    public final TextView tvTransferDate;

    /**
     * A subclass must pass each view in this exact order. The nine TextViews run in a row, so a
     * swap compiles but binds the wrong view, for example tvGoodsNumber with tvOldGoodsNumber.
     */
    protected ExpressDetailBaseBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivExpLogo
            , RelativeLayout rlInBoundDate
            , RelativeLayout rlTransferDate
            , TextView tvBillCode
            , TextView tvExpress
            , TextView tvGoodsNumber
            , TextView tvInBoundDate
            , TextView tvOldGoodsNumber
            , TextView tvReceiver
            , TextView tvReceiverPhone
            , TextView tvStatus
            , TextView tvTransferDate) {
        // localFieldCount comes from the subclass and sizes the observed-field tracking of the
        // base binding.
        super(bindingComponent, root, localFieldCount);
        this.ivExpLogo = ivExpLogo;
        this.rlInBoundDate = rlInBoundDate;
        this.rlTransferDate = rlTransferDate;
        this.tvBillCode = tvBillCode;
        this.tvExpress = tvExpress;
        this.tvGoodsNumber = tvGoodsNumber;
        this.tvInBoundDate = tvInBoundDate;
        this.tvOldGoodsNumber = tvOldGoodsNumber;
        this.tvReceiver = tvReceiver;
        this.tvReceiverPhone = tvReceiverPhone;
        this.tvStatus = tvStatus;
        this.tvTransferDate = tvTransferDate;
    }
}
