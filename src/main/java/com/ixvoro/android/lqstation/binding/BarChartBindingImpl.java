/*
 * Binds a layout made of a root LinearLayout, an included toolbar and one BarChart, using a 3-slot
 * lookup array. The root is in slot 0, the toolbar binding in slot 1 and the chart in slot 2. No
 * variables are bound, so each pass just clears the flags and forwards pending work to the toolbar
 * binding.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

public class BarChartBindingImpl extends BarChartBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewsWithIds;

  static {
    includedLayouts =
        new ViewDataBinding.IncludedLayouts(3);
    // Declares the toolbar include inside slot 0 with its binding in slot 1, so the private
    // constructor finds a ToolbarBinding there to cast.
    includedLayouts.setIncludes(
        0,
        new String[]{"toolbar"},
        new int[]{1},
        new int[]{R.layout.toolbar});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.horizontal_barChart, 2);
  }
  private final ToolbarBinding mboundView01;
  private final LinearLayout rootLayout;

  public BarChartBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
  }
  private BarChartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.github.mikephil.charting.charts.BarChart) bindings[2]
        );
    this.mboundView01 = (ToolbarBinding) bindings[1];
    setContainedBinding(this.mboundView01);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Overrides the all-ones initial flags with 0x1 and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    mboundView01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending toolbar bindings count as pending here, because executeBindings runs them.
    if (mboundView01.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Swaps the flags to zero under the lock, so changes made during the pass mark a new one.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    executeBindingsOn(mboundView01);
  }
  // pending rebind flags; all bits set until the first binding pass
  private  long dirtyFlags = 0xffffffffffffffffL;
}
