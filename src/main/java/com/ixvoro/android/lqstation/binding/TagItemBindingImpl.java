/*
 * Binds the tag item layout: mapBindings fills a 4-slot array, slot 0 the root LinearLayout kept
 * in rootLayout, and the private constructor passes slots 1 to 3 to TagItemBinding. A single dirty
 * bit tracks pending work and executeBindings clears it, since the layout binds no expressions.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ixvoro.android.lqstation.R;

public class TagItemBindingImpl extends TagItemBinding {



  private long mDirtyFlags = -1;

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;

    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivTagType, 1);
    sViewsWithIds.put(R.id.tvTagName, 2);
    sViewsWithIds.put(R.id.tvSysTagRemind, 3);
  }

  // views
  private final android.widget.LinearLayout rootLayout;

  public TagItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private TagItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // tvSysTagRemind takes slot 3 and tvTagName slot 2, following the id table rather than the
    // parameter order.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag before setRootTag attaches this binding to root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields are registered, so every change returns false and requests no rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
}
