/*
 * Binds the scan screen layout, whose root is a FrameLayout. mapBindings fills fifteen slots, the
 * root at 0 and the fourteen id-mapped views at 1 to 14, which the constructor casts and hands to
 * the base class. The toolbar here is an ordinary view, not an included layout, so there is no
 * child binding to forward to. With no bound variables, the class only tracks whether a rebind is
 * pending.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.ixvoro.android.lqstation.R;

public class ScanLayoutBinding extends ScanLayoutBaseBinding {

    /**
     * There are no included layouts, so no slot holds a child binding.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Each id fixes the slot that the constructor's casts read, so renumbering one means
        // changing the matching cast as well.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.cameraView, 1);
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.llScanBorder, 3);
        viewsWithIds.put(R.id.tvScanHint, 4);
        viewsWithIds.put(R.id.ivScanIcon, 5);
        viewsWithIds.put(R.id.tvCaptureTip, 6);
        viewsWithIds.put(R.id.tvLaiSaoPlaceHolder, 7);
        viewsWithIds.put(R.id.tvLaiSaoHint, 8);
        viewsWithIds.put(R.id.captureLine, 9);
        viewsWithIds.put(R.id.ivScan, 10);
        viewsWithIds.put(R.id.vBottom, 11);
        viewsWithIds.put(R.id.tvBluetooth, 12);
        viewsWithIds.put(R.id.btnLeft, 13);
        viewsWithIds.put(R.id.btnRight, 14);
    }


    private long mDirtyFlags = -1;
    private final FrameLayout mboundView0;

    public ScanLayoutBinding(DataBindingComponent dataBindingComponent, View root) {
        // 15 is one root slot plus the fourteen mapped ids.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 15, includes, viewsWithIds));
    }

    private ScanLayoutBinding(DataBindingComponent dataBindingComponent, View root, Object[] boundBuildings) {
        // The casts follow the base parameter order: btnLeft and btnRight come first from slots 13
        // and 14, and cameraView third from slot 1.
        super(dataBindingComponent, root, 0
                , (android.widget.Button) boundBuildings[13]
                , (android.widget.Button) boundBuildings[14]
                , (com.ixvoro.android.bscan.core.scan.ScanPreview) boundBuildings[1]
                , (com.ixvoro.android.lqstation.widget.scan.LaiquScanLine) boundBuildings[9]
                , (android.widget.ImageView) boundBuildings[10]
                , (android.widget.ImageView) boundBuildings[5]
                , (android.widget.LinearLayout) boundBuildings[3]
                , (android.support.v7.widget.Toolbar) boundBuildings[2]
                , (android.widget.TextView) boundBuildings[12]
                , (android.widget.TextView) boundBuildings[6]
                , (android.widget.TextView) boundBuildings[8]
                , (android.widget.RelativeLayout) boundBuildings[7]
                , (android.widget.TextView) boundBuildings[4]
                , (android.widget.LinearLayout) boundBuildings[11]
        );
        // mboundView0 keeps the root FrameLayout, which has no public field, so that its layout
        // tag can be cleared.
        this.mboundView0 = (FrameLayout) boundBuildings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit under the lock; requestRebind then schedules the pass that
            // clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction, because of the initial -1, until a pass has run.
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
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are swapped to zero under the lock, and there is nothing to bind, so the pass
            // ends there.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
