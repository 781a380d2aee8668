package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

/**
 * Binding for the masked phone OCR layout: toolbar plus one switch image, with no expressions of
 * its own.
 */
public class MaskPhoneOcrBinding extends OcrSwitchBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // views
  private final ToolbarBinding mboundView1;

  private final LinearLayout rootLayout;

  // Dirty flags; -1 marks every binding as pending.
  private long dirtyFlags = -1;

  public MaskPhoneOcrBinding(DataBindingComponent bindingComponent, View root) {
    // 3 slots: root at 0, toolbar at 1, and the switch image at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private MaskPhoneOcrBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
    );

    this.mboundView1 = (ToolbarBinding) bindings[1];
    // Makes the toolbar bind and report pending state with this binding.
    setContainedBinding(mboundView1);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);

    // Schedules the initial binding pass.
    invalidateAll();
  }

  /**
   * Invalidates all binding expressions. This is called when bindings need
   * to be updated.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // One bit is enough since this binding tracks no expressions.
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
    // Pending work in the included toolbar also counts.
    if (mboundView1.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      // Read and reset under the lock so a concurrent invalidate is not lost.
      this.dirtyFlags = 0;
    }
    executeBindingsOn(mboundView1);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are bound, so changes are never acted on.
    return false;
  }

  static {
    // Must equal the slot count used in mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0
        , new String[] {"toolbar"}
        , new int[] {1}
        , new int[] {R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivMaskPhoneOcrSwitch, 2);
  }
}
