/*
 * Abstract binding base that holds one EditText and two TextViews as public final fields. Each
 * field is set once, from the views a subclass maps out of its inflated layout.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public abstract class ArriveSiteBaseBinding extends ViewDataBinding {
    public final EditText siteEdit;
    public final TextView cancelText;
    public final TextView sureText;

    /**
     * localFieldCount passes straight to ViewDataBinding; ArriveSiteDialogBinding passes 0.
     */
    protected ArriveSiteBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , EditText siteEdit
            , TextView cancelText
            , TextView sureText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.siteEdit = siteEdit;
        this.cancelText = cancelText;
        this.sureText = sureText;
    }
}
