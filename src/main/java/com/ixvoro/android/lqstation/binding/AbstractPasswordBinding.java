/*
 * Keeps final references to the views of a password form: a submit button, two password inputs and
 * a hint text, set once by a subclass through the constructor after it has found them in the
 * inflated layout.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public abstract class AbstractPasswordBinding extends ViewDataBinding {

    public final Button submit;

    public final EditText password;

    public final EditText rePassword;

    public final TextView hint;

    protected AbstractPasswordBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button submit, EditText password, EditText rePassword
        , TextView hint) {
        super(bindingComponent, root, localFieldCount);
        this.submit = submit;
        this.password = password;
        this.rePassword = rePassword;
        this.hint = hint;
    }
}
