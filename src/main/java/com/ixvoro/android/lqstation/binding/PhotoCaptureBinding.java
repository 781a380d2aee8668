/*
 * Binds a FrameLayout-rooted layout. mapBindings resolves five slots from the id map in the static
 * block, and the private constructor casts them into the base fields. invalidateAll,
 * hasPendingBindings and executeBindings manage a single dirty flag, with no bound values behind
 * it.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.bscan.core.scan.ScanPreview;
import com.ixvoro.android.lqstation.R;

public class PhotoCaptureBinding extends PhotoCaptureBaseBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1L;
    /**
     * Kept only so its tag can be cleared; unlike the base fields, it is not exposed.
     */
    private final FrameLayout rootLayout;

    public PhotoCaptureBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the FrameLayout root, and 1 to 4 are the ids mapped in the static
        // block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private PhotoCaptureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's order. btnTakePhoto comes first from slot 4, then
        // cameraView from slot 1, toolbar from slot 2 and vBottom from slot 3.
        super(bindingComponent, root, 0, (TextView) bindings[4], (ScanPreview) bindings[1], (Toolbar) bindings[2], (LinearLayout) bindings[3]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last so the binding starts dirty, with a rebind already requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // requestRebind schedules executeBindings instead of running it immediately.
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
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // These slot numbers must stay in step with the casts in the private constructor.
        viewsWithIds.put(R.id.cameraView, 1);
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.vBottom, 3);
        viewsWithIds.put(R.id.btnTakePhoto, 4);
    }
}
