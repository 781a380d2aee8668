package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list.
 */
public abstract class BaseRecyclerViewBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    /**
     * The list is kept as passed and cannot be replaced later.
     */
    protected BaseRecyclerViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
