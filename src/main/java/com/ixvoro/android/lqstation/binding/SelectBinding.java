/*
 * Binds a LinearLayout-rooted layout that includes a toolbar layout. mapBindings resolves six
 * slots, and the private constructor casts them into the base fields and registers the toolbar
 * binding as a child. invalidateAll, hasPendingBindings and executeBindings each pass on to that
 * child, so work pending in the toolbar keeps this binding pending as well.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class SelectBinding extends SelectBaseBinding {
    /**
     * Six slots: 0 is the root, 1 the included toolbar, and 2 to 5 the mapped ids.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(6);
    private static final SparseIntArray viewsWithIds;
    /**
     * -1 sets every bit, so the binding reads as pending until its first pass.
     */
    private long dirtyFlags = -1;
    private final ToolbarBinding toolbarBinding;
    private final LinearLayout rootLayout;

    public SelectBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private SelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btnSubmit comes from slot 5 and recyclerView from slot 4, ahead of tvCount (slot 2) and
        // tvSelectAll (slot 3), matching the base parameter order.
        super(bindingComponent, root, 0, (Button) bindings[5], (RecyclerView) bindings[4], (TextView) bindings[2], (TextView) bindings[3]);
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        // Registers the included toolbar binding as a child of this one.
        setContainedBinding(this.toolbarBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Must follow the toolbarBinding assignment, because invalidateAll dereferences it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Marks the toolbar dirty too, so it is redrawn in the same pass.
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Checks the child only after its own flag is found clear.
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings as part of this pass.
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // Slot 0 holds an include named "toolbar", inflated from R.layout.toolbar, whose binding
        // goes to slot 1.
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tvCount, 2);
        viewsWithIds.put(R.id.tvSelectAll, 3);
        viewsWithIds.put(R.id.recyclerView, 4);
        viewsWithIds.put(R.id.btnSubmit, 5);
    }
}
