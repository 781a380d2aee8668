package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * The user added screen: the message, the user code, its copy button and the back button.
 */
public abstract class SuccessActivityBinding extends ViewDataBinding {
    public final TextView addSuccessText;
    public final TextView userCodeText;
    public final TextView copyText;
    public final Button backButton;

    /**
     * The parameters follow slots 2 to 5 of the subclass, because slot 1 is taken by the included
     * toolbar.
     */
    protected SuccessActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView addSuccessText
            , TextView userCodeText
            , TextView copyText
            , Button backButton) {
        super(bindingComponent, root, localFieldCount);
        this.addSuccessText = addSuccessText;
        this.userCodeText = userCodeText;
        this.copyText = copyText;
        this.backButton = backButton;
    }
}
