/*
 * Binds the pickup list layout. mapBindings fills a 9-slot array: slot 0 is the root LinearLayout,
 * slot 1 the included toolbar binding, and slots 2 to 8 the id views listed in the static block.
 * The constructor casts these into the base fields. No binding expressions exist here, so
 * executeBindings only resets the dirty flag and runs the toolbar's pending bindings.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;

public class PickupListBinding extends PickupListBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // views
  private final ToolbarBinding mboundView1;

  private final LinearLayout rootLayout;

  // Dirty flags; -1 marks every binding as pending.
  private long dirtyFlags = -1;

  public PickupListBinding(DataBindingComponent bindingComponent, View root) {
    // Nine slots: root, toolbar and seven id views. The count must equal the highest slot in
    // sViewsWithIds plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private PickupListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Field order does not follow slot order. textOne is btnChooseAll (4), textTwo btnPickup (7),
    // textThree btnReject (8), the list is slot 5, textFour tvListCount (3), textFive
    // tvOvertimeRule (2) and textSix tvSelectCount (6).
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (BestRecyclerView) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[6]
    );

    this.mboundView1 = (ToolbarBinding) bindings[1];
    // Makes the toolbar a child binding, so it is handled together with this one.
    setContainedBinding(mboundView1);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);

    // Must come after mboundView1 is assigned, since invalidateAll calls into it.
    invalidateAll();
  }

  /**
   * Invalidates all binding expressions. This is called when bindings need
   * to be updated.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value means pending, so 1 works as well as the initial -1.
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
    // Reading and clearing under the same lock keeps a concurrent invalidateAll from being lost
    // between the two steps.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    executeBindingsOn(mboundView1);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so a field change never triggers a rebind.
    return false;
  }

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(0
        , new String[] {"toolbar"}
        , new int[] {1}
        , new int[] {R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvOvertimeRule, 2);
    sViewsWithIds.put(R.id.tvListCount, 3);
    sViewsWithIds.put(R.id.btnChooseAll, 4);
    sViewsWithIds.put(R.id.recyclerView, 5);
    sViewsWithIds.put(R.id.tvSelectCount, 6);
    sViewsWithIds.put(R.id.btnPickup, 7);
    sViewsWithIds.put(R.id.btnReject, 8);
  }
}
