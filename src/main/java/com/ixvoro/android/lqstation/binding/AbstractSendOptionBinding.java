/*
 * Exposes final references to the views of a send-option layout. These are a title, two row
 * layouts for sending immediately or with a delay (each with its own image view), a bottom layout
 * and an OK button. All are passed in through the protected constructor.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbstractSendOptionBinding extends ViewDataBinding   {


    public final Button btnOK;

    /**
     * The two image views are independent fields; nothing here links them, so any one-of-two
     * selection between them has to be kept by whoever updates them.
     */
    public final ImageView ivRadioDelay;

    public final ImageView ivRadioImmediately;

    public final LinearLayout llBottom;

    public final LinearLayout llSendDelay;

    public final LinearLayout llSendImmediately;

    public final TextView tvTitle;



    protected AbstractSendOptionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btnOK
        , ImageView ivRadioDelay
        , ImageView ivRadioImmediately
        , LinearLayout llBottom
        , LinearLayout llSendDelay
        , LinearLayout llSendImmediately
        , TextView tvTitle
    ) {
        // The base binding is built first; the seven views are then stored once and stay fixed.
        super(bindingComponent, root, localFieldCount);
        this.btnOK = btnOK;
        this.ivRadioDelay = ivRadioDelay;
        this.ivRadioImmediately = ivRadioImmediately;
        this.llBottom = llBottom;
        this.llSendDelay = llSendDelay;
        this.llSendImmediately = llSendImmediately;
        this.tvTitle = tvTitle;
    }


}
