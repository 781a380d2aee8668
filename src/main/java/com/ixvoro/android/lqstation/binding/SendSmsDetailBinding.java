/*
 * Binds the SMS detail layout. mapBindings fills a 13-slot array: slot 0 is the root LinearLayout,
 * slot 1 the included toolbar binding, and slots 2 to 12 the eleven id views from the static
 * block. The constructor casts these into the base fields in parameter order. The layout has no
 * binding expressions, so executeBindings only clears the dirty flag and runs the toolbar's
 * pending bindings. hasPendingBindings reports true while either this binding or the toolbar is
 * dirty.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class SendSmsDetailBinding extends SendSmsBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // views
  private final ToolbarBinding mboundView1;

  private final LinearLayout rootLayout;

  // Dirty flags; -1 marks every binding as pending.
  private long dirtyFlags = -1;

  public SendSmsDetailBinding(DataBindingComponent bindingComponent, View root) {
    // Thirteen slots: root, toolbar and eleven id views. This count must equal the highest slot in
    // sViewsWithIds (12) plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private SendSmsDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from field order. button is btnSendSms (12), imageOne ivExpLogo (3),
    // imageTwo ivGo (7), imageThree ivSingleEdit (6), linearLayout linSendSms (11), the list
    // rcyDetail (10), constraintLayout top_parent (2), textOne tvExpressCode (4), textTwo
    // tvExpressStatus (8), textThree tvReceiverPhone (5) and textFour tvSelfNumber (9).
    super(bindingComponent, root, 0
        , (Button) bindings[12]
        , (ImageView) bindings[3]
        , (ImageView) bindings[7]
        , (ImageView) bindings[6]
        , (LinearLayout) bindings[11]
        , (RecyclerView) bindings[10]
        , (ConstraintLayout) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[8]
        , (TextView) bindings[5]
        , (TextView) bindings[9]
    );

    this.mboundView1 = (ToolbarBinding) bindings[1];
    // The toolbar is registered as a child binding of this one.
    setContainedBinding(mboundView1);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);

    // Must follow the assignment of mboundView1, because invalidateAll calls into it.
    invalidateAll();
  }

  /**
   * Invalidates all binding expressions. This is called when bindings need
   * to be updated.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value marks the binding as pending, so 1 and the initial -1 are equivalent
      // here.
      dirtyFlags = 1;
    }
    mboundView1.invalidateAll();
    requestRebind();
  }

  /**
   * Returns true if this binding or the included toolbar still has changes
   * that were not executed since the last {@link #executePendingBindings}.
   * @return true if pending binding updates exist. False otherwise.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (mboundView1.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing in one locked block keeps an invalidate from another thread from
    // falling between the two steps.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    executeBindingsOn(mboundView1);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is bound, so this always returns false and never causes a rebind.
    return false;
  }

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    // The toolbar layout is included under slot 0, the root, and fills slot 1. The size passed to
    // IncludedLayouts above must equal the 13 used in mapBindings.
    sIncludes.setIncludes(0
        , new String[] {"toolbar"}
        , new int[] {1}
        , new int[] {R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_parent, 2);
    sViewsWithIds.put(R.id.ivExpLogo, 3);
    sViewsWithIds.put(R.id.tvExpressCode, 4);
    sViewsWithIds.put(R.id.tvReceiverPhone, 5);
    sViewsWithIds.put(R.id.ivSingleEdit, 6);
    sViewsWithIds.put(R.id.ivGo, 7);
    sViewsWithIds.put(R.id.tvExpressStatus, 8);
    sViewsWithIds.put(R.id.tvSelfNumber, 9);
    sViewsWithIds.put(R.id.rcyDetail, 10);
    sViewsWithIds.put(R.id.linSendSms, 11);
    sViewsWithIds.put(R.id.btnSendSms, 12);
  }
}
