/*
 * Fills AbstractProblemReportBinding's eleven fields from an inflated layout: mapBindings gathers
 * the root and the id-tagged views into a twelve-slot array, the private constructor casts each
 * slot to its field's type, and invalidateAll schedules the first pass. No expressions are bound,
 * so the dirty flag only marks that a pass is pending.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class ProblemReportBinding extends AbstractProblemReportBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    
    static {
        // Id-to-slot table in layout order; slot 0 is the root, so eleven ids take slots 1 to 11
        // and the array size passed below is 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tvExpressCode, 2);
        sViewsWithIds.put(R.id.etBillCode, 3);
        sViewsWithIds.put(R.id.ivTakePhoto, 4);
        sViewsWithIds.put(R.id.tvDelete, 5);
        sViewsWithIds.put(R.id.tvProblemLable, 6);
        sViewsWithIds.put(R.id.tvProblemType, 7);
        sViewsWithIds.put(R.id.edtProblemDescription, 8);
        sViewsWithIds.put(R.id.tvTemplateSelect, 9);
        sViewsWithIds.put(R.id.tvCancel, 10);
        sViewsWithIds.put(R.id.tvOK, 11);
    }

    public ProblemReportBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ProblemReportBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's field-name order, not slot order:
        // edtProblemDescription comes from slot 8 and etBillCode from slot 3, while slots 10 and
        // 11 must be Buttons or the cast throws ClassCastException.
        super(bindingComponent, root, 0, (EditText) bindings[8], (EditText) bindings[3], (ImageView) bindings[4], (Button) bindings[10], (TextView) bindings[5], (TextView) bindings[2], (Button) bindings[11], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[1]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets one dirty bit under the lock; requestRebind schedules executeBindings instead of
        // running it now.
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
