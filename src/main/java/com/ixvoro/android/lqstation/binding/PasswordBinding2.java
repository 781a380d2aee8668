/*
 * Binds the password layout to its base's view fields and to a nested ToolbarBinding for the
 * included toolbar. The scan fills six slots: 0 the LinearLayout root, 1 the toolbar binding, 2 to
 * 5 the hint, two inputs and submit button. Invalidation, pending checks and rebinds are each
 * passed on to the toolbar.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class PasswordBinding2 extends AbstractPasswordBinding {

    private final LinearLayout mboundView0;

    private final ToolbarBinding mboundView01;

    private long mDirtyFlags = -1L;

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to the six slots; the entry says the view in slot 0 holds an include tagged
        // toolbar whose binding, inflated from R.layout.toolbar, goes to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvHint, 2);
        sViewsWithIds.put(R.id.etPwd, 3);
        sViewsWithIds.put(R.id.etRePwd, 4);
        sViewsWithIds.put(R.id.btnSubmit, 5);
    }

    public PasswordBinding2(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PasswordBinding2(final DataBindingComponent bindingComponent, final View root
                             , final Object[] bindings) {
        // The button from slot 5 comes first because the base takes it first.
        super(bindingComponent, root, 0, (Button) bindings[5], (EditText) bindings[3]
                , (EditText) bindings[4], (TextView) bindings[2]);
        this.mboundView01 = (ToolbarBinding) bindings[1];
        // Makes the toolbar a child binding, so its own rebind requests are routed through this
        // one.
        this.setContainedBinding(this.mboundView01);

        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Marking the toolbar dirty too means the next scheduled pass refreshes both.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(mboundView01);
    }
}
