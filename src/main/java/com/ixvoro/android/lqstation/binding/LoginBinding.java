/*
 * Binds a login layout with a RelativeLayout root. mapBindings fills thirteen slots: the root at 0
 * and twelve views with ids at 1 to 12, which are cast and handed to the base class. No values
 * come from a model, so invalidateAll only marks the binding dirty and schedules a pass, and
 * executeBindings clears the mark.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class LoginBinding extends LoginBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers drive the constructor's casts; for instance slot 5 is the password
        // field, 3 the user name and 10 the login icon.
        sViewsWithIds.put(R.id.tvRegister, 1);
        sViewsWithIds.put(R.id.ivMobile, 2);
        sViewsWithIds.put(R.id.etUserName, 3);
        sViewsWithIds.put(R.id.ivPwd, 4);
        sViewsWithIds.put(R.id.etPassword, 5);
        sViewsWithIds.put(R.id.tvRegisterSmall, 6);
        sViewsWithIds.put(R.id.tvResetPwd, 7);
        sViewsWithIds.put(R.id.linLogin, 8);
        sViewsWithIds.put(R.id.tvLogin, 9);
        sViewsWithIds.put(R.id.ivLogin, 10);
        sViewsWithIds.put(R.id.tvHint, 11);
        sViewsWithIds.put(R.id.tvVersion, 12);
    }

    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: the root plus slots 1 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base parameter order; for example the first two arguments are slots 5
        // and 3, the password and user name fields.
        super(bindingComponent, root, 0,
                (EditText) bindings[5], (EditText) bindings[3],
                (ImageView) bindings[10], (ImageView) bindings[2],
                (ImageView) bindings[4], (LinearLayout) bindings[8],
                (TextView) bindings[11], (TextView) bindings[9],
                (TextView) bindings[1], (TextView) bindings[6],
                (TextView) bindings[7], (TextView) bindings[12]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag used to find the root, then registers this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clears the pending state; there are no views to update.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so changes never trigger a rebind.
        return false;
    }
}
