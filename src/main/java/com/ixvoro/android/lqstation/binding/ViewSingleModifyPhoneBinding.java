package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The phone modify dialog: the tip, the phone input with its clear button, and submit and close.
 */
public abstract class ViewSingleModifyPhoneBinding extends ViewDataBinding {
    public final ImageView ivClose;
    public final TextView tvTip;
    public final EditText etPostCode;
    public final TextView tvClear;
    public final TextView tvSubmit;

    /**
     * Arguments are positional and three of them are TextViews, so callers must keep this order. A
     * swap compiles but binds the wrong view.
     */
    protected ViewSingleModifyPhoneBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivClose
            , TextView tvTip
            , EditText etPostCode
            , TextView tvClear
            , TextView tvSubmit) {
        super(bindingComponent, root, localFieldCount);
        this.ivClose = ivClose;
        this.tvTip = tvTip;
        this.etPostCode = etPostCode;
        this.tvClear = tvClear;
        this.tvSubmit = tvSubmit;
    }
}
