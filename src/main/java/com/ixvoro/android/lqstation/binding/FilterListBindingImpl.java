/*
 * Locates the list screen's views and two included layouts, a toolbar and a filter panel, and
 * keeps their rebinding in step with its own. The static tables tell mapBindings which slot each
 * view or include fills; the private constructor casts the slots and registers the toolbar as a
 * contained child. invalidateAll, hasPendingBindings and executeBindings each forward to both
 * children, and a change reported for the filter panel sets bit 0x1L.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ixvoro.android.lqstation.R;

public class FilterListBindingImpl extends FilterListBinding {

  /**
   * Bit 0x1L marks a filter panel change and 0x2L a full invalidation; -1 keeps everything pending
   * until the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1;

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    // The toolbar layout is included inside the view at slot 1, the inner LinearLayout, and its
    // binding lands in slot 2; the filter panel is included directly under the root at slot 0 and
    // lands in slot 3.
    sIncludes.setIncludes(1, new String[] {"toolbar"}, new int[] {2}, new int[] {R.layout.toolbar});
    sIncludes.setIncludes(0, new String[] {"view_filter"}, new int[] {3}, new int[] {R.layout.view_filter});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvSelectDate, 4);
    sViewsWithIds.put(R.id.tvFilter, 5);
    sViewsWithIds.put(R.id.progressbarRate, 6);
    sViewsWithIds.put(R.id.tvInBoundNum, 7);
    sViewsWithIds.put(R.id.tvOutBoundNum, 8);
    sViewsWithIds.put(R.id.tvRejectNum, 9);
    sViewsWithIds.put(R.id.tvReadyNum, 10);
    sViewsWithIds.put(R.id.smartRefreshLayout, 11);
    sViewsWithIds.put(R.id.recyclerView, 12);
  }

  // views
  private final android.widget.LinearLayout rootLayout;
  private final ToolbarBinding includedToolbar;

  public FilterListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private FilterListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Reserves one observed-field slot; onFieldChange treats local field id 0 as the filter panel
    // binding.
    super(bindingComponent, root, 1
        , (android.support.v4.widget.DrawerLayout) bindings[0]
        , (com.ixvoro.android.lqstation.widget.CircleProgress) bindings[6]
        , (com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView) bindings[12]
        , (ViewFilterBinding) bindings[3]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[11]
        , (android.widget.TextView) bindings[5]
        , (com.ixvoro.android.lqstation.widget.DrawableCenterTextView) bindings[7]
        , (com.ixvoro.android.lqstation.widget.DrawableCenterTextView) bindings[8]
        , (com.ixvoro.android.lqstation.widget.DrawableCenterTextView) bindings[10]
        , (com.ixvoro.android.lqstation.widget.DrawableCenterTextView) bindings[9]
        , (android.widget.TextView) bindings[4]
        );
    this.drawerLayout.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[1];
    this.rootLayout.setTag(null);
    this.includedToolbar = (ToolbarBinding) bindings[2];
    setContainedBinding(includedToolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Children are invalidated before requestRebind so the scheduled pass finds their flags set as
    // well.
    includedToolbar.invalidateAll();
    viewFilter.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The screen still counts as pending when either child has unbound changes, even if its own
    // flags are clear.
    if (includedToolbar.hasPendingBindings()) {
        return true;
    }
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
   * Only field id 0 sets the 0x1L bit and returns true; any other id returns false and leaves the
   * flags untouched.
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
    // Runs the pending bindings of the toolbar, then of the filter panel; this binding has no
    // expressions of its own.
    executeBindingsOn(includedToolbar);
    executeBindingsOn(viewFilter);
  }
}
