package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The waybill edit form: the waybill and express, the receiver and phone, the shelf and the buttons.
 */
public abstract class AbstractEditBillBinding extends ViewDataBinding {
    /**
     * Views filled by the generated subclass from the layout's id lookup.
     */
    public final TextView tvBillCode;
    public final TextView tvExpress;
    public final TextView tvReceiverPhoneLabel;
    public final EditText etReceiverPhone;
    public final EditText etReceiver;
    public final TextView tvShelfName;
    public final EditText etShelfNum;
    public final Button btnCancel;
    public final Button btnSave;

    /**
     * The views arrive in layout order from the subclass; localFieldCount is the number of
     * observable fields it tracks.
     */
    protected AbstractEditBillBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView tvBillCode
            , TextView tvExpress
            , TextView tvReceiverPhoneLabel
            , EditText etReceiverPhone
            , EditText etReceiver
            , TextView tvShelfName
            , EditText etShelfNum
            , Button btnCancel
            , Button btnSave) {
        super(bindingComponent, root, localFieldCount);
        this.tvBillCode = tvBillCode;
        this.tvExpress = tvExpress;
        this.tvReceiverPhoneLabel = tvReceiverPhoneLabel;
        this.etReceiverPhone = etReceiverPhone;
        this.etReceiver = etReceiver;
        this.tvShelfName = tvShelfName;
        this.etShelfNum = etShelfNum;
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
    }
}
