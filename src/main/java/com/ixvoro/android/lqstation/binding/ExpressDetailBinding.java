/*
 * Binds the express detail layout. mapBindings walks the root view into an 8-slot array: slot 0 is
 * the root LinearLayout, slot 1 the included toolbar binding, and slots 2 to 7 the views whose ids
 * sViewsWithIds maps. The private constructor casts the slots into the base-class fields. The
 * layout has no binding expressions of its own, so executeBindings only clears the dirty flag and
 * forwards to the toolbar, and hasPendingBindings checks both.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class ExpressDetailBinding extends ExpressDetailBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // views
  private final ToolbarBinding mboundView1;

  private final LinearLayout rootLayout;

  // Dirty flags; -1 marks every binding as pending.
  private long dirtyFlags = -1;

  public ExpressDetailBinding(DataBindingComponent bindingComponent, View root) {
    // The count of 8 is the root, the toolbar and six id views. It must be one more than the
    // highest slot used in the static block.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ExpressDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The zero means there are no observable local fields, which is why onFieldChange always
    // returns false. Slots map by id: for example, bindings[5] is btnCopyCode, which becomes
    // actionButton.
    super(bindingComponent, root, 0
        , (Button) bindings[5]
        , (ImageView) bindings[2]
        , (RecyclerView) bindings[7]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[6]
    );

    this.mboundView1 = (ToolbarBinding) bindings[1];
    // Registers the toolbar as a child binding of this one.
    setContainedBinding(mboundView1);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);

    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(root);

    // Called last, after every field is set, because invalidateAll touches mboundView1 and
    // schedules the first rebind.
    invalidateAll();
  }

  /**
   * Invalidates all binding expressions. This is called when bindings need
   * to be updated.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only zero versus nonzero is tested, so 1 here and the initial -1 both mean pending.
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
    // The flag is read and cleared in one locked step, so an invalidateAll from another thread
    // lands either before the read or after the reset.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    executeBindingsOn(mboundView1);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    // The toolbar layout is included under slot 0, the root, and its binding fills slot 1.
    sIncludes.setIncludes(0
        , new String[] {"toolbar"}
        , new int[] {1}
        , new int[] {R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivExpressLogo, 2);
    sViewsWithIds.put(R.id.tvExpressName, 3);
    sViewsWithIds.put(R.id.tvExpressCode, 4);
    sViewsWithIds.put(R.id.btnCopyCode, 5);
    sViewsWithIds.put(R.id.tvExpressStatus, 6);
    sViewsWithIds.put(R.id.rececleview, 7);
  }
}
