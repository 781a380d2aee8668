package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.bscan.core.scan.ScanPreview;
import com.ixvoro.android.lqstation.widget.scan.LaiquScanLine;

/**
 * Views of the outbound scan screen: the camera, the pickup modes, the related waybills, the list and its count.
 */
public abstract class OutBoundScanBinding extends ViewDataBinding {
    /**
     * Each field is set once in the constructor and never reassigned, so callers may keep
     * references to these views for the life of the binding.
     */
    public final Button btnComplete;
    public final ScanPreview scanView;
    public final LaiquScanLine captureLine;
    public final ImageView ivScan;
    public final ImageView ivScanIcon;
    public final LinearLayout llCount;
    public final LinearLayout scanFrame;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextView tvBluetoothStatus;
    public final TextView tvScanMessage;
    public final TextView tvOutboundCount;
    public final TextView tvThirdTab;
    public final TextView tvSecondTab;
    public final TextView tvScanHint;
    public final TextView tvFirstTab;
    public final TextView tvRelatedWaybills;
    public final LinearLayout vBottom;

    /**
     * Views arrive by position from the subclass. The eight TextViews share a type, and so do the
     * three LinearLayouts, so swapping two of them still compiles and quietly wires the wrong
     * view. Keep this order in step with the caller.
     */
    protected OutBoundScanBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button btnComplete
            , ScanPreview scanView
            , LaiquScanLine captureLine
            , ImageView ivScan
            , ImageView ivScanIcon
            , LinearLayout llCount
            , LinearLayout scanFrame
            , RecyclerView recyclerView
            , Toolbar toolbar
            , TextView tvBluetoothStatus
            , TextView tvScanMessage
            , TextView tvOutboundCount
            , TextView tvThirdTab
            , TextView tvSecondTab
            , TextView tvScanHint
            , TextView tvFirstTab
            , TextView tvRelatedWaybills
            , LinearLayout vBottom) {
        // localFieldCount goes to ViewDataBinding unchanged, which sizes its observed-field slots
        // from it.
        super(bindingComponent, root, localFieldCount);
        this.btnComplete = btnComplete;
        this.scanView = scanView;
        this.captureLine = captureLine;
        this.ivScan = ivScan;
        this.ivScanIcon = ivScanIcon;
        this.llCount = llCount;
        this.scanFrame = scanFrame;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.tvBluetoothStatus = tvBluetoothStatus;
        this.tvScanMessage = tvScanMessage;
        this.tvOutboundCount = tvOutboundCount;
        this.tvThirdTab = tvThirdTab;
        this.tvSecondTab = tvSecondTab;
        this.tvScanHint = tvScanHint;
        this.tvFirstTab = tvFirstTab;
        this.tvRelatedWaybills = tvRelatedWaybills;
        this.vBottom = vBottom;
    }
}
