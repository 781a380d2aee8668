/*
 * Maps an inflated item layout into a 16-slot array and hands typed slots to ReceiverItemBinding:
 * slot 0 is the CardView root and slots 1 to 15 come from the id table. There are no includes and
 * no bound variables. The dirty flag set by invalidateAll is cleared by executeBindings, and no
 * view is updated.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.google.android.flexbox.FlexboxLayout;

public class ReceiverItemBindingImpl extends ReceiverItemBinding {
  /**
   * Null because the layout has no included layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // For example, R.id.tvReceiverPhone maps to 9, so bindings[9] is cast to TextView and becomes
    // tvReceiverPhone.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivRadio, 1);
    sViewsWithIds.put(R.id.rlContent, 2);
    sViewsWithIds.put(R.id.ivExpLogo, 3);
    sViewsWithIds.put(R.id.tvBillCode, 4);
    sViewsWithIds.put(R.id.flReceiver, 5);
    sViewsWithIds.put(R.id.tvNoReceiverHint, 6);
    sViewsWithIds.put(R.id.rlReceiverDetail, 7);
    sViewsWithIds.put(R.id.tvReceiver, 8);
    sViewsWithIds.put(R.id.tvReceiverPhone, 9);
    sViewsWithIds.put(R.id.ivArrow, 10);
    sViewsWithIds.put(R.id.tvShelf, 11);
    sViewsWithIds.put(R.id.flexboxIntercept, 12);
    sViewsWithIds.put(R.id.flexbox, 13);
    sViewsWithIds.put(R.id.tvProblemType, 14);
    sViewsWithIds.put(R.id.ivNewCustomer, 15);
  }

  /**
   * Starts at -1, marking everything dirty, until the constructor's invalidateAll sets it to 0x1.
   */
  private long dirtyFlags = -1;

  public ReceiverItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The size 16 is the root in slot 0 plus the fifteen ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private ReceiverItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow superclass order, not slot order: flReceiver is bindings[5] and flexbox is
    // bindings[13].
    super(bindingComponent, root, 0, (CardView) bindings[0], (FrameLayout) bindings[5], (FlexboxLayout) bindings[13], (FlexboxLayout) bindings[12], (ImageView) bindings[10], (ImageView) bindings[3], (ImageView) bindings[15], (ImageView) bindings[1], (RelativeLayout) bindings[2], (RelativeLayout) bindings[7], (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[14], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[11]);
    // this.root is the CardView field from slot 0. Its mapping tag is cleared once mapBindings has
    // used it.
    this.root.setTag(null);

    // Here root is the View parameter, attached so the binding can be found from it later.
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
      // Only clears the flag; nothing is bound and there is no child binding to run.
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
