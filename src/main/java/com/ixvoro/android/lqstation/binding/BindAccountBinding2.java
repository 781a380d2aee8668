/*
 * Maps a screen's views, including an included toolbar layout, into typed references for
 * ExpressInfoBinding and keeps the toolbar as a child binding. One dirty bit drives rebinding:
 * invalidateAll sets it and also dirties the toolbar, hasPendingBindings reports it or the
 * toolbar's own state, and executeBindings clears it before running the toolbar's pass.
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

public class BindAccountBinding2 extends ExpressInfoBinding {

    private final LinearLayout rootLayout;
    private final ToolbarBinding toolbar;

    /**
     * Seven slots for mapBindings: 0 is the root, 1 is the toolbar include described by sIncludes,
     * and 2 to 6 are the ids listed below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.tvAccountCode, 3);
        sViewsWithIds.put(R.id.tvSiteCode, 4);
        sViewsWithIds.put(R.id.tvSiteName, 5);
        sViewsWithIds.put(R.id.btnCancelBind, 6);
    }
    
    /**
     * -1L has all bits set, so a pass counts as pending from construction until executeBindings
     * zeroes it.
     */
    private long mDirtyFlags = -1L;

    public BindAccountBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BindAccountBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 6 (btnCancelBind)
        // first, then slots 3, 2, 4, 5.
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );

        this.toolbar = (ToolbarBinding) bindings[1];
        setContainedBinding(this.toolbar);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // When no local bit is set, the answer rests on the toolbar's own pending state.
        if (this.toolbar.hasPendingBindings()) {
            return true;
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
        executeBindingsOn(this.toolbar);

    }
}
