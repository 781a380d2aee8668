/*
 * Binds a FrameLayout-rooted layout of sixteen slots. mapBindings puts the root at 0 and each id
 * in the static map at its slot. The private constructor casts the fifteen id slots into the
 * OutBoundPhotoBinding constructor in that class's parameter order. No values are bound, and a
 * dirty flag records whether a binding pass is due.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.bscan.core.scan.ScanPreview;
import com.ixvoro.android.lqstation.R;

public class ScanResultBinding2 extends OutBoundPhotoBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1L;
    /**
     * Kept only so its tag can be cleared.
     */
    private final FrameLayout rootLayout;

    public ScanResultBinding2(DataBindingComponent bindingComponent, View root) {
        // Sixteen slots: the root plus fifteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includes, viewsWithIds));
    }

    private ScanResultBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // R.id.btnTakePhoto maps to 15 and is passed first as a TextView. R.id.flWaybillMore maps
        // to 6 and is passed third as a FrameLayout. R.id.vBottom maps to 12 and is passed last as
        // a RelativeLayout. Each cast must match the view type at that id in the layout.
        super(bindingComponent, root, 0, (TextView) bindings[15], (ScanPreview) bindings[1], (FrameLayout) bindings[6], (ImageView) bindings[9], (LinearLayout) bindings[13], (LinearLayout) bindings[8], (Toolbar) bindings[2], (TextView) bindings[14], (TextView) bindings[11], (TextView) bindings[10], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[7], (RelativeLayout) bindings[12]);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Asks for a pass, which will reset the flag to 0.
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
            // The value read here is not used to update any view. Only the reset matters.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // Slots 1 to 15 are each used once, matching the count of 16 given to mapBindings.
        viewsWithIds.put(R.id.cameraView, 1);
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.tvScanPick, 3);
        viewsWithIds.put(R.id.tvPhotoPick, 4);
        viewsWithIds.put(R.id.tvManualPick, 5);
        viewsWithIds.put(R.id.flWaybillMore, 6);
        viewsWithIds.put(R.id.tvWaybillMore, 7);
        viewsWithIds.put(R.id.llResult, 8);
        viewsWithIds.put(R.id.ivPhoto, 9);
        viewsWithIds.put(R.id.tvExpressName, 10);
        viewsWithIds.put(R.id.tvBillCode, 11);
        viewsWithIds.put(R.id.vBottom, 12);
        viewsWithIds.put(R.id.llAutoShoot, 13);
        viewsWithIds.put(R.id.tvAutoShootText, 14);
        viewsWithIds.put(R.id.btnTakePhoto, 15);
    }
}
