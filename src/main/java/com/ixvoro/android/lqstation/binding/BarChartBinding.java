/*
 * Holds the chart view of a bar chart layout as a public final field, set once by the constructor
 * from the view BarChartBindingImpl resolves.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;

public abstract class BarChartBinding extends ViewDataBinding {
  public final BarChart horizontalBarChart;

  protected BarChartBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, BarChart horizontalBarChart) {
    super(bindingComponent, root, localFieldCount);
    this.horizontalBarChart = horizontalBarChart;
  }
}
