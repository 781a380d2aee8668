/*
 * Binds a scan screen layout that has no includes. mapBindings fills a 35-slot array: slot 0 holds
 * the root FrameLayout and slots 1 to 34 hold the views whose ids are listed in the static table.
 * The constructor casts each slot to the type the parent declares and passes them in the parent's
 * parameter order. It then clears the root tag, registers the binding on the root and marks it
 * dirty. Nothing is bound to data, so executeBindings only clears the dirty flag and a rebind
 * changes no view.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatCheckBox;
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

public class ScanBinding2 extends AbstractScanBinding   {

    /**
     * With no include tags, mapBindings gets null and reserves no slots for child bindings.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsById;

    static {
        // Each id maps to a fixed slot; the 34 ids fill slots 1 to 34 with no gaps. The size
        // passed to mapBindings must stay one more than the highest slot.
        viewsById = new SparseIntArray();
        viewsById.put(R.id.cameraView, 1);
        viewsById.put(R.id.llUIView, 2);
        viewsById.put(R.id.toolbar, 3);
        viewsById.put(R.id.llExpressInfo, 4);
        viewsById.put(R.id.tvExpressName, 5);
        viewsById.put(R.id.tvBillCode, 6);
        viewsById.put(R.id.llShelfInfo, 7);
        viewsById.put(R.id.tvShelfName, 8);
        viewsById.put(R.id.tvShelfNum, 9);
        viewsById.put(R.id.ivShelfArrow, 10);
        viewsById.put(R.id.llScanBorder, 11);
        viewsById.put(R.id.tvScanHint, 12);
        viewsById.put(R.id.ivScanIcon, 13);
        viewsById.put(R.id.tvCaptureTip, 14);
        viewsById.put(R.id.tvLaiSaoPlaceHolder, 15);
        viewsById.put(R.id.captureLine, 16);
        viewsById.put(R.id.llOCROption, 17);
        viewsById.put(R.id.cbOCRDefault, 18);
        viewsById.put(R.id.tvManualAdd, 19);
        viewsById.put(R.id.llFixedPhone, 20);
        viewsById.put(R.id.tvFixedPhone, 21);
        viewsById.put(R.id.rlScanResult, 22);
        viewsById.put(R.id.linSpeak, 23);
        viewsById.put(R.id.voicLine, 24);
        viewsById.put(R.id.ivPressIcon, 25);
        viewsById.put(R.id.btnSpeak, 26);
        viewsById.put(R.id.vBottom, 27);
        viewsById.put(R.id.llCount, 28);
        viewsById.put(R.id.llSelectExp, 29);
        viewsById.put(R.id.ivExpLogo, 30);
        viewsById.put(R.id.vDivider, 31);
        viewsById.put(R.id.tvCount, 32);
        viewsById.put(R.id.tvBluetooth, 33);
        viewsById.put(R.id.btnOk, 34);
    }
    // views
    private final FrameLayout rootLayout;


    /**
     * All bits set at start; invalidateAll immediately lowers it to 1.
     */
    private long dirtyFlags = -1L;

    public ScanBinding2(DataBindingComponent bindingComponent, View root) {
        // 35 is the root slot plus the 34 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, includes, viewsById));
    }

    private ScanBinding2(DataBindingComponent bindingComponent,
                         View root,
                         Object[] bindings
    ) {
        // Arguments go in the parent's order, not slot order: btnOk comes from slot 34, btnSpeak
        // from 26 and cameraView from 1. A cast that does not match the inflated view type throws
        // ClassCastException here.
        super(bindingComponent, root, 0, (Button) bindings[34],
                (TextView) bindings[26], (ScanPreview) bindings[1],
                (LaiquScanLine) bindings[16], (AppCompatCheckBox) bindings[18],
                (ImageView) bindings[30], (ImageView) bindings[25], (ImageView) bindings[13]
                , (ImageView) bindings[10], (LinearLayout) bindings[23],
                (LinearLayout) bindings[28], (LinearLayout) bindings[4],
                (LinearLayout) bindings[20], (LinearLayout) bindings[17], (LinearLayout) bindings[11]
                , (LinearLayout) bindings[29], (LinearLayout) bindings[7],
                (LinearLayout) bindings[2], (RelativeLayout) bindings[22], (Toolbar) bindings[3],
                (TextView) bindings[6], (TextView) bindings[33],
                (TextView) bindings[14], (TextView) bindings[32], (TextView) bindings[5],
                (TextView) bindings[21], (RelativeLayout) bindings[15], (TextView) bindings[19],
                (TextView) bindings[12], (TextView) bindings[8], (TextView) bindings[9],
                (LinearLayout) bindings[27], (View) bindings[31], (VoiceLineView) bindings[24]
        );

        this.rootLayout = (FrameLayout) bindings[0];
        // The root's plain tag is cleared after mapping; setRootTag then stores this binding on
        // the root so it can be found from the view.
        this.rootLayout.setTag(null);


        setRootTag(root);
        invalidateAll();
    }



    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag and calling requestRebind schedules executeBindings;
            // hasPendingBindings stays true until that pass resets the flag to 0.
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
        // The flag is copied and cleared under the same lock that invalidateAll and
        // hasPendingBindings use, so a concurrent invalidation sets it again afterwards.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }

}
