/*
 * Binds a layout whose root LinearLayout holds an included toolbar, a tab bar, a pager and a
 * button. The toolbar binding is private and registered as contained, so invalidation, the pending
 * check and each binding pass all extend to it. No observed fields are reserved, and the mask only
 * holds a full-refresh bit, which executeBindings clears before it rebinds the toolbar.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.widget.NoScrollViewPager;

public class TemplateManageBinding extends TemplateManageBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray viewsWithIds;

    static {
        // The include at slot 1 inside root slot 0 is inflated from the toolbar layout into a
        // ToolbarBinding.
        includedLayouts.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tabTemplate, 2);
        viewsWithIds.put(R.id.vpManage, 3);
        // The add_template view fills slot 4, which the constructor passes as btnAddTemplate.
        viewsWithIds.put(R.id.add_template, 4);
    }

    private long dirtyFlags = -1;
    private final ToolbarBinding toolbarBinding;
    private final LinearLayout rootLayout;

    public TemplateManageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }

    private TemplateManageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0, so toolbar field changes never reach onFieldChange. The casts
        // follow the base parameter order: button, tabs, then pager.
        super(bindingComponent, root, 0, (Button) bindings[4], (TabLayout) bindings[2],
                (NoScrollViewPager) bindings[3]);
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        // Must happen before invalidateAll, so the toolbar's rebind request is routed through this
        // binding.
        setContainedBinding(this.toolbarBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Invalidating the toolbar too gives executeBindingsOn pending work in it.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The only work in the pass is rebinding the toolbar.
        executeBindingsOn(this.toolbarBinding);
    }
}
