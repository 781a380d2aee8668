/*
 * Binds a ConstraintLayout-rooted layout with an included toolbar and three id-tagged views, and
 * passes the views to ProblemTemplateBaseBinding. The public constructor maps the view tree into a
 * five-slot array using the static tables, and the private one casts the slots and hands them out.
 * A binding pass only clears the dirty flags and runs the toolbar's pass, so invalidation and
 * pending checks mostly follow the toolbar.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class ProblemTemplateBinding extends ProblemTemplateBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray viewIds;

    static {
        // The toolbar include under the root fills slot 1 with a binding inflated from
        // R.layout.toolbar.
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewIds = new SparseIntArray();
        // Slots by id: tvCount 2, rcyProblemTemp 3, btnAdd 4. The constructor passes them in the
        // order 4, 3, 2 to match the base parameters.
        viewIds.put(R.id.tvCount, 2);
        viewIds.put(R.id.rcyProblemTemp, 3);
        viewIds.put(R.id.btnAdd, 4);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    // views
    private final ToolbarBinding toolbar;
    private final ConstraintLayout rootLayout;

    public ProblemTemplateBinding(DataBindingComponent bindingComponent, View view) {
        // Five slots: the root in 0, the toolbar binding in 1, and the three mapped views in 2 to
        // 4.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, includes, viewIds));
    }

    private ProblemTemplateBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (Button) bindings[4]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[2]
        );
        this.toolbar = (ToolbarBinding) bindings[1];
        // Registers this binding as the toolbar binding's container, so the toolbar's rebind
        // requests go through it.
        setContainedBinding(this.toolbar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single flag bit; any nonzero value makes hasPendingBindings report true.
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
        // Reports the toolbar's pending work as this binding's own.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared under the lock so they stay consistent with
            // invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never requests a rebind.
        return false;
    }
}
