/*
 * Binds a LinearLayout tag-filter view, locating two flexbox containers and two buttons by id and
 * handing them to FilterTagsBaseBinding. One dirty bit tracks pending work: invalidateAll sets it
 * and requests a rebind, hasPendingBindings reports it, and executeBindings clears it under the
 * lock. onFieldChange returns false, so no field change sets it.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;
import com.google.android.flexbox.FlexboxLayout;

public class FilterTagsBinding extends FilterTagsBaseBinding {

    private final LinearLayout rootLayout;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.flexboxExpress, 1);
        sViewsWithIds.put(R.id.flexboxTags, 2);
        sViewsWithIds.put(R.id.btnReset, 3);
        sViewsWithIds.put(R.id.btnOK, 4);
    }
    
    /**
     * All bits are set at start, so hasPendingBindings is true before any pass has run.
     */
    private long mDirtyFlags = -1L;

    public FilterTagsBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0, then flexboxExpress, flexboxTags, btnReset and btnOK at 1 to
        // 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FilterTagsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order is OK button (slot 4), reset button (slot 3), express flexbox (slot
        // 1), then tags flexbox (slot 2), not slot order.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (Button) bindings[3]
            , (FlexboxLayout) bindings[1]
            , (FlexboxLayout) bindings[2]
            );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        
        // Tags the root before invalidateAll() starts the first pass.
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
