package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds final references to the ten widgets of a start-code form: a start-code input, two layout
 * groups, shelf, day, rule and label text views, and cancel and confirm buttons. A subclass finds
 * them and sets them once.
 */
public abstract class StartCodeBaseBinding extends ViewDataBinding {

    public final EditText etStartCode;
    public final LinearLayout llRuleHint;
    public final LinearLayout llStartCode;
    /**
     * tvCancel and tvOk are typed Button, while the other tv fields are TextView.
     */
    public final Button tvCancel;
    public final TextView tvCodeRule;
    public final TextView tvDay;
    public final Button tvOk;
    public final TextView tvScanShelf;
    public final TextView tvShelf;
    public final TextView tvStartCodeLabel;

    /**
     * Takes the views in field order. Five TextView parameters share a type, so a misplaced
     * argument compiles but binds the wrong view.
     */
    protected StartCodeBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , EditText etStartCode
        , LinearLayout llRuleHint
        , LinearLayout llStartCode
        , Button tvCancel
        , TextView tvCodeRule
        , TextView tvDay
        , Button tvOk
        , TextView tvScanShelf
        , TextView tvShelf
        , TextView tvStartCodeLabel
    ) {
        super(bindingComponent, root, localFieldCount);
        this.etStartCode = etStartCode;
        this.llRuleHint = llRuleHint;
        this.llStartCode = llStartCode;
        this.tvCancel = tvCancel;
        this.tvCodeRule = tvCodeRule;
        this.tvDay = tvDay;
        this.tvOk = tvOk;
        this.tvScanShelf = tvScanShelf;
        this.tvShelf = tvShelf;
        this.tvStartCodeLabel = tvStartCodeLabel;
    }

}
