/*
 * Holds typed references to the fourteen views of a scan screen: a ScanPreview, a LaiquScanLine, a
 * toolbar, hint texts, icons, a border container, a bottom bar and two buttons. The fields are
 * public and final, set once by a subclass that has resolved each view from the layout. Callers
 * reach the views through them directly rather than by id lookups.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.bscan.core.scan.ScanPreview;
import com.ixvoro.android.lqstation.widget.scan.LaiquScanLine;

public abstract class ScanLayoutBaseBinding extends ViewDataBinding {

    public final Button btnLeft;
    public final Button btnRight;
    public final ScanPreview cameraView;
    public final LaiquScanLine captureLine;
    public final ImageView ivScan;
    public final ImageView ivScanIcon;
    public final LinearLayout llScanBorder;
    /**
     * This is a plain Toolbar view, not the binding of an included toolbar layout as on the
     * toolbar-based screens.
     */
    public final Toolbar toolbar;
    public final TextView tvBluetooth;
    public final TextView tvCaptureTip;
    public final TextView tvLaiSaoHint;
    public final RelativeLayout tvLaiSaoPlaceHolder;
    public final TextView tvScanHint;
    public final LinearLayout vBottom;

    /**
     * Parameters are in alphabetical order of field name, and a subclass must match this order
     * when it passes views from its mapped slots.
     */
    protected ScanLayoutBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , Button btnLeft
            , Button btnRight
            , ScanPreview cameraView
            , LaiquScanLine captureLine
            , ImageView ivScan
            , ImageView ivScanIcon
            , LinearLayout llScanBorder
            , Toolbar toolbar
            , TextView tvBluetooth
            , TextView tvCaptureTip
            , TextView tvLaiSaoHint
            , RelativeLayout tvLaiSaoPlaceHolder
            , TextView tvScanHint
            , LinearLayout vBottom
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.cameraView = cameraView;
        this.captureLine = captureLine;
        this.ivScan = ivScan;
        this.ivScanIcon = ivScanIcon;
        this.llScanBorder = llScanBorder;
        this.toolbar = toolbar;
        this.tvBluetooth = tvBluetooth;
        this.tvCaptureTip = tvCaptureTip;
        this.tvLaiSaoHint = tvLaiSaoHint;
        this.tvLaiSaoPlaceHolder = tvLaiSaoPlaceHolder;
        this.tvScanHint = tvScanHint;
        this.vBottom = vBottom;
    }
}
