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
 * Binds the waybill_list_item layout: one waybill of the manage and search lists: express, receiver, calls, messages, dates, tags and the actions.
 */
public class ItemBillBinding2 extends WaybillListItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout has no include tags, so mapBindings reserves no include slots.
        sIncludes = null;
        // The 21 tagged views take slots 1 to 21, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivExpressLogo, 1);
        sViewsWithIds.put(R.id.tvBillCode, 2);
        sViewsWithIds.put(R.id.tvStatus, 3);
        sViewsWithIds.put(R.id.tvReceiverName, 4);
        sViewsWithIds.put(R.id.tvReceiverPhone, 5);
        sViewsWithIds.put(R.id.tvLastCallTime, 6);
        sViewsWithIds.put(R.id.tvCallStatus, 7);
        sViewsWithIds.put(R.id.tvGoodsNumber, 8);
        sViewsWithIds.put(R.id.tvMessageStatus, 9);
        sViewsWithIds.put(R.id.tvInstorageTime, 10);
        sViewsWithIds.put(R.id.tvInstorageDays, 11);
        sViewsWithIds.put(R.id.tvUpdateTime, 12);
        sViewsWithIds.put(R.id.tvProblemType, 13);
        sViewsWithIds.put(R.id.llTags, 14);
        sViewsWithIds.put(R.id.tvPickup, 15);
        sViewsWithIds.put(R.id.tvPhotoPickup, 16);
        sViewsWithIds.put(R.id.tvPickupType, 17);
        sViewsWithIds.put(R.id.tvSendSms, 18);
        sViewsWithIds.put(R.id.tvReject, 19);
        sViewsWithIds.put(R.id.tvCancelSign, 20);
        // viewPickedMark is read as a plain View, so any view type in the layout fits it.
        sViewsWithIds.put(R.id.viewPickedMark, 21);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public ItemBillBinding2(DataBindingComponent bindingComponent, View root) {
        // 22 is the root plus 21 tagged views. Adding a view id means appending a slot and raising
        // this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ItemBillBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parameter order of WaybillListItemBinding. Most slots are
        // TextViews, so swapping two of them still compiles but shows data in the wrong view.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (LinearLayout) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[19]
                , (TextView) bindings[20]
                , (View) bindings[21]
        );
        // The root always takes slot 0.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be looked up from that view.
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used. Any nonzero value means a rebind is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that writes it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observable fields, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag. No expressions are bound, so the views keep whatever their
            // users set on them.
            mDirtyFlags = 0;
        }
    }
}
