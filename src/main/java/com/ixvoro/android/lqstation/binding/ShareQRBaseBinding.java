/*
 * Holds an ImageView and two TextViews from a layout as public final fields, set once by the
 * subclass constructor.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ShareQRBaseBinding extends ViewDataBinding {
    public final ImageView ivAllianceQR;
    public final TextView tvDownload;
    public final TextView tvShare;

    protected ShareQRBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView ivAllianceQR, TextView tvDownload, TextView tvShare) {
        // localFieldCount sizes ViewDataBinding's observer slots; the subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        this.ivAllianceQR = ivAllianceQR;
        this.tvDownload = tvDownload;
        this.tvShare = tvShare;
    }
}
