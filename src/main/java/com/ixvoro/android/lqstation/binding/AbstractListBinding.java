package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The waybill manage screen: the status tabs and filter, the refreshable list, the remind and batch pickup actions, and the filter drawer.
 */
public abstract class AbstractListBinding extends ViewDataBinding {
    /**
     * Views filled by the generated subclass from the layout's id lookup.
     */
    public final DrawerLayout drawerLayout;
    public final Toolbar toolbar;
    public final TabLayout tabLayout;
    public final TextView tvFilter;
    public final SmartRefreshLayout refreshLayout;
    public final BestRecyclerView recyclerView;
    public final TextView tvRemind;
    public final TextView tvBatchPickup;
    /**
     * The filter drawer's content is an included layout, so it has its own binding rather than a
     * view.
     */
    public final ViewFilterBinding filterLayout;

    protected AbstractListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , DrawerLayout drawerLayout
            , Toolbar toolbar
            , TabLayout tabLayout
            , TextView tvFilter
            , SmartRefreshLayout refreshLayout
            , BestRecyclerView recyclerView
            , TextView tvRemind
            , TextView tvBatchPickup
            , ViewFilterBinding filterLayout) {
        super(bindingComponent, root, localFieldCount);
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.tvFilter = tvFilter;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.tvRemind = tvRemind;
        this.tvBatchPickup = tvBatchPickup;
        this.filterLayout = filterLayout;
        // Registers the included filter binding so it runs and is released with this one.
        setContainedBinding(this.filterLayout);
    }
}
