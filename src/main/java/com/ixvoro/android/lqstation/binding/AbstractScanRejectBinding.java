/*
 * Holds twenty-one views of a scan screen that layers reject, shelf, count and bottom bar panels,
 * a list and a confirm button over a ScanPreview and a LaiquScanLine. The constructor is the only
 * place the views are set; it copies each argument into its field, and nothing here reads or
 * changes them.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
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

public abstract class AbstractScanRejectBinding extends ViewDataBinding {

    public final Button okButton;

    public final LaiquScanLine captureLine;

    public final ImageView expressLogo;

    public final LinearLayout countLayout;

    public final ImageView shelfArrow;

    public final RecyclerView recyclerView;

    public final TextView bluetoothText;

    public final TextView captureTip;

    public final TextView countText;

    public final ScanPreview scanPreview;

    public final ImageView scanIcon;

    public final LinearLayout scanBorder;

    /**
     * Filled from the placeHolder parameter, the only RelativeLayout passed among the TextViews.
     */
    public final RelativeLayout placeholder;

    public final LinearLayout rejectLayout;

    public final RelativeLayout rejectRelative;

    public final TextView rejectReason;

    public final TextView scanHint;

    public final TextView shelfName;

    public final Toolbar toolbar;

    public final LinearLayout uiLayout;

    public final LinearLayout bottomBar;

    /**
     * Parameters are grouped by view type, not by field order, and three arrive under other names:
     * laiquScanLine fills captureLine, placeHolder fills placeholder and vBottom fills bottomBar.
     * With five LinearLayout and six TextView parameters, a swapped pair of the same type still
     * compiles, so subclasses must follow this exact order.
     */
    protected AbstractScanRejectBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button okButton
        , ScanPreview scanPreview, LaiquScanLine laiquScanLine, ImageView expressLogo, ImageView scanIcon
        , ImageView shelfArrow, LinearLayout countLayout, LinearLayout rejectLayout
        , LinearLayout scanBorder, LinearLayout uiLayout, RecyclerView recyclerView
        , RelativeLayout rejectRelative, Toolbar toolbar, TextView bluetoothText
        , TextView captureTip, TextView countText, RelativeLayout placeHolder
                                        , TextView rejectReason, TextView scanHint
                                        , TextView shelfName, LinearLayout vBottom) {
        super(bindingComponent, root, localFieldCount);
        this.okButton = okButton;
        this.scanPreview = scanPreview;
        this.captureLine = laiquScanLine;
        this.expressLogo = expressLogo;
        this.scanIcon = scanIcon;
        this.shelfArrow = shelfArrow;
        this.countLayout = countLayout;
        this.rejectLayout = rejectLayout;
        this.scanBorder = scanBorder;
        this.uiLayout = uiLayout;
        this.recyclerView = recyclerView;
        this.rejectRelative = rejectRelative;
        this.toolbar = toolbar;
        this.bluetoothText = bluetoothText;
        this.captureTip = captureTip;
        this.countText = countText;
        this.placeholder = placeHolder;
        this.rejectReason = rejectReason;
        this.scanHint = scanHint;
        this.shelfName = shelfName;
        this.bottomBar = vBottom;
    }
}
