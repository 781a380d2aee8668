/*
 * Binds a layout whose root is the RecyclerView itself, so with no ids or includes to map,
 * mapBindings returns a one-slot array holding only the root. There are no bound variables, so the
 * class only tracks whether a rebind is pending.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class RecyclerBinding extends RecyclerBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null because no child view needs an id mapping; the only view is the root in slot 0.
     */
    private static final SparseIntArray viewsWithIds = null;

    private long mDirtyFlags = -1;

    public RecyclerBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 1, includes, viewsWithIds));
    }

    private RecyclerBinding(DataBindingComponent dataBindingComponent, View root, Object[] boundBuildings) {
        super(dataBindingComponent, root, 0
                , (android.support.v7.widget.RecyclerView) boundBuildings[0]
        );
        // The RecyclerView is the root here, so the same view has its layout tag cleared and then
        // carries this binding through setRootTag.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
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
    }
}
