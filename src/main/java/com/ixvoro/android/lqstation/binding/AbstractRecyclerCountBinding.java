/*
 * Stores a list view and the text that shows its count; a subclass passes the RecyclerView before
 * the TextView, and neither field can be replaced after construction.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public abstract class AbstractRecyclerCountBinding extends ViewDataBinding {
    public final TextView count;

    public final RecyclerView recyclerView;

    protected AbstractRecyclerCountBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, TextView count) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.count = count;
    }
}
