/*
 * Exposes a layout's RecyclerView as a public final field, set once by a subclass, so callers can
 * give it an adapter and a layout manager.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecyclerViewBaseBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    protected RecyclerViewBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

}
