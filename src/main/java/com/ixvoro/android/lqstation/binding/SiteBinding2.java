package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

/**
 * Binds the user_manage layout, the staff list: the count, the list and the add button under its toolbar.
 */
public class SiteBinding2 extends ViewDataBinding {
    public final TextView tvStaffCount;
    public final RecyclerView recyclerView;
    public final Button btnAddStaff;

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No include is declared. The ids take slots 2 to 4 and slot 0 is the root, so the array
        // is sized 5 and slot 1 is never read.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvStaffCount, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.btnAddStaff, 4);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public SiteBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SiteBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the base-plus-Impl pairs, this class assigns its public views itself after the
        // super call.
        super(bindingComponent, root, 0);
        // These casts follow the slot numbers above. A different view type in the layout fails
        // with ClassCastException.
        this.tvStaffCount = (TextView) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
        this.btnAddStaff = (Button) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single bit used; with no variables, every pass is a full one.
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
            mDirtyFlags = 0;
        }
    }
}
