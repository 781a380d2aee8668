package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The web address tip: the address, its copy button and the close icon.
 */
public abstract class WebUrlDialogBinding extends ViewDataBinding {
    public final TextView webUrlText;
    public final TextView copyText;
    public final ImageView closeIcon;

    protected WebUrlDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView webUrlText
            , TextView copyText
            , ImageView closeIcon) {
        super(bindingComponent, root, localFieldCount);
        this.webUrlText = webUrlText;
        this.copyText = copyText;
        this.closeIcon = closeIcon;
    }
}
