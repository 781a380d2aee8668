/*
 * Binds the views of a bill detail layout that has no included layouts, so mapBindings fills a
 * fifteen-slot array with the root in slot 0 and fourteen identified views in slots 1 to 14. The
 * private constructor passes those slots to the base class in its own parameter order, then tags
 * the root and invalidates. Later passes only clear the dirty flags, because no expressions are
 * bound.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.google.android.flexbox.FlexboxLayout;

public class ExpressBillDetailBinding extends ExpressBillDetailBaseBinding {

    /**
     * Null because the layout includes no other layout, so no child binding is created or tracked.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Each id's number is its index in the array from mapBindings. Slot 0 is left for the
        // root, which is why numbering starts at 1.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ivExpLogo, 1);
        viewsWithIds.put(R.id.tvBillCode, 2);
        viewsWithIds.put(R.id.tvCustomCode, 3);
        viewsWithIds.put(R.id.llReceiver, 4);
        viewsWithIds.put(R.id.tvReceiverName, 5);
        viewsWithIds.put(R.id.tvReceiverPhone, 6);
        viewsWithIds.put(R.id.tvNoReceiverHint, 7);
        viewsWithIds.put(R.id.flexboxIntercept, 8);
        viewsWithIds.put(R.id.flexbox, 9);
        viewsWithIds.put(R.id.tvRejectReason, 10);
        viewsWithIds.put(R.id.tvProblemType, 11);
        viewsWithIds.put(R.id.tvRejectFail, 12);
        viewsWithIds.put(R.id.ivDelete, 13);
        viewsWithIds.put(R.id.ivNewCustomer, 14);
    }

    private final FrameLayout rootLayout;

    /**
     * Starts with every bit set (-1), so the binding counts as pending before the first invalidateAll() call.
     */
    private long dirtyFlags = -1;

    public ExpressBillDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The count 15 covers the root plus the fourteen ids mapped above. A smaller count would
        // leave indices past the array's end.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }

    private ExpressBillDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base parameters are ordered by field, not by slot. For example, the first two arguments
        // are the two flexbox layouts from slots 9 and 8, and the last one is tvRejectReason from
        // slot 10.
        super(bindingComponent, root, 0
                , (FlexboxLayout) bindings[9]
                , (FlexboxLayout) bindings[8]
                , (ImageView) bindings[13]
                , (ImageView) bindings[1]
                , (ImageView) bindings[14]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[11]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[12]
                , (TextView) bindings[10]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        // The tag on the root layout has already been read by mapBindings, so it is cleared here.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Runs last, after every field is assigned, so the first rebind sees the complete set of
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // With no contained binding, only this binding's own flags decide whether work is
            // pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Layout has no bound expressions of its own; only the dirty flags are cleared.
    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed together under the lock, so a invalidateAll() call running at the
        // same time is never lost halfway. The copy is not read afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is ever registered here. Returning
        // false requests no rebind.
        return false;
    }
}
