package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * One call-before record: the waybill, the call time and its length.
 */
public abstract class ItemTimeBinding extends ViewDataBinding {
    public final TextView tvBillCode;
    public final TextView tvTime;
    public final TextView tvTimeLong;

    /**
     * Subclasses pass bill code, time and length in that order. All three are TextViews, so a swap
     * still compiles.
     */
    protected ItemTimeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView tvBillCode
            , TextView tvTime
            , TextView tvTimeLong) {
        super(bindingComponent, root, localFieldCount);
        this.tvBillCode = tvBillCode;
        this.tvTime = tvTime;
        this.tvTimeLong = tvTimeLong;
    }
}
