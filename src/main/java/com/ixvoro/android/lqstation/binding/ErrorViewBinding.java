package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * The error row of a list: the message that retries when clicked.
 */
public abstract class ErrorViewBinding extends ViewDataBinding {
    public final TextView errorView;

    /**
     * Takes the message view the subclass found in its layout. Any click handling is set on this
     * view elsewhere.
     */
    protected ErrorViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView errorView) {
        super(bindingComponent, root, localFieldCount);
        this.errorView = errorView;
    }
}
