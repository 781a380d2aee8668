package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One express of a list: its logo and name.
 */
public abstract class BaseNameBinding extends ViewDataBinding {
    public final ImageView expLogo;
    public final TextView name;

    /**
     * Keeps the logo and name exactly as passed. A null view stays null for the life of the
     * binding.
     */
    protected BaseNameBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView expLogo
            , TextView name) {
        super(bindingComponent, root, localFieldCount);
        this.expLogo = expLogo;
        this.name = name;
    }
}
