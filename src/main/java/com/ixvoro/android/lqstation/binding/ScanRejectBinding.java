/*
 * Binds the reject scan layout, rooted at a FrameLayout, to the twenty-one view fields of its
 * base. The scan fills twenty-two slots, 0 for the root and 1 to 21 for the ids below; there are
 * no includes or observed values, so a rebind only clears the dirty flag.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.bscan.core.scan.ScanPreview;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.widget.scan.LaiquScanLine;

public class ScanRejectBinding extends AbstractScanRejectBinding {

    private final FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers follow the order the ids are listed, 1 for cameraView through 21 for btnOk,
        // not the order the base constructor wants them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cameraView, 1);
        sViewsWithIds.put(R.id.llUIView, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.rlReject, 4);
        sViewsWithIds.put(R.id.llReject, 5);
        sViewsWithIds.put(R.id.tvShelfName, 6);
        sViewsWithIds.put(R.id.tvRejectReason, 7);
        sViewsWithIds.put(R.id.ivShelfArrow, 8);
        sViewsWithIds.put(R.id.llScanBorder, 9);
        sViewsWithIds.put(R.id.tvScanHint, 10);
        sViewsWithIds.put(R.id.ivScanIcon, 11);
        sViewsWithIds.put(R.id.tvCaptureTip, 12);
        // This id fills slot 13, cast to RelativeLayout and stored as placeholder.
        sViewsWithIds.put(R.id.tvLaiSaoPlaceHolder, 13);
        sViewsWithIds.put(R.id.captureLine, 14);
        sViewsWithIds.put(R.id.recyclerView, 15);
        // Slot 16 becomes the base's bottomBar.
        sViewsWithIds.put(R.id.vBottom, 16);
        sViewsWithIds.put(R.id.llCount, 17);
        sViewsWithIds.put(R.id.ivExpLogo, 18);
        sViewsWithIds.put(R.id.tvCount, 19);
        sViewsWithIds.put(R.id.tvBluetooth, 20);
        sViewsWithIds.put(R.id.btnOk, 21);
    }

    public ScanRejectBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ScanRejectBinding(final DataBindingComponent bindingComponent, final View root
                              , final Object[] bindings) {
        // Arguments follow the base's grouping by type, so slots are taken out of order. Example:
        // the button comes from slot 21, then preview slot 1, LaiquScanLine slot 14, the
        // ImageViews from slots 18, 11 and 8, and the last argument, bottomBar, from slot 16.
        // Changing either the id table or this list means checking both.
        super(bindingComponent, root, 0, (Button) bindings[21], (ScanPreview) bindings[1]
                , (LaiquScanLine) bindings[14], (ImageView) bindings[18], (ImageView) bindings[11]
                , (ImageView) bindings[8], (LinearLayout) bindings[17]
                , (LinearLayout) bindings[5], (LinearLayout) bindings[9], (LinearLayout) bindings[2]
                , (RecyclerView) bindings[15], (RelativeLayout) bindings[4]
                , (Toolbar) bindings[3], (TextView) bindings[20], (TextView) bindings[12]
                , (TextView) bindings[19], (RelativeLayout) bindings[13]
                , (TextView) bindings[7], (TextView) bindings[10], (TextView) bindings[6]
                , (LinearLayout) bindings[16]);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's tag used during the scan; setRootTag then records this binding on the
        // root view.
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
            // No child binding exists, so the flag alone decides.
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
        // Takes and zeroes the flags under the lock, so an invalidate arriving mid-pass is kept
        // for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
