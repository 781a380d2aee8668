/*
 * Concrete binding for a search-history screen with a LinearLayout root, an included toolbar, a
 * result image, a tips text and two buttons. mapBindings fills a six-slot array: the root at 0,
 * the toolbar binding at 1 and the id-listed views at 2 to 5. The toolbar is a contained binding,
 * so invalidation, pending checks and execution are passed on to it, while this layout's own flags
 * only mark and clear.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class SearchHistoryActivityBinding extends BaseSearchHistoryBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // The include tagged "toolbar" inside slot 0 comes from R.layout.toolbar and lands in slot 1;
    // 6 matches the count passed to mapBindings.
    sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.result_img, 2);
    sViewsWithIds.put(R.id.tips, 3);
    sViewsWithIds.put(R.id.back, 4);
    sViewsWithIds.put(R.id.search_charge_history, 5);
  }
  // views
  private final ToolbarBinding toolbarBinding;

  public SearchHistoryActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private SearchHistoryActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[4] (back) and bindings[5] (search_charge_history) are both Buttons, so only this
    // order keeps them in backButton and searchChargeHistoryButton.
    super(bindingComponent, root, 0
        , (Button) bindings[4]
        , (ImageView) bindings[2]
        , (Button) bindings[5]
        , (TextView) bindings[3]
        );
    this.toolbarBinding = (ToolbarBinding) bindings[1];
    setContainedBinding(this.toolbarBinding);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    toolbarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The toolbar's own pending work counts even when this binding's flags are zero.
    if (toolbarBinding.hasPendingBindings()) {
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
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Runs the toolbar's pending bindings during this binding's pass.
    executeBindingsOn(toolbarBinding);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  private final LinearLayout rootLayout;
}
