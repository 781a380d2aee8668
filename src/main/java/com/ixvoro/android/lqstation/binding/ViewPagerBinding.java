/*
 * Binds a layout whose root view is itself the NoSlideViewPager, with no includes and no id table.
 * mapBindings fills a one-slot array with just the root, which goes to ViewPagerBaseBinding. With
 * no child binding and no variables, a binding pass only clears the dirty flag.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ixvoro.android.lqstation.widget.NoSlideViewPager;

public class ViewPagerBinding extends ViewPagerBaseBinding {

    /**
     * A null table tells mapBindings there are no includes, so no child binding is created.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;

    static {
        // No id-mapped views; only the tagged root is recorded.
        viewIds = null;
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;

    public ViewPagerBinding(DataBindingComponent bindingComponent, View view) {
        // One slot: index 0, the root, which is the pager.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, includes, viewIds));
    }

    private ViewPagerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (NoSlideViewPager) bindings[0]
        );
        // The pager is the root, so this clears the root's mapping tag.
        this.viewPager.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // There is no child binding to invalidate, so only this binding's pass is scheduled.
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pass only resets the flag, which makes hasPendingBindings return false afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
