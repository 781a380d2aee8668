/*
 * Binds an SMS login form that includes the shared toolbar. mapBindings fills six slots: the root
 * at 0, the toolbar's binding at 1, and etMobile, btnSendSms, etSmsCode and btnOk at 2 to 5.
 * Invalidation, pending checks and each binding pass are forwarded to the toolbar, so it updates
 * along with the form.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

public class SmsLoginBinding extends SmsLoginBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray viewsWithIds;

    static {
        // Six slots; the toolbar include under the root fills slot 1, which the constructor casts
        // to ToolbarBinding.
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.etMobile, 2);
        viewsWithIds.put(R.id.btnSendSms, 3);
        viewsWithIds.put(R.id.etSmsCode, 4);
        viewsWithIds.put(R.id.btnOk, 5);
    }


    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    private final ToolbarBinding toolbar;

    public SmsLoginBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 6, includes, viewsWithIds));
    }

    private SmsLoginBinding(DataBindingComponent dataBindingComponent, View root, Object[] boundBuildings) {
        // btnOk from slot 5 comes first and btnSendSms from slot 3 second, matching the base
        // parameters rather than slot order.
        super(dataBindingComponent, root, 0
                , (android.widget.Button) boundBuildings[5]
                , (android.widget.Button) boundBuildings[3]
                , (android.widget.EditText) boundBuildings[2]
                , (android.widget.EditText) boundBuildings[4]
        );
        // This must be set before invalidateAll, which calls toolbar.invalidateAll.
        this.toolbar = (ToolbarBinding) boundBuildings[1];
        setContainedBinding(this.toolbar);
        this.mboundView0 = (LinearLayout) boundBuildings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Marks the toolbar dirty so the next pass rebinds it along with this binding.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending is also true if only the toolbar is dirty.
        if (toolbar.hasPendingBindings()) {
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings within this pass, after the flags are cleared under
        // the lock.
        executeBindingsOn(toolbar);
    }
}
