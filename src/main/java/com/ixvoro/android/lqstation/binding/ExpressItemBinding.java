/*
 * Concrete binding for a list row with a ConstraintLayout root and twelve views located by id,
 * among them two images, two LinearLayouts, several text views and a plain View. mapBindings fills
 * a 13-slot array from the id table, with slot 0 as the root, and the constructor casts the slots
 * in the superclass constructor's parameter order. The layout declares no variables, so the rebind
 * cycle only clears flags and sets nothing on the views.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class ExpressItemBinding extends BaseExpressItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivExpLogo, 1);
    sViewsWithIds.put(R.id.linPhone, 2);
    sViewsWithIds.put(R.id.tv_payfee, 3);
    sViewsWithIds.put(R.id.phone_number, 4);
    sViewsWithIds.put(R.id.linParent, 5);
    sViewsWithIds.put(R.id.tv_temp_content, 6);
    sViewsWithIds.put(R.id.iv_status, 7);
    sViewsWithIds.put(R.id.tv_status, 8);
    sViewsWithIds.put(R.id.tracking_number, 9);
    sViewsWithIds.put(R.id.serial_number, 10);
    sViewsWithIds.put(R.id.send_time, 11);
    sViewsWithIds.put(R.id.viewLine, 12);
  }
  // views
  private final ConstraintLayout rootLayout;

  public ExpressItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // 13 covers the root at slot 0 plus the twelve id entries at slots 1 to 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ExpressItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed out of numeric order, for example bindings[1] (ivExpLogo) and then
    // bindings[7] (iv_status), because the sequence must match the superclass parameters. A slot
    // whose view has another type throws ClassCastException during construction.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (ImageView) bindings[7]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[11]
        , (TextView) bindings[10]
        , (TextView) bindings[9]
        , (TextView) bindings[3]
        , (TextView) bindings[8]
        , (TextView) bindings[6]
        , (View) bindings[12]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x1 is used; any non-zero value makes hasPendingBindings return true until
        // executeBindings resets it.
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
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

}
