/*
 * Binds a LinearLayout-rooted layout that holds an included toolbar and seven id-tagged views, and
 * passes the views to ImageTextBaseBinding. The public constructor maps the tree into nine slots
 * using the static tables, and the private one casts them and clears the root's mapping tag. A
 * binding pass only resets the dirty flags and runs the toolbar binding's pass.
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

public class ShareDialogBinding extends ImageTextBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(9);
    private static final SparseIntArray viewIds;

    static {
        // The root's "toolbar" include becomes slot 1, inflated from R.layout.toolbar.
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewIds = new SparseIntArray();
        // Slots 2 to 8 by id; for example rlShotView is slot 2, and the constructor casts it to
        // RelativeLayout and passes it fourth.
        viewIds.put(R.id.rlShotView, 2);
        viewIds.put(R.id.ivLaiQuText, 3);
        viewIds.put(R.id.tvVersion, 4);
        viewIds.put(R.id.ivQRCode, 5);
        viewIds.put(R.id.tvDownload, 6);
        viewIds.put(R.id.tvShare, 7);
        viewIds.put(R.id.llBottom, 8);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    // views
    private final ToolbarBinding toolbar;
    private final LinearLayout rootLayout;

    public ShareDialogBinding(DataBindingComponent bindingComponent, View view) {
        // Nine slots: root 0, toolbar binding 1, views 2 to 8.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, includes, viewIds));
    }

    private ShareDialogBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The order 3, 5, 8, 2, 6, 7, 4 follows the base constructor's parameters, not slot
        // numbers.
        super(bindingComponent, view, 0
                , (ImageView) bindings[3]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[8]
                , (RelativeLayout) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
        );
        this.toolbar = (ToolbarBinding) bindings[1];
        // Makes this binding the toolbar's container so its rebinds run from here.
        setContainedBinding(this.toolbar);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root tag that mapBindings relied on.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Single flag bit; nonzero means a pass is owed.
            mDirtyFlags = 0x1L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar's pending work is reported as this binding's own.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing under the lock keeps a later invalidateAll from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
