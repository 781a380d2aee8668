/*
 * Holds typed references to a list item's views: a CardView, three ImageViews, a RelativeLayout
 * and two TextViews. A subclass constructor assigns them once from views it has already looked up,
 * and callers reach each one through its public final field.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ItemSelectBaseBinding extends ViewDataBinding {
    public final CardView rootCard;
    public final ImageView ivArrow;
    public final ImageView ivPhoto;
    public final ImageView ivRadio;
    public final RelativeLayout rlContent;
    public final TextView tvBillCode;
    public final TextView tvHint;

    /**
     * The parameter order is fixed here. Subclasses must pass views in this order, whatever their
     * slot order in the layout.
     */
    protected ItemSelectBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, CardView rootCard, ImageView ivArrow, ImageView ivPhoto, ImageView ivRadio, RelativeLayout rlContent, TextView tvBillCode, TextView tvHint) {
        super(bindingComponent, root, localFieldCount);
        this.rootCard = rootCard;
        this.ivArrow = ivArrow;
        this.ivPhoto = ivPhoto;
        this.ivRadio = ivRadio;
        this.rlContent = rlContent;
        this.tvBillCode = tvBillCode;
        this.tvHint = tvHint;
    }
}
