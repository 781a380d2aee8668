/*
 * Holds final references to the views of one express list item: a CardView root, a RelativeLayout
 * content area, a logo image and three text fields, all handed in by a subclass that has located
 * them in the inflated tree.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class AbstractExpressItemBinding extends ViewDataBinding {

    public final CardView card;

    public final TextView billCode;

    public final RelativeLayout content;

    public final ImageView expressLogo;

    public final TextView problemType;

    public final TextView uploadTime;

    /**
     * Subclasses must pass views in this parameter order, which differs from the field order.
     */
    protected AbstractExpressItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, CardView card, ImageView expressLogo, RelativeLayout content
        , TextView billCode
        , TextView problemType, TextView uploadTime) {
        super(bindingComponent, root, localFieldCount);
        this.card = card;
        this.expressLogo = expressLogo;
        this.content = content;
        this.billCode = billCode;
        this.problemType = problemType;
        this.uploadTime = uploadTime;
    }
}
