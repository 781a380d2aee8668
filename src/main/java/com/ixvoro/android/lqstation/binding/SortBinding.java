/*
 * Binds a layout whose root LinearLayout holds an included toolbar, a text view and a swipe-menu
 * RecyclerView. The toolbar binding is kept privately and registered as contained, so
 * invalidateAll, hasPendingBindings and executeBindings each pass through to it. The mask has only
 * a full-refresh bit, because no observed fields are reserved.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SortBinding extends SortBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray viewsWithIds;

    static {
        // The include at slot 1 inside root slot 0 is inflated from the toolbar layout into a
        // ToolbarBinding.
        includedLayouts.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tvSaveSort, 2);
        viewsWithIds.put(R.id.recyclerView, 3);
    }

    private long dirtyFlags = -1;
    /**
     * Kept private to this class, because the base class has no toolbar field.
     */
    private final ToolbarBinding toolbarBinding;
    private final LinearLayout rootLayout;

    public SortBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private SortBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0, so toolbar field changes never reach onFieldChange. The toolbar
        // still refreshes through setContainedBinding and executeBindingsOn.
        super(bindingComponent, root, 0, (SwipeMenuRecyclerView) bindings[3], (TextView) bindings[2]);
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        // Must run before invalidateAll, so the toolbar's rebind request is routed through this
        // binding.
        setContainedBinding(this.toolbarBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Invalidates the toolbar too, so that executeBindingsOn finds pending work in it and
        // rebinds it.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar's own pending state counts as pending here.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The mask is cleared without touching any view. The only work in the pass is rebinding
        // the toolbar.
        executeBindingsOn(this.toolbarBinding);
    }
}
