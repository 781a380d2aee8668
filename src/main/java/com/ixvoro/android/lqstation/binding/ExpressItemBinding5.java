/*
 * Binds a card item layout rooted at a CardView with two ImageViews and five TextViews.
 * mapBindings resolves eight slots, and the private constructor hands them to the superclass in
 * that class's parameter order. There are no includes and no observed fields, so the only state is
 * a dirty flag that invalidateAll sets and executeBindings clears.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class ExpressItemBinding5 extends CardItemBindingBase {
    /**
     * Null because this layout includes no other layouts.
     */
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1L;

    public ExpressItemBinding5(DataBindingComponent bindingComponent, View root) {
        // Eight slots: 0 for the root, plus one for each id in viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private ExpressItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 (R.id.CBGetCode) is passed first and slot 0, the root, second. Slots 2 to 7
        // follow in index order.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (CardView) bindings[0], (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
        // Clears the tag on cardContainer before setRootTag tags the root view with this binding.
        this.cardContainer.setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 1 and schedules the first binding pass.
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
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // Reset to 0 so that hasPendingBindings reports false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        viewsWithIds.put(R.id.CBGetCode, 1);
        viewsWithIds.put(R.id.ivExpLogo, 2);
        viewsWithIds.put(R.id.tvBillCode, 3);
        viewsWithIds.put(R.id.tvGoodsStatus, 4);
        viewsWithIds.put(R.id.tvReceiverName, 5);
        viewsWithIds.put(R.id.tvReceiverPhone, 6);
        viewsWithIds.put(R.id.tvShelf, 7);
    }
}
