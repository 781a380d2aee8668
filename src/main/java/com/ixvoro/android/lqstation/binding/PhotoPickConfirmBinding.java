package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The photo pickup confirm dialog: the title, the photo, its info and the buttons.
 */
public abstract class PhotoPickConfirmBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final ImageView ivPhoto;
    public final TextView tvInfo;
    public final TextView tvCancel;
    public final TextView tvConfirm;

    /**
     * Four of the five views are TextViews taken by position. Swapping tvCancel and tvConfirm
     * compiles and reverses the two buttons.
     */
    protected PhotoPickConfirmBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView tvTitle
            , ImageView ivPhoto
            , TextView tvInfo
            , TextView tvCancel
            , TextView tvConfirm) {
        super(bindingComponent, root, localFieldCount);
        this.tvTitle = tvTitle;
        this.ivPhoto = ivPhoto;
        this.tvInfo = tvInfo;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }
}
