/*
 * Binds a LinearLayout root and ten views located by id, passing the views to
 * ProblemReportBaseBinding. Pending work is one dirty bit: invalidateAll sets it and requests a
 * rebind, hasPendingBindings reports it, and executeBindings clears it under the lock.
 * onFieldChange returns false, so no observed field sets it.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class ProblemReportBinding2 extends ProblemReportBaseBinding {

    private final LinearLayout rootLayout;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.tvExpress, 1);
        sViewsWithIds.put(R.id.tvBillInfo, 2);
        sViewsWithIds.put(R.id.ivTakePhoto, 3);
        sViewsWithIds.put(R.id.tvDelete, 4);
        sViewsWithIds.put(R.id.tvProblemLable, 5);
        sViewsWithIds.put(R.id.tvProblemType, 6);
        sViewsWithIds.put(R.id.edtProblemDescription, 7);
        sViewsWithIds.put(R.id.tvTemplateSelect, 8);
        sViewsWithIds.put(R.id.tvCancel, 9);
        sViewsWithIds.put(R.id.tvOK, 10);
    }
    
    /**
     * All bits are set at start, so a first pass is pending before any invalidation.
     */
    private long mDirtyFlags = -1L;

    public ProblemReportBinding2(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: the root at 0 and the ten ids from sViewsWithIds at 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ProblemReportBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order: slot 7 (edtProblemDescription), then 3, 2, 9, 4,
        // 1, 10, 5, 6 and 8. Slots 9 and 10 (tvCancel, tvOK) are cast to Button, so those views
        // must be Buttons in the layout or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (EditText) bindings[7]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (Button) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (Button) bindings[10]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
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
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

    }
}
