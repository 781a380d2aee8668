/*
 * Binds a layout whose FrameLayout root has no included layouts: all twenty-three other views,
 * among them a ScanPreview, a LaiquScanLine, a plain Toolbar widget, a RecyclerView and nine
 * TextViews, are found by id and passed to ScanBaseBinding2. With no contained binding,
 * invalidateAll() only sets the flag and schedules a pass, hasPendingBindings() only checks that
 * flag, and executeBindings() only resets it; no observable field is tracked, so data changes
 * never trigger a pass.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatCheckBox;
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

public class ScanBinding extends ScanBaseBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final FrameLayout mRoot;
    // rebinds
    private long mDirtyFlags = -1L;

    static {
        // No layout is included, so mapBindings gets null and fills every slot other than the root
        // from sViewsWithIds.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cameraView, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.llExpressInfo, 3);
        sViewsWithIds.put(R.id.tvExpressName, 4);
        sViewsWithIds.put(R.id.tvBillCode, 5);
        sViewsWithIds.put(R.id.llScanBorder, 6);
        sViewsWithIds.put(R.id.tvScanHint, 7);
        sViewsWithIds.put(R.id.ivScanIcon, 8);
        sViewsWithIds.put(R.id.tvCaptureTip, 9);
        sViewsWithIds.put(R.id.tvLaiSaoPlaceHolder, 10);
        sViewsWithIds.put(R.id.captureLine, 11);
        sViewsWithIds.put(R.id.llOCROption, 12);
        sViewsWithIds.put(R.id.cbOCRDefault, 13);
        sViewsWithIds.put(R.id.tvManualAdd, 14);
        sViewsWithIds.put(R.id.tvSelectShelf, 15);
        sViewsWithIds.put(R.id.tvConfirm, 16);
        sViewsWithIds.put(R.id.recyclerView, 17);
        sViewsWithIds.put(R.id.ivScan, 18);
        sViewsWithIds.put(R.id.vBottom, 19);
        sViewsWithIds.put(R.id.llCount, 20);
        sViewsWithIds.put(R.id.tvCount, 21);
        sViewsWithIds.put(R.id.tvBluetooth, 22);
        sViewsWithIds.put(R.id.btnOk, 23);
    }

    public ScanBinding(DataBindingComponent bindingComponent, View root) {
        // 24 slots: slot 0 for the root FrameLayout plus ids mapped to slots 1 to 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private ScanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow ScanBaseBinding2's parameter order, not slot order: btnOk's slot 23 comes
        // first and the vBottom LinearLayout in slot 19 last, and the RelativeLayout from slot 10
        // sits among the TextViews, so types must be checked argument by argument.
        super(bindingComponent, root, 0
                , (Button) bindings[23]
                , (ScanPreview) bindings[1]
                , (LaiquScanLine) bindings[11]
                , (AppCompatCheckBox) bindings[13]
                , (ImageView) bindings[18]
                , (ImageView) bindings[8]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[6]
                , (RecyclerView) bindings[17]
                , (Toolbar) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[22]
                , (TextView) bindings[9]
                , (TextView) bindings[16]
                , (TextView) bindings[21]
                , (TextView) bindings[4]
                , (RelativeLayout) bindings[10]
                , (TextView) bindings[14]
                , (TextView) bindings[7]
                , (TextView) bindings[15]
                , (LinearLayout) bindings[19]
        );
        // The root FrameLayout's tag is cleared before setRootTag() ties the root to this binding.
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);

        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Unlike the toolbar-holding bindings, no child binding needs invalidating; setting 0x1 is
        // enough for hasPendingBindings() to report true until the next pass.
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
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
        // The flag is read and reset under the lock invalidateAll() takes, so a call racing with
        // this pass leaves 0x1 set for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
