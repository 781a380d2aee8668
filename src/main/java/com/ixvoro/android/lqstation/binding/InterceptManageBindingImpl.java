package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixvoro.android.lqstation.R;

/**
 * Binds the intercept_list layout: tvCount, tvFilter, recyclerView, tvManual, tvTagManage.
 */
public class InterceptManageBindingImpl extends ViewDataBinding {

    /**
     * Built once in the static block and shared by every instance of this binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The length must equal the slot count given to mapBindings. Slot 0 is the root, slots 1
        // and 2 are the includes and slots 3 to 7 are the tagged views, so the length is 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Both includes sit directly under the root, slot 0. "toolbar" fills slot 1 and
        // "view_intercept_filter" fills slot 2.
        sIncludes.setIncludes(0, new String[]{"toolbar", "view_intercept_filter"}, new int[]{1, 2}, new int[]{R.layout.toolbar, R.layout.view_intercept_filter});
        // Maps each view id to its slot in the bindings array. Each slot must be unique and below
        // 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvCount, 3);
        sViewsWithIds.put(R.id.tvFilter, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.tvManual, 6);
        sViewsWithIds.put(R.id.tvTagManage, 7);
    }

    public final TextView tvCount;
    public final TextView tvFilter;
    public final RecyclerView recyclerView;
    public final TextView tvManual;
    public final TextView tvTagManage;
    private final ToolbarBinding mboundView01;
    public final FilterTagsBinding filterLayout;

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public InterceptManageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 is the root plus 2 includes plus 5 tagged views. If this count is too low, a slot from
        // the tables falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private InterceptManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, so onFieldChange never has anything to react to.
        super(bindingComponent, root, 0);
        this.tvCount = (TextView) bindings[3];
        this.tvFilter = (TextView) bindings[4];
        this.recyclerView = (RecyclerView) bindings[5];
        this.tvManual = (TextView) bindings[6];
        this.tvTagManage = (TextView) bindings[7];
        this.mboundView01 = (ToolbarBinding) bindings[1];
        // Registering the include makes it rebind and follow the lifecycle together with this
        // binding.
        setContainedBinding(this.mboundView01);
        this.filterLayout = (FilterTagsBinding) bindings[2];
        setContainedBinding(this.filterLayout);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every read and write of mDirtyFlags holds this lock, so invalidateAll,
            // hasPendingBindings and executeBindings see one value.
            mDirtyFlags = 0x1L;
        }
        // The includes are marked before requestRebind so that the one scheduled pass covers them
        // as well.
        mboundView01.invalidateAll();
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
        // This check runs after the lock is released. A pending include counts as pending for the
        // whole screen.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (filterLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared first. The layout binds no expressions of its own, so only the
            // includes have work.
            mDirtyFlags = 0;
        }
        // Runs the pending bindings of the includes right away instead of leaving them for a
        // separate pass.
        ViewDataBinding.executeBindingsOn(mboundView01);
        ViewDataBinding.executeBindingsOn(filterLayout);
    }
}
