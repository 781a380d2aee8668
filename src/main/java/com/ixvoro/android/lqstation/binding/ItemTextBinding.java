package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * One text of a list.
 */
public abstract class ItemTextBinding extends ViewDataBinding {
    public final TextView textView;

    /**
     * localFieldCount goes to ViewDataBinding unchanged, and textView is stored as given.
     */
    protected ItemTextBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}
