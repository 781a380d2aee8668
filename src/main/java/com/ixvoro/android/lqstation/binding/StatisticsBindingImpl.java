/*
 * Locates the statistics screen's views and its included filter panel, feeds them to
 * StatisticsBinding2 and keeps the panel's rebinding in step with its own. mapBindings fills an
 * 18-slot array using the include table and the id table, and the private constructor casts the
 * slots in the parent's parameter order. invalidateAll, hasPendingBindings and executeBindings
 * each cover the filter panel too, and a change reported for the panel sets bit 0x1L.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ixvoro.android.lqstation.R;

public class StatisticsBindingImpl extends StatisticsBinding2 {

  /**
   * 0x1L records a filter panel change and 0x2L a full invalidation; -1 leaves every bit set until
   * the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1;

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(18);
    // The filter panel is included directly under the root, slot 0, and its binding goes into slot
    // 1.
    sIncludes.setIncludes(0, new String[] {"view_filter"}, new int[] {1}, new int[] {R.layout.view_filter});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.smartRefreshLayout, 3);
    sViewsWithIds.put(R.id.appBarLayout, 4);
    // R.id.collapsing fills slot 5, which the constructor passes on as collapsingToolbar.
    sViewsWithIds.put(R.id.collapsing, 5);
    sViewsWithIds.put(R.id.ivSelectPrevious, 6);
    sViewsWithIds.put(R.id.tvMonth, 7);
    sViewsWithIds.put(R.id.ivSelectNext, 8);
    sViewsWithIds.put(R.id.barChart, 9);
    sViewsWithIds.put(R.id.ivHorizon, 10);
    sViewsWithIds.put(R.id.linTotalStatistics, 11);
    sViewsWithIds.put(R.id.progressbarRate, 12);
    sViewsWithIds.put(R.id.tvInBoundNum, 13);
    sViewsWithIds.put(R.id.tvOutBoundNum, 14);
    sViewsWithIds.put(R.id.tvRejectNum, 15);
    sViewsWithIds.put(R.id.tvReadyNum, 16);
    sViewsWithIds.put(R.id.recyclerView, 17);
  }


  public StatisticsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private StatisticsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed-field slot is reserved, the one onFieldChange checks as id 0. Slots are not in
    // parameter order: bindings[16] feeds tvReadyNum and bindings[15] tvRejectNum, matching the id
    // table.
    super(bindingComponent, root, 1
        , (android.support.design.widget.AppBarLayout) bindings[4]
        , (com.github.mikephil.charting.charts.BarChart) bindings[9]
        , (android.support.design.widget.CollapsingToolbarLayout) bindings[5]
        , (android.support.v4.widget.DrawerLayout) bindings[0]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[11]
        , (com.ixvoro.android.lqstation.widget.CircleProgress) bindings[12]
        , (android.support.v7.widget.RecyclerView) bindings[17]
        , (ViewFilterBinding) bindings[1]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[3]
        , (android.support.v7.widget.Toolbar) bindings[2]
        , (com.ixvoro.android.lqstation.widget.DrawableCenterTextView) bindings[13]
        , (android.widget.TextView) bindings[7]
        , (com.ixvoro.android.lqstation.widget.DrawableCenterTextView) bindings[14]
        , (com.ixvoro.android.lqstation.widget.DrawableCenterTextView) bindings[16]
        , (com.ixvoro.android.lqstation.widget.DrawableCenterTextView) bindings[15]
        );
    this.drawerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The panel is invalidated before requestRebind so the scheduled pass also covers its
    // bindings.
    this.viewFilter.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the panel alone keeps this binding pending.
    if (viewFilter.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onViewFilterChanged((ViewFilterBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only field id 0 sets bit 0x1L and asks for a rebind by returning true; other ids are ignored.
   */
  private boolean onViewFilterChanged(ViewFilterBinding ViewFilter, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // With no expressions of its own, the pass only clears the flags and runs the panel's pending
    // bindings.
    executeBindingsOn(viewFilter);
  }
}
