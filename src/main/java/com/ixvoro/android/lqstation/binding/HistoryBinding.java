/*
 * Binds a layout whose LinearLayout root holds a SmartRefreshLayout and a RecyclerView, and hands
 * both to RecyclerRefreshBaseBinding. The public constructor has mapBindings fill a three-slot
 * array from the view tree using viewsWithIds, and the private constructor unpacks that array. It
 * then stores this binding on the root and schedules a first rebind. No variables or observable
 * fields are bound, so the dirty flag only records whether that rebind is still pending.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryBinding extends RecyclerRefreshBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Slot 0 holds the root and the two ids take slots 1 and 2, so mapBindings is asked for 3
        // slots.
        viewsWithIds.put(R.id.refresh, 1);
        viewsWithIds.put(R.id.rcy_history, 2);
    }

    // views
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public HistoryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private HistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed. The views follow the base constructor's
        // order, so the recycler from slot 2 comes before the refresh layout from slot 1.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2]
                , (SmartRefreshLayout) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    // marks everything dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // whether any binding is still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // applies the pending bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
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
