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
 * Binds the waybill_remind_list_item layout: one selectable waybill of the remind, pickup and notify lists: express, receiver, dates, tags and the failure.
 */
public class BillItemBindingImpl extends BillItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 21 follow the superclass parameter order. Adding a view means shifting both
        // this table and the casts below.
        sViewsWithIds.put(R.id.layoutSelect, 1);
        sViewsWithIds.put(R.id.ivSelect, 2);
        sViewsWithIds.put(R.id.ivExpressLogo, 3);
        sViewsWithIds.put(R.id.tvBillCode, 4);
        sViewsWithIds.put(R.id.tvStatus, 5);
        sViewsWithIds.put(R.id.tvReceiverName, 6);
        sViewsWithIds.put(R.id.tvReceiverPhone, 7);
        sViewsWithIds.put(R.id.llPhoneMissing, 8);
        sViewsWithIds.put(R.id.tvModifyPhone, 9);
        sViewsWithIds.put(R.id.tvShelfNumber, 10);
        sViewsWithIds.put(R.id.tvGoodsNumber, 11);
        sViewsWithIds.put(R.id.tvInstorageTime, 12);
        sViewsWithIds.put(R.id.tvOutstorageTime, 13);
        sViewsWithIds.put(R.id.tvInstorageDays, 14);
        sViewsWithIds.put(R.id.tvPrecost, 15);
        sViewsWithIds.put(R.id.tvMessageType, 16);
        sViewsWithIds.put(R.id.llTags, 17);
        sViewsWithIds.put(R.id.extraLayout, 18);
        sViewsWithIds.put(R.id.extraView, 19);
        sViewsWithIds.put(R.id.llFail, 20);
        sViewsWithIds.put(R.id.tvFailReason, 21);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public BillItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twenty-two slots: the root at 0 plus twenty-one views. The count must stay above the
        // highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private BillItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass order. A mismatch between a layout view and its cast throws
        // ClassCastException when the row is built.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[18]
                , (View) bindings[19]
                , (LinearLayout) bindings[20]
                , (TextView) bindings[21]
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
            // One bit marks the row pending, since nothing is bound by variable.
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
        // Field count is 0, so no observed change ever arrives.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared under the lock, so a concurrent invalidateAll is kept for the next pass.
            mDirtyFlags = 0;
        }
    }
}
