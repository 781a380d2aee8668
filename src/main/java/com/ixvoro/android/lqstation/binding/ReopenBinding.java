/*
 * Binds a RelativeLayout root with an included toolbar and one Button, with no expressions of its
 * own. mapBindings fills three slots. The private constructor passes the root and the button to
 * RelativeButtonBinding and keeps the toolbar binding. invalidateAll, hasPendingBindings and
 * executeBindings each handle this binding's dirty bit together with that child.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ixvoro.android.lqstation.R;

public class ReopenBinding extends com.ixvoro.android.lqstation.binding.RelativeButtonBinding {

    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewsWithIds;

    static {
        // Three slots: the root at 0, the toolbar binding at 1, btn_reopen at 2.
        includes = new ViewDataBinding.IncludedLayouts(3);
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.btn_reopen, 2);
    }

    private final ToolbarBinding toolbarBinding;
    private long dirtyFlags = -1L;

    public ReopenBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 3, includes, viewsWithIds));
    }

    private ReopenBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (Button) bindings[2]
        );
        // The root is held by the inherited relativeLayout, so its tag is cleared through that
        // field.
        this.relativeLayout.setTag(null);
        toolbarBinding = (ToolbarBinding) bindings[1];
        // The toolbar binding is passed to b() before setRootTag(root) and invalidateAll() run.
        setContainedBinding(toolbarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Queried after this binding's lock is released; a pending toolbar alone returns true.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The toolbar's pending work runs within this pass.
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
