/*
 * Binds a layout whose root LinearLayout contains an included toolbar, a list-count label, a
 * BestRecyclerView and a clear button. Construction maps the tree into five slots, assigns them,
 * tags the root and calls invalidateAll(), which sets this binding's flag, invalidates the toolbar
 * and schedules a pass. That pass resets the flag and runs the toolbar's pending bindings;
 * onFieldChange() returns false because no field is observed.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;

public class ClearRecordBinding extends ClearRecordBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final ToolbarBinding mToolbar;
    private final LinearLayout mRoot;
    // rebinds
    private long mDirtyFlags = -1L;

    static {
        // Five slots: 0 the root, 1 the toolbar included inside slot 0, then 2 tvListCount, 3
        // recyclerView and 4 btnClearRecord by view id.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvListCount, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.btnClearRecord, 4);
    }

    public ClearRecordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ClearRecordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts go in the base constructor's parameter order: slot 4 btnClearRecord first, slot 2
        // tvListCount last.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (BestRecyclerView) bindings[3]
                , (TextView) bindings[2]
        );
        this.mToolbar = (ToolbarBinding) bindings[1];
        setContainedBinding(this.mToolbar);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);

        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        this.mToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar also counts, so a caller waiting for this binding to settle
        // waits for the toolbar too.
        if (this.mToolbar.hasPendingBindings()) {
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
        // The flags are read and reset atomically with respect to invalidateAll().
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.mToolbar);
    }
}
