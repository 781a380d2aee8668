/*
 * Maps the bill statistics item layout onto ItemBillStatsBinding and tracks one dirty flag.
 * mapBindings fills a 10-slot array from the id table, slot 0 holding the root card, and the
 * private constructor casts the slots into the parent's fields before tagging the root and
 * invalidating.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ixvoro.android.lqstation.R;

public class ItemBillStatsBindingImpl extends ItemBillStatsBinding {



  /**
   * -1 sets every bit, so hasPendingBindings reports true even before the first invalidateAll.
   */
  private long mDirtyFlags = -1;

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;

    sViewsWithIds = new SparseIntArray();
    // Slots run 1 to 9 in table order; R.id.tvBillTotal maps to 7, which the constructor passes as
    // tvBillTotal.
    sViewsWithIds.put(R.id.tvDate, 1);
    sViewsWithIds.put(R.id.tvInBoundNum, 2);
    sViewsWithIds.put(R.id.tvPickedNum, 3);
    sViewsWithIds.put(R.id.tvRejectNum, 4);
    sViewsWithIds.put(R.id.tvReadyNum, 5);
    sViewsWithIds.put(R.id.llRight, 6);
    sViewsWithIds.put(R.id.tvBillTotal, 7);
    sViewsWithIds.put(R.id.progressbarRate, 8);
    sViewsWithIds.put(R.id.ivArrow, 9);
  }


  public ItemBillStatsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ItemBillStatsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.support.v7.widget.CardView) bindings[0]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.ProgressBar) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        );
    // Clears the root card's tag, then setRootTag attaches this binding to root so it can be found
    // from the view.
    this.cardView.setTag(null);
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
    return false;
  }

  @Override
  protected void executeBindings() {
    // Takes and clears the flags under the lock; with no bound expressions nothing else happens,
    // so hasPendingBindings turns false afterwards.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
}
