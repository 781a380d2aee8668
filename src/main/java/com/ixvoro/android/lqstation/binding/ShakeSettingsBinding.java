/*
 * Binds a settings screen with a LinearLayout root, an included toolbar and twelve views found by
 * id in slots 2 to 13, a mix of TextView, ImageView and LinearLayout. The constructor maps a
 * 14-slot array, passes the views to the base class, registers the toolbar binding as a child and
 * requests the first rebind. Because nothing is bound from data, a rebind clears the single dirty
 * flag and then executes the toolbar binding's own pending work.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class ShakeSettingsBinding extends ShakeSettingsBindingBase {
  private long mDirtyFlags = -1L;

  /**
   * Sized to the binding count of 14: slot 0 is the root, slot 1 the toolbar, and slots 2 to 13
   * the ids.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(14);

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes.setIncludes(0,
      new String[] {"toolbar"},
      new int[] {1},
      new int[] {R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.switchNotification, 2);
    sViewsWithIds.put(R.id.llInBoundShortcut, 3);
    sViewsWithIds.put(R.id.buttonAddInStorageShortcut, 4);
    sViewsWithIds.put(R.id.buttonAddOutStorageShortcut, 5);
    sViewsWithIds.put(R.id.buttonAddRejectShortcut, 6);
    sViewsWithIds.put(R.id.llHomeQuick, 7);
    sViewsWithIds.put(R.id.ivShakeSwitch, 8);
    sViewsWithIds.put(R.id.llShakeType, 9);
    sViewsWithIds.put(R.id.tvShakeType, 10);
    sViewsWithIds.put(R.id.ivSlidingSwitch, 11);
    sViewsWithIds.put(R.id.llSlidingType, 12);
    sViewsWithIds.put(R.id.tvSlidingType, 13);
  }
  private final LinearLayout mboundView0;
  private final ToolbarBinding mboundView01;

  public ShakeSettingsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ShakeSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's alphabetical field order, so slots are not
    // consecutive. For example, switchNotification is slot 2 but the tenth argument, and it is
    // cast to ImageView.
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (ImageView) bindings[8]
        , (ImageView) bindings[11]
        , (LinearLayout) bindings[7]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[9]
        , (LinearLayout) bindings[12]
        , (ImageView) bindings[2]
        , (TextView) bindings[10]
        , (TextView) bindings[13]
        );
    this.mboundView01 = (ToolbarBinding) bindings[1];
    setContainedBinding(this.mboundView01);

    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Sets the flag under the lock, then invalidates the toolbar binding before requesting a rebind,
   * so the next pass refreshes both.
   */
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
      // Runs the toolbar binding's pending work as part of this pass.
      executeBindingsOn(mboundView01);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }
}
