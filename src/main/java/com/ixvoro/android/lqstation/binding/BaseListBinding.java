package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A refreshable list with its tips below.
 */
public abstract class BaseListBinding extends ViewDataBinding {
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final LinearLayout layout;
    public final TextView tips;

    /**
     * The refresh layout, list and tips are passed separately, so an implementation may map them
     * from any part of its layout.
     */
    protected BaseListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , SwipeRefreshLayout swipeRefresh
            , RecyclerView recyclerView
            , LinearLayout layout
            , TextView tips) {
        super(bindingComponent, root, localFieldCount);
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.layout = layout;
        this.tips = tips;
    }
}
