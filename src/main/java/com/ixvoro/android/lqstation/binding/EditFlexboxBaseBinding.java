/*
 * Abstract binding base that holds eight views of one layout as public final fields: two Buttons,
 * two EditTexts, a FlexboxLayout, an ImageView, a TextView and a plain View. A subclass maps them
 * from its inflated layout and passes them in parameter order. Each field is assigned once from
 * its same-named parameter.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

public abstract class EditFlexboxBaseBinding extends ViewDataBinding {
    public final Button deleteButton;
    public final Button saveButton;
    public final EditText nameEdit;
    public final EditText remarkEdit;
    public final FlexboxLayout flexbox;
    public final ImageView addTagIcon;
    public final TextView phoneText;
    public final View divider;

    protected EditFlexboxBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button deleteButton
            , Button saveButton
            , EditText nameEdit
            , EditText remarkEdit
            , FlexboxLayout flexbox
            , ImageView addTagIcon
            , TextView phoneText
            , View divider
    ) {
        // localFieldCount goes straight to ViewDataBinding; EditCustomerBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.deleteButton = deleteButton;
        this.saveButton = saveButton;
        this.nameEdit = nameEdit;
        this.remarkEdit = remarkEdit;
        this.flexbox = flexbox;
        this.addTagIcon = addTagIcon;
        this.phoneText = phoneText;
        this.divider = divider;
    }
}
