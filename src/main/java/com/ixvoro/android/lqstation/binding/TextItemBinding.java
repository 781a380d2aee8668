/*
 * Binds a layout whose root is itself the only view, a TextView. There are no includes, id
 * mappings, variables or observed fields, so the mask only flags a pending pass. invalidateAll
 * sets the mask to 1, and executeBindings clears it.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class TextItemBinding extends TextBaseBinding2 {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Null because the root text view is the only view and is reached as slot 0.
     */
    private static final SparseIntArray viewsWithIds = null;

    private long dirtyFlags = -1;

    public TextItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills one slot, the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds));
    }

    private TextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[0]);
        // Clears the tag that was used to find the root during mapping.
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The pending flag stays set until executeBindings clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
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
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
