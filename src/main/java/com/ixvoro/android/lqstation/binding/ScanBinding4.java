/*
 * Binds the scan layout, rooted at a FrameLayout, to the preview, scan line, toolbar and bottom
 * title of its base. The scan fills five slots, 0 for the root and 1 to 4 for the ids below; no
 * includes exist and nothing is observed, so a rebind only clears the dirty flag.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvoro.android.bscan.core.scan.ScanPreview;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.widget.scan.LaiquScanLine;

public class ScanBinding4 extends AbstractScanBinding2 {

    private final FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts, so no child binding is created or managed.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The cameraView id fills slot 1, which is cast to ScanPreview and becomes scanPreview.
        sViewsWithIds.put(R.id.cameraView, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.captureLine, 3);
        sViewsWithIds.put(R.id.tvBottomTitle, 4);
    }

    public ScanBinding4(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ScanBinding4(final DataBindingComponent bindingComponent, final View root
                         , final Object[] bindings) {
        // Casts follow the base order: preview from slot 1, line from slot 3, toolbar from slot 2,
        // title from slot 4.
        super(bindingComponent, root, 0, (ScanPreview) bindings[1], (LaiquScanLine) bindings[3]
                , (Toolbar) bindings[2], (TextView) bindings[4]);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's tag used during the scan; setRootTag then stores this binding on the
        // root.
        this.mboundView0.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
