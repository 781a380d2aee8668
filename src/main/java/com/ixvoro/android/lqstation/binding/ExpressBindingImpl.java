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

/**
 * Binds the view_add_bill layout: the add waybill dialog: the shelf and day, the custom code, the waybill and the buttons.
 */
public class ExpressBindingImpl extends ExpressBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvShelf, 1);
        sViewsWithIds.put(R.id.tvDay, 2);
        sViewsWithIds.put(R.id.etCustomCode, 3);
        sViewsWithIds.put(R.id.etBillCode, 4);
        sViewsWithIds.put(R.id.btnCancel, 5);
        // Slots 1 to 6 follow the constructor order, and slot 0 is the root.
        sViewsWithIds.put(R.id.btnOk, 6);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public ExpressBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Uses 7 slots, the root plus the six views with ids. Adding an id means raising this
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ExpressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot goes to the parameter of the same position, with bindings[3] as etCustomCode
        // and bindings[4] as etBillCode.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (EditText) bindings[3]
                , (EditText) bindings[4]
                , (Button) bindings[5]
                , (Button) bindings[6]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag on the root, which is only needed while the views are mapped.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be found again from the view.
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
        // This binding observes no fields, so no change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so a pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
}
