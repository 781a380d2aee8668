/*
 * Holds a RecyclerView, its SmartRefreshLayout and a tips TextView as public final fields, each
 * set once by the constructor. RecyclerRefreshTipsBinding supplies the views. It adds the tips
 * view to the pair held by RecyclerRefreshBaseBinding, but does not extend that class.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class RecyclerRefreshTipsBaseBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final TextView tipsView;

    protected RecyclerRefreshTipsBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RecyclerView recyclerView
            , SmartRefreshLayout refreshLayout
            , TextView tipsView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tipsView = tipsView;
    }


}
