package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The splash screen: its picture and the skip button.
 */
public abstract class SplashBinding extends ViewDataBinding {
    public final ImageView ivPicture;
    public final TextView tvSkip;

    /**
     * Takes views already found in the inflated layout; a subclass passes them in the slot order
     * of its bindings array.
     */
    protected SplashBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivPicture
            , TextView tvSkip) {
        super(bindingComponent, root, localFieldCount);
        this.ivPicture = ivPicture;
        this.tvSkip = tvSkip;
    }
}
