/*
 * Binds a LinearLayout root that holds one EditText and two TextViews, with no binding
 * expressions. The public constructor maps the inflated tree into an array, and the private one
 * spreads that array over the base fields. After that, a single dirty bit records whether a rebind
 * is pending until executeBindings clears it.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

public class ArriveSiteDialogBinding extends com.ixvoro.android.lqstation.binding.ArriveSiteBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        // Each id maps to the array slot its view lands in; slot 0 is kept for the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.edtArriveSite, 1);
        viewsWithIds.put(R.id.tvCancel, 2);
        viewsWithIds.put(R.id.tvSure, 3);
    }

    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public ArriveSiteDialogBinding(DataBindingComponent dataBindingComponent, View root) {
        // The 4 is the slot count: the root plus three id-mapped views.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 4, includes, viewsWithIds));
    }

    private ArriveSiteDialogBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, 0
                , (android.widget.EditText) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that the root carried so mapBindings could find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and then calls requestRebind().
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
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The bit is taken under the lock, so an invalidateAll on another thread lands either
            // before the swap and is served now, or after it and schedules a new pass.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
