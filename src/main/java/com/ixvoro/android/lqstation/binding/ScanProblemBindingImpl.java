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
 * Binds the fragment_problem_photo layout: the problem photo screen: the camera, the mode switch, the problem type and description, and the shot preview.
 */
public class ScanProblemBindingImpl extends ProblemPhotoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.scanView, 2);
        sViewsWithIds.put(R.id.switchTab, 3);
        sViewsWithIds.put(R.id.switchMode, 4);
        sViewsWithIds.put(R.id.tvSwitchMode, 5);
        sViewsWithIds.put(R.id.tvProblemType, 6);
        sViewsWithIds.put(R.id.tvProblemDescription, 7);
        sViewsWithIds.put(R.id.btnTakePhoto, 8);
        sViewsWithIds.put(R.id.btnFinish, 9);
        sViewsWithIds.put(R.id.previewLayout, 10);
        sViewsWithIds.put(R.id.ivPreview, 11);
        sViewsWithIds.put(R.id.tvPreviewBillCode, 12);
        sViewsWithIds.put(R.id.tvPreviewProblem, 13);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public ScanProblemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ScanProblemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Toolbar) bindings[1]
                , (ScanPreview) bindings[2]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (Button) bindings[9]
                , (LinearLayout) bindings[10]
                , (ImageView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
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
