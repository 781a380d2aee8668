package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * One site of the inquiry: its name, distance, address and phone.
 */
public abstract class SiteInfoBaseBinding extends ViewDataBinding {
    public final TextView tvSiteName;
    public final TextView tvLocationDistance;
    public final TextView tvAddress;
    public final TextView tvPhone;

    /**
     * The subclass passes slots 1 to 4 in this order. All four are TextView, so a reordering
     * compiles and silently swaps the views.
     */
    protected SiteInfoBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView tvSiteName
            , TextView tvLocationDistance
            , TextView tvAddress
            , TextView tvPhone) {
        super(bindingComponent, root, localFieldCount);
        this.tvSiteName = tvSiteName;
        this.tvLocationDistance = tvLocationDistance;
        this.tvAddress = tvAddress;
        this.tvPhone = tvPhone;
    }
}
