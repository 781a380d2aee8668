/*
 * Binds a layout with a ConstraintLayout root and one text view mapped by id. There are no
 * variables or observed fields, so invalidateAll only sets the mask to 1 and requests a rebind,
 * and executeBindings only clears it. The constructor maps two slots, clears the root's mapping
 * tag and attaches the binding to the root view.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class RejectReasonBinding2 extends RejectBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // The root is slot 0 and needs no entry. Only the text view is mapped, to slot 1.
        viewsWithIds.put(R.id.tvRejectReason, 1);
    }

    private long dirtyFlags = -1;

    public RejectReasonBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }

    private RejectReasonBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0: no observable objects can be registered, so onFieldChange never has
        // work.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0],
                (TextView) bindings[1]);
        // Clears the tag that was used to find the root during mapping.
        this.rootView.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the mask makes hasPendingBindings true until the next executeBindings.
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
