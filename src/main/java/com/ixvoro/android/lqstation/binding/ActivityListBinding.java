package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.ixvoro.android.lqstation.R;

/**
 * Binds the waybill_manage layout: the waybill manage screen: the status tabs and filter, the refreshable list, the remind and batch pickup actions, and the filter drawer.
 */
public class ActivityListBinding extends AbstractListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Size 9: slot 0 is the root DrawerLayout, 1 the included view_filter, and 2 to 8 the
        // views with ids. It must match the 9 given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"view_filter"}, new int[]{1}, new int[]{R.layout.view_filter});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tabLayout, 3);
        sViewsWithIds.put(R.id.tvFilter, 4);
        sViewsWithIds.put(R.id.refreshLayout, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.tvRemind, 7);
        sViewsWithIds.put(R.id.tvBatchPickup, 8);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;

    public ActivityListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base class's parameter order, not slot order. The include in
        // slot 1 goes last, as the filter binding.
        super(bindingComponent, root, 0
                , (DrawerLayout) bindings[0]
                , (Toolbar) bindings[2]
                , (TabLayout) bindings[3]
                , (TextView) bindings[4]
                , (SmartRefreshLayout) bindings[5]
                , (BestRecyclerView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (ViewFilterBinding) bindings[1]
        );
        // drawerLayout is slot 0, the root view.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // filterLayout is the included view_filter binding, which rebinds on its own, so it is
        // invalidated separately to keep the two in step.
        filterLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the filter counts as pending here, so anything waiting on this binding
        // also waits for the filter.
        if (filterLayout.hasPendingBindings()) {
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // There is nothing of its own to bind, so this runs only the filter's pending bindings.
        executeBindingsOn(filterLayout);
    }
}
