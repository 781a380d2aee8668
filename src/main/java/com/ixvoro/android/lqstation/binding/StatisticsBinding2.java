/*
 * Holds typed references to the views of a statistics screen: a drawer root, an app bar with a
 * collapsing toolbar and a plain Toolbar, a bar chart, three images and a month text, a circular
 * progress with four count labels, a refresh layout, a recycler view and the binding of an
 * included filter panel. StatisticsBindingImpl finds each view and passes it to the protected
 * constructor, which stores them in final fields and registers the filter panel binding as a
 * contained child.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.widget.CircleProgress;
import com.ixvoro.android.lqstation.widget.DrawableCenterTextView;
import com.github.mikephil.charting.charts.BarChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class StatisticsBinding2 extends ViewDataBinding {


  public final AppBarLayout appBarLayout;

  public final BarChart barChart;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final DrawerLayout drawerLayout;

  public final ImageView ivHorizon;

  public final ImageView ivSelectNext;

  public final ImageView ivSelectPrevious;

  public final LinearLayout linTotalStatistics;

  public final CircleProgress progressbarRate;

  public final RecyclerView recyclerView;

  /**
   * Nested binding for the included filter panel; its views are reached through it rather than
   * through fields here.
   */
  public final ViewFilterBinding viewFilter;


  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * A plain Toolbar view, unlike ScrollFormBinding where the toolbar arrives as a ToolbarBinding.
   */
  public final Toolbar toolbar;

  public final DrawableCenterTextView tvInBoundNum;

  public final TextView tvMonth;

  public final DrawableCenterTextView tvOutBoundNum;

  public final DrawableCenterTextView tvReadyNum;

  public final DrawableCenterTextView tvRejectNum;

  /**
   * Parameters are ordered by field name, not by layout position, so the caller must pass each
   * view from its matching slot.
   */
  protected StatisticsBinding2(DataBindingComponent bindingComponent, View root_, int localFieldCount
      , AppBarLayout appBarLayout
      , BarChart barChart
      , CollapsingToolbarLayout collapsingToolbar
      , DrawerLayout drawerLayout
      , ImageView ivHorizon
      , ImageView ivSelectNext
      , ImageView ivSelectPrevious
      , LinearLayout linTotalStatistics
      , CircleProgress progressbarRate
      , RecyclerView recyclerView
      , ViewFilterBinding viewFilter
      , SmartRefreshLayout smartRefreshLayout
      , Toolbar toolbar
      , DrawableCenterTextView tvInBoundNum
      , TextView tvMonth
      , DrawableCenterTextView tvOutBoundNum
      , DrawableCenterTextView tvReadyNum
      , DrawableCenterTextView tvRejectNum
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.appBarLayout = appBarLayout;
    this.barChart = barChart;
    this.collapsingToolbar = collapsingToolbar;
    this.drawerLayout = drawerLayout;
    this.ivHorizon = ivHorizon;
    this.ivSelectNext = ivSelectNext;
    this.ivSelectPrevious = ivSelectPrevious;
    this.linTotalStatistics = linTotalStatistics;
    this.progressbarRate = progressbarRate;
    this.recyclerView = recyclerView;
    this.viewFilter = viewFilter;
    // Set right after the field is assigned so the filter panel's rebind requests are forwarded to
    // this binding and both refresh in one pass.
    setContainedBinding(this.viewFilter);
    this.smartRefreshLayout = smartRefreshLayout;
    this.toolbar = toolbar;
    this.tvInBoundNum = tvInBoundNum;
    this.tvMonth = tvMonth;
    this.tvOutBoundNum = tvOutBoundNum;
    this.tvReadyNum = tvReadyNum;
    this.tvRejectNum = tvRejectNum;
  }


}
