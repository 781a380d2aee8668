/*
 * Holds typed references to one layout's delete and save buttons, its bill-code EditText and two
 * ImageViews. A subclass constructor sets them once from views it has already resolved.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public abstract class EditBillBaseBinding extends ViewDataBinding {
    public final Button btnDelete;
    public final Button btnSave;
    public final EditText etBillCode;
    public final ImageView ivPhoto;
    public final ImageView ivScan;

    /**
     * localFieldCount goes straight to ViewDataBinding and fixes how many observable local fields
     * the binding can track.
     */
    protected EditBillBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button btnDelete, Button btnSave, EditText etBillCode, ImageView ivPhoto, ImageView ivScan) {
        super(bindingComponent, root, localFieldCount);
        this.btnDelete = btnDelete;
        this.btnSave = btnSave;
        this.etBillCode = etBillCode;
        this.ivPhoto = ivPhoto;
        this.ivScan = ivScan;
    }
}
