/*
 * Exposes a RecyclerView, a SmartRefreshLayout and a TextView of a list layout as public final
 * fields. Subclasses look up these views and implement the binding lifecycle.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ListBaseBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout swipeRefresh;
    public final TextView tips;

    protected ListBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                              RecyclerView recyclerView,
                              SmartRefreshLayout swipeRefresh,
                              TextView tips) {
        // localFieldCount is the number of observed fields that a subclass reserves. ListBinding
        // passes 0.
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.tips = tips;
    }
}
