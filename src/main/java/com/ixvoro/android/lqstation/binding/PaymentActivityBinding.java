/*
 * Concrete payment-screen binding. mapBindings fills a 16-slot array, with slot 0 as the
 * LinearLayout root, slot 1 as an included toolbar binding and slots 2 to 15 as the views listed
 * by id, and the constructor casts them into BasePaymentBinding's fields. The toolbar is attached
 * as a contained binding, so invalidation, pending checks and rebinding all pass through to it.
 * The layout has no variables of its own, so each rebind pass only clears flags and runs the
 * toolbar's bindings.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class PaymentActivityBinding extends BasePaymentBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(16);
    // The include tagged "toolbar" inside slot 0 is bound from R.layout.toolbar into slot 1; 16
    // matches the count passed to mapBindings.
    sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvPackageName, 2);
    sViewsWithIds.put(R.id.number, 3);
    sViewsWithIds.put(R.id.total_count, 4);
    sViewsWithIds.put(R.id.linRemark, 5);
    sViewsWithIds.put(R.id.tvRemark, 6);
    sViewsWithIds.put(R.id.linRemark2, 7);
    sViewsWithIds.put(R.id.tvRemark2, 8);
    sViewsWithIds.put(R.id.wx_icon, 9);
    sViewsWithIds.put(R.id.wx_check_box, 10);
    sViewsWithIds.put(R.id.wx_name, 11);
    sViewsWithIds.put(R.id.alipay_icon, 12);
    sViewsWithIds.put(R.id.alipay_check_box, 13);
    sViewsWithIds.put(R.id.alipay_name, 14);
    sViewsWithIds.put(R.id.pay_btn, 15);
  }
  // views
  private final ToolbarBinding toolbarBinding;
  private final LinearLayout rootLayout;

  public PaymentActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private PaymentActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the superclass parameter order, not slot order: slot 13 (alipay_check_box)
    // comes first and slot 11 (wx_name) last.
    super(bindingComponent, root, 0
        , (CheckBox) bindings[13]
        , (ImageView) bindings[12]
        , (TextView) bindings[14]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[7]
        , (TextView) bindings[3]
        , (Button) bindings[15]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[6]
        , (TextView) bindings[8]
        , (CheckBox) bindings[10]
        , (ImageView) bindings[9]
        , (TextView) bindings[11]
        );
    this.toolbarBinding = (ToolbarBinding) bindings[1];
    // Registering the toolbar as contained ties it to this binding's rebind cycle.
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
    // Forwarded so the toolbar's own flags are set and it rebinds on the same pass.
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
    // Pending work in the toolbar alone still counts, so a toolbar change is not lost when this
    // binding's own flags are clear.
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
    // executeBindingsOn runs the toolbar's pending bindings within this same pass.
    executeBindingsOn(toolbarBinding);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

}
