/*
 * Gives callers final references to the six widgets of a contact-entry form: an add button, three
 * text inputs and two labels. Code can then read input and attach listeners without view lookups,
 * and a concrete subclass locates the views and passes them up once.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public abstract class AddContactBaseBinding extends ViewDataBinding {

    public final Button addButton;
    public final EditText nameInput;
    public final EditText phoneInput;
    public final EditText remarkInput;
    public final TextView closeText;
    public final TextView phoneLabel;

    /**
     * Parameters are grouped by widget type, so swapping two EditText or two TextView arguments
     * still compiles but binds the wrong field.
     */
    protected AddContactBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button addButton
        , EditText nameInput
        , EditText phoneInput
        , EditText remarkInput
        , TextView closeText
        , TextView phoneLabel
    ) {
        super(bindingComponent, root, localFieldCount);
        this.addButton = addButton;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.remarkInput = remarkInput;
        this.closeText = closeText;
        this.phoneLabel = phoneLabel;
    }

}
