/*
 * Binds a second scan layout that also carries an OCR layer. mapBindings fills a 42-slot array:
 * the root FrameLayout goes in slot 0 and 41 views go in slots 1 to 41. The constructor casts
 * those views and hands them to the parent binding in the parent's parameter order. Compared with
 * ScanBinding2, the camera slot holds a ZView rather than a ScanPreview. This layout also adds a
 * second scan line, a constraint layout, an extra border layout and several plain View slots.
 * After wiring, the root tag is cleared, the binding is registered on the root and marked dirty;
 * executeBindings only resets the flag, since nothing is bound to data.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ixvoro.android.lqstation.R;

public class ScanLayoutBinding2 extends AbstractScanLayoutBinding   {
    /**
     * No includes, so no slots are held for child bindings.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsById;
    static {
        // Ids fill slots 1 to 41 with no gaps. A new id needs the next free slot, 42, and the
        // count passed to mapBindings must rise to 43 to match.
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
        viewsById.put(R.id.vEmptyLayer, 11);
        viewsById.put(R.id.llScanBorder, 12);
        viewsById.put(R.id.tvLaiSaoPlaceHolder, 13);
        viewsById.put(R.id.captureLine, 14);
        viewsById.put(R.id.clOCRLayer, 15);
        viewsById.put(R.id.llOCRScanBorder, 16);
        viewsById.put(R.id.captureLineOCR, 17);
        viewsById.put(R.id.llOCROption, 18);
        viewsById.put(R.id.cbOCRDefault, 19);
        viewsById.put(R.id.tvManualAdd, 20);
        viewsById.put(R.id.linSpeak, 21);
        viewsById.put(R.id.voicLine, 22);
        viewsById.put(R.id.ivPressIcon, 23);
        viewsById.put(R.id.btnSpeak, 24);
        viewsById.put(R.id.vSpace, 25);
        viewsById.put(R.id.rlScanResult, 26);
        viewsById.put(R.id.llFixedPhone, 27);
        viewsById.put(R.id.tvFixedPhone, 28);
        viewsById.put(R.id.vResultPlaceHolderBottom, 29);
        viewsById.put(R.id.llScanHint, 30);
        viewsById.put(R.id.tvScanHint, 31);
        viewsById.put(R.id.ivScanIcon, 32);
        viewsById.put(R.id.tvCaptureTip, 33);
        viewsById.put(R.id.vBottom, 34);
        viewsById.put(R.id.llCount, 35);
        viewsById.put(R.id.llSelectExp, 36);
        viewsById.put(R.id.ivExpLogo, 37);
        viewsById.put(R.id.vDivider, 38);
        viewsById.put(R.id.tvCount, 39);
        viewsById.put(R.id.tvBluetooth, 40);
        viewsById.put(R.id.btnOk, 41);
    }
    // views
    private final android.widget.FrameLayout mboundView0;

    /**
     * Starts with every bit set, so the binding is pending until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    public ScanLayoutBinding2(DataBindingComponent bindingComponent, View root) {
        // 42 is the root slot plus the 41 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, includes, viewsById));
    }
    private ScanLayoutBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order: slot 41 comes first, then
        // slot 24, and the camera view from slot 1 third. Slots 14 and 17 are both LaiquScanLine,
        // and slots 11, 25, 29 and 38 are all plain Views. Swapping any of them here would still
        // compile but would put the wrong view in a field.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[41]
            , (android.widget.TextView) bindings[24]
            , (com.ixvoro.android.zview.core.ZView) bindings[1]
            , (com.ixvoro.android.lqstation.widget.scan.LaiquScanLine) bindings[14]
            , (com.ixvoro.android.lqstation.widget.scan.LaiquScanLine) bindings[17]
            , (android.support.v7.widget.AppCompatCheckBox) bindings[19]
            , (android.support.constraint.ConstraintLayout) bindings[15]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.support.v7.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[28]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[34]
            , (android.view.View) bindings[38]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[25]
            , (com.ixvoro.android.lqstation.widget.viewLine.VoiceLineView) bindings[22]
        );
        // Slot 0 is the root FrameLayout; its plain tag is cleared before setRootTag stores this
        // binding on the root view for later lookup.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks one pending pass; requestRebind then schedules executeBindings, which resets
            // the flag to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag means a scheduled pass has not yet run.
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
        // The flag is read and reset under the lock shared with invalidateAll, so an invalidation
        // that lands afterwards sets it again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
