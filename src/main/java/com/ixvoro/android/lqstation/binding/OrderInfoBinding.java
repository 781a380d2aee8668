/*
 * Binds an order info layout whose root is a RelativeLayout. mapBindings fills eight slots, the
 * root at 0 and seven views at 1 to 7, which are cast into the base class's parameter order.
 * Nothing is data-bound; the dirty flag only records that a pass is due, and executeBindings
 * clears it.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class OrderInfoBinding extends OrderInfoBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.igRightArrow, 1);
        // Slot 2, the order info layout, is a separate view from the root at slot 0, although both
        // are RelativeLayouts.
        sViewsWithIds.put(R.id.llOrderInfo, 2);
        sViewsWithIds.put(R.id.tvBillCode, 3);
        sViewsWithIds.put(R.id.tvTransferDate, 4);
        sViewsWithIds.put(R.id.tvOldGoodsNumber, 5);
        sViewsWithIds.put(R.id.igRedRightArrow, 6);
        sViewsWithIds.put(R.id.tvGoodsNumber, 7);
    }

    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public OrderInfoBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots cover the root and indexes 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private OrderInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base parameter order differs from slot order: 6 red arrow, 1 arrow, 2 layout, 3 bill
        // code, 7 goods count, 5 old goods count, 4 transfer date.
        super(bindingComponent, root, 0,
                (ImageView) bindings[6], (ImageView) bindings[1],
                (RelativeLayout) bindings[2], (TextView) bindings[3],
                (TextView) bindings[7], (TextView) bindings[5],
                (TextView) bindings[4]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the mapping tag on the root and registers this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Leaves hasPendingBindings false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
