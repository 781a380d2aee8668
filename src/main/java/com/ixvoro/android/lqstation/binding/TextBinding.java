/*
 * Binds a layout made of one TextView that is also its root, so mapBindings returns a single slot
 * and no includes or id mappings are needed. Nothing is bound, so the class only tracks whether a
 * rebind is pending.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class TextBinding extends TextBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;

    /**
     * Starts with all bits set, so the binding is pending until the first pass clears it.
     */
    private long mDirtyFlags = -1;

    public TextBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 1, includes, viewsWithIds));
    }

    private TextBinding(DataBindingComponent dataBindingComponent, View root, Object[] boundBuildings) {
        super(dataBindingComponent, root, 0
                , (TextView) boundBuildings[0]
        );
        // This is the same view as the root, so it loses its layout tag and then carries this
        // binding through setRootTag.
        this.textView.setTag(null);
        setRootTag(root);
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
