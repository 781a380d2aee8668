/*
 * Binds a FrameLayout-rooted layout of nineteen slots. mapBindings places the root at 0 and each
 * view whose id appears in the static map at its mapped slot. The private constructor casts the
 * eighteen id slots into the OutBoundScanBinding constructor, in that class's parameter order.
 * Only a dirty flag is kept, and no data values are bound.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.bscan.core.scan.ScanPreview;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.widget.scan.LaiquScanLine;

public class ScanBinding3 extends OutBoundScanBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1L;
    /**
     * Kept only so its tag can be cleared.
     */
    private final FrameLayout rootLayout;

    public ScanBinding3(DataBindingComponent bindingComponent, View root) {
        // Nineteen slots: the root plus eighteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, includes, viewsWithIds));
    }

    private ScanBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so slots are taken out of sequence.
        // R.id.btnOk maps to 18 and is cast to Button as the first argument, R.id.cameraView maps
        // to 1 as the second, and slot 14 (R.id.vBottom) is the last. Each cast must match the
        // view type found at that id in the layout.
        super(bindingComponent, root, 0, (Button) bindings[18], (ScanPreview) bindings[1], (LaiquScanLine) bindings[10], (ImageView) bindings[13], (ImageView) bindings[8], (LinearLayout) bindings[15], (LinearLayout) bindings[6], (RecyclerView) bindings[12], (Toolbar) bindings[2], (TextView) bindings[17], (TextView) bindings[9], (TextView) bindings[16], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[7], (TextView) bindings[3], (TextView) bindings[11], (LinearLayout) bindings[14]);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag tags it with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty with a pass already requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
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
            // After the reset, hasPendingBindings returns false until invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // There is one entry per slot from 1 to 18, with no gaps or repeats. Adding a view needs a
        // new number here, a larger count in mapBindings and a matching cast in the constructor.
        viewsWithIds.put(R.id.cameraView, 1);
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.tvScanPick, 3);
        viewsWithIds.put(R.id.tvPhotoPick, 4);
        viewsWithIds.put(R.id.tvManualPick, 5);
        viewsWithIds.put(R.id.llScanBorder, 6);
        viewsWithIds.put(R.id.tvScanHint, 7);
        viewsWithIds.put(R.id.ivScanIcon, 8);
        viewsWithIds.put(R.id.tvCaptureTip, 9);
        viewsWithIds.put(R.id.captureLine, 10);
        viewsWithIds.put(R.id.tvWaybillMore, 11);
        viewsWithIds.put(R.id.recyclerView, 12);
        viewsWithIds.put(R.id.ivScan, 13);
        viewsWithIds.put(R.id.vBottom, 14);
        viewsWithIds.put(R.id.llCount, 15);
        viewsWithIds.put(R.id.tvCount, 16);
        viewsWithIds.put(R.id.tvBluetooth, 17);
        viewsWithIds.put(R.id.btnOk, 18);
    }
}
