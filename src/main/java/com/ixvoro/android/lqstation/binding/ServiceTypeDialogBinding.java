/*
 * Fills AbstractServiceTypeBinding's radio group, three radio buttons and two text views from an
 * inflated layout: mapBindings gathers them with the root into a seven-slot array, the private
 * constructor casts them, and invalidateAll schedules the first pass. No expressions are bound.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class ServiceTypeDialogBinding extends AbstractServiceTypeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set at first, so hasPendingBindings is true before the constructor's
     * invalidateAll narrows the flags to 1.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ragType, 1);
        sViewsWithIds.put(R.id.radText, 2);
        sViewsWithIds.put(R.id.radYunhu, 3);
        sViewsWithIds.put(R.id.radTextYunhu, 4);
        sViewsWithIds.put(R.id.tvCancel, 5);
        sViewsWithIds.put(R.id.tvSure, 6);
    }

    public ServiceTypeDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ServiceTypeDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // radTextYunhu sits in slot 4 and radYunhu in slot 3, but the superclass takes radText,
        // radTextYunhu, radYunhu, ragType, hence slots 2, 4, 3, 1; swapping same-type slots would
        // still compile.
        super(bindingComponent, root, 0, (RadioButton) bindings[2], (RadioButton) bindings[4], (RadioButton) bindings[3], (RadioGroup) bindings[1], (TextView) bindings[5], (TextView) bindings[6]);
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
