package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One waybill of the manage and search lists: express, receiver, calls, messages, dates, tags and the actions.
 */
public abstract class WaybillListItemBinding extends ViewDataBinding {
    public final ImageView ivExpressLogo;
    public final TextView tvBillCode;
    public final TextView tvStatus;
    public final TextView tvReceiverName;
    public final TextView tvReceiverPhone;
    public final TextView tvLastCallTime;
    public final TextView tvCallStatus;
    public final TextView tvGoodsNumber;
    public final TextView tvMessageStatus;
    public final TextView tvInstorageTime;
    public final TextView tvInstorageDays;
    public final TextView tvUpdateTime;
    public final TextView tvProblemType;
    public final LinearLayout llTags;
    public final TextView tvPickup;
    public final TextView tvPhotoPickup;
    public final TextView tvPickupType;
    public final TextView tvSendSms;
    public final TextView tvReject;
    public final TextView tvCancelSign;
    /**
     * Only this member is a plain View, so any view type in the layout fits it.
     */
    public final View viewPickedMark;

    /**
     * Twenty-one positional views, all but three of them TextViews, so a subclass passing them out
     * of order still compiles. Keep this list, the field list and the layout slots aligned.
     */
    protected WaybillListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivExpressLogo
            , TextView tvBillCode
            , TextView tvStatus
            , TextView tvReceiverName
            , TextView tvReceiverPhone
            , TextView tvLastCallTime
            , TextView tvCallStatus
            , TextView tvGoodsNumber
            , TextView tvMessageStatus
            , TextView tvInstorageTime
            , TextView tvInstorageDays
            , TextView tvUpdateTime
            , TextView tvProblemType
            , LinearLayout llTags
            , TextView tvPickup
            , TextView tvPhotoPickup
            , TextView tvPickupType
            , TextView tvSendSms
            , TextView tvReject
            , TextView tvCancelSign
            , View viewPickedMark) {
        // Each view is assigned once here and never reassigned.
        super(bindingComponent, root, localFieldCount);
        this.ivExpressLogo = ivExpressLogo;
        this.tvBillCode = tvBillCode;
        this.tvStatus = tvStatus;
        this.tvReceiverName = tvReceiverName;
        this.tvReceiverPhone = tvReceiverPhone;
        this.tvLastCallTime = tvLastCallTime;
        this.tvCallStatus = tvCallStatus;
        this.tvGoodsNumber = tvGoodsNumber;
        this.tvMessageStatus = tvMessageStatus;
        this.tvInstorageTime = tvInstorageTime;
        this.tvInstorageDays = tvInstorageDays;
        this.tvUpdateTime = tvUpdateTime;
        this.tvProblemType = tvProblemType;
        this.llTags = llTags;
        this.tvPickup = tvPickup;
        this.tvPhotoPickup = tvPhotoPickup;
        this.tvPickupType = tvPickupType;
        this.tvSendSms = tvSendSms;
        this.tvReject = tvReject;
        this.tvCancelSign = tvCancelSign;
        this.viewPickedMark = viewPickedMark;
    }
}
