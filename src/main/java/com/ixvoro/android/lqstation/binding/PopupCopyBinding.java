package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * The copy popup: its text.
 */
public abstract class PopupCopyBinding extends ViewDataBinding {
    public final TextView text;

    /**
     * text is the only view exposed. localFieldCount goes to ViewDataBinding unchanged.
     */
    protected PopupCopyBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView text) {
        super(bindingComponent, root, localFieldCount);
        this.text = text;
    }
}
