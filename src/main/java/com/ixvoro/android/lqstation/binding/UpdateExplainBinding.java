package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The update explain screen: the list of versions.
 */
public abstract class UpdateExplainBinding extends ViewDataBinding {
    /**
     * Set once at construction. localFieldCount goes to the superclass unchanged.
     */
    public final RecyclerView recyclerView;

    protected UpdateExplainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
