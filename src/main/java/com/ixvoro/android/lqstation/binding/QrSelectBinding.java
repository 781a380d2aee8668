/*
 * Binds a selection screen with a LinearLayout root and an included toolbar. It also holds a
 * RecyclerView, a LinearLayout, an AppCompatCheckBox, a TextView and a Button found by id. The
 * public constructor resolves the views into a seven-slot array and forwards to a private
 * constructor. That constructor passes the views to the base class and wires the toolbar binding
 * as a child. Dirty state is a single flag guarded by the instance lock; rebinding clears it and
 * then runs the toolbar binding's pending work.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class QrSelectBinding extends QrSelectBindingBase {
  private long mDirtyFlags = -1L;

  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes.setIncludes(0,
      new String[] {"toolbar"},
      new int[] {1},
      new int[] {R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recyclerView, 2);
    sViewsWithIds.put(R.id.llAllSelect, 3);
    sViewsWithIds.put(R.id.checkBoxAll, 4);
    sViewsWithIds.put(R.id.tvAllSelect, 5);
    sViewsWithIds.put(R.id.btnGenerateQRCode, 6);
  }
  private final LinearLayout mboundView0;
  private final ToolbarBinding mboundView01;

  public QrSelectBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private QrSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[6]
        , (AppCompatCheckBox) bindings[4]
        , (LinearLayout) bindings[3]
        , (RecyclerView) bindings[2]
        , (TextView) bindings[5]
        );
    // Registering the toolbar as a contained binding routes its rebinds through this binding. It
    // must be set before invalidateAll below, which calls into it.
    this.mboundView01 = (ToolbarBinding) bindings[1];
    setContainedBinding(this.mboundView01);

    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    mboundView01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Checks the local flag under the lock first, then falls back to the toolbar binding, so a
    // change confined to the toolbar still reports true.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mboundView01.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
      long dirtyFlags = 0;
      synchronized(this) {
          dirtyFlags = this.mDirtyFlags;
          this.mDirtyFlags = 0;
      }
      executeBindingsOn(mboundView01);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }
}
