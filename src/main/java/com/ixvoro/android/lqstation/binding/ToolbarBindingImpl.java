package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import com.ixvoro.android.lqstation.R;

/**
 * Binds the toolbar layout, whose root is the toolbar itself.
 */
public class ToolbarBindingImpl extends ToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The root is the only bound view, so no id map is needed.
        sViewsWithIds = null;
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;

    public ToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 1 holds just the root, slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root itself is cast to Toolbar, so the layout root must stay a Toolbar.
        super(bindingComponent, root, 0
                , (Toolbar) bindings[0]
        );
        // The root is the toolbar, so its layout tag is cleared through the field the super
        // constructor set.
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // No expressions are bound. The bit only marks one pass as due. A parent binding
            // invalidates this one through the same method.
            mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is written to the toolbar. A containing binding calls this pass through
            // executeBindingsOn.
            mDirtyFlags = 0;
        }
    }
}
