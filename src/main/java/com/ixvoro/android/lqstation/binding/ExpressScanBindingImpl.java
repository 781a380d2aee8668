/*
 * Maps an inflated layout into a 28-slot array and hands typed slots to the ExpressScanBinding
 * superclass. Slot 0 is the root LinearLayout, slot 1 is the included toolbar's binding, and slots
 * 2 to 27 are views looked up through the id table below. The constructor casts each slot to a
 * widget type and passes the slots in the superclass's parameter order. One dirty flag drives
 * rebinding: invalidateAll sets it, and executeBindings clears it and then runs the toolbar's
 * bindings.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class ExpressScanBindingImpl extends ExpressScanBinding {
  /**
   * The size 28 matches the array mapBindings returns: the root, the toolbar and 26 views with
   * ids.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(28);

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 holds one include tagged toolbar whose binding goes to slot 1; the constructor casts
    // that slot to ToolbarBinding.
    sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {1}, new int[] {R.layout.toolbar});
    // For example, R.id.btnScan maps to 27, so bindings[27] is cast to Button and becomes the
    // first superclass argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scrollview, 2);
    sViewsWithIds.put(R.id.tvExpressLabel, 3);
    sViewsWithIds.put(R.id.rlExpress, 4);
    sViewsWithIds.put(R.id.tvExpress, 5);
    sViewsWithIds.put(R.id.ivExpLogo, 6);
    sViewsWithIds.put(R.id.tvShelf, 7);
    sViewsWithIds.put(R.id.tvCodeRule, 8);
    sViewsWithIds.put(R.id.vDivider, 9);
    sViewsWithIds.put(R.id.llStartCode, 10);
    sViewsWithIds.put(R.id.tvStartCodeLabel, 11);
    sViewsWithIds.put(R.id.etStartCode, 12);
    sViewsWithIds.put(R.id.tvDay, 13);
    sViewsWithIds.put(R.id.tvRuleHint, 14);
    sViewsWithIds.put(R.id.tvNotifyType, 15);
    sViewsWithIds.put(R.id.tvTemplateTitle, 16);
    sViewsWithIds.put(R.id.tvTemplateContent, 17);
    sViewsWithIds.put(R.id.ralRecord, 18);
    sViewsWithIds.put(R.id.ivPlay, 19);
    sViewsWithIds.put(R.id.seekBar, 20);
    sViewsWithIds.put(R.id.tvchangeProgress, 21);
    sViewsWithIds.put(R.id.tvtotalProgress, 22);
    sViewsWithIds.put(R.id.tvYunHuHint, 23);
    sViewsWithIds.put(R.id.tvHintContent, 24);
    sViewsWithIds.put(R.id.rbNormalScan, 25);
    sViewsWithIds.put(R.id.rbFullScan, 26);
    sViewsWithIds.put(R.id.btnScan, 27);
  }

  private final LinearLayout rootLayout;

  private final ToolbarBinding toolbar;

  /**
   * Starts at -1, marking everything dirty, until the constructor's invalidateAll sets it to 0x1.
   */
  private long dirtyFlags = -1;

  public ExpressScanBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }

  private ExpressScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the widget actually in the layout, or construction fails with
    // ClassCastException. Slot 9 is taken as a plain View, slot 18 as a ConstraintLayout and slot
    // 23 as a LinearLayout.
    super(bindingComponent, root, 0, (Button) bindings[27], (EditText) bindings[12], (ImageView) bindings[6], (ImageView) bindings[19], (LinearLayout) bindings[10], (ConstraintLayout) bindings[18], (RadioButton) bindings[26], (RadioButton) bindings[25], (RelativeLayout) bindings[4], (ScrollView) bindings[2], (SeekBar) bindings[20], (TextView) bindings[8], (TextView) bindings[13], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[24], (TextView) bindings[15], (TextView) bindings[14], (TextView) bindings[7], (TextView) bindings[11], (TextView) bindings[17], (TextView) bindings[16], (LinearLayout) bindings[23], (TextView) bindings[21], (TextView) bindings[22], (View) bindings[9]);
    // The toolbar must be assigned before invalidateAll below runs, because invalidateAll calls
    // toolbar.invalidateAll.
    this.toolbar = (ToolbarBinding) bindings[1];
    this.setContainedBinding(toolbar);

    this.rootLayout = (LinearLayout) bindings[0];
    // mapBindings has already read the root's tag, so it is cleared.
    this.rootLayout.setTag(null);

    // Attaches this binding to the root view so it can be found from that view later.
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    // Makes the toolbar rebind on the next pass as well.
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // The own flag is read under the lock and the toolbar is asked outside it; either one being
      // true means a pass is due.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are read and cleared in one locked step, so an invalidation arriving later
    // schedules another pass.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    // The only work in the pass is running the toolbar's pending bindings.
    executeBindingsOn(toolbar);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
