/*
 * Builds a BillInputBinding by mapping an inflated layout tree into a 32-slot array and handing
 * typed slots to the superclass. Slot 0 is the root LinearLayout, slot 1 is the included toolbar's
 * own binding, and slots 2 to 31 come from the id table in the static block. One dirty flag drives
 * rebinding: the constructor and invalidateAll set it, executeBindings clears it and then runs the
 * toolbar's bindings, and hasPendingBindings reports the flag or the toolbar's pending state. No
 * variables or observable fields are bound, so each pass only passes work on to the toolbar.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.widget.viewLine.VoiceLineView;
import com.google.android.flexbox.FlexboxLayout;

public class BillInputBindingImpl extends BillInputBinding {
  /**
   * The size 32 matches the array mapBindings returns: the root, the toolbar and 30 views with
   * ids.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(32);

  private static final SparseIntArray sViewsWithIds;

  static {
    // The view in slot 0 holds one include tagged toolbar. Its binding lands in slot 1 and is
    // built from R.layout.toolbar, and the constructor later casts that slot to ToolbarBinding.
    sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {1}, new int[] {R.layout.toolbar});
    // Maps each view id to its slot. For example, R.id.etBillCode maps to 4, so bindings[4] is
    // cast to EditText and becomes etBillCode. Slots here run from 2 to 31 because 0 and 1 are
    // taken by the root and the toolbar.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scrollView, 2);
    sViewsWithIds.put(R.id.tvBillCodeLabel, 3);
    sViewsWithIds.put(R.id.etBillCode, 4);
    sViewsWithIds.put(R.id.flexboxIntercept, 5);
    sViewsWithIds.put(R.id.tvExpressLabel, 6);
    sViewsWithIds.put(R.id.rlExpress, 7);
    sViewsWithIds.put(R.id.tvExpress, 8);
    sViewsWithIds.put(R.id.ivExpLogo, 9);
    sViewsWithIds.put(R.id.tvReceiverPhoneLabel, 10);
    sViewsWithIds.put(R.id.etReceiverPhone, 11);
    sViewsWithIds.put(R.id.btnCall, 12);
    sViewsWithIds.put(R.id.btnOCR, 13);
    sViewsWithIds.put(R.id.btnSpeakPress, 14);
    sViewsWithIds.put(R.id.linSpeak, 15);
    sViewsWithIds.put(R.id.voicLine, 16);
    sViewsWithIds.put(R.id.tvTitle, 17);
    sViewsWithIds.put(R.id.linLastDianlian, 18);
    sViewsWithIds.put(R.id.tvLastDianlianDate, 19);
    sViewsWithIds.put(R.id.tvDianlianState, 20);
    sViewsWithIds.put(R.id.ivOCRResult, 21);
    sViewsWithIds.put(R.id.etReceiver, 22);
    sViewsWithIds.put(R.id.btnReceiverInfo, 23);
    sViewsWithIds.put(R.id.tvShelfName, 24);
    sViewsWithIds.put(R.id.etShelfNum, 25);
    sViewsWithIds.put(R.id.llCustomerTag, 26);
    sViewsWithIds.put(R.id.ivCustomerEdit, 27);
    sViewsWithIds.put(R.id.flexbox, 28);
    sViewsWithIds.put(R.id.btnDelete, 29);
    sViewsWithIds.put(R.id.btnInbound, 30);
    sViewsWithIds.put(R.id.btnOK, 31);
  }

  /**
   * The layout root from slot 0, kept only so its tag can be cleared.
   */
  private final LinearLayout rootLayout;

  /**
   * The included toolbar's binding. This class passes invalidation, pending checks and execution
   * on to it.
   */
  private final ToolbarBinding toolbar;

  /**
   * Starts at -1, with all bits set, so everything counts as dirty until the constructor's
   * invalidateAll narrows it to 0x1. Reads and writes go through synchronized(this).
   */
  private long dirtyFlags = -1;

  public BillInputBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the root view once and returns the 32-element array that the private
    // constructor splits into fields.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
  }

  private BillInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order: btnCall is bindings[12]
    // while etBillCode is bindings[4]. The 0 means there are no observable fields to watch.
    super(bindingComponent, root, 0, (Button) bindings[12], (Button) bindings[29], (Button) bindings[30], (Button) bindings[13], (Button) bindings[31], (Button) bindings[23], (Button) bindings[14], (EditText) bindings[4], (EditText) bindings[22], (EditText) bindings[11], (EditText) bindings[25], (FlexboxLayout) bindings[28], (FlexboxLayout) bindings[5], (ImageView) bindings[27], (ImageView) bindings[9], (ImageView) bindings[21], (LinearLayout) bindings[18], (LinearLayout) bindings[15], (LinearLayout) bindings[26], (RelativeLayout) bindings[7], (ScrollView) bindings[2], (TextView) bindings[3], (TextView) bindings[20], (TextView) bindings[8], (TextView) bindings[6], (TextView) bindings[19], (TextView) bindings[10], (TextView) bindings[24], (TextView) bindings[17], (VoiceLineView) bindings[16]);
    // The toolbar must be assigned before invalidateAll below runs, because invalidateAll calls
    // toolbar.invalidateAll.
    this.toolbar = (ToolbarBinding) bindings[1];
    this.setContainedBinding(toolbar);

    this.rootLayout = (LinearLayout) bindings[0];
    // mapBindings has already read the root's tag to find the view, so the tag is cleared.
    this.rootLayout.setTag(null);

    // Attaches this binding to the root view so it can be found from that view later.
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only bit this class uses.
      dirtyFlags = 0x1L;
    }
    // Makes the toolbar rebind on the next pass as well.
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // The own flag is read under the lock and the toolbar is asked outside it; either one being
    // true means a pass is still due.
    synchronized (this) {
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
    // The flags are read and cleared in one locked step, so an invalidateAll that lands afterwards
    // sets them again and gets its own pass.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    // There are no expressions of its own to evaluate, so the pass only runs the toolbar's pending
    // bindings.
    executeBindingsOn(toolbar);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No watched fields exist, so a field change never asks for a rebind.
    return false;
  }
}
