/*
 * Binds a LinearLayout dialog with three text views, found by id, and passes them to
 * ScanChoiceDialogBaseBinding. Pending work is one dirty bit: invalidateAll sets it and requests a
 * rebind, hasPendingBindings reports it, and executeBindings clears it. onFieldChange returns
 * false, so only explicit invalidation sets it.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class ScanChoiceDialogBinding extends ScanChoiceDialogBaseBinding {

    private final LinearLayout rootLayout;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.tvScan, 1);
        sViewsWithIds.put(R.id.tvManual, 2);
        sViewsWithIds.put(R.id.tvCancel, 3);
    }
    
    /**
     * -1L sets every bit, so hasPendingBindings is true from construction until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ScanChoiceDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0, tvScan at 1, tvManual at 2 and tvCancel at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ScanChoiceDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in reverse, 3, 2 then 1, to match cancelText, manualText and scanText; because
        // all three are TextViews, a swap would still compile.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        
        // Tags the root, then invalidateAll() asks for the first pass.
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
            // Locked swap to zero, so a invalidateAll() issued during the pass sets the flag for the next
            // pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

    }
}
