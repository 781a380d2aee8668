/*
 * Concrete binding for a screen with a LinearLayout root, an included toolbar, a RecyclerView and
 * a save button. The static tables tell mapBindings where each view goes in a four-slot array; the
 * constructor casts those slots into the superclass fields and attaches the toolbar as a child
 * binding. The layout declares no variables of its own, so a rebind here only clears flags and
 * runs the toolbar's pending bindings.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

public class ButtonRecyclerActivityBinding extends BaseButtonRecyclerBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // The include tagged "toolbar" inside root slot 0 is bound from R.layout.toolbar into slot 1;
    // the size 4 matches the count passed to mapBindings.
    sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recyclerView, 2);
    sViewsWithIds.put(R.id.btnSave, 3);
  }
  // views
  private final ToolbarBinding toolbarBinding;

  public ButtonRecyclerActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ButtonRecyclerActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[3]
        , (RecyclerView) bindings[2]
        );
    this.toolbarBinding = (ToolbarBinding) bindings[1];
    // Once registered as contained, the toolbar binding is invalidated, checked and executed
    // together with this one, as the overrides below show.
    setContainedBinding(this.toolbarBinding);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Invalidation is passed on so the toolbar also rebinds on the next pass, not just this
    // binding.
    toolbarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (toolbarBinding.hasPendingBindings()) {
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
    executeBindingsOn(toolbarBinding);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  private final LinearLayout rootLayout;
}
