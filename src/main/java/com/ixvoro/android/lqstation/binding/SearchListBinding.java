/*
 * Binds the search list layout. mapBindings fills a 7-slot array: slot 0 is the root LinearLayout,
 * slot 1 the included toolbar binding, and slots 2 to 6 the views mapped by id in the static
 * block. The constructor casts them into the base fields. The binding has no expressions of its
 * own: executeBindings clears the flag and forwards to the toolbar.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchListBinding extends SearchListBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // views
  private final ToolbarBinding mboundView1;

  private final LinearLayout rootLayout;

  // Dirty flags; -1 marks every binding as pending.
  private long dirtyFlags = -1;

  public SearchListBinding(DataBindingComponent bindingComponent, View root) {
    // Seven slots: root, toolbar and five id views. This count and the IncludedLayouts size must
    // both match the highest slot plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private SearchListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // By id, searchButton is btnSearch (3), the list is slot 6, searchView is search_view (2),
    // refreshLayout is smartRefreshLayout (5) and countText is tvCount (4).
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (BestRecyclerView) bindings[6]
        , (EditText) bindings[2]
        , (SmartRefreshLayout) bindings[5]
        , (TextView) bindings[4]
    );

    this.mboundView1 = (ToolbarBinding) bindings[1];
    // The toolbar is registered as a contained child binding.
    setContainedBinding(mboundView1);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);

    // Runs last because it touches mboundView1 and asks for the first rebind.
    invalidateAll();
  }

  /**
   * Invalidates all binding expressions. This is called when bindings need
   * to be updated.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only zero versus nonzero matters to hasPendingBindings, so 1 and the initial -1 mean the
      // same.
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
    if (mboundView1.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flag is swapped under the lock so that an invalidate from another thread is not dropped
    // between the read and the reset.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    executeBindingsOn(mboundView1);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observable locals, so this always reports no change.
    return false;
  }

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0
        , new String[] {"toolbar"}
        , new int[] {1}
        , new int[] {R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.search_view, 2);
    sViewsWithIds.put(R.id.btnSearch, 3);
    sViewsWithIds.put(R.id.tvCount, 4);
    sViewsWithIds.put(R.id.smartRefreshLayout, 5);
    sViewsWithIds.put(R.id.recyclerView, 6);
  }
}
