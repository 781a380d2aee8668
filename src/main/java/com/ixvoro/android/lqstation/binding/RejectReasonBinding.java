/*
 * Fills AbstractRejectReasonBinding's six fields from an inflated layout: mapBindings gathers the
 * root and the id-tagged views into a seven-slot array, the private constructor casts them into
 * place, and invalidateAll schedules the first pass. No expressions are bound.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class RejectReasonBinding extends AbstractRejectReasonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    
    static {
        // Id-to-slot table; slot 0 is the root, so six ids take slots 1 to 6 and the array size is
        // 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvExpressCode, 1);
        sViewsWithIds.put(R.id.etBillCode, 2);
        sViewsWithIds.put(R.id.tvRejectLable, 3);
        sViewsWithIds.put(R.id.tvRejectReason, 4);
        sViewsWithIds.put(R.id.tvCancel, 5);
        sViewsWithIds.put(R.id.tvOK, 6);
    }

    public RejectReasonBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RejectReasonBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the superclass's parameter order: etBillCode from slot 2 first,
        // then the Button in slot 5, tvExpressCode from slot 1, the Button in slot 6, and slots 3
        // and 4 last.
        super(bindingComponent, root, 0, (EditText) bindings[2], (Button) bindings[5], (TextView) bindings[1], (Button) bindings[6], (TextView) bindings[3], (TextView) bindings[4]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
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
        // True from construction until executeBindings runs, and again after each invalidateAll.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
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
