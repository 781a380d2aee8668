/*
 * Concrete binding for a layout whose root holds an included toolbar, a count text, a list and a
 * create button. The static tables tell mapBindings which slot of a five-element array each view
 * lands in, and the private constructor casts those slots into the base fields. The layout binds
 * no expressions of its own, so invalidateAll, hasPendingBindings and executeBindings only keep
 * this binding's dirty flags and the nested toolbar binding in step.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class CountRecyclerBinding extends CountRecyclerBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // The five slots are: 0 for the root layout, 1 for the toolbar binding included inside
        // slot 0's layout, and 2 to 4 for the views listed below. The size must equal the count
        // passed to mapBindings.
        includes = new ViewDataBinding.IncludedLayouts(5);
        includes.setIncludes(0, new String[] {"toolbar"}, new int[] {1}, new int[] {R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tvCount, 2);
        viewsWithIds.put(R.id.recyclerView, 3);
        viewsWithIds.put(R.id.btnCreate, 4);
    }

    private final ToolbarBinding toolbarBinding;
    private final LinearLayout rootLayout;

    /**
     * Starts with all bits set. The constructor's invalidateAll replaces this with 0x1, and each
     * executeBindings pass brings it back to 0.
     */
    private long dirtyFlags = -1;

    public CountRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and fills the array that the private
        // constructor then reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private CountRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. For example, btnCreate
        // comes from slot 4 because R.id.btnCreate is mapped to 4.
        super(bindingComponent, root, 0
                , (Button) bindings[4]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[2]
        );
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        // Makes this binding the parent of the toolbar binding, so a rebind the toolbar asks for
        // is routed through this one.
        setContainedBinding(toolbarBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        // The toolbar is invalidated as well, so one call marks both bindings for the next pass.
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
        // Pending work in the nested toolbar also counts, even when this binding's own flags are
        // zero.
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
        executeBindingsOn(toolbarBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
