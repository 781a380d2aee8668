/*
 * Binds a LinearLayout item with three ImageViews and one TextView, with no expressions. The
 * public constructor maps a five-slot array, and the private one hands slots 1 to 4 to
 * BaseStatusIconBinding and keeps slot 0 as the root. A single dirty bit then tracks whether a
 * rebind is pending.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

public class ExpressSortItemBinding extends BaseStatusIconBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ivSort, 1);
        viewsWithIds.put(R.id.ivExpLogo, 2);
        viewsWithIds.put(R.id.tvExpressName, 3);
        viewsWithIds.put(R.id.ivRemove, 4);
    }

    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public ExpressSortItemBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 5, includes, viewsWithIds));
    }

    private ExpressSortItemBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Passed as ivExpLogo, ivRemove, ivSort, tvExpressName, that is slots 2, 4, 1, 3. This
        // matches the base constructor's parameter order rather than slot order.
        super(dataBindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 before requestRebind() runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means pending. Past its first value, only invalidateAll sets the bit and
            // only executeBindings clears it.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any change, since localFieldCount is 0 and nothing is observed.
        return false;
    }

}
