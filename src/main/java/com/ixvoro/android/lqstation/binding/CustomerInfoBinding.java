/*
 * Binds a LinearLayout root that holds one TextView, with no expressions. mapBindings fills a
 * two-slot array: slot 1 becomes the base's infoText and slot 0 the root. A single dirty bit then
 * tracks whether a rebind is pending.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

public class CustomerInfoBinding extends com.ixvoro.android.lqstation.binding.CustomerInfoBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tvCustomerInfo, 1);
    }

    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 1, the only bit
     * these methods write. Any nonzero value reads as pending.
     */
    private long dirtyFlags = -1L;

    public CustomerInfoBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 2, includes, viewsWithIds));
    }

    private CustomerInfoBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding, so the binding can be looked up from the view later.
        setRootTag(root);
        // Runs last, once the views are assigned, so the first invalidateAll() sees a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observable fields are registered; this returns false for any
        // change and no rebind follows.
        return false;
    }

}
