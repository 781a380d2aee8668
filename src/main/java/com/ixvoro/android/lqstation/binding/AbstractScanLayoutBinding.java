package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.widget.scan.LaiquScanLine;
import com.ixvoro.android.lqstation.widget.viewLine.VoiceLineView;
import com.ixvoro.android.zview.core.ZView;

/**
 * Views of the inbound scan screen: the camera and OCR layers, the scanned waybill, shelf, phone and voice input.
 */
public abstract class AbstractScanLayoutBinding extends ViewDataBinding {
    /**
     * Each view is stored once by the constructor and is final, so for the life of the binding a
     * field always refers to the same view object.
     */
    public final Button btnOk;
    public final TextView btnSpeak;
    public final ZView cameraView;
    /**
     * captureLine and captureLineOCR share a type, so nothing at compile time catches them being
     * passed in swapped order; only their position tells them apart.
     */
    public final LaiquScanLine captureLine;
    public final LaiquScanLine captureLineOCR;
    public final AppCompatCheckBox cbOCRDefault;
    public final ConstraintLayout clOCRLayer;
    public final ImageView ivExpLogo;
    public final ImageView ivPressIcon;
    public final ImageView ivScanIcon;
    public final ImageView ivShelfArrow;
    public final LinearLayout linSpeak;
    public final LinearLayout llCount;
    public final LinearLayout llExpressInfo;
    public final LinearLayout llFixedPhone;
    public final LinearLayout llOCROption;
    public final LinearLayout llOCRScanBorder;
    public final LinearLayout llScanBorder;
    public final LinearLayout llScanHint;
    public final LinearLayout llSelectExp;
    public final LinearLayout llShelfInfo;
    public final LinearLayout llUIView;
    public final RelativeLayout rlScanResult;
    public final Toolbar toolbar;
    public final TextView tvBillCode;
    public final TextView tvBluetooth;
    public final TextView tvCaptureTip;
    public final TextView tvCount;
    public final TextView tvExpressName;
    public final TextView tvFixedPhone;
    /**
     * Despite its tv prefix this is a RelativeLayout, not a TextView, so TextView methods are not
     * available on it.
     */
    public final RelativeLayout tvLaiSaoPlaceHolder;
    public final TextView tvManualAdd;
    public final TextView tvScanHint;
    public final TextView tvShelfName;
    public final TextView tvShelfNum;
    public final LinearLayout vBottom;
    /**
     * These four are plain Views, so only View-level properties such as visibility, size and
     * background can be set through them.
     */
    public final View vDivider;
    public final View vEmptyLayer;
    public final View vResultPlaceHolderBottom;
    public final View vSpace;
    public final VoiceLineView voicLine;

    /**
     * Views arrive by position. Eleven LinearLayouts sit in a row here, so reordering them still
     * compiles but wires the wrong view to each field. The subclass's argument order must change
     * with this one.
     */
    protected AbstractScanLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button btnOk
            , TextView btnSpeak
            , ZView cameraView
            , LaiquScanLine captureLine
            , LaiquScanLine captureLineOCR
            , AppCompatCheckBox cbOCRDefault
            , ConstraintLayout clOCRLayer
            , ImageView ivExpLogo
            , ImageView ivPressIcon
            , ImageView ivScanIcon
            , ImageView ivShelfArrow
            , LinearLayout linSpeak
            , LinearLayout llCount
            , LinearLayout llExpressInfo
            , LinearLayout llFixedPhone
            , LinearLayout llOCROption
            , LinearLayout llOCRScanBorder
            , LinearLayout llScanBorder
            , LinearLayout llScanHint
            , LinearLayout llSelectExp
            , LinearLayout llShelfInfo
            , LinearLayout llUIView
            , RelativeLayout rlScanResult
            , Toolbar toolbar
            , TextView tvBillCode
            , TextView tvBluetooth
            , TextView tvCaptureTip
            , TextView tvCount
            , TextView tvExpressName
            , TextView tvFixedPhone
            , RelativeLayout tvLaiSaoPlaceHolder
            , TextView tvManualAdd
            , TextView tvScanHint
            , TextView tvShelfName
            , TextView tvShelfNum
            , LinearLayout vBottom
            , View vDivider
            , View vEmptyLayer
            , View vResultPlaceHolderBottom
            , View vSpace
            , VoiceLineView voicLine) {
        // localFieldCount goes to ViewDataBinding, which keeps that many slots for observed
        // fields. A subclass that observes nothing passes 0.
        super(bindingComponent, root, localFieldCount);
        this.btnOk = btnOk;
        this.btnSpeak = btnSpeak;
        this.cameraView = cameraView;
        this.captureLine = captureLine;
        this.captureLineOCR = captureLineOCR;
        this.cbOCRDefault = cbOCRDefault;
        this.clOCRLayer = clOCRLayer;
        this.ivExpLogo = ivExpLogo;
        this.ivPressIcon = ivPressIcon;
        this.ivScanIcon = ivScanIcon;
        this.ivShelfArrow = ivShelfArrow;
        this.linSpeak = linSpeak;
        this.llCount = llCount;
        this.llExpressInfo = llExpressInfo;
        this.llFixedPhone = llFixedPhone;
        this.llOCROption = llOCROption;
        this.llOCRScanBorder = llOCRScanBorder;
        this.llScanBorder = llScanBorder;
        this.llScanHint = llScanHint;
        this.llSelectExp = llSelectExp;
        this.llShelfInfo = llShelfInfo;
        this.llUIView = llUIView;
        this.rlScanResult = rlScanResult;
        this.toolbar = toolbar;
        this.tvBillCode = tvBillCode;
        this.tvBluetooth = tvBluetooth;
        this.tvCaptureTip = tvCaptureTip;
        this.tvCount = tvCount;
        this.tvExpressName = tvExpressName;
        this.tvFixedPhone = tvFixedPhone;
        this.tvLaiSaoPlaceHolder = tvLaiSaoPlaceHolder;
        this.tvManualAdd = tvManualAdd;
        this.tvScanHint = tvScanHint;
        this.tvShelfName = tvShelfName;
        this.tvShelfNum = tvShelfNum;
        this.vBottom = vBottom;
        this.vDivider = vDivider;
        this.vEmptyLayer = vEmptyLayer;
        this.vResultPlaceHolderBottom = vResultPlaceHolderBottom;
        this.vSpace = vSpace;
        this.voicLine = voicLine;
    }
}
