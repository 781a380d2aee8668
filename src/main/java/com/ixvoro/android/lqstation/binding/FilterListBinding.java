/*
 * Stores typed references to the views of a list screen with a drawer root, a circular progress,
 * four count labels, two texts, a refresh layout, a recycler view and a nested ViewFilterBinding
 * for an included panel. FilterListBindingImpl finds the views and passes them to the protected
 * constructor, which keeps them in final fields.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.lqstation.widget.CircleProgress;
import com.ixvoro.android.lqstation.widget.DrawableCenterTextView;
import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FilterListBinding extends ViewDataBinding {


  public final DrawerLayout drawerLayout;

  public final CircleProgress progressbarRate;

  public final BestRecyclerView recyclerView;

  /**
   * A child binding rather than a view; the panel's own views are reached through it.
   */
  public final ViewFilterBinding viewFilter;


  public final SmartRefreshLayout smartRefreshLayout;

  public final TextView tvFilter;

  public final DrawableCenterTextView tvInBoundNum;

  public final DrawableCenterTextView tvOutBoundNum;

  public final DrawableCenterTextView tvReadyNum;

  public final DrawableCenterTextView tvRejectNum;

  public final TextView tvSelectDate;

  protected FilterListBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
      , DrawerLayout drawerLayout
      , CircleProgress progressbarRate
      , BestRecyclerView recyclerView
      , ViewFilterBinding viewFilter
      , SmartRefreshLayout smartRefreshLayout
      , TextView tvFilter
      , DrawableCenterTextView tvInBoundNum
      , DrawableCenterTextView tvOutBoundNum
      , DrawableCenterTextView tvReadyNum
      , DrawableCenterTextView tvRejectNum
      , TextView tvSelectDate
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.drawerLayout = drawerLayout;
    this.progressbarRate = progressbarRate;
    this.recyclerView = recyclerView;
    this.viewFilter = viewFilter;
    // Registering the child routes its rebind requests through this binding, so both refresh in
    // one pass; it must come after the field is assigned because the field is read here.
    setContainedBinding(this.viewFilter);
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvFilter = tvFilter;
    this.tvInBoundNum = tvInBoundNum;
    this.tvOutBoundNum = tvOutBoundNum;
    this.tvReadyNum = tvReadyNum;
    this.tvRejectNum = tvRejectNum;
    this.tvSelectDate = tvSelectDate;
  }


}
