/*
 * Binds a screen with the shared toolbar, a tab strip and a pager, reusing TabPagerBinding for the
 * typed tab and pager fields. mapBindings fills four slots: the root LinearLayout at 0, the
 * toolbar's binding at 1, tabs at 2 and viewpager at 3. The toolbar is part of this binding's
 * dirty tracking, so invalidation, the pending check and each pass reach it.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

public class ToolbarTabPagerBinding extends TabPagerBinding {

    /**
     * Four slots, the same count given to mapBindings; the toolbar include under the root fills
     * slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray viewsWithIds;

    static {
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tabs, 2);
        viewsWithIds.put(R.id.viewpager, 3);
    }


    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    private final ToolbarBinding toolbar;

    public ToolbarTabPagerBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 4, includes, viewsWithIds));
    }

    private ToolbarTabPagerBinding(DataBindingComponent dataBindingComponent, View root, Object[] boundBuildings) {
        // TabPagerBinding's constructor receives the TabLayout from slot 2 and the ViewPager from
        // slot 3, in that order.
        super(dataBindingComponent, root, 0
                , (TabLayout) boundBuildings[2]
                , (ViewPager) boundBuildings[3]
        );
        // This must be set before invalidateAll, which calls toolbar.invalidateAll.
        this.toolbar = (ToolbarBinding) boundBuildings[1];
        setContainedBinding(this.toolbar);
        this.mboundView0 = (LinearLayout) boundBuildings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The toolbar is invalidated too, so one call schedules both for rebinding.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if only the toolbar has work left.
        if (toolbar.hasPendingBindings()) {
            return true;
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings inside this pass, after this binding's flags are
        // cleared under the lock.
        executeBindingsOn(toolbar);
    }
}
