/*
 * Exposes the logo, bill code, shelf and confirm views of an express page, plus the binding of an
 * included phone-input layout.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ExpressPageBaseBinding extends ViewDataBinding {

    public final ImageView ivExpLogo;
    public final TextView tvBillCode;
    public final TextView tvOk;
    public final TextView tvShelf;
    public final PhoneInputBinding phoneModifyInclude;

    protected ExpressPageBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivExpLogo
        , TextView tvBillCode
        , TextView tvOk
        , TextView tvShelf
        , PhoneInputBinding phoneModifyInclude
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivExpLogo = ivExpLogo;
        this.tvBillCode = tvBillCode;
        this.tvOk = tvOk;
        this.tvShelf = tvShelf;
        this.phoneModifyInclude = phoneModifyInclude;
        // Marks this binding as the include's container, so a rebind the include requests is
        // routed to this binding and run together with it.
        setContainedBinding(this.phoneModifyInclude);
    }

}
