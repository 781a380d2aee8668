/*
 * Binds a ConstraintLayout-rooted layout that holds an included toolbar and two id-tagged views,
 * and passes the views to RejectTemplateBaseBinding. The public constructor maps the tree into a
 * four-slot array, and the private one casts the slots and clears the root's mapping tag. A
 * binding pass only resets the dirty flags and runs the toolbar binding's pass.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import com.ixvoro.android.lqstation.R;

public class RejectTemplateBinding extends RejectTemplateBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray viewIds;

    static {
        // The root's "toolbar" include becomes slot 1, inflated from R.layout.toolbar.
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewIds = new SparseIntArray();
        // rcyRejectTemp goes to slot 2 and btnAdd to slot 3; the constructor passes 3 then 2 to
        // match the base parameters.
        viewIds.put(R.id.rcyRejectTemp, 2);
        viewIds.put(R.id.btnAdd, 3);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    // views
    private final ToolbarBinding toolbar;
    private final ConstraintLayout rootLayout;

    public RejectTemplateBinding(DataBindingComponent bindingComponent, View view) {
        // Four slots: root 0, toolbar binding 1, RecyclerView 2, button 3.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, RejectTemplateBinding.includes, viewIds));
    }

    private RejectTemplateBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (Button) bindings[3]
                , (RecyclerView) bindings[2]
        );
        this.toolbar = (ToolbarBinding) bindings[1];
        // Makes this binding the toolbar's container so its rebinds are scheduled from here.
        setContainedBinding(this.toolbar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root tag that mapBindings relied on.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is used; nonzero means a pass is owed.
            mDirtyFlags = 0x1L;
        }
        // A full invalidate also covers the included toolbar.
        toolbar.invalidateAll();
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts here too.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing under the lock means a later invalidateAll is not overwritten by this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
