package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One permission: its name and switch.
 */
public abstract class AuthSwitchBinding extends ViewDataBinding {
    public final TextView tvAuthName;
    public final ImageView ivAuthSwitch;

    /**
     * Subclasses pass the views found in their layout. AuthSwitchBindingImpl passes 0 observable
     * fields.
     */
    protected AuthSwitchBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView tvAuthName
            , ImageView ivAuthSwitch) {
        super(bindingComponent, root, localFieldCount);
        this.tvAuthName = tvAuthName;
        this.ivAuthSwitch = ivAuthSwitch;
    }
}
