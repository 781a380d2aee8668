package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The add waybill dialog: the shelf and day, the custom code, the waybill and the buttons.
 */
public abstract class ExpressBinding extends ViewDataBinding {
    public final TextView tvShelf;
    public final TextView tvDay;
    public final EditText etCustomCode;
    public final EditText etBillCode;
    public final Button btnCancel;
    public final Button btnOk;

    /**
     * A subclass must pass each view in this exact order. The two EditTexts and the two Buttons
     * share types, so a swap compiles but binds the wrong view.
     */
    protected ExpressBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView tvShelf
            , TextView tvDay
            , EditText etCustomCode
            , EditText etBillCode
            , Button btnCancel
            , Button btnOk) {
        super(bindingComponent, root, localFieldCount);
        this.tvShelf = tvShelf;
        this.tvDay = tvDay;
        this.etCustomCode = etCustomCode;
        this.etBillCode = etBillCode;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
    }
}
