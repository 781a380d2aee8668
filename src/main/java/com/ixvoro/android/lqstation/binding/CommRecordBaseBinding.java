/*
 * Exposes ten views and a ViewFilterBinding as public final fields: a DrawerLayout, a TabLayout, a
 * filter container and label, a list-count label, a SmartRefreshLayout, a BestRecyclerView, a
 * RelativeLayout, a select-all CheckBox and a notify button. Unlike the other base bindings in the
 * package, the constructor also registers the filter binding as contained in this one.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class CommRecordBaseBinding extends ViewDataBinding {

    // views
    public final Button btnNotify;
    public final DrawerLayout drawerLayout;
    public final LinearLayout linFilterContent;
    public final RelativeLayout ralBottom;
    public final CheckBox rbSelectAll;
    public final BestRecyclerView recyclerView;
    public final ViewFilterBinding mViewFilter;
    public final SmartRefreshLayout smartRefreshLayout;
    public final TabLayout tabCommRecord;
    public final TextView tvFilter;
    public final TextView tvListCount;

    /**
     * viewFilter is the binding object of an included layout, not a view, and ends up in the
     * mViewFilter field.
     */
    protected CommRecordBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button btnNotify
            , DrawerLayout drawerLayout
            , LinearLayout linFilterContent
            , RelativeLayout ralBottom
            , CheckBox rbSelectAll
            , BestRecyclerView recyclerView
            , ViewFilterBinding viewFilter
            , SmartRefreshLayout smartRefreshLayout
            , TabLayout tabCommRecord
            , TextView tvFilter
            , TextView tvListCount
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnNotify = btnNotify;
        this.drawerLayout = drawerLayout;
        this.linFilterContent = linFilterContent;
        this.ralBottom = ralBottom;
        this.rbSelectAll = rbSelectAll;
        this.recyclerView = recyclerView;
        this.mViewFilter = viewFilter;
        // With this binding as the filter binding's container, the filter's rebind requests go
        // through this binding, which runs it via executeBindingsOn() in the subclass.
        setContainedBinding(this.mViewFilter);
        this.smartRefreshLayout = smartRefreshLayout;
        this.tabCommRecord = tabCommRecord;
        this.tvFilter = tvFilter;
        this.tvListCount = tvListCount;
    }
}
