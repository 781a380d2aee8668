package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixvoro.android.lqstation.R;

/**
 * Binds the intercept_list_item layout: tvBillCode, tvExpress, tvTags, tvCreateTime, tvDelete.
 */
public class ItemBillBindingImpl extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No include tags, so there are no include slots.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Tagged views take slots 1 to 5, and slot 0 is the root.
        sViewsWithIds.put(R.id.tvBillCode, 1);
        sViewsWithIds.put(R.id.tvExpress, 2);
        sViewsWithIds.put(R.id.tvTags, 3);
        sViewsWithIds.put(R.id.tvCreateTime, 4);
        sViewsWithIds.put(R.id.tvDelete, 5);
    }

    public final TextView tvBillCode;
    public final TextView tvExpress;
    public final TextView tvTags;
    public final TextView tvCreateTime;
    public final TextView tvDelete;

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public ItemBillBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 is the root plus 5 tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemBillBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, matching the onFieldChange below.
        super(bindingComponent, root, 0);
        // Each cast must match the view type in the layout. A mismatch throws ClassCastException
        // while the binding is being built.
        this.tvBillCode = (TextView) bindings[1];
        this.tvExpress = (TextView) bindings[2];
        this.tvTags = (TextView) bindings[3];
        this.tvCreateTime = (TextView) bindings[4];
        this.tvDelete = (TextView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root.
        this.mboundView0.setTag(null);
        // Lets the binding be looked up from the root view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag. Any nonzero value means pending.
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
        synchronized (this) {
            // Clearing the flag is all the pass does, because no expressions are bound.
            mDirtyFlags = 0;
        }
    }
}
