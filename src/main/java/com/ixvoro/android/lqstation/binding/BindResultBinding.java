/*
 * Binds a LinearLayout screen with an included toolbar, three TextViews and a Button, and binds no
 * expressions of its own. mapBindings fills six slots. The private constructor passes slots 2 to 5
 * to BaseFooterBinding and keeps the toolbar's child binding. Every invalidate, pending check and
 * execute pass covers both this binding's dirty bit and that child.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

public class BindResultBinding extends com.ixvoro.android.lqstation.binding.BaseFooterBinding {

    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewsWithIds;

    static {
        // The include entry says the root (slot 0) holds a layout tagged toolbar, inflated from
        // R.layout.toolbar, whose binding fills slot 1. The ids then take slots 2 to 5, for six in
        // all.
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tvBindResult, 2);
        viewsWithIds.put(R.id.tvName, 3);
        viewsWithIds.put(R.id.tvAccountCode, 4);
        viewsWithIds.put(R.id.btnComplete, 5);
    }

    private final ToolbarBinding toolbarBinding;
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public BindResultBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 6, includes, viewsWithIds));
    }

    private BindResultBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Slots go to the base in the order 5, 4, 2, 3, that is btnComplete, tvAccountCode,
        // tvBindResult, tvName. The base's parameter order decides this, not the slot numbers.
        super(dataBindingComponent, root, 0
                , (android.widget.Button) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        // The toolbar is registered with b() before setRootTag(root) and the initial invalidateAll().
        setContainedBinding(this.toolbarBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // The child is invalidated too, so a full refresh also redraws the toolbar, including the
        // first refresh from the constructor.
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
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
