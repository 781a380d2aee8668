/*
 * Exposes the logo image and express name text of an item layout as public final fields, filled in
 * once by a concrete subclass.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ExpressItemBindingBase extends ViewDataBinding {
    public final TextView expressNameText;
    public final ImageView logoImage;

    /**
     * The ImageView comes before the TextView, the reverse of the field order; a subclass must
     * pass them in this order.
     */
    protected ExpressItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView logoImage, TextView expressNameText) {
        super(bindingComponent, root, localFieldCount);
        this.logoImage = logoImage;
        this.expressNameText = expressNameText;
    }
}
