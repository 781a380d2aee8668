/*
 * Concrete binding for a CardView root that holds a top-right text and a RecyclerView. mapBindings
 * fills a three-slot array with the root at 0, and the constructor casts slot 2 to the
 * RecyclerView and slot 1 to the text, in the superclass's parameter order. No variables exist, so
 * the dirty-flag cycle only marks and clears state.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class RecyclerCardBinding extends BaseRecyclerCardBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvTopRight, 1);
    sViewsWithIds.put(R.id.recyclerView, 2);
  }
  // views
  private final CardView rootCardView;

  public RecyclerCardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private RecyclerCardBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // RecyclerView first, then the text, matching BaseRecyclerCardBinding; 0 observable fields are
    // tracked.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[2]
        , (TextView) bindings[1]
        );
    this.rootCardView = (CardView) bindings[0];
    this.rootCardView.setTag(null);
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
    // Any non-zero flag means a pass is pending; executeBindings resets it to zero.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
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
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

}
