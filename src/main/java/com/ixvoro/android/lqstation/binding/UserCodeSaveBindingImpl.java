package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

/**
 * Binds the user_code_setting layout, the user code setting form: the new code and its save button under its toolbar.
 */
public class UserCodeSaveBindingImpl extends ViewDataBinding {
    /**
     * Both views are read straight from slots 2 and 3, with no abstract base holding them.
     */
    public final EditText etUserCode;
    public final Button btnSave;

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No include is registered, so slot 1 of the 4 that mapBindings allocates stays empty.
        // Only slots 0, 2 and 3 are read.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etUserCode, 2);
        sViewsWithIds.put(R.id.btnSave, 3);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public UserCodeSaveBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private UserCodeSaveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0, since no fields are observed. This matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0);
        this.etUserCode = (EditText) bindings[2];
        this.btnSave = (Button) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag and records this binding on it with setRootTag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 0x1 and requests a rebind, so the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so a pass only clears the flags.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
