package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.bscan.core.scan.ScanPreview;

/**
 * The problem photo screen: the camera, the mode switch, the problem type and description, and the shot preview.
 */
public abstract class ProblemPhotoBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final ScanPreview scanView;
    public final LinearLayout switchTab;
    public final LinearLayout switchMode;
    public final TextView tvSwitchMode;
    public final TextView tvProblemType;
    public final TextView tvProblemDescription;
    public final TextView btnTakePhoto;
    public final Button btnFinish;
    public final LinearLayout previewLayout;
    public final ImageView ivPreview;
    public final TextView tvPreviewBillCode;
    public final TextView tvPreviewProblem;

    /**
     * Thirteen views arrive by position. btnTakePhoto is a TextView while btnFinish is a Button.
     * The six TextViews share a type, so swapping tvPreviewBillCode and tvPreviewProblem compiles
     * and shows each in the other's place.
     */
    protected ProblemPhotoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , ScanPreview scanView
            , LinearLayout switchTab
            , LinearLayout switchMode
            , TextView tvSwitchMode
            , TextView tvProblemType
            , TextView tvProblemDescription
            , TextView btnTakePhoto
            , Button btnFinish
            , LinearLayout previewLayout
            , ImageView ivPreview
            , TextView tvPreviewBillCode
            , TextView tvPreviewProblem) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.scanView = scanView;
        this.switchTab = switchTab;
        this.switchMode = switchMode;
        this.tvSwitchMode = tvSwitchMode;
        this.tvProblemType = tvProblemType;
        this.tvProblemDescription = tvProblemDescription;
        this.btnTakePhoto = btnTakePhoto;
        this.btnFinish = btnFinish;
        this.previewLayout = previewLayout;
        this.ivPreview = ivPreview;
        this.tvPreviewBillCode = tvPreviewBillCode;
        this.tvPreviewProblem = tvPreviewProblem;
    }
}
