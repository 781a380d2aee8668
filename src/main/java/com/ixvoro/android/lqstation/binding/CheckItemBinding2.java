/*
 * Concrete binding for a checkable list row whose root is a CheckableLinearLayout holding a title,
 * a snippet and a check box. mapBindings fills a four-slot array using the id table, and the
 * constructor casts slots 3, 2 and 1 into the superclass's checkBox, snippetText and titleText. No
 * variables are declared, so the dirty-flag cycle only marks and clears state without writing to
 * any view.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.widget.CheckableLinearLayout;

public class CheckItemBinding2 extends BaseCheckItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.snippet, 2);
    sViewsWithIds.put(R.id.checkBox, 3);
  }
  // views
  private final CheckableLinearLayout rootLayout;

  public CheckItemBinding2(android.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private CheckItemBinding2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The cast order follows BaseCheckItemBinding's parameters, check box first, not slot order; a
    // slot holding a view of another type would throw ClassCastException here.
    super(bindingComponent, root, 0
        , (CheckBox) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    this.rootLayout = (CheckableLinearLayout) bindings[0];
    // Clearing the root's plain tag leaves it free once the binding holds a direct reference.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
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
    synchronized(this) {
        // The flags are copied and reset under the lock, which is what makes hasPendingBindings
        // report false after this pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

}
