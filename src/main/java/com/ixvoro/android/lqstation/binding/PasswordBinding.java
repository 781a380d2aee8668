package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The password change form.
 */
public abstract class PasswordBinding extends ViewDataBinding {
    public final EditText etPwdOld;
    public final EditText etPwdNew;
    public final EditText etPwdNewConfirm;
    public final TextView tvForget;
    public final Button btnModify;

    /**
     * The three EditTexts share a type, so only the caller's order (old, new, confirm) keeps them
     * apart. A swap compiles and checks the wrong field.
     */
    protected PasswordBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , EditText etPwdOld
            , EditText etPwdNew
            , EditText etPwdNewConfirm
            , TextView tvForget
            , Button btnModify) {
        super(bindingComponent, root, localFieldCount);
        this.etPwdOld = etPwdOld;
        this.etPwdNew = etPwdNew;
        this.etPwdNewConfirm = etPwdNewConfirm;
        this.tvForget = tvForget;
        this.btnModify = btnModify;
    }
}
