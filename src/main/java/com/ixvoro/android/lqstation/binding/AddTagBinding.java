package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

/**
 * The intercept tag manager: the new tag input, its add button, the count and the tags.
 */
public abstract class AddTagBinding extends ViewDataBinding {
    public final EditText etBillCode;
    public final Button btnAdd;
    public final TextView tvTagCount;
    public final FlexboxLayout flexbox;

    /**
     * Button and EditText are both TextViews, so either could be passed as tvTagCount without a
     * compile error; subclasses must keep this order.
     */
    protected AddTagBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , EditText etBillCode
            , Button btnAdd
            , TextView tvTagCount
            , FlexboxLayout flexbox) {
        super(bindingComponent, root, localFieldCount);
        this.etBillCode = etBillCode;
        this.btnAdd = btnAdd;
        this.tvTagCount = tvTagCount;
        this.flexbox = flexbox;
    }
}
