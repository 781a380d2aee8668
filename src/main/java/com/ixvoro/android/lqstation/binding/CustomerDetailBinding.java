/*
 * Binds a LinearLayout screen with an included toolbar, three TextViews, a divider View, a
 * FlexboxLayout and a Button, with no expressions of its own. The private constructor spreads the
 * eight mapped slots over FlexboxButtonBinding's fields and keeps the toolbar's binding.
 * invalidateAll, hasPendingBindings and executeBindings each forward to that binding alongside
 * this binding's single dirty bit.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;
import com.google.android.flexbox.FlexboxLayout;

public class CustomerDetailBinding extends com.ixvoro.android.lqstation.binding.FlexboxButtonBinding {

    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewsWithIds;

    static {
        // Eight slots: the root at 0, the toolbar binding at 1 through the include entry, and six
        // id-mapped views at 2 to 7.
        includes = new ViewDataBinding.IncludedLayouts(8);
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tvPhone, 2);
        viewsWithIds.put(R.id.tvName, 3);
        viewsWithIds.put(R.id.vDivider, 4);
        viewsWithIds.put(R.id.tvRemark, 5);
        viewsWithIds.put(R.id.flexbox, 6);
        viewsWithIds.put(R.id.btnDelete, 7);
    }

    private final ToolbarBinding toolbarBinding;
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public CustomerDetailBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 8, includes, viewsWithIds));
    }

    private CustomerDetailBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Follows FlexboxButtonBinding's parameters: btnDelete to button, flexbox to flexbox,
        // tvName to textViewOne, tvPhone to textViewTwo, tvRemark to textViewThree, vDivider to
        // divider.
        super(dataBindingComponent, root, 0
                , (android.widget.Button) bindings[7]
                , (FlexboxLayout) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.view.View) bindings[4]
        );
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        // The toolbar is registered with b() before the root is handled and invalidateAll() is called.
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
        // The toolbar is queried only after this binding's lock is released, so true can come from
        // either side.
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
        // Executes the toolbar's pending bindings in the same pass, so the child is refreshed
        // whenever this parent runs.
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
