/*
 * Finds the views of the express item layout, hands them to ExpressItemBinding8 and keeps one
 * dirty flag for rebinding. The public constructor runs mapBindings over the root with the
 * id-to-slot table built in the static block, and the private constructor casts each slot to its
 * view type. No expressions are bound, so a rebind only clears the flag.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ixvoro.android.lqstation.R;

public class ExpressItemBindingImpl3 extends ExpressItemBinding8 {



  /**
   * Starts as -1, every bit set, so the binding counts as pending until invalidateAll narrows it
   * to 0x1L; it is read and written only under the instance lock.
   */
  private long mDirtyFlags = -1;

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;

    // Maps each layout id to a slot of the 13-entry bindings array, with slot 0 left for the root
    // card; R.id.ivArrow maps to 4, so bindings[4] is passed on as ivArrow.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ralExpress, 1);
    sViewsWithIds.put(R.id.ivExpLogo, 2);
    sViewsWithIds.put(R.id.tvExpressInfo, 3);
    sViewsWithIds.put(R.id.ivArrow, 4);
    sViewsWithIds.put(R.id.tableNum, 5);
    sViewsWithIds.put(R.id.tvInBoundNum, 6);
    sViewsWithIds.put(R.id.tvPickedNum, 7);
    sViewsWithIds.put(R.id.tvRejectNum, 8);
    sViewsWithIds.put(R.id.tvReadyNum, 9);
    sViewsWithIds.put(R.id.llRight, 10);
    sViewsWithIds.put(R.id.progressbarRate, 11);
    sViewsWithIds.put(R.id.tvBillTotal, 12);
  }


  public ExpressItemBindingImpl3(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ExpressItemBindingImpl3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No observed fields are registered. Arguments follow the parent's parameter order, not slot
    // order: tvReadyNum takes slot 9 and tvRejectNum slot 8, matching the ids above.
    super(bindingComponent, root, 0
        , (android.support.v7.widget.CardView) bindings[0]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.ProgressBar) bindings[11]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TableLayout) bindings[5]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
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
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
}
