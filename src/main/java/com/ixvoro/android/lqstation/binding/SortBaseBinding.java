/*
 * Exposes a SwipeMenuRecyclerView and a TextView as public final fields. A subclass supplies the
 * views, and any included bindings, through its constructor.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public abstract class SortBaseBinding extends ViewDataBinding {
    public final SwipeMenuRecyclerView recyclerView;
    public final TextView tvSaveSort;

    protected SortBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                              SwipeMenuRecyclerView recyclerView,
                              TextView tvSaveSort) {
        // localFieldCount is the number of observable objects a subclass may register. SortBinding
        // passes 0.
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.tvSaveSort = tvSaveSort;
    }
}
