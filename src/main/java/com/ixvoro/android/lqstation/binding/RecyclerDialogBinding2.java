/*
 * Binds a LinearLayout root that holds a TextView, a RecyclerView, an inner LinearLayout and a
 * Button, with no expressions. mapBindings fills five slots, and all of them, the root included,
 * go to RecyclerBaseBinding2. A single dirty bit then tracks whether a rebind is pending.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

public class RecyclerDialogBinding2 extends com.ixvoro.android.lqstation.binding.RecyclerBaseBinding2 {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tvTitle, 1);
        viewsWithIds.put(R.id.recyclerView, 2);
        viewsWithIds.put(R.id.llBottom, 3);
        viewsWithIds.put(R.id.btnSure, 4);
    }

    private long dirtyFlags = -1L;

    public RecyclerDialogBinding2(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 5, includes, viewsWithIds));
    }

    private RecyclerDialogBinding2(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes the inherited rootLayout, which is why this class keeps no
        // private root field.
        super(dataBindingComponent, root, 0
                , (android.widget.Button) bindings[4]
                , (LinearLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[3]
                , (android.support.v7.widget.RecyclerView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        // Reads the inherited field, which is already set by the time super returns.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The bit is taken under the lock, so a concurrent invalidateAll lands either before
            // the swap and is served now, or after it and schedules a new pass.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
