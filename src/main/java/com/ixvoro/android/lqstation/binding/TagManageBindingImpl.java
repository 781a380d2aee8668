/*
 * Binds the tag management layout and an included toolbar. mapBindings fills a 7-slot array: slot
 * 0 the root LinearLayout, slot 1 the toolbar binding from the include table, slots 2 to 6 the
 * views from the id table. invalidateAll, hasPendingBindings and executeBindings each forward to
 * the toolbar, and no observed fields are registered.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ixvoro.android.lqstation.R;

public class TagManageBindingImpl extends TagManageBinding {

  private long mDirtyFlags = -1;

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    // The toolbar layout is included directly in the root, slot 0, and its binding is stored at
    // slot 1.
    sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {1}, new int[] {R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvSysTagCount, 2);
    sViewsWithIds.put(R.id.tvCusTagCount, 3);
    sViewsWithIds.put(R.id.tvSort, 4);
    sViewsWithIds.put(R.id.recyclerView, 5);
    sViewsWithIds.put(R.id.btnCreate, 6);
  }

  // views
  private final android.widget.LinearLayout rootLayout;
  private final ToolbarBinding includedToolbar;

  public TagManageBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private TagManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[6]
        , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    this.includedToolbar = (ToolbarBinding) bindings[1];
    // Registers the toolbar as a contained child so its rebind requests pass through this binding.
    setContainedBinding(includedToolbar);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // With no observed fields taking lower bits, 0x1L is the full-invalidation bit here.
        mDirtyFlags = 0x1L;
    }
    includedToolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The toolbar's pending bindings alone keep this binding pending.
    if (includedToolbar.hasPendingBindings()) {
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
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Runs the toolbar's pending bindings after this binding's flags are cleared.
    executeBindingsOn(includedToolbar);
  }
}
