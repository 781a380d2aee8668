package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The template preview: the message, its length and the close button, in a layout the dialog adds to.
 */
public abstract class MessageDialogBinding extends ViewDataBinding {
    /**
     * rootLayout is the layout root itself, so the dialog adds its views to the same view this
     * binding is attached to.
     */
    public final LinearLayout rootLayout;
    public final TextView tvMessage;
    public final TextView tvCount;
    public final Button btnOk;

    /**
     * Views arrive by position; tvMessage and tvCount share a type, so swapping them still
     * compiles.
     */
    protected MessageDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout rootLayout
            , TextView tvMessage
            , TextView tvCount
            , Button btnOk) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.tvMessage = tvMessage;
        this.tvCount = tvCount;
        this.btnOk = btnOk;
    }
}
