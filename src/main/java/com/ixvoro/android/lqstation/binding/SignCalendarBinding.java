/*
 * Binds a layout with a LinearLayout root that includes a toolbar and holds two InnerGridView
 * grids, an ImageView and six TextViews found by id. The public constructor maps an 11-slot array.
 * The private one hands the views to the base class, attaches the toolbar binding and marks the
 * whole tree dirty. With no variables bound, a rebind pass consists of clearing the flag and
 * executing the toolbar binding.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.widget.signdate.InnerGridView;

public class SignCalendarBinding extends SignCalendarBindingBase {
  private long mDirtyFlags = -1L;

  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);

  private static final SparseIntArray sViewsWithIds;
  static {
    // Declares that the root in slot 0 includes R.layout.toolbar, named toolbar, whose binding
    // goes in slot 1.
    sIncludes.setIncludes(0,
      new String[] {"toolbar"},
      new int[] {1},
      new int[] {R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivBg, 2);
    sViewsWithIds.put(R.id.tvRule, 3);
    sViewsWithIds.put(R.id.tvCount, 4);
    sViewsWithIds.put(R.id.tvYear, 5);
    sViewsWithIds.put(R.id.gvWeek, 6);
    sViewsWithIds.put(R.id.gvDate, 7);
    sViewsWithIds.put(R.id.tvDay, 8);
    sViewsWithIds.put(R.id.tvSignStatus, 9);
    sViewsWithIds.put(R.id.tvSmsNum, 10);
  }
  private final LinearLayout mboundView0;
  private final ToolbarBinding mboundView01;

  public SignCalendarBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private SignCalendarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The grids come first, gvDate at slot 7 then gvWeek at slot 6, matching the base
    // constructor's order rather than the slot order.
    super(bindingComponent, root, 0
        , (InnerGridView) bindings[7]
        , (InnerGridView) bindings[6]
        , (ImageView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[8]
        , (TextView) bindings[3]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[5]
        );
    this.mboundView01 = (ToolbarBinding) bindings[1];
    setContainedBinding(this.mboundView01);

    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tag on the slot 0 view; setRootTag then records this binding as the tag of root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    mboundView01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mboundView01.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
      long dirtyFlags = 0;
      synchronized(this) {
          dirtyFlags = this.mDirtyFlags;
          this.mDirtyFlags = 0;
      }
      executeBindingsOn(mboundView01);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }
}
