/*
 * Binds a list layout from a 6-slot lookup array. The root LinearLayout is in slot 0, the included
 * toolbar's binding in slot 1, and four views found by id in slots 2 to 5. No variables are bound,
 * so invalidateAll, hasPendingBindings and executeBindings deal only with this binding's flags and
 * the toolbar binding's state.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

public class PickupListBindingImpl extends PickupListBinding2 {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewsWithIds;

  static {
    includedLayouts =
        new ViewDataBinding.IncludedLayouts(6);
    includedLayouts.setIncludes(
        0,
        new String[]{"toolbar"},
        new int[]{1},
        new int[]{R.layout.toolbar});
    // The slot order here differs from the constructor's parameter order. The private constructor
    // reorders by index, so tvListCount in slot 2 is passed last.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.tvListCount, 2);
    viewsWithIds.put(R.id.btnChooseAll, 3);
    viewsWithIds.put(R.id.recyclerView, 4);
    viewsWithIds.put(R.id.btnPickup, 5);
  }
  private final ToolbarBinding mboundView01;
  private final LinearLayout rootLayout;

  public PickupListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
  }
  private PickupListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView01 = (ToolbarBinding) bindings[1];
    setContainedBinding(this.mboundView01);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial flags with 0x1 and requests the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    // The toolbar's flags are separate, so it is invalidated along with this binding.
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
    if (mboundView01.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields are registered here, so no change notice triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Clearing under the lock keeps an invalidation that arrives during the pass from being
      // lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    executeBindingsOn(mboundView01);
  }
  // pending rebind flags; all bits set until the first binding pass
  private  long dirtyFlags = 0xffffffffffffffffL;
}
