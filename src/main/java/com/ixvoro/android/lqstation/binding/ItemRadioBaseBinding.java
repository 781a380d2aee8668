/*
 * Holds final references to a list row's radio image, its root layout and two text views, supplied
 * once by a subclass.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ItemRadioBaseBinding extends ViewDataBinding {

    public final ImageView ivRadio;
    /**
     * The row's root view is itself exposed as a field, unlike the bindings here that keep their
     * root private.
     */
    public final LinearLayout itemRootLayout;
    public final TextView tvBillCode;
    public final TextView tvExpress;

    protected ItemRadioBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivRadio
        , LinearLayout itemRootLayout
        , TextView tvBillCode
        , TextView tvExpress
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivRadio = ivRadio;
        this.itemRootLayout = itemRootLayout;
        this.tvBillCode = tvBillCode;
        this.tvExpress = tvExpress;
    }

}
