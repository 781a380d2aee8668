package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One waybill whose phone is edited: express, waybill, shelf, the phone and its OCR button.
 */
public abstract class BaseFormBinding extends ViewDataBinding {
    public final ImageView expLogo;
    public final TextView billCode;
    public final TextView shelf;
    public final EditText phone;
    public final ImageView ocr;

    /**
     * Views are kept as passed, null included. phone is the only editable one, so its text can
     * differ from what was bound.
     */
    protected BaseFormBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView expLogo
            , TextView billCode
            , TextView shelf
            , EditText phone
            , ImageView ocr) {
        super(bindingComponent, root, localFieldCount);
        this.expLogo = expLogo;
        this.billCode = billCode;
        this.shelf = shelf;
        this.phone = phone;
        this.ocr = ocr;
    }
}
