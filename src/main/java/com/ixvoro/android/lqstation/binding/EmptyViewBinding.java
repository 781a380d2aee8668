package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * The empty row of a list: its message.
 */
public abstract class EmptyViewBinding extends ViewDataBinding {
    public final TextView emptyView;

    /**
     * Takes the message view the subclass found in its layout, which is assigned once and never
     * replaced.
     */
    protected EmptyViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView emptyView) {
        super(bindingComponent, root, localFieldCount);
        this.emptyView = emptyView;
    }
}
