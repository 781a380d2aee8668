/*
 * Binds a LinearLayout-rooted layout of eleven slots. mapBindings places the root at 0 and each
 * mapped id at its slot, and the private constructor casts the ten id slots into the base fields.
 * A dirty flag is the only state: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class PickupBinding extends PickupBaseBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1L;
    /**
     * Kept only so its tag can be cleared.
     */
    private final LinearLayout rootLayout;

    public PickupBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: the root at 0, plus ten ids at 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    private PickupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // R.id.bottom_view maps to 9, so bindings[9] becomes bottomView, the first argument.
        // R.id.btnSearch maps to 10 and fills the second. Swapping two numbers in the static block
        // would hand the wrong view to a cast, which throws ClassCastException when the types
        // differ.
        super(bindingComponent, root, 0, (LinearLayout) bindings[9], (TextView) bindings[10], (EditText) bindings[8], (LinearLayout) bindings[6], (TabLayout) bindings[5], (Toolbar) bindings[1], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[7], (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            // Reached only after executeBindings has reset the flag to 0.
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // The flag drops to 0 whatever value it held. There are no values to push to the
            // views.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.tvScanPick, 2);
        viewsWithIds.put(R.id.tvPhotoPick, 3);
        viewsWithIds.put(R.id.tvManualPick, 4);
        viewsWithIds.put(R.id.tabs, 5);
        viewsWithIds.put(R.id.llOutBoundWay, 6);
        viewsWithIds.put(R.id.tvPickupType, 7);
        viewsWithIds.put(R.id.etPickupData, 8);
        // The id is spelled bottom_view while the field is bottomView. The slot number ties them
        // together, not the name.
        viewsWithIds.put(R.id.bottom_view, 9);
        viewsWithIds.put(R.id.btnSearch, 10);
    }
}
