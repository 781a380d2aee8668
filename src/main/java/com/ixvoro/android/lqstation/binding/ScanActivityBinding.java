/*
 * Binds a scanning screen whose root is a FrameLayout holding a ScanPreview, a Toolbar, a
 * LaiquScanLine, a VoiceLineView, a RecyclerView and a set of labels, icons and layouts found by
 * id. There are no included layouts, so the toolbar arrives as a plain Toolbar view in slot 2
 * rather than as a child binding. Invalidation and rebinding therefore touch only this binding's
 * own flag. The constructor maps 26 slots, casts each to its widget type for the base class and
 * schedules a first pass. Rebinding only clears the flag.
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
import com.ixvoro.android.lqstation.widget.viewLine.VoiceLineView;

public class ScanActivityBinding extends ScanBaseBinding {
    private long mDirtyFlags = -1L;
    /**
     * Null because this layout includes no other layouts; it is passed to mapBindings as is.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Created at declaration, so it already exists when the static block below fills it; static
     * initializers run in textual order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final FrameLayout mboundView0;

    static {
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
        sViewsWithIds.put(R.id.linSpeak, 15);
        sViewsWithIds.put(R.id.voicLine, 16);
        sViewsWithIds.put(R.id.ivPressIcon, 17);
        sViewsWithIds.put(R.id.btnSpeak, 18);
        sViewsWithIds.put(R.id.recyclerView, 19);
        sViewsWithIds.put(R.id.ivScan, 20);
        sViewsWithIds.put(R.id.vBottom, 21);
        sViewsWithIds.put(R.id.llCount, 22);
        sViewsWithIds.put(R.id.tvCount, 23);
        sViewsWithIds.put(R.id.tvBluetooth, 24);
        sViewsWithIds.put(R.id.btnOk, 25);
    }

    public ScanActivityBinding(DataBindingComponent bindingComponent, View view) {
        // The 26 slots cover the root at 0 and the ids at 1 to 25.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 26, sIncludes, sViewsWithIds));
    }
    private ScanActivityBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
            , (Button) bindings[25]
            , (TextView) bindings[18]
            , (ScanPreview) bindings[1]
            , (LaiquScanLine) bindings[11]
            , (AppCompatCheckBox) bindings[13]
            , (ImageView) bindings[17]
            , (ImageView) bindings[20]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[22]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[6]
            , (RecyclerView) bindings[19]
            , (Toolbar) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[24]
            , (TextView) bindings[9]
            , (TextView) bindings[23]
            , (TextView) bindings[4]
            , (RelativeLayout) bindings[10]
            , (TextView) bindings[14]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[21]
            , (VoiceLineView) bindings[16]
            );
        // Slot 0 is the root view, the one index not listed in sViewsWithIds.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    /**
     * With no contained binding, invalidation only sets this flag and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and clearing happen in one locked block, so a concurrent invalidateAll is not
        // lost between them. No views are updated afterwards.
        synchronized(this) {
                long dirtyFlags = this.mDirtyFlags;
                this.mDirtyFlags = 0;
        }
    }
    /**
     * No observable fields are registered (the local field count is 0), so there is no change
     * notification to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
