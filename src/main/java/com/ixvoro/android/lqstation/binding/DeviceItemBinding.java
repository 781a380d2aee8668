/*
 * Binds a device item layout whose root is a card. mapBindings fills five slots: the root at 0 and
 * the name, info, last-login text and delete icon at 1 to 4, and these views go to the base class.
 * No data is bound, so the dirty flag only records that a bind pass is owed; invalidateAll sets it
 * and executeBindings clears it.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class DeviceItemBinding extends DeviceItemBaseBinding  {

    /**
     * Null because this layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvDeviceName, 1);
        sViewsWithIds.put(R.id.tvDeviceInfo, 2);
        sViewsWithIds.put(R.id.tvLastLogin, 3);
        sViewsWithIds.put(R.id.ivDelete, 4);
    }

    private long mDirtyFlags = -1L;

    public DeviceItemBinding(DataBindingComponent bindingComponent, View root) {
        // A slot count of 5 covers the root at 0 and indexes 1 to 4 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DeviceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 4 is the delete icon, 2 the info text, 1
        // the name and 3 the last login.
        super(bindingComponent, root, 0,
                (CardView) bindings[0], (ImageView) bindings[4],
                (TextView) bindings[2], (TextView) bindings[1],
                (TextView) bindings[3]);
        // The card is the root, so its mapping tag is cleared before the root view is registered
        // with this binding.
        this.card.setTag(null);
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
            // Zeroing makes hasPendingBindings false until the next invalidateAll, and there are
            // no views to update.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
