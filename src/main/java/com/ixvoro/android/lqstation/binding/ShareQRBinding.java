/*
 * Binds a LinearLayout-rooted layout with an included toolbar and three id-tagged views, and
 * passes the views to ShareQRBaseBinding. The public constructor maps the tree into five slots,
 * and the private one casts the slots in order and clears the root's mapping tag. A binding pass
 * only resets the dirty flags and runs the toolbar binding's pass.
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

public class ShareQRBinding extends ShareQRBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray viewIds;

    static {
        // The root's toolbar include fills slot 1 from R.layout.toolbar.
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewIds = new SparseIntArray();
        // ivAllianceQR 2, tvDownload 3, tvShare 4; here slot order matches the base parameter
        // order.
        viewIds.put(R.id.ivAllianceQR, 2);
        viewIds.put(R.id.tvDownload, 3);
        viewIds.put(R.id.tvShare, 4);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    // views
    private final ToolbarBinding toolbar;
    private final LinearLayout rootLayout;

    public ShareQRBinding(DataBindingComponent bindingComponent, View view) {
        // Five slots: root 0, toolbar binding 1, views 2 to 4.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, includes, viewIds));
    }

    private ShareQRBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        this.toolbar = (ToolbarBinding) bindings[1];
        // Makes this binding the toolbar's container so its rebinds go through here.
        setContainedBinding(this.toolbar);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the tag used to find the root during mapping.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is used; nonzero means a pass is due.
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
        // Pending work in the toolbar counts as pending here.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and cleared together under the lock, matching invalidateAll.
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
