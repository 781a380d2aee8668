/*
 * Concrete binding for the search layout. Its root contains an included toolbar plus six
 * identified views, which mapBindings places in an eight-slot array. The private constructor
 * passes the root and views to the base class, registers the toolbar as a child binding, tags the
 * root and invalidates. The layout binds no expressions, so later passes only reset the dirty
 * flags and run the toolbar's bindings.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchLocationBinding extends SearchLocationBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // Eight slots: 0 for the root, 1 for the toolbar binding included in slot 0, and 2 to 7
        // for the ids listed below. The total must match the count given to mapBindings.
        includes = new ViewDataBinding.IncludedLayouts(8);
        includes.setIncludes(0, new String[] {"toolbar"}, new int[] {1}, new int[] {R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.etSearchGoods, 2);
        viewsWithIds.put(R.id.ivClear, 3);
        viewsWithIds.put(R.id.btnSearch, 4);
        viewsWithIds.put(R.id.smartRefreshLayout, 5);
        // Ids are matched exactly, so the list and result text are found by these ids and not by
        // their field names.
        viewsWithIds.put(R.id.search_location_list, 6);
        viewsWithIds.put(R.id.chat_search_location_tvResult, 7);
    }

    private final ToolbarBinding toolbarBinding;

    /**
     * Starts with all bits set. The constructor's invalidateAll narrows it to 0x1, and
     * executeBindings resets it to 0.
     */
    private long dirtyFlags = -1;

    public SearchLocationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private SearchLocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root from slot 0 goes to the base class, which stores it in the public rootLayout
        // field. Other arguments follow base order, so tvResult comes from slot 7 and
        // searchLocationList from slot 6.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (EditText) bindings[2]
                , (ImageView) bindings[3]
                , (BestRecyclerView) bindings[6]
                , (SmartRefreshLayout) bindings[5]
        );
        // This is the base field set just above. Its tag has already been read by mapBindings, so
        // it is cleared.
        this.rootLayout.setTag(null);
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        // Routes rebind requests from the toolbar through this binding.
        setContainedBinding(toolbarBinding);
        setRootTag(root);
        // Placed after the toolbar is assigned, because invalidateAll calls into toolbarBinding
        // and would fail on a null reference.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        // Also invalidates the toolbar, so a single call refreshes both.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The nested toolbar's pending work counts too.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // Layout has no bound expressions of its own; only the included toolbar is passed on.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The toolbar's bindings run inside this binding's pass.
        executeBindingsOn(toolbarBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
