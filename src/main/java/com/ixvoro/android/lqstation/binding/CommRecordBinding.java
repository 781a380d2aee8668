/*
 * Binds a layout whose root is a DrawerLayout: a LinearLayout inside it holds an included toolbar,
 * a view_filter layout is included directly in the drawer, and nine more views are found by id.
 * Construction maps thirteen slots, hands ten views and the filter binding to the base, keeps the
 * LinearLayout and toolbar here, and invalidates everything. Bit 0x2 is set by invalidateAll() and
 * bit 0x1 by a filter change; executeBindings() clears both and runs the toolbar and filter
 * bindings.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommRecordBinding extends CommRecordBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final LinearLayout mRootLinear;
    private final ToolbarBinding mToolbar;
    // rebinds
    private long mDirtyFlags = -1L;

    static {
        // Thirteen slots: 0 the DrawerLayout root, 1 the LinearLayout holding the toolbar in slot
        // 2, 3 the view_filter binding placed in slot 0, and 4 to 12 the id views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, new String[]{"toolbar"}, new int[]{2}, new int[]{R.layout.toolbar});
        sIncludes.setIncludes(0, new String[]{"view_filter"}, new int[]{3}, new int[]{R.layout.view_filter});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabCommRecord, 4);
        sViewsWithIds.put(R.id.linFilterContent, 5);
        sViewsWithIds.put(R.id.tvListCount, 6);
        sViewsWithIds.put(R.id.tvFilter, 7);
        sViewsWithIds.put(R.id.smartRefreshLayout, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
        sViewsWithIds.put(R.id.ralBottom, 10);
        sViewsWithIds.put(R.id.rbSelectAll, 11);
        sViewsWithIds.put(R.id.btnNotify, 12);
    }

    public CommRecordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private CommRecordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1, giving one observable slot, local field 0, which onFieldChange()
        // routes to onViewFilterChanged().
        super(bindingComponent, root, 1
                , (Button) bindings[12]
                , (DrawerLayout) bindings[0]
                , (LinearLayout) bindings[5]
                , (RelativeLayout) bindings[10]
                , (CheckBox) bindings[11]
                , (BestRecyclerView) bindings[9]
                , (ViewFilterBinding) bindings[3]
                , (SmartRefreshLayout) bindings[8]
                , (TabLayout) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
        );
        // Slot 0 is the layout root, now held by the base's drawerLayout field, so its tag is
        // cleared through that field.
        this.drawerLayout.setTag(null);
        this.mRootLinear = (LinearLayout) bindings[1];
        this.mRootLinear.setTag(null);
        this.mToolbar = (ToolbarBinding) bindings[2];
        setContainedBinding(this.mToolbar);

        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed: a pending 0x1 is replaced, but 0x2 alone still keeps
            // hasPendingBindings() true. Example: a filter change gives 0x1, invalidateAll() turns
            // it into 0x2, and the next pass reads 0x2 and resets to 0.
            this.mDirtyFlags = 0x2L;
        }
        this.mToolbar.invalidateAll();
        this.mViewFilter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mToolbar.hasPendingBindings()) {
            return true;
        }
        if (this.mViewFilter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewFilterChanged((ViewFilterBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change: it ORs in 0x1 and returns true so ViewDataBinding
     * schedules a rebind; any other id returns false and leaves the flags alone.
     */
    private boolean onViewFilterChanged(ViewFilterBinding viewFilter, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and reset under the same lock used by invalidateAll() and by filter changes,
            // so neither kind of update is lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.mToolbar);
        // Both included bindings run in this pass, the toolbar first and the filter second.
        executeBindingsOn(this.mViewFilter);
    }
}
