package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.bscan.core.scan.ScanPreview;
import com.ixvoro.android.lqstation.widget.scan.LaiquScanLine;

/**
 * Views of the transfer scan screen: the camera, the scanned waybill, the OCR option, the list and its count.
 */
public abstract class ScanBaseBinding2 extends ViewDataBinding {
    public final Button btnOk;
    public final ScanPreview cameraView;
    public final LaiquScanLine captureLine;
    public final AppCompatCheckBox cbOCRDefault;
    public final ImageView ivScan;
    public final ImageView ivScanIcon;
    public final LinearLayout llCount;
    public final LinearLayout llExpressInfo;
    public final LinearLayout llOCROption;
    public final LinearLayout llScanBorder;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextView tvBillCode;
    public final TextView tvBluetooth;
    public final TextView tvCaptureTip;
    public final TextView tvConfirm;
    public final TextView tvCount;
    public final TextView tvExpressName;
    public final RelativeLayout tvLaiSaoPlaceHolder;
    public final TextView tvManualAdd;
    public final TextView tvScanHint;
    public final TextView tvSelectShelf;
    public final LinearLayout vBottom;

    protected ScanBaseBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button btnOk
            , ScanPreview cameraView
            , LaiquScanLine captureLine
            , AppCompatCheckBox cbOCRDefault
            , ImageView ivScan
            , ImageView ivScanIcon
            , LinearLayout llCount
            , LinearLayout llExpressInfo
            , LinearLayout llOCROption
            , LinearLayout llScanBorder
            , RecyclerView recyclerView
            , Toolbar toolbar
            , TextView tvBillCode
            , TextView tvBluetooth
            , TextView tvCaptureTip
            , TextView tvConfirm
            , TextView tvCount
            , TextView tvExpressName
            , RelativeLayout tvLaiSaoPlaceHolder
            , TextView tvManualAdd
            , TextView tvScanHint
            , TextView tvSelectShelf
            , LinearLayout vBottom) {
        super(bindingComponent, root, localFieldCount);
        this.btnOk = btnOk;
        this.cameraView = cameraView;
        this.captureLine = captureLine;
        this.cbOCRDefault = cbOCRDefault;
        this.ivScan = ivScan;
        this.ivScanIcon = ivScanIcon;
        this.llCount = llCount;
        this.llExpressInfo = llExpressInfo;
        this.llOCROption = llOCROption;
        this.llScanBorder = llScanBorder;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.tvBillCode = tvBillCode;
        this.tvBluetooth = tvBluetooth;
        this.tvCaptureTip = tvCaptureTip;
        this.tvConfirm = tvConfirm;
        this.tvCount = tvCount;
        this.tvExpressName = tvExpressName;
        this.tvLaiSaoPlaceHolder = tvLaiSaoPlaceHolder;
        this.tvManualAdd = tvManualAdd;
        this.tvScanHint = tvScanHint;
        this.tvSelectShelf = tvSelectShelf;
        this.vBottom = vBottom;
    }
}
