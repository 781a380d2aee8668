/*
 * Exposes the twelve views of a filter screen as public final fields, including the included
 * filter panel's own binding. The constructor is the one place those fields are set and the filter
 * binding is attached as a child.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FilterDrawerBindingBase extends ViewDataBinding {
    public final TextView changeTempButton;
    public final TextView resendButton;
    public final DrawerLayout drawerLayout;
    public final LinearLayout filterContentLayout;
    public final LinearLayout bottomLayout;
    public final CheckBox selectAllCheckBox;
    public final BestRecyclerView recyclerView;
    public final ViewFilterBinding viewFilterBinding;
    public final SmartRefreshLayout refreshLayout;
    public final TabLayout commRecordTabs;
    public final TextView filterText;
    public final TextView listCountText;

    /**
     * Parameter order differs from field order, and three TextView parameters sit next to each
     * other, so a subclass must match each argument to its name here. A swap compiles but wires
     * the wrong view.
     */
    protected FilterDrawerBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView changeTempButton, TextView resendButton, DrawerLayout drawerLayout, LinearLayout filterContentLayout, LinearLayout bottomLayout, CheckBox selectAllCheckBox, BestRecyclerView recyclerView, ViewFilterBinding viewFilterBinding, SmartRefreshLayout refreshLayout, TabLayout commRecordTabs, TextView filterText, TextView listCountText) {
        super(bindingComponent, root, localFieldCount);
        this.changeTempButton = changeTempButton;
        this.resendButton = resendButton;
        this.drawerLayout = drawerLayout;
        this.filterContentLayout = filterContentLayout;
        this.bottomLayout = bottomLayout;
        this.selectAllCheckBox = selectAllCheckBox;
        this.recyclerView = recyclerView;
        this.viewFilterBinding = viewFilterBinding;
        // Marks the filter binding as contained in this one, so the parent drives its rebinds.
        // This is done before the remaining fields are set, but those fields do not affect the
        // call.
        setContainedBinding(this.viewFilterBinding);
        this.refreshLayout = refreshLayout;
        this.commRecordTabs = commRecordTabs;
        this.filterText = filterText;
        this.listCountText = listCountText;
    }
}
