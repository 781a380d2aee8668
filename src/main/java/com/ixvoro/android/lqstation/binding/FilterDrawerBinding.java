/*
 * Binds a screen whose DrawerLayout root holds an included filter panel and an inner LinearLayout
 * that includes a toolbar, along with tabs, a refresh layout, a list and a bottom action bar.
 * Construction resolves 14 view slots and hands them to FilterDrawerBindingBase. It also keeps the
 * toolbar binding and registers both included bindings as children. invalidateAll,
 * hasPendingBindings and executeBindings each cascade to both children. A change reported by the
 * filter binding sets bit 0 of dirtyFlags, and invalidateAll sets bit 1.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FilterDrawerBinding extends FilterDrawerBindingBase {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    private final LinearLayout mboundView0;
    private final ToolbarBinding toolbarBinding;
    private long dirtyFlags;

    static {
        // 14 matches the slot count given to mapBindings. The first argument of each setIncludes
        // call is the slot of the parent view that holds the include.
        includedLayouts = new ViewDataBinding.IncludedLayouts(14);
        // The filter panel is included directly under the root in slot 0, and its binding lands in
        // slot 3.
        includedLayouts.setIncludes(0, new String[]{"view_filter"}, new int[]{3}, new int[]{R.layout.view_filter});
        // The toolbar is included inside the inner LinearLayout in slot 1, and its binding lands
        // in slot 2.
        includedLayouts.setIncludes(1, new String[]{"toolbar"}, new int[]{2}, new int[]{R.layout.toolbar});
        viewIdMap = new SparseIntArray();
        // Plain views with ids fill slots 4 to 13, after the root, the inner layout and the two
        // included bindings.
        viewIdMap.put(R.id.tabCommRecord, 4);
        viewIdMap.put(R.id.linFilterContent, 5);
        viewIdMap.put(R.id.tvListCount, 6);
        viewIdMap.put(R.id.tvFilter, 7);
        viewIdMap.put(R.id.smartRefreshLayout, 8);
        viewIdMap.put(R.id.recyclerView, 9);
        viewIdMap.put(R.id.llBottom, 10);
        viewIdMap.put(R.id.rbSelectAll, 11);
        viewIdMap.put(R.id.btnChangeTemp, 12);
        viewIdMap.put(R.id.btnResend, 13);
    }

    public FilterDrawerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewIdMap));
    }

    private FilterDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves field id 0, which onFieldChange routes to the filter
        // binding. The view arguments follow the base constructor's order, not slot order; for
        // example, slot 12 goes first as the change-template button.
        super(bindingComponent, root, 1, (TextView) bindings[12], (TextView) bindings[13], (DrawerLayout) bindings[0], (LinearLayout) bindings[5], (LinearLayout) bindings[10], (CheckBox) bindings[11], (BestRecyclerView) bindings[9], (ViewFilterBinding) bindings[3], (SmartRefreshLayout) bindings[8], (TabLayout) bindings[4], (TextView) bindings[7], (TextView) bindings[6]);
        this.dirtyFlags = -1;
        // Slot 0 is the DrawerLayout root, reached through the base field, so its tag is cleared
        // here rather than on mboundView0.
        this.drawerLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.toolbarBinding = (ToolbarBinding) bindings[2];
        // Registering the toolbar as a child makes it rebind as part of this binding. The filter
        // binding is registered by the base constructor.
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1 (value 2) as the full-invalidate flag. Bit 0 stays free for filter
            // changes, which can later OR in 1 to give 3.
            this.dirtyFlags = 2;
        }
        // Both included bindings are invalidated too. Otherwise their stale content would stay on
        // screen after a full refresh of this parent.
        this.toolbarBinding.invalidateAll();
        this.viewFilterBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending for the parent, so a caller checking only
        // this binding sees it.
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (this.viewFilterBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 is the only one reserved by the constructor's count of 1; any other id
        // reports no change.
        switch (localFieldId) {
            case 0:
                return onViewFilterChanged((ViewFilterBinding) object, fieldId);
            default:
                return false;
        }
    }

    // Marks the included filter view dirty when any of its fields change.
    private boolean onViewFilterChanged(ViewFilterBinding viewFilter, int fieldId) {
        // Only field id 0 is acted on; other ids leave the flags untouched and return false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // ORs in bit 0 so a full-invalidate bit 1 already set is kept; for example, flags 2
            // become 3.
            this.dirtyFlags |= 1;
        }
        // Returning true tells the framework this binding became dirty and should schedule a
        // rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            // The flags are swapped to 0 under the lock so that a concurrent change callback is
            // not lost.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // This binding sets no views itself; executing the toolbar first and then the filter panel
        // refreshes both included layouts.
        executeBindingsOn(this.toolbarBinding);
        executeBindingsOn(this.viewFilterBinding);
    }
}
