/*
 * Abstract binding base for a search screen. It holds the root layout, a search text field with a
 * clear icon, a search button, a result text and a list inside a pull-to-refresh container. The
 * root is kept as a public field, so a subclass reaches it through this class after construction.
 * All seven views are passed once to the protected constructor and stored as final fields.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class SearchLocationBaseBinding extends ViewDataBinding {
  public final LinearLayout rootLayout;
  public final TextView btnSearch;
  public final TextView tvResult;
  public final EditText etSearchGoods;
  public final ImageView ivClear;
  public final BestRecyclerView searchLocationList;
  public final SmartRefreshLayout smartRefreshLayout;

  protected SearchLocationBaseBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, LinearLayout rootLayout, TextView btnSearch, TextView tvResult,
      EditText etSearchGoods, ImageView ivClear, BestRecyclerView searchLocationList,
      SmartRefreshLayout smartRefreshLayout) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
    this.btnSearch = btnSearch;
    this.tvResult = tvResult;
    this.etSearchGoods = etSearchGoods;
    this.ivClear = ivClear;
    this.searchLocationList = searchLocationList;
    this.smartRefreshLayout = smartRefreshLayout;
  }
}
