package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Views of the failed notice detail screen: the waybill, its message, dates, reject reason, shelf, tags and pickup photo.
 */
public abstract class MessageDetailBindingBase extends ViewDataBinding {
    /**
     * Set once by the constructor from whatever the subclass passes; being final, they cannot
     * later point at other views.
     */
    public final FlexboxLayout flexbox;
    public final ImageView ivCustomerEdit;
    public final ImageView ivExpLogo;
    public final ImageView ivPhoto;
    public final LinearLayout llCustomerTag;
    public final LinearLayout llPickupPhoto;
    public final RelativeLayout rlInBoundDate;
    public final RelativeLayout rlMessageStatus;
    public final RelativeLayout rlMessageTemplate;
    public final RelativeLayout rlMessageType;
    public final RelativeLayout rlPickupEvidence;
    public final RelativeLayout rlRejectReason;
    public final RelativeLayout rlUpdateDate;
    public final TextView tvBillCode;
    public final TextView tvExpress;
    public final TextView tvGoodsNumber;
    public final TextView tvInBoundDate;
    public final TextView tvMessageStatus;
    public final TextView tvMessageTemplate;
    public final TextView tvMessageType;
    public final TextView tvPickupEvidence;
    public final TextView tvReceiver;
    public final TextView tvReceiverPhone;
    public final TextView tvRejectReason;
    public final TextView tvShelfName;
    public final TextView tvShelfNum;
    public final TextView tvStatus;
    public final TextView tvTitle;
    public final TextView tvUpdateDate;
    public final TextView tvUpdateDateLabel;

    /**
     * Views are taken by position, in the same order as the fields. Seventeen are TextViews and
     * seven are RelativeLayouts, so swapping two of one type still compiles but fills a field with
     * the wrong view. Keep a subclass's argument order in step with this list.
     */
    protected MessageDetailBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , FlexboxLayout flexbox
            , ImageView ivCustomerEdit
            , ImageView ivExpLogo
            , ImageView ivPhoto
            , LinearLayout llCustomerTag
            , LinearLayout llPickupPhoto
            , RelativeLayout rlInBoundDate
            , RelativeLayout rlMessageStatus
            , RelativeLayout rlMessageTemplate
            , RelativeLayout rlMessageType
            , RelativeLayout rlPickupEvidence
            , RelativeLayout rlRejectReason
            , RelativeLayout rlUpdateDate
            , TextView tvBillCode
            , TextView tvExpress
            , TextView tvGoodsNumber
            , TextView tvInBoundDate
            , TextView tvMessageStatus
            , TextView tvMessageTemplate
            , TextView tvMessageType
            , TextView tvPickupEvidence
            , TextView tvReceiver
            , TextView tvReceiverPhone
            , TextView tvRejectReason
            , TextView tvShelfName
            , TextView tvShelfNum
            , TextView tvStatus
            , TextView tvTitle
            , TextView tvUpdateDate
            , TextView tvUpdateDateLabel) {
        // The count of observable fields the subclass watches, passed on unchanged;
        // ViewDataBinding sizes its field listeners by it.
        super(bindingComponent, root, localFieldCount);
        this.flexbox = flexbox;
        this.ivCustomerEdit = ivCustomerEdit;
        this.ivExpLogo = ivExpLogo;
        this.ivPhoto = ivPhoto;
        this.llCustomerTag = llCustomerTag;
        this.llPickupPhoto = llPickupPhoto;
        this.rlInBoundDate = rlInBoundDate;
        this.rlMessageStatus = rlMessageStatus;
        this.rlMessageTemplate = rlMessageTemplate;
        this.rlMessageType = rlMessageType;
        this.rlPickupEvidence = rlPickupEvidence;
        this.rlRejectReason = rlRejectReason;
        this.rlUpdateDate = rlUpdateDate;
        this.tvBillCode = tvBillCode;
        this.tvExpress = tvExpress;
        this.tvGoodsNumber = tvGoodsNumber;
        this.tvInBoundDate = tvInBoundDate;
        this.tvMessageStatus = tvMessageStatus;
        this.tvMessageTemplate = tvMessageTemplate;
        this.tvMessageType = tvMessageType;
        this.tvPickupEvidence = tvPickupEvidence;
        this.tvReceiver = tvReceiver;
        this.tvReceiverPhone = tvReceiverPhone;
        this.tvRejectReason = tvRejectReason;
        this.tvShelfName = tvShelfName;
        this.tvShelfNum = tvShelfNum;
        this.tvStatus = tvStatus;
        this.tvTitle = tvTitle;
        this.tvUpdateDate = tvUpdateDate;
        this.tvUpdateDateLabel = tvUpdateDateLabel;
    }
}
