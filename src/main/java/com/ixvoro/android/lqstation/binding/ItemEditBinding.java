/*
 * Binds a FrameLayout item row, locating its text view and edit image by id and passing them to
 * ItemEditBaseBinding. Pending work is one dirty bit: invalidateAll sets it and requests a rebind,
 * hasPendingBindings reports it, and executeBindings clears it. onFieldChange returns false, so
 * only invalidation sets it.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class ItemEditBinding extends ItemEditBaseBinding {

    private final FrameLayout rootLayout;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.tvItem, 1);
        sViewsWithIds.put(R.id.ivEdit, 2);
    }
    
    /**
     * Starts as -1L, with all bits set, so the first pass is pending before invalidateAll narrows
     * the flag to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ItemEditBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the FrameLayout root at 0, tvItem at 1 and ivEdit at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The image (slot 2) comes before the text (slot 1) to match the superclass parameter
        // order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );

        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock keeps a concurrent invalidateAll() from being lost; the copied value is
        // unused.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

    }
}
