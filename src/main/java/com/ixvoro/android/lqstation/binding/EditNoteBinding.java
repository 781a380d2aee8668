/*
 * Binds a note-editing layout whose LinearLayout root includes a toolbar layout and holds two text
 * fields and a save button. The public constructor maps the view tree into a five-slot array. It
 * then hands the field views to the base class by index, registers the toolbar as a child binding
 * and marks everything dirty. Invalidation, pending checks and rebinding each forward to the
 * toolbar binding, since this layout binds no variables of its own.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

public class EditNoteBinding extends EditNoteBindingBase {
  private long mDirtyFlags = -1L;

  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);

  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0, the root, includes the toolbar layout, and that layout's binding is stored at slot
    // 1.
    sIncludes.setIncludes(0,
      new String[] {"toolbar"},
      new int[] {1},
      new int[] {R.layout.toolbar});
    // Maps each view id to its slot. Slots 2 to 4 plus the root and the toolbar make five,
    // matching the count passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.et_title, 2);
    sViewsWithIds.put(R.id.et_content, 3);
    sViewsWithIds.put(R.id.btnSave, 4);
  }
  private final LinearLayout mboundView0;
  private final ToolbarBinding mboundView01;

  public EditNoteBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private EditNoteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[4]
        , (EditText) bindings[3]
        , (EditText) bindings[2]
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
