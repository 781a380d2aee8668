/*
 * Binds a layout whose root LinearLayout holds an included toolbar and twelve views with ids,
 * among them bill-code, receiver, express and status labels, an express logo and two
 * RelativeLayout rows with their dates. Construction maps fourteen slots, passes the twelve views
 * to the base in its parameter order, keeps the toolbar and root here, and calls invalidateAll().
 * A pass clears this binding's flag and runs the toolbar's pending bindings; the views themselves
 * get no values from here.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class ExpressDetailBinding2 extends ExpressDetailBaseBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final ToolbarBinding mToolbar;
    private final LinearLayout mRoot;
    // rebinds
    private long mDirtyFlags = -1L;

    static {
        // Fourteen slots: 0 the root, 1 the toolbar included inside slot 0, and 2 to 13 the id
        // views below; the size here and the count in mapBindings must stay equal.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvBillCode, 2);
        sViewsWithIds.put(R.id.tvReceiverPhone, 3);
        sViewsWithIds.put(R.id.tvReceiver, 4);
        sViewsWithIds.put(R.id.tvExpress, 5);
        sViewsWithIds.put(R.id.ivExpLogo, 6);
        sViewsWithIds.put(R.id.tvStatus, 7);
        sViewsWithIds.put(R.id.rlInBoundDate, 8);
        sViewsWithIds.put(R.id.tvInBoundDate, 9);
        sViewsWithIds.put(R.id.rlTransferDate, 10);
        sViewsWithIds.put(R.id.tvTransferDate, 11);
        sViewsWithIds.put(R.id.tvOldGoodsNumber, 12);
        sViewsWithIds.put(R.id.tvGoodsNumber, 13);
    }

    public ExpressDetailBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ExpressDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order rather than slot order: the
        // ImageView from slot 6 comes first, then the RelativeLayouts from slots 8 and 10, then
        // nine TextViews.
        super(bindingComponent, root, 0
                , (ImageView) bindings[6]
                , (RelativeLayout) bindings[8]
                , (RelativeLayout) bindings[10]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[13]
                , (TextView) bindings[9]
                , (TextView) bindings[12]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[11]
        );
        this.mToolbar = (ToolbarBinding) bindings[1];
        setContainedBinding(this.mToolbar);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);

        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        // Invalidating the toolbar as well means both bindings rerun in the pass that
        // requestRebind() schedules.
        this.mToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending toolbar binding counts as pending here, because this binding runs it in
        // executeBindings().
        if (this.mToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the reset happen under one lock, so a invalidateAll() call that runs in between is kept
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.mToolbar);
    }
}
