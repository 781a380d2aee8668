package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

/**
 * Binds a device item whose root is the card itself; it has no variables.
 */
public class DeviceItemBinding extends DeviceItemBaseBinding  {

    private static final ViewDataBinding.b sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvDeviceName, 1);
        sViewsWithIds.put(R.id.tvDeviceInfo, 2);
        sViewsWithIds.put(R.id.tvLastLogin, 3);
        sViewsWithIds.put(R.id.ivDelete, 4);
    }

    private long mDirtyFlags = -1L;

    public DeviceItemBinding(android.databinding.e bindingComponent, View root) {
        // Five slots: the card root and four mapped views.
        this(bindingComponent, root, a(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DeviceItemBinding(android.databinding.e bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (CardView) bindings[0], (ImageView) bindings[4],
                (TextView) bindings[2], (TextView) bindings[1],
                (TextView) bindings[3]);
        // The card is the root (slot 0), so it is the view whose tag is cleared.
        this.card.setTag(null);
        a(root);
        d();
    }

    @Override
    public void d() {
        synchronized (this) {
            // One bit is enough since nothing is bound.
            mDirtyFlags = 1L;
        }
        g();
    }

    @Override
    public boolean e() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void c() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are swapped out under the lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change is ever reported.
        return false;
    }
}
