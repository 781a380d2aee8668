package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * The user add step 2: the password twice and the complete button.
 */
public abstract class PasswordFormBinding extends ViewDataBinding {
    public final EditText passwordInput;
    public final EditText passwordConfirmInput;
    public final Button completeButton;

    /**
     * passwordInput and passwordConfirmInput share a type, so only the caller's order keeps them
     * apart. Swapped, they compile and are wired crosswise.
     */
    protected PasswordFormBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , EditText passwordInput
            , EditText passwordConfirmInput
            , Button completeButton) {
        super(bindingComponent, root, localFieldCount);
        this.passwordInput = passwordInput;
        this.passwordConfirmInput = passwordConfirmInput;
        this.completeButton = completeButton;
    }
}
