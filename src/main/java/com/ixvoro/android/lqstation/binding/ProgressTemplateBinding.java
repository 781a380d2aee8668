/*
 * Binds a screen whose LinearLayout root includes a toolbar and holds fifteen views found by id,
 * in slots 2 to 16. Construction walks the view tree once into a 17-slot array, passes the views
 * to the base class, registers the toolbar binding as a child and schedules a first rebind. No
 * variables or observable fields are bound. The dirty flag therefore only records that a rebind is
 * due, and each pass hands its work to the toolbar binding.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class ProgressTemplateBinding extends ProgressTemplateBindingBase {
  /**
   * Starts with every bit set, so the binding counts as pending before the constructor's
   * invalidateAll narrows it to 1. Zero means nothing is left to bind.
   */
  private long mDirtyFlags = -1L;

  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(17);

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes.setIncludes(0,
      new String[] {"toolbar"},
      new int[] {1},
      new int[] {R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvStartTimeLabel, 2);
    sViewsWithIds.put(R.id.tvStartTime, 3);
    sViewsWithIds.put(R.id.tvEndTimeLabel, 4);
    sViewsWithIds.put(R.id.tvEndTime, 5);
    sViewsWithIds.put(R.id.llTemplate, 6);
    sViewsWithIds.put(R.id.tvNoticeWay, 7);
    sViewsWithIds.put(R.id.tvTemplateName, 8);
    sViewsWithIds.put(R.id.tvTemplateContent, 9);
    sViewsWithIds.put(R.id.ralRecord, 10);
    sViewsWithIds.put(R.id.ivPlay, 11);
    sViewsWithIds.put(R.id.seekBar, 12);
    sViewsWithIds.put(R.id.tvchangeProgress, 13);
    sViewsWithIds.put(R.id.tvtotalProgress, 14);
    sViewsWithIds.put(R.id.tvYunHuHint, 15);
    sViewsWithIds.put(R.id.btnSave, 16);
  }
  private final LinearLayout mboundView0;
  private final ToolbarBinding mboundView01;

  public ProgressTemplateBinding(DataBindingComponent bindingComponent, View root) {
    // The slot count of 17 must exceed the highest index used, 16 for btnSave, or mapBindings has
    // no room for that view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private ProgressTemplateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view type in the layout, and a mismatch throws ClassCastException
    // here. Argument order follows the base constructor, not slot order, so slot 16 comes first.
    super(bindingComponent, root, 0
        , (Button) bindings[16]
        , (ImageView) bindings[11]
        , (LinearLayout) bindings[6]
        , (ConstraintLayout) bindings[10]
        , (SeekBar) bindings[12]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[7]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[9]
        , (TextView) bindings[8]
        , (TextView) bindings[15]
        , (TextView) bindings[13]
        , (TextView) bindings[14]
        );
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
