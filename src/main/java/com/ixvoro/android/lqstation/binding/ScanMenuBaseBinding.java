package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * Holds final references to the four text views of a scan menu, set once through the constructor
 * by a subclass.
 */
public abstract class ScanMenuBaseBinding extends ViewDataBinding {

    public final TextView tvCancel;
    public final TextView tvManual;
    public final TextView tvPhoto;
    public final TextView tvScan;

    /**
     * All four parameters are TextViews, so only their order decides which field gets which view.
     */
    protected ScanMenuBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView tvCancel
        , TextView tvManual
        , TextView tvPhoto
        , TextView tvScan
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvCancel = tvCancel;
        this.tvManual = tvManual;
        this.tvPhoto = tvPhoto;
        this.tvScan = tvScan;
    }

}
