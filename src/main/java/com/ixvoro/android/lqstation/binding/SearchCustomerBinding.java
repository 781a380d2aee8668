/*
 * Binds a LinearLayout screen with an included toolbar, an EditText, an ImageView and a
 * RecyclerView, with no expressions of its own. mapBindings fills five slots. The private
 * constructor passes slots 2 to 4 to SearchBaseBinding and keeps the toolbar binding. Invalidate,
 * pending check and execute passes each cover this binding's dirty bit and that child.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

public class SearchCustomerBinding extends com.ixvoro.android.lqstation.binding.SearchBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewsWithIds;

    static {
        // The root at slot 0 contains the include tagged toolbar, whose binding fills slot 1; the
        // three ids take slots 2 to 4.
        includes = new ViewDataBinding.IncludedLayouts(5);
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.etSearchCustomer, 2);
        viewsWithIds.put(R.id.ivClear, 3);
        viewsWithIds.put(R.id.recyclerView, 4);
    }

    private final ToolbarBinding toolbarBinding;
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public SearchCustomerBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 5, includes, viewsWithIds));
    }

    private SearchCustomerBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, 0
                , (android.widget.EditText) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.support.v7.widget.RecyclerView) bindings[4]
        );
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        // The toolbar is registered with b() before setRootTag(root) and invalidateAll() run.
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
        // Marks the child dirty as well, so the constructor's first pass and any later full
        // refresh also rebind the toolbar.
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
        // Checked after the lock is released; either side pending gives true.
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
        // Runs the toolbar's pending bindings as part of this binding's pass.
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
