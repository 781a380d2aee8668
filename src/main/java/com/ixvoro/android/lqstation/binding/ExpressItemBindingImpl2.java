package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

/**
 * Binds the item_express_select layout, one express company to pick: logo, name and check mark.
 */
public class ExpressItemBindingImpl2 extends ViewDataBinding {
    /**
     * These are set once from slots 1 to 3 and never reassigned.
     */
    public final ImageView ivExpLogo;
    public final TextView tvExpName;
    public final ImageView ivCheck;

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root, and the ids take slots 1 to 3, which is why mapBindings gets a count
        // of 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivExpLogo, 1);
        sViewsWithIds.put(R.id.tvExpName, 2);
        sViewsWithIds.put(R.id.ivCheck, 3);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public ExpressItemBindingImpl2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ExpressItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 local fields, so onFieldChange has nothing to react to and returns false.
        super(bindingComponent, root, 0);
        this.ivExpLogo = (ImageView) bindings[1];
        this.tvExpName = (TextView) bindings[2];
        this.ivCheck = (ImageView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag, then setRootTag ties this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used. Any nonzero value makes hasPendingBindings true.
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
        synchronized (this) {
            // No expressions are bound, so a pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
}
