/*
 * Exposes twelve views as public final fields: a submit button, three EditTexts, a LinearLayout
 * container, five TextView labels and two plain divider Views. Instances come only from a
 * subclass, which finds the views and passes them to the constructor.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class InputFormBaseBinding extends ViewDataBinding {

    // views
    public final Button btnSubmit;
    public final EditText etInput1;
    public final EditText etInput2;
    public final EditText etInput3;
    public final LinearLayout llContainer;
    public final TextView tvLabel1;
    public final TextView tvLabel2;
    public final TextView tvLabel3;
    public final TextView tvLabel4;
    public final TextView tvLabel5;
    public final View viewDivider1;
    public final View viewDivider2;

    /**
     * Parameters run in the same order as the fields, so a subclass must pass each view in the
     * position of its name.
     */
    protected InputFormBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button btnSubmit
            , EditText etInput1
            , EditText etInput2
            , EditText etInput3
            , LinearLayout llContainer
            , TextView tvLabel1
            , TextView tvLabel2
            , TextView tvLabel3
            , TextView tvLabel4
            , TextView tvLabel5
            , View viewDivider1
            , View viewDivider2
    ) {
        // ViewDataBinding receives the root and the observable-field count; the views are stored
        // after it returns.
        super(bindingComponent, root, localFieldCount);
        this.btnSubmit = btnSubmit;
        this.etInput1 = etInput1;
        this.etInput2 = etInput2;
        this.etInput3 = etInput3;
        this.llContainer = llContainer;
        this.tvLabel1 = tvLabel1;
        this.tvLabel2 = tvLabel2;
        this.tvLabel3 = tvLabel3;
        this.tvLabel4 = tvLabel4;
        this.tvLabel5 = tvLabel5;
        this.viewDivider1 = viewDivider1;
        this.viewDivider2 = viewDivider2;
    }
}
