/*
 * Stores seven view references handed in by a subclass as public final fields, so callers reach
 * the search text field, the clear icon, the SmartRefreshLayout and the BestRecyclerView directly.
 * btnSearch is typed as a TextView, not a Button, so only TextView methods are reachable through
 * it.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class SearchGoodsBaseBinding extends ViewDataBinding {
    public final TextView btnSearch;
    public final EditText etSearchGoods;
    public final ImageView ivClear;
    public final BestRecyclerView recyclerView;
    public final SmartRefreshLayout smartRefreshLayout;
    public final TextView tvScan;
    public final TextView tvSearchCount;

    protected SearchGoodsBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView btnSearch, EditText etSearchGoods, ImageView ivClear, BestRecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout, TextView tvScan, TextView tvSearchCount) {
        // localFieldCount sets how many observable slots ViewDataBinding keeps; the subclass
        // passes 0.
        super(bindingComponent, root, localFieldCount);
        this.btnSearch = btnSearch;
        this.etSearchGoods = etSearchGoods;
        this.ivClear = ivClear;
        this.recyclerView = recyclerView;
        this.smartRefreshLayout = smartRefreshLayout;
        this.tvScan = tvScan;
        this.tvSearchCount = tvSearchCount;
    }
}
