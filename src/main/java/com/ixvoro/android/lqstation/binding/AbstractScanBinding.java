/*
 * Holds final references to the 34 views of a scan screen. These are a camera preview, a scan line
 * widget, a voice line widget and a toolbar, plus the buttons, images, check box, layouts and text
 * views around them. Every reference arrives through the protected constructor in one fixed
 * parameter order. A subclass that maps its layout into an array must cast each slot and pass it
 * in that same order. No observable state or binding logic lives here; the class only exposes the
 * views.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.bscan.core.scan.ScanPreview;
import com.ixvoro.android.lqstation.widget.scan.LaiquScanLine;
import com.ixvoro.android.lqstation.widget.viewLine.VoiceLineView;

public abstract class AbstractScanBinding extends ViewDataBinding   {


    public final Button btnOk;

    /**
     * Typed as a TextView despite the button-style prefix, so only TextView features are available
     * on it.
     */
    public final TextView btnSpeak;

    /**
     * The camera preview from the scan library; ScanBinding2 fills it from slot 1 of its mapped
     * array.
     */
    public final ScanPreview cameraView;

    public final LaiquScanLine captureLine;

    public final AppCompatCheckBox cbOCRDefault;

    public final ImageView ivExpLogo;

    public final ImageView ivPressIcon;


    public final ImageView ivScanIcon;

    public final ImageView ivShelfArrow;

    public final LinearLayout linSpeak;

    public final LinearLayout llCount;

    public final LinearLayout llExpressInfo;

    public final LinearLayout llFixedPhone;

    public final LinearLayout llOCROption;

    public final LinearLayout llScanBorder;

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
     * A RelativeLayout, not a TextView, despite its prefix, so text methods are not available on
     * it.
     */
    public final RelativeLayout tvLaiSaoPlaceHolder;

    public final TextView tvManualAdd;

    public final TextView tvScanHint;

    public final TextView tvShelfName;

    public final TextView tvShelfNum;

    /**
     * vBottom is a LinearLayout, while the next field is typed as a plain View, so only View
     * methods apply to the divider.
     */
    public final LinearLayout vBottom;

    public final View vDivider;

    public final VoiceLineView voicLine;



    /**
     * Parameters follow this fixed order, not the slot order of any mapped array: ScanBinding2
     * passes slot 34 as btnOk and slot 26 as btnSpeak. Reordering or inserting a parameter means
     * changing every subclass call too. Otherwise views land in the wrong fields when types agree,
     * or the cast there throws ClassCastException when they differ.
     */
    protected AbstractScanBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btnOk
        , TextView btnSpeak
        , ScanPreview cameraView
        , LaiquScanLine captureLine
        , AppCompatCheckBox cbOCRDefault
        , ImageView ivExpLogo
        , ImageView ivPressIcon
        , ImageView ivScanIcon
        , ImageView ivShelfArrow
        , LinearLayout linSpeak
        , LinearLayout llCount
        , LinearLayout llExpressInfo
        , LinearLayout llFixedPhone
        , LinearLayout llOCROption
        , LinearLayout llScanBorder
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
        , VoiceLineView voicLine
    ) {
        // The base is set up first with the root and observed-field count; the fields below are
        // then assigned once each and never change.
        super(bindingComponent, root, localFieldCount);
        this.btnOk = btnOk;
        this.btnSpeak = btnSpeak;
        this.cameraView = cameraView;
        this.captureLine = captureLine;
        this.cbOCRDefault = cbOCRDefault;
        this.ivExpLogo = ivExpLogo;
        this.ivPressIcon = ivPressIcon;
        this.ivScanIcon = ivScanIcon;
        this.ivShelfArrow = ivShelfArrow;
        this.linSpeak = linSpeak;
        this.llCount = llCount;
        this.llExpressInfo = llExpressInfo;
        this.llFixedPhone = llFixedPhone;
        this.llOCROption = llOCROption;
        this.llScanBorder = llScanBorder;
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
        this.voicLine = voicLine;
    }


}
