/*
 * Concrete binding for a layout whose root holds an included toolbar and one switch icon.
 * mapBindings fills a three-slot array with the root, the toolbar binding and the icon. The
 * private constructor passes the icon to the base class, keeps the toolbar as a child binding,
 * tags the root and invalidates. No expressions are bound, so passes only clear flags and forward
 * to the toolbar.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

public class SpecialDispatchBinding extends SpecialDispatchBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // Slot 0 is the root, slot 1 is the toolbar binding included in slot 0, and slot 2 is the
        // switch icon.
        includes = new ViewDataBinding.IncludedLayouts(3);
        includes.setIncludes(0, new String[]{"toolbar"},
                new int[]{1},
                new int[]{R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ivSpecialDispatchSwitch, 2);
    }

    private final ToolbarBinding toolbarBinding;
    private final LinearLayout rootLayout;

    /**
     * All bits set until the constructor's invalidateAll narrows it to 0x1. executeBindings resets
     * it to 0.
     */
    private long dirtyFlags = -1;

    public SpecialDispatchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private SpecialDispatchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
        );
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        // Registers the toolbar as a child, so its rebind requests go through this binding.
        setContainedBinding(toolbarBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        // mapBindings has already read the root's tag, so it is cleared here.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so the view can find it later.
        setRootTag(root);
        // Must follow the toolbar assignment, because invalidateAll calls into the toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The nested toolbar's pending work also makes this binding report pending.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // Layout has no bound expressions of its own; only the included toolbar is passed on.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The toolbar's bindings run inside this binding's pass.
        executeBindingsOn(toolbarBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
