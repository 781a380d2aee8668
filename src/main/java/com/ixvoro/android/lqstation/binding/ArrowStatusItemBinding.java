/*
 * Binds the arrow status row layout by mapping its views into a four-slot array and handing them
 * to the base class as typed fields. No variables or observable fields are bound, so the class
 * only tracks whether a rebind is pending, and a binding pass just clears that flag.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ixvoro.android.lqstation.R;

public class ArrowStatusItemBinding extends ArrowStatusItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to a slot in the array returned by mapBindings; slot 0 is the root, so the
     * ids start at 1.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tvText, 1);
        viewsWithIds.put(R.id.tvStatus, 2);
        viewsWithIds.put(R.id.ivArrow, 3);
    }


    /**
     * Starting at -1 sets every bit, so the binding counts as pending from construction until the
     * first pass clears it.
     */
    private long mDirtyFlags = -1;

    public ArrowStatusItemBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 4, includes, viewsWithIds));
    }

    private ArrowStatusItemBinding(DataBindingComponent dataBindingComponent, View root, Object[] boundBuildings) {
        // The casts follow the base parameter order, not slot order: ivArrow comes from slot 3
        // first, and rootLayout from slot 0 second.
        super(dataBindingComponent, root, 0
                , (android.widget.ImageView) boundBuildings[3]
                , (android.widget.LinearLayout) boundBuildings[0]
                , (android.widget.TextView) boundBuildings[2]
                , (android.widget.TextView) boundBuildings[1]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1L is the only flag used; it is set under the lock before requestRebind schedules
            // a pass.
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
            // Flags are read and zeroed under the same lock that invalidateAll uses, so an
            // invalidation arriving after this point counts as a new pending rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
