package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

/**
 * Binds the item_inventory layout: one inventory waybill: selection, express, receiver, days in store, shelf, tags and the failure.
 */
public class BillCardBinding extends ItemInventoryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // This layout includes no other layout.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the order of the casts passed to the superclass constructor
        // below.
        sViewsWithIds.put(R.id.layoutItem, 1);
        sViewsWithIds.put(R.id.ivSelect, 2);
        sViewsWithIds.put(R.id.ivExpressIcon, 3);
        sViewsWithIds.put(R.id.tvBillCode, 4);
        sViewsWithIds.put(R.id.tvStatus, 5);
        sViewsWithIds.put(R.id.tvReceiverName, 6);
        sViewsWithIds.put(R.id.tvReceiverPhone, 7);
        sViewsWithIds.put(R.id.tvInstorageDays, 8);
        sViewsWithIds.put(R.id.tvShelf, 9);
        sViewsWithIds.put(R.id.tvInstorageTime, 10);
        sViewsWithIds.put(R.id.llTags, 11);
        sViewsWithIds.put(R.id.llFail, 12);
        sViewsWithIds.put(R.id.tvFailMsg, 13);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public BillCardBinding(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots: the root at 0 and thirteen views at 1 to 13. The count must stay above
        // the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private BillCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must follow the superclass constructor. A view whose type does not
        // match its cast throws ClassCastException when the row is created.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[12]
                , (TextView) bindings[13]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the mapping tag on the root so setRootTag can store this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used, since the row binds no variables.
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
        // No observable fields exist, so changes are never handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reset under the lock, so an invalidateAll racing with this pass marks the row
            // pending again.
            mDirtyFlags = 0;
        }
    }
}
