package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The user add step 1: the name, mobile and verify code, and the next button.
 */
public abstract class RegisterFormBinding extends ViewDataBinding {
    /**
     * Assigned once by the constructor from views a subclass found.
     */
    public final EditText userNameInput;
    public final EditText mobileInput;
    public final LinearLayout verifyCodeLayout;
    public final EditText verifyCodeInput;
    public final TextView getVerifyCodeText;
    public final Button nextButton;

    /**
     * Three EditTexts are passed by position: name, mobile, then verify code. Swapping two of them
     * compiles but wires the wrong inputs.
     */
    protected RegisterFormBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , EditText userNameInput
            , EditText mobileInput
            , LinearLayout verifyCodeLayout
            , EditText verifyCodeInput
            , TextView getVerifyCodeText
            , Button nextButton) {
        super(bindingComponent, root, localFieldCount);
        this.userNameInput = userNameInput;
        this.mobileInput = mobileInput;
        this.verifyCodeLayout = verifyCodeLayout;
        this.verifyCodeInput = verifyCodeInput;
        this.getVerifyCodeText = getVerifyCodeText;
        this.nextButton = nextButton;
    }
}
