/*
 * Builds the record screen binding from an 11-slot lookup array filled from the inflated root.
 * Slot 0 holds the root LinearLayout, slot 1 the included toolbar's binding, and slots 2 to 10
 * hold views found by id. No variables are bound, so a binding pass only clears the flags and
 * forwards to the toolbar binding, which invalidateAll and hasPendingBindings also consult.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

public class ActivityRecordBindingImpl extends ActivityRecordBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewsWithIds;

  static {
    includedLayouts =
        new ViewDataBinding.IncludedLayouts(11);
    // The toolbar include lives inside slot 0 and its binding goes to slot 1, so mapBindings fills
    // that slot with a ToolbarBinding.
    includedLayouts.setIncludes(
        0,
        new String[]{"toolbar"},
        new int[]{1},
        new int[]{R.layout.toolbar});
    // Slot numbers must match the indices the private constructor casts; for example, R.id.ivPlay
    // goes to slot 4, which becomes ivPlay.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.msg_name, 2);
    viewsWithIds.put(R.id.ralRecord, 3);
    viewsWithIds.put(R.id.ivPlay, 4);
    viewsWithIds.put(R.id.seekBar, 5);
    viewsWithIds.put(R.id.tvchangeProgress, 6);
    viewsWithIds.put(R.id.tvtotalProgress, 7);
    viewsWithIds.put(R.id.tv_press_tips, 8);
    viewsWithIds.put(R.id.tvContent, 9);
    viewsWithIds.put(R.id.tvRecord, 10);
  }
  private final ToolbarBinding mboundView01;
  private final LinearLayout rootLayout;

  public ActivityRecordBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));
  }
  private ActivityRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[4]
        , (android.widget.EditText) bindings[2]
        , (android.support.constraint.ConstraintLayout) bindings[3]
        , (android.widget.SeekBar) bindings[5]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        );
    this.mboundView01 = (ToolbarBinding) bindings[1];
    setContainedBinding(this.mboundView01);
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root view's tag, then setRootTag ties root to this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The field initializer has already run at this point, so this replaces the all-ones flags
    // with 0x1 and requests the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    // The toolbar keeps its own flags, so it must be invalidated separately.
    mboundView01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (mboundView01.hasPendingBindings()) {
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
    // Reading and clearing the flags under one lock means an invalidation arriving mid-pass sets
    // them again rather than being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    executeBindingsOn(mboundView01);
  }
  // pending rebind flags; all bits set until the first binding pass
  private  long dirtyFlags = 0xffffffffffffffffL;
}
