package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The manual intercept form: the tag, the express, the waybills and the buttons.
 */
public abstract class InterceptBillDialogBinding extends ViewDataBinding {
    public final TextView tvInterceptTagLabel;
    public final TextView tvInterceptTag;
    public final TextView tvExpressLabel;
    public final TextView tvExpress;
    public final TextView tvInterceptBillLabel;
    public final EditText etInterceptBills;
    public final Button btnCancel;
    public final Button btnOK;

    /**
     * The parameters run tag, express, waybills, then buttons, with Cancel before OK. Both buttons
     * and most labels share a type, so a swap compiles but wires the wrong view.
     */
    protected InterceptBillDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView tvInterceptTagLabel
            , TextView tvInterceptTag
            , TextView tvExpressLabel
            , TextView tvExpress
            , TextView tvInterceptBillLabel
            , EditText etInterceptBills
            , Button btnCancel
            , Button btnOK) {
        // The subclass supplies localFieldCount, the number of observables it tracks.
        super(bindingComponent, root, localFieldCount);
        this.tvInterceptTagLabel = tvInterceptTagLabel;
        this.tvInterceptTag = tvInterceptTag;
        this.tvExpressLabel = tvExpressLabel;
        this.tvExpress = tvExpress;
        this.tvInterceptBillLabel = tvInterceptBillLabel;
        this.etInterceptBills = etInterceptBills;
        this.btnCancel = btnCancel;
        this.btnOK = btnOK;
    }
}
