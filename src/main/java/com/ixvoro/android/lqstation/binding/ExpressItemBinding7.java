/*
 * Binds a list row layout that has no included layouts, so mapBindings produces a seven-slot array
 * holding the root in slot 0 and the six identified views in slots 1 to 6. The private constructor
 * passes those slots to the base class, clears the root's tag, attaches this binding to the root
 * and invalidates. Later passes only clear the dirty flags.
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

public class ExpressItemBinding7 extends ExpressItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // The value given to each id is its slot in the mapBindings array. Slot 0 stays reserved
        // for the root layout.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ivExpLogo, 1);
        viewsWithIds.put(R.id.tvExpress, 2);
        viewsWithIds.put(R.id.tvBillCode, 3);
        viewsWithIds.put(R.id.llReceiver, 4);
        viewsWithIds.put(R.id.tvReceiverName, 5);
        viewsWithIds.put(R.id.tvReceiverPhone, 6);
    }

    private final LinearLayout rootLayout;

    /**
     * -1 sets every bit, so the binding is pending until invalidateAll() narrows it to 0x1.
     */
    private long dirtyFlags = -1;

    public ExpressItemBinding7(DataBindingComponent bindingComponent, View root) {
        // A count of 7 means one root slot plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private ExpressItemBinding7(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in base-field order rather than numeric order. For example, llReceiver
        // comes second but from slot 4, and tvBillCode comes third but from slot 3.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // mapBindings has already used this tag to locate the root, so it is cleared now.
        this.rootLayout.setTag(null);
        // Links this binding to the root view so it can be retrieved from the view.
        setRootTag(root);
        // Runs after every field is set, so the first scheduled pass sees all views.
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
            // There is no child binding, so the result depends only on these flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Layout has no bound expressions of its own; only the dirty flags are cleared.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and reset share one lock, so an invalidateAll on another thread cannot land
        // between them and be erased.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the local field count is 0, so no change ever
        // asks for a rebind.
        return false;
    }
}
