/*
 * Binds a filter dialog's LinearLayout root and sixteen id'd views, made up of three flexbox
 * groups, four linear sections, seven text views and two buttons, and passes them to
 * ViewFilterBinding. Rebinding uses one dirty bit: invalidateAll sets it and requests a rebind,
 * hasPendingBindings reports it, and executeBindings clears it under the lock. onFieldChange
 * always returns false, so only explicit invalidation sets the bit.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.google.android.flexbox.FlexboxLayout;

public class FilterDialogBinding extends ViewFilterBinding {

    private final LinearLayout rootLayout;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.tvDateLabel, 1);
        sViewsWithIds.put(R.id.flexboxDate, 2);
        sViewsWithIds.put(R.id.tvTips, 3);
        sViewsWithIds.put(R.id.llCustomDate, 4);
        sViewsWithIds.put(R.id.tvStartDate, 5);
        sViewsWithIds.put(R.id.tvEndDate, 6);
        sViewsWithIds.put(R.id.tvBottom, 7);
        sViewsWithIds.put(R.id.llFilterPickupTime, 8);
        sViewsWithIds.put(R.id.flexboxPickupDate, 9);
        sViewsWithIds.put(R.id.llCustomPickupDate, 10);
        sViewsWithIds.put(R.id.tvStartDatePickup, 11);
        sViewsWithIds.put(R.id.tvEndDatePickup, 12);
        sViewsWithIds.put(R.id.llFilterExpress, 13);
        sViewsWithIds.put(R.id.flexboxExpress, 14);
        sViewsWithIds.put(R.id.btnReset, 15);
        sViewsWithIds.put(R.id.btnOK, 16);
    }
    
    /**
     * -1L means every bit is set, so a pass is pending from construction until executeBindings
     * zeroes it.
     */
    private long mDirtyFlags = -1L;

    public FilterDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Seventeen slots: the root at 0 and the sixteen ids from sViewsWithIds at 1 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FilterDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ViewFilterBinding's parameter order, grouped by type rather than by
        // slot: buttons 16 and 15, flexboxes 2, 14 and 9, linear layouts 4, 10, 13 and 8, then
        // text views 7, 1, 6, 12, 5, 11 and 3. Each slot must hold the cast type, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (Button) bindings[16]
            , (Button) bindings[15]
            , (FlexboxLayout) bindings[2]
            , (FlexboxLayout) bindings[14]
            , (FlexboxLayout) bindings[9]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[12]
            , (TextView) bindings[5]
            , (TextView) bindings[11]
            , (TextView) bindings[3]
            );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        
        // Ties the root to this binding before invalidateAll() schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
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
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

    }
}
