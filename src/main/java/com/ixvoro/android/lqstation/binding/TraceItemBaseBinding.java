package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One step of a waybill trace: its mark between two lines, the status, time and remark.
 */
public abstract class TraceItemBaseBinding extends ViewDataBinding {
    public final View lineTop;
    public final ImageView ivTraceReceipt;
    public final View lineBottom;
    public final TextView tvStatus;
    public final TextView tvTime;
    public final TextView tvRemark;

    /**
     * Parameters are positional, and several share a type. Swapping lineTop and lineBottom, or two
     * of the text views, still compiles but wires the wrong view.
     */
    protected TraceItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , View lineTop
            , ImageView ivTraceReceipt
            , View lineBottom
            , TextView tvStatus
            , TextView tvTime
            , TextView tvRemark) {
        super(bindingComponent, root, localFieldCount);
        this.lineTop = lineTop;
        this.ivTraceReceipt = ivTraceReceipt;
        this.lineBottom = lineBottom;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
        this.tvRemark = tvRemark;
    }
}
