/*
 * Binds a LinearLayout-rooted layout with an included toolbar and five id-tagged views, and passes
 * the root and the views to SubmitListBaseBinding. The public constructor maps the tree into seven
 * slots, and the private one casts them and clears the root's mapping tag through the base field.
 * A binding pass only resets the dirty flags and runs the toolbar binding's pass.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class SubmitListBinding extends SubmitListBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(7);
    private static final SparseIntArray viewIds;

    static {
        // The root's toolbar include becomes slot 1, inflated from R.layout.toolbar.
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewIds = new SparseIntArray();
        // Slots 2 to 6 by id; for example btnSubmit is slot 6, cast to Button and passed first.
        viewIds.put(R.id.tvCount, 2);
        viewIds.put(R.id.tvSelectAll, 3);
        viewIds.put(R.id.recyclerView, 4);
        viewIds.put(R.id.llAdd, 5);
        viewIds.put(R.id.btnSubmit, 6);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    // views
    private final ToolbarBinding toolbar;

    public SubmitListBinding(DataBindingComponent bindingComponent, View view) {
        // Seven slots: root 0, toolbar binding 1, views 2 to 6.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, includes, viewIds));
    }

    private SubmitListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 0, the root, goes to the base as rootLayout, so this class keeps no root field of
        // its own.
        super(bindingComponent, view, 0
                , (Button) bindings[6]
                , (LinearLayout) bindings[5]
                , (RecyclerView) bindings[4]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.toolbar = (ToolbarBinding) bindings[1];
        // Makes this binding the toolbar's container so its rebinds are scheduled from here.
        setContainedBinding(this.toolbar);
        // this.rootLayout is the base field set from slot 0 above, and its mapping tag is cleared
        // here.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Single flag bit; nonzero means a pass is owed.
            mDirtyFlags = 0x1L;
        }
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
        // The toolbar's pending work counts as this binding's.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing under the lock keeps the flags consistent with invalidateAll.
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
