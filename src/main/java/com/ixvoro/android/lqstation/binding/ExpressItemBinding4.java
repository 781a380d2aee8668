/*
 * Binds an item layout with a LinearLayout root, a logo image and a name text. The views are
 * resolved once at construction and exposed through ExpressItemBindingBase. With no variables or
 * included layouts, the rebind cycle is one dirty bit: invalidateAll sets it, hasPendingBindings
 * reports it and executeBindings clears it.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class ExpressItemBinding4 extends ExpressItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    private final LinearLayout mboundView0;
    private long dirtyFlags;

    static {
        // No included layouts, so mapBindings fills slots only from tagged views and the id map
        // below.
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Slot 0 is the root, and the logo and name take slots 1 and 2, so mapBindings below is
        // asked for 3 slots.
        viewIdMap.put(R.id.ivExpLogo, 1);
        viewIdMap.put(R.id.tvExpressName, 2);
    }

    public ExpressItemBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private ExpressItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        // Every bit is set here, so the binding counts as pending until invalidateAll below
        // narrows the flags to 1.
        this.dirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag the layout left on the root. setRootTag then marks the root as owned by
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag this binding uses, so 1 means "everything needs rebinding".
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            // The flags are read and zeroed under the lock so that an invalidateAll racing with
            // this call is not lost. No view setters follow, because nothing here is bound from a
            // variable.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding observes no fields, so no change can mark it dirty.
        return false;
    }
}
