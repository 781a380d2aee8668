/*
 * Exposes the Toolbar of the included toolbar layout as a public final field. Parent bindings hold
 * it as a contained binding, and they invalidate it and rebind it alongside their own views.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;

public abstract class ToolbarBinding extends ViewDataBinding {
    public final Toolbar toolbar;

    protected ToolbarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                             Toolbar toolbar) {
        // localFieldCount is the number of observable objects a subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }
}
