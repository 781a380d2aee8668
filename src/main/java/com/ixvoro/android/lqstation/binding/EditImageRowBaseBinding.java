/*
 * Keeps final references to a row's input field, image and two text views, supplied once by a
 * subclass through the protected constructor.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class EditImageRowBaseBinding extends ViewDataBinding {

    public final EditText inputField;
    public final ImageView imageView;
    public final TextView titleText;
    public final TextView actionText;

    /**
     * localFieldCount is forwarded to ViewDataBinding, which sizes its observer slots for bound
     * fields from it.
     */
    protected EditImageRowBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , EditText inputField
        , ImageView imageView
        , TextView titleText
        , TextView actionText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.inputField = inputField;
        this.imageView = imageView;
        this.titleText = titleText;
        this.actionText = actionText;
    }

}
