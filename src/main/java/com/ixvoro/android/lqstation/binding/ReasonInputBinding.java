/*
 * Binds a layout whose root LinearLayout holds an included toolbar, a tv view, the etReason text
 * field and a save button, and hands those three views to ContentEditBindingBase. Construction
 * maps five slots, keeps the toolbar and root here, tags the root and invalidates; each pass then
 * clears the flag and runs only the toolbar's pending bindings.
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

public class ReasonInputBinding extends ContentEditBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final ToolbarBinding mToolbar;
    private final LinearLayout mRoot;
    // rebinds
    private long mDirtyFlags = -1L;

    static {
        // Five slots: 0 the root, 1 the toolbar included inside slot 0, 2 the tv view, 3 etReason
        // and 4 btnSave.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv, 2);
        sViewsWithIds.put(R.id.etReason, 3);
        sViewsWithIds.put(R.id.btnSave, 4);
    }

    public ReasonInputBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ReasonInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The Button from slot 4, the EditText from slot 3 and the TextView from slot 2 are passed
        // in that order, which must match the ContentEditBindingBase constructor's parameters.
        super(bindingComponent, root, 0
                , (Button) bindings[4]
                , (EditText) bindings[3]
                , (TextView) bindings[2]
        );
        this.mToolbar = (ToolbarBinding) bindings[1];
        setContainedBinding(this.mToolbar);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);

        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        // The toolbar is invalidated too, so the scheduled pass reruns its bindings as well as
        // clearing this one's flag.
        this.mToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mToolbar.hasPendingBindings()) {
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
        // The flags are read and cleared under the same lock that invalidateAll() uses, so a concurrent invalidateAll() is
        // not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.mToolbar);
    }
}
