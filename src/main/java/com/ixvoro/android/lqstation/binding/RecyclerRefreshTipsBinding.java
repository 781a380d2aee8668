/*
 * Binds a layout whose LinearLayout root holds a SmartRefreshLayout, a RecyclerView and a tips
 * text view. mapBindings fills four slots using viewsWithIds. The private constructor casts slots
 * 2, 1 and 3 into the base constructor's recycler, refresh and tips parameters. Construction ends
 * by storing this binding on the root and calling invalidateAll; since no variables are bound,
 * executeBindings only clears the pending flag.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecyclerRefreshTipsBinding extends RecyclerRefreshTipsBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // swipe_refresh takes slot 1 and is cast to SmartRefreshLayout, so that id must name a
        // SmartRefreshLayout in the layout.
        viewsWithIds.put(R.id.swipe_refresh, 1);
        viewsWithIds.put(R.id.recycler_view, 2);
        viewsWithIds.put(R.id.tips, 3);
    }

    // views
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public RecyclerRefreshTipsBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root in slot 0 plus the ids in slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private RecyclerRefreshTipsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2]
                , (SmartRefreshLayout) bindings[1]
                , (TextView) bindings[3]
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
            // Clearing the flag here makes hasPendingBindings report false until invalidateAll
            // runs again.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
