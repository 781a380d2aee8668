/*
 * Exposes a single recycler view of a list layout as a public final field, set once by a subclass.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;

public abstract class RecyclerListBindingBase extends ViewDataBinding {
    public final BestRecyclerView recyclerView;

    /**
     * The recycler view is the only view passed beyond the arguments every binding forwards to
     * ViewDataBinding.
     */
    protected RecyclerListBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, BestRecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
