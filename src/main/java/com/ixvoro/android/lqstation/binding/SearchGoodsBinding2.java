package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The waybill search screen: the search box with its clear, scan and search buttons, the result tabs and count, and the refreshable list.
 */
public abstract class SearchGoodsBinding2 extends ViewDataBinding {
    public final EditText etSearchGoods;
    public final ImageView ivClear;
    public final TextView btnSearch;
    public final TextView tvScan;
    public final TabLayout tabs;
    public final TextView tvSearchCount;
    public final SmartRefreshLayout smartRefreshLayout;
    public final BestRecyclerView recyclerView;

    protected SearchGoodsBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
            , EditText etSearchGoods
            , ImageView ivClear
            , TextView btnSearch
            , TextView tvScan
            , TabLayout tabs
            , TextView tvSearchCount
            , SmartRefreshLayout smartRefreshLayout
            , BestRecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.etSearchGoods = etSearchGoods;
        this.ivClear = ivClear;
        this.btnSearch = btnSearch;
        this.tvScan = tvScan;
        this.tabs = tabs;
        this.tvSearchCount = tvSearchCount;
        this.smartRefreshLayout = smartRefreshLayout;
        this.recyclerView = recyclerView;
    }
}
