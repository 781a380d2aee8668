/*
 * Abstract data-binding base for a searchable list screen. It holds the search text field, a
 * search button, a count text view, a SmartRefreshLayout and a BestRecyclerView as final fields. A
 * subclass supplies the views, and this constructor stores them after ViewDataBinding's setup.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class SearchListBaseBinding extends ViewDataBinding {
  public final TextView searchButton;

  public final BestRecyclerView recyclerView;

  public final EditText searchView;

  public final SmartRefreshLayout refreshLayout;

  public final TextView countText;

  protected SearchListBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView searchButton, BestRecyclerView recyclerView, EditText searchView,
      SmartRefreshLayout refreshLayout, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchButton = searchButton;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.refreshLayout = refreshLayout;
    this.countText = countText;
  }
}
