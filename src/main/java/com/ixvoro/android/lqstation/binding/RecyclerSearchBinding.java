/*
 * Binds a searchable list screen that includes the shared toolbar. mapBindings fills four slots:
 * the root LinearLayout at 0, the included toolbar binding at 1, recyclerView at 2 and btnSearch
 * at 3. Invalidation, pending checks and each binding pass are forwarded to the toolbar, so the
 * two stay in step.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class RecyclerSearchBinding extends RecyclerSearchBaseBinding {

    /**
     * Four slots in all, the same count given to mapBindings; the toolbar include sits under the
     * root and fills slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray viewsWithIds;

    static {
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.recyclerView, 2);
        viewsWithIds.put(R.id.btnSearch, 3);
    }


    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    private final ToolbarBinding toolbar;

    public RecyclerSearchBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 4, includes, viewsWithIds));
    }

    private RecyclerSearchBinding(DataBindingComponent dataBindingComponent, View root, Object[] boundBuildings) {
        // btnSearch is in slot 3 but the base class takes it first, ahead of recyclerView from
        // slot 2.
        super(dataBindingComponent, root, 0
                , (TextView) boundBuildings[3]
                , (RecyclerView) boundBuildings[2]
        );
        // This is assigned and registered before invalidateAll runs, since that call reaches
        // toolbar.invalidateAll.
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
        // Marks the toolbar dirty before scheduling, so the next pass rebinds it as well.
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
        // Reports pending work when only the toolbar is dirty.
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
        // The toolbar's own pending bindings run inside this pass, after this binding's flags are
        // cleared under the lock.
        executeBindingsOn(toolbar);
    }
}
