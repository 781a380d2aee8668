package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

/**
 * Binds the user_add_success layout: the user added screen: the message, the user code, its copy button and the back button.
 */
public class SuccessActivityBindingImpl extends SuccessActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots: 0 is the root, 1 is the toolbar binding, and 2 to 5 are the message, the user
        // code, copy and back.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The toolbar is included directly under the root, and its binding is stored in slot 1.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.addSuccessText, 2);
        sViewsWithIds.put(R.id.userCodeText, 3);
        sViewsWithIds.put(R.id.copyText, 4);
        sViewsWithIds.put(R.id.backButton, 5);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final ToolbarBinding mboundView1;
    private final LinearLayout mboundView0;

    public SuccessActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 6 must match the IncludedLayouts size and exceed the highest slot, 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SuccessActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (Button) bindings[5]
        );
        // Slot 1 holds the toolbar's binding, not a view.
        this.mboundView1 = (ToolbarBinding) bindings[1];
        // Makes this binding the toolbar binding's parent, so the toolbar's rebind requests go
        // through here.
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once the mapping is done.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Invalidates the toolbar as well, so that a full invalidation also reaches the included
        // layout.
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
        // Pending work in the toolbar keeps this binding pending.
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
        // After clearing its own flags, this binding runs the toolbar's bindings, because the
        // toolbar does not run them separately from its parent.
        executeBindingsOn(mboundView1);
    }
}
