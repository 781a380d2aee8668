/*
 * Maps an inflated layout into a 6-slot array: slot 0 is the root LinearLayout, slot 1 is the
 * included toolbar's binding, and slots 2 to 5 hold the two labels and two lists. One dirty flag
 * drives rebinding. invalidateAll sets it here and on the toolbar, executeBindings clears it and
 * runs the toolbar's bindings, and hasPendingBindings checks both.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;

public class FunctionListBindingImpl extends FunctionListBinding {
  /**
   * The size 6 is the root, the toolbar and the four views with ids.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {1}, new int[] {R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    // For example, R.id.recyclerUsualFunction maps to 3, and bindings[3] becomes usualRecycler.
    sViewsWithIds.put(R.id.tvUsualFunctionLabel, 2);
    sViewsWithIds.put(R.id.recyclerUsualFunction, 3);
    sViewsWithIds.put(R.id.tvMoreFunctionLabel, 4);
    sViewsWithIds.put(R.id.recyclerMoreFunction, 5);
  }

  private final LinearLayout rootLayout;

  private final ToolbarBinding toolbar;

  private long dirtyFlags = -1;

  public FunctionListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FunctionListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Order follows the superclass parameters, so the more-list in slot 5 comes first even though
    // its id is mapped last.
    super(bindingComponent, root, 0, (BestRecyclerView) bindings[5], (BestRecyclerView) bindings[3], (TextView) bindings[4], (TextView) bindings[2]);
    // The toolbar must be assigned before invalidateAll runs, because invalidateAll calls
    // toolbar.invalidateAll.
    this.toolbar = (ToolbarBinding) bindings[1];
    this.setContainedBinding(toolbar);

    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);

    // Attaches this binding to the root view so it can be found from that view later.
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    // Makes the toolbar rebind on the next pass as well.
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are read and cleared in one locked step, so a later invalidation schedules another
    // pass.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    // The only work in the pass is running the toolbar's pending bindings.
    executeBindingsOn(toolbar);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
