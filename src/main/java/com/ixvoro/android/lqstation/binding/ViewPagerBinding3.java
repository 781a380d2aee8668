/*
 * Binds a layout whose root is itself a NoSlideViewPager. With no includes and no id map,
 * mapBindings returns one slot holding the root, which becomes the base viewPager field. A dirty
 * flag that invalidateAll sets and executeBindings clears is the only state.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import com.ixvoro.android.lqstation.widget.NoSlideViewPager;

public class ViewPagerBinding3 extends ViewPagerBaseBinding2 {
    private static final IncludedLayouts includes = null;
    /**
     * Null because no view besides the root needs a slot.
     */
    private static final SparseIntArray viewsWithIds = null;
    private long dirtyFlags = -1L;

    public ViewPagerBinding3(DataBindingComponent bindingComponent, View root) {
        // One slot: the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private ViewPagerBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (NoSlideViewPager) bindings[0]);
        // The pager is both the root and the exposed field, so its tag is cleared here before
        // setRootTag.
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // The flag returns to 0; there is nothing to push into the pager.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered.
        return false;
    }
}
