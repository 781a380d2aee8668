/*
 * Binds a dialog layout from a 5-slot lookup array. The root LinearLayout is in slot 0, the
 * included toolbar's binding in slot 1, and the RecyclerView and two TextViews in slots 2 to 4.
 * Nothing is bound from variables, so each pass only clears the flags and runs the toolbar
 * binding.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

public class RecyclerDialogBindingImpl extends RecyclerDialogBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewsWithIds;

  static {
    includedLayouts =
        new ViewDataBinding.IncludedLayouts(5);
    // The include is declared on slot 0, so mapBindings puts the toolbar's binding, not a view,
    // into slot 1.
    includedLayouts.setIncludes(
        0,
        new String[]{"toolbar"},
        new int[]{1},
        new int[]{R.layout.toolbar});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.recyclerView, 2);
    viewsWithIds.put(R.id.btnCancel, 3);
    viewsWithIds.put(R.id.btnAdd, 4);
  }
  private final ToolbarBinding mboundView01;
  private final LinearLayout rootLayout;

  public RecyclerDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
  }
  private RecyclerDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.support.v7.widget.RecyclerView) bindings[2]
        );
    this.mboundView01 = (ToolbarBinding) bindings[1];
    setContainedBinding(this.mboundView01);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Overrides the all-ones initial flags with 0x1 and schedules the first pass.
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
    // Pending toolbar work counts too, because executeBindings runs it.
    if (mboundView01.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, since the local field count is 0, so there is nothing to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing under one lock keeps a concurrent invalidateAll from being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    executeBindingsOn(mboundView01);
  }
  // pending rebind flags; all bits set until the first binding pass
  private  long dirtyFlags = 0xffffffffffffffffL;
}
