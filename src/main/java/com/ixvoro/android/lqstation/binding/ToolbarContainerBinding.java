package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A toolbar over a container that the screen fills.
 */
public abstract class ToolbarContainerBinding extends ViewDataBinding {
    /**
     * Both views are fixed at construction and never reassigned. The subclass must pass them in
     * this parameter order.
     */
    public final Toolbar toolbar;
    public final FrameLayout container;

    /**
     * localFieldCount is passed straight to the superclass. The subclass here passes 0, so no
     * fields are observed.
     */
    protected ToolbarContainerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.container = container;
    }
}
