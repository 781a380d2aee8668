package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One selectable waybill of the remind, pickup and notify lists: express, receiver, dates, tags and the failure.
 */
public abstract class BillItemBinding extends ViewDataBinding {
    public final LinearLayout layoutSelect;
    public final ImageView ivSelect;
    public final ImageView ivExpressLogo;
    public final TextView tvBillCode;
    public final TextView tvStatus;
    public final TextView tvReceiverName;
    public final TextView tvReceiverPhone;
    public final LinearLayout llPhoneMissing;
    public final TextView tvModifyPhone;
    public final TextView tvShelfNumber;
    public final TextView tvGoodsNumber;
    public final TextView tvInstorageTime;
    public final TextView tvOutstorageTime;
    public final TextView tvInstorageDays;
    public final TextView tvPrecost;
    public final TextView tvMessageType;
    public final LinearLayout llTags;
    public final LinearLayout extraLayout;
    public final View extraView;
    public final LinearLayout llFail;
    public final TextView tvFailReason;

    /**
     * Twenty-one views in a fixed order, most of them TextViews. A swap between two TextViews
     * compiles but shows data in the wrong place.
     */
    protected BillItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout layoutSelect
            , ImageView ivSelect
            , ImageView ivExpressLogo
            , TextView tvBillCode
            , TextView tvStatus
            , TextView tvReceiverName
            , TextView tvReceiverPhone
            , LinearLayout llPhoneMissing
            , TextView tvModifyPhone
            , TextView tvShelfNumber
            , TextView tvGoodsNumber
            , TextView tvInstorageTime
            , TextView tvOutstorageTime
            , TextView tvInstorageDays
            , TextView tvPrecost
            , TextView tvMessageType
            , LinearLayout llTags
            , LinearLayout extraLayout
            , View extraView
            , LinearLayout llFail
            , TextView tvFailReason) {
        // The fields are final and set only here. A view the layout lacks stays null, so callers
        // must handle a null before using it.
        super(bindingComponent, root, localFieldCount);
        this.layoutSelect = layoutSelect;
        this.ivSelect = ivSelect;
        this.ivExpressLogo = ivExpressLogo;
        this.tvBillCode = tvBillCode;
        this.tvStatus = tvStatus;
        this.tvReceiverName = tvReceiverName;
        this.tvReceiverPhone = tvReceiverPhone;
        this.llPhoneMissing = llPhoneMissing;
        this.tvModifyPhone = tvModifyPhone;
        this.tvShelfNumber = tvShelfNumber;
        this.tvGoodsNumber = tvGoodsNumber;
        this.tvInstorageTime = tvInstorageTime;
        this.tvOutstorageTime = tvOutstorageTime;
        this.tvInstorageDays = tvInstorageDays;
        this.tvPrecost = tvPrecost;
        this.tvMessageType = tvMessageType;
        this.llTags = llTags;
        this.extraLayout = extraLayout;
        // extraView is kept as a plain View, so any view type from the layout fits.
        this.extraView = extraView;
        this.llFail = llFail;
        this.tvFailReason = tvFailReason;
    }
}
