package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import com.ixvoro.android.lqstation.R;

/**
 * Binds the intercept_tag_manage layout: the intercept tag manager: the new tag input, its add button, the count and the tags.
 */
public class AddTagBindingImpl extends AddTagBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots: 0 is the root, 1 the included toolbar, and 2 to 5 the views with ids. The
        // count passed to mapBindings must stay above the highest slot used.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The toolbar include under the root (slot 0) is bound as a ToolbarBinding and stored in
        // slot 1.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etBillCode, 2);
        sViewsWithIds.put(R.id.btnAdd, 3);
        sViewsWithIds.put(R.id.tvTagCount, 4);
        sViewsWithIds.put(R.id.flexbox, 5);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final ToolbarBinding mboundView1;
    private final LinearLayout mboundView0;

    public AddTagBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AddTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (EditText) bindings[2]
                , (Button) bindings[3]
                , (TextView) bindings[4]
                , (FlexboxLayout) bindings[5]
        );
        this.mboundView1 = (ToolbarBinding) bindings[1];
        // Links the toolbar binding to this one, so a rebind it requests runs as part of this
        // binding's pass.
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that marked the root during mapping, so setRootTag can hold this binding
        // there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used. The layout has no variables, so one flag stands for all of it.
            mDirtyFlags = 0x1L;
        }
        // The included toolbar is invalidated too, so a full rebind covers both layouts.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here as well.
        if (mboundView1.hasPendingBindings()) {
            return true;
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
            mDirtyFlags = 0;
        }
        // Runs the toolbar's bindings in the same pass, after this binding's flags are cleared.
        executeBindingsOn(mboundView1);
    }
}
