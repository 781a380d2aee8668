/*
 * Binds a small layout with no includes, made of a RelativeLayout root and one shelf name text.
 * mapBindings fills a two-slot array with the root in slot 0 and the text in slot 1. The
 * constructor hands the text to the base class, clears the root's tag, attaches this binding to
 * the root and invalidates. Each pass only resets the dirty flags, because no expressions are
 * bound.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class ShelfNameBinding extends ShelfNameBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // The text is at slot 1, because slot 0 is always kept for the root.
        viewsWithIds.put(R.id.tvShelfName, 1);
    }

    private final RelativeLayout rootLayout;

    /**
     * -1 keeps every bit set, so the binding stays pending until invalidateAll() sets it to 0x1.
     */
    private long dirtyFlags = -1;

    public ShelfNameBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and the single identified text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private ShelfNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // The tag has already served mapBindings, so it is cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, once both views are in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // With no child binding, only these flags decide the result.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Layout has no bound expressions of its own; only the dirty flags are cleared.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and reset happen under one lock, so an invalidateAll from another thread is
        // never wiped out between them.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change requests a rebind.
        return false;
    }
}
