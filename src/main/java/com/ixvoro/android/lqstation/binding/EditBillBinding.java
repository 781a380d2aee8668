/*
 * Binds a LinearLayout-rooted layout that includes a toolbar layout. The public constructor has
 * mapBindings resolve seven slots, and the private one casts them into the base fields and
 * registers the toolbar's own binding as a child. Invalidation, pending checks and execution each
 * pass on to that toolbar binding. Apart from that, the only state is a dirty flag, and no data
 * values are bound.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

public class EditBillBinding extends EditBillBaseBinding {
    /**
     * Seven slots: 0 is the root, 1 the included toolbar, and 2 to 6 the ids listed in
     * viewsWithIds.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(7);
    private static final SparseIntArray viewsWithIds;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending even before the
     * constructor's invalidateAll replaces it with 1.
     */
    private long dirtyFlags = -1L;
    private final ToolbarBinding toolbarBinding;
    private final LinearLayout rootLayout;

    public EditBillBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private EditBillBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots come from the static map, not from argument order. R.id.btnDelete maps to 5, so
        // bindings[5] becomes btnDelete. If a layout change puts a different view type at a slot,
        // the matching cast throws ClassCastException.
        super(bindingComponent, root, 0, (Button) bindings[5], (Button) bindings[6], (EditText) bindings[2], (ImageView) bindings[4], (ImageView) bindings[3]);
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        // Registers the included toolbar binding as a child of this one.
        setContainedBinding(this.toolbarBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Must run after toolbarBinding is assigned, because invalidateAll calls into it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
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
        // Pending work in the included toolbar also counts as pending for this layout.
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
            // The flag is cleared inside the lock, so an invalidateAll that runs after this point
            // sets it back to 1 and requests another pass.
            this.dirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings as part of this pass.
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change notification can mark this binding
        // dirty.
        return false;
    }

    static {
        // Slot 0 holds an include named "toolbar", inflated from R.layout.toolbar, whose binding
        // is stored at slot 1.
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.etBillCode, 2);
        viewsWithIds.put(R.id.ivScan, 3);
        viewsWithIds.put(R.id.ivPhoto, 4);
        viewsWithIds.put(R.id.btnDelete, 5);
        viewsWithIds.put(R.id.btnSave, 6);
    }
}
