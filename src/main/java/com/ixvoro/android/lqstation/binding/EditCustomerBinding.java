/*
 * Binds a LinearLayout screen with an included toolbar, two EditTexts, a TextView, a divider, a
 * FlexboxLayout, an ImageView and two Buttons, with no expressions of its own. The private
 * constructor hands the ten mapped slots to EditFlexboxBaseBinding and keeps the toolbar binding.
 * Each invalidate, pending check and execute pass covers this binding's dirty bit and that child.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;
import com.google.android.flexbox.FlexboxLayout;

public class EditCustomerBinding extends com.ixvoro.android.lqstation.binding.EditFlexboxBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewsWithIds;

    static {
        // Ten slots: the root at 0, the toolbar binding at 1 from the include entry, and eight
        // id-mapped views at 2 to 9.
        includes = new ViewDataBinding.IncludedLayouts(10);
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tvPhone, 2);
        viewsWithIds.put(R.id.etName, 3);
        viewsWithIds.put(R.id.vDivider, 4);
        viewsWithIds.put(R.id.etRemark, 5);
        viewsWithIds.put(R.id.flexbox, 6);
        viewsWithIds.put(R.id.ivAddTag, 7);
        viewsWithIds.put(R.id.btnDelete, 8);
        viewsWithIds.put(R.id.btnSave, 9);
    }

    private final ToolbarBinding toolbarBinding;
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public EditCustomerBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 10, includes, viewsWithIds));
    }

    private EditCustomerBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // The order follows the base parameters: btnDelete, btnSave, etName, etRemark, flexbox,
        // ivAddTag, tvPhone, vDivider, taken from slots 8, 9, 3, 5, 6, 7, 2, 4.
        super(dataBindingComponent, root, 0
                , (android.widget.Button) bindings[8]
                , (android.widget.Button) bindings[9]
                , (android.widget.EditText) bindings[3]
                , (android.widget.EditText) bindings[5]
                , (FlexboxLayout) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[4]
        );
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        // The toolbar binding goes through b() before setRootTag(root) and the first invalidateAll().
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
        // Marking the child dirty too means a full refresh also rebinds the toolbar.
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
        // Checked after this binding's lock is released; a pending toolbar alone is enough to
        // return true.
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
        // The toolbar's pending work runs inside this pass.
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
