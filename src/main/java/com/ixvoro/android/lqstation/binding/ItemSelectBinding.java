/*
 * Binds a list item layout rooted at a CardView. mapBindings fills seven slots, the private
 * constructor passes them into the base fields, and a dirty flag records whether a binding pass is
 * due. No data values are bound, so each pass only clears that flag.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class ItemSelectBinding extends ItemSelectBaseBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1L;

    public ItemSelectBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root at 0, plus the ids mapped to 1 through 6 in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private ItemSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order. ivArrow and ivPhoto are the second and third
        // parameters but come from slots 5 and 6, while ivRadio comes from slot 1.
        super(bindingComponent, root, 0, (CardView) bindings[0], (ImageView) bindings[5], (ImageView) bindings[6], (ImageView) bindings[1], (RelativeLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        // Clears the root's tag; setRootTag then tags the root with this binding.
        this.rootCard.setTag(null);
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
            // True both for the initial -1 and for the 1 set by invalidateAll. Only
            // executeBindings brings the flag back to 0.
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
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered.
        return false;
    }

    static {
        viewsWithIds.put(R.id.ivRadio, 1);
        viewsWithIds.put(R.id.rlContent, 2);
        viewsWithIds.put(R.id.tvBillCode, 3);
        viewsWithIds.put(R.id.tvHint, 4);
        viewsWithIds.put(R.id.ivArrow, 5);
        viewsWithIds.put(R.id.ivPhoto, 6);
    }
}
