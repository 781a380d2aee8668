/*
 * Declares the views of a bill detail screen binding: one delete button and six text views. Each
 * is final and set once from the protected constructor, so a subclass must hand every view in when
 * it is built.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class AbstractBillDetailBinding extends ViewDataBinding   {


    public final Button btnDelete;

    public final TextView tvBillCode;

    public final TextView tvCustomCode;

    public final TextView tvExpress;

    public final TextView tvReceiver;

    public final TextView tvReceiverPhone;

    public final TextView tvShelf;



    protected AbstractBillDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btnDelete
        , TextView tvBillCode
        , TextView tvCustomCode
        , TextView tvExpress
        , TextView tvReceiver
        , TextView tvReceiverPhone
        , TextView tvShelf
    ) {
        // The base binding is built before any view field is stored, from the root view and the
        // number of observed local fields the subclass passes.
        super(bindingComponent, root, localFieldCount);
        this.btnDelete = btnDelete;
        this.tvBillCode = tvBillCode;
        this.tvCustomCode = tvCustomCode;
        this.tvExpress = tvExpress;
        this.tvReceiver = tvReceiver;
        this.tvReceiverPhone = tvReceiverPhone;
        this.tvShelf = tvShelf;
    }


}
