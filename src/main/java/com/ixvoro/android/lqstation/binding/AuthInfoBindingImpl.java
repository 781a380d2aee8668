package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

/**
 * Binds the user_manage_list_item layout, one staff row: name, account and number of rights.
 */
public class AuthInfoBindingImpl extends ViewDataBinding {
    /**
     * Set only in the constructor from the mapped slots. A view missing from the layout leaves its
     * field null.
     */
    public final TextView tvNickName;
    public final TextView tvAccount;
    public final TextView tvAuthCount;

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // This layout includes no other layout.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvNickName, 1);
        sViewsWithIds.put(R.id.tvAccount, 2);
        sViewsWithIds.put(R.id.tvAuthCount, 3);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public AuthInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0, and the name, account and rights count at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AuthInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvNickName = (TextView) bindings[1];
        this.tvAccount = (TextView) bindings[2];
        this.tvAuthCount = (TextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the mapping tag on the root so setRootTag can store this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, since the row binds no variables.
            mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (field count 0), so no change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing under the lock means an invalidateAll from another thread sets the flag
            // again for the next pass.
            mDirtyFlags = 0;
        }
    }
}
