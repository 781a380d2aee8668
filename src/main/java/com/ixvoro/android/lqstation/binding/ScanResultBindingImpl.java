package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.bscan.core.scan.ScanPreview;

import com.ixvoro.android.lqstation.R;

/**
 * Binds the fragment_problem_scan layout: the problem scan screen: the camera, the scan count, the problem type and description, and the card of the scanned waybill.
 */
public class ScanResultBindingImpl extends ScanResultBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.scanView, 2);
        sViewsWithIds.put(R.id.cameraPlaceholder, 3);
        sViewsWithIds.put(R.id.bluetoothStatusText, 4);
        sViewsWithIds.put(R.id.messageText, 5);
        sViewsWithIds.put(R.id.scannedCountText, 6);
        sViewsWithIds.put(R.id.switchView, 7);
        sViewsWithIds.put(R.id.problemTypeView, 8);
        sViewsWithIds.put(R.id.descriptionView, 9);
        sViewsWithIds.put(R.id.waybillCard, 10);
        sViewsWithIds.put(R.id.waybillTitleText, 11);
        sViewsWithIds.put(R.id.expressLogo, 12);
        sViewsWithIds.put(R.id.receiverNameText, 13);
        sViewsWithIds.put(R.id.receiverPhoneText, 14);
        sViewsWithIds.put(R.id.problemTypeText, 15);
        sViewsWithIds.put(R.id.problemDescriptionText, 16);
        sViewsWithIds.put(R.id.tagContainer, 17);
        sViewsWithIds.put(R.id.editButton, 18);
        sViewsWithIds.put(R.id.deleteButton, 19);
        sViewsWithIds.put(R.id.submitButton, 20);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public ScanResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ScanResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Toolbar) bindings[1]
                , (ScanPreview) bindings[2]
                , (View) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[11]
                , (ImageView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (LinearLayout) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[19]
                , (Button) bindings[20]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
