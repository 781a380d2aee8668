/*
 * Maps an inflated layout into an 11-slot array: slot 0 is the root LinearLayout, slot 1 is the
 * included toolbar's binding, and slots 2 to 10 come from the id table. Unlike the other toolbar
 * screens, it keeps no separate root field and uses the superclass's root. One dirty flag drives
 * rebinding. invalidateAll sets it here and on the toolbar, and executeBindings clears it and runs
 * the toolbar's bindings.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class SendSmsBindingImpl extends SendSmsBinding {
  /**
   * The size 11 is the root, the toolbar and nine views with ids.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 holds one include tagged toolbar whose binding goes to slot 1.
    sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {1}, new int[] {R.layout.toolbar});
    // For example, R.id.btnSubmit maps to 10, so bindings[10] becomes btnSubmit, the first
    // superclass argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tabs, 2);
    sViewsWithIds.put(R.id.tvCount, 3);
    sViewsWithIds.put(R.id.tvManage, 4);
    sViewsWithIds.put(R.id.recyclerView, 5);
    sViewsWithIds.put(R.id.fabAdd, 6);
    sViewsWithIds.put(R.id.llSendSms, 7);
    sViewsWithIds.put(R.id.tvShouldSend, 8);
    sViewsWithIds.put(R.id.rbSelectAll, 9);
    sViewsWithIds.put(R.id.btnSubmit, 10);
  }

  private final ToolbarBinding toolbar;

  private long dirtyFlags = -1;

  public SendSmsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private SendSmsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 goes to the superclass as its LinearLayout root field rather than to a field of this
    // class.
    super(bindingComponent, root, 0, (Button) bindings[10], (FloatingActionButton) bindings[6], (RelativeLayout) bindings[7], (CheckBox) bindings[9], (RecyclerView) bindings[5], (LinearLayout) bindings[0], (TabLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[8]);
    // The toolbar must be assigned before invalidateAll runs, because invalidateAll calls
    // toolbar.invalidateAll.
    this.toolbar = (ToolbarBinding) bindings[1];
    this.setContainedBinding(toolbar);

    // this.root is the LinearLayout field, not the View parameter. Its mapping tag is cleared.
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
    // Makes the toolbar rebind on the next pass as well.
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // The own flag has already been read under the lock; the toolbar is asked outside it.
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are read and cleared in one locked step, so a later invalidation schedules another
    // pass.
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
