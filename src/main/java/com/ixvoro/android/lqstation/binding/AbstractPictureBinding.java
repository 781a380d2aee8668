/*
 * Typed, final handles to a close button and two image views, set once by a concrete subclass from
 * the inflated layout.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public abstract class AbstractPictureBinding extends ViewDataBinding {
    
    public final Button btnClose;
    
    public final ImageView ivButton;
    
    public final ImageView ivPicture;
    
    /**
     * ivButton and ivPicture share a type, so only the caller keeps them in order; btnClose is a
     * Button, not an image.
     */
    protected AbstractPictureBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, Button btnClose, ImageView ivButton, ImageView ivPicture) {
        super(bindingComponent, root, localFieldCount);
        this.btnClose = btnClose;
        this.ivButton = ivButton;
        this.ivPicture = ivPicture;
    }
}
