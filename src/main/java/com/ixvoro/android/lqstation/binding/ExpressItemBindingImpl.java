/*
 * Maps an inflated item layout into an 8-slot array and hands typed slots to ExpressItemBinding2:
 * slot 0 is the CardView root and slots 1 to 7 come from the id table. The layout has no includes
 * and no bound variables. The dirty flag set by invalidateAll is cleared in executeBindings
 * without any views being updated.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class ExpressItemBindingImpl extends ExpressItemBinding2 {
  /**
   * Null because the layout has no included layouts to map.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // For example, R.id.ivArrow maps to 5, so bindings[5] is cast to ImageView and becomes
    // ivArrow.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivRadio, 1);
    sViewsWithIds.put(R.id.ivExpLogo, 2);
    sViewsWithIds.put(R.id.tvBillCode, 3);
    sViewsWithIds.put(R.id.tvErrorMsg, 4);
    sViewsWithIds.put(R.id.ivArrow, 5);
    sViewsWithIds.put(R.id.tvErrorHint, 6);
    sViewsWithIds.put(R.id.ivNewCustomer, 7);
  }

  /**
   * Starts at -1, marking everything dirty, until the constructor's invalidateAll sets it to 0x1.
   */
  private long dirtyFlags = -1;

  public ExpressItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The size 8 covers the root in slot 0 plus the seven ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ExpressItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (CardView) bindings[0], (ImageView) bindings[5], (ImageView) bindings[2], (ImageView) bindings[7], (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[4]);
    // this.root is the CardView from slot 0. Its mapping tag is cleared after mapBindings has used
    // it.
    this.root.setTag(null);

    // Here root is the constructor's View parameter, attached so the binding can be found from it.
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Only clears the flag; with nothing bound and no includes, the pass has no further work.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No watched fields exist, so a field change never asks for a rebind.
    return false;
  }
}
