package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

/**
 * A screen showing one picture.
 */
public abstract class ImageBinding extends ViewDataBinding {
    public final ImageView ivPicture;

    /**
     * Subclasses pass the picture view from their mapped bindings.
     */
    protected ImageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivPicture) {
        super(bindingComponent, root, localFieldCount);
        this.ivPicture = ivPicture;
    }
}
