/*
 * Holds direct references to the eight views of a card-style item so callers reach them without
 * lookups. It adds no binding logic; a concrete subclass supplies the views and runs the rebind
 * cycle.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class CardItemBindingBase extends ViewDataBinding {
    public final TextView detailText;
    public final TextView footerText;
    public final ImageView leadingIcon;
    public final TextView subtitleText;
    public final ImageView statusIcon;
    public final CardView cardContainer;
    public final TextView titleText;
    public final TextView valueText;

    /**
     * The views arrive in a different order from the field declarations. Both ImageViews and
     * several TextViews share a type, so a subclass that swaps two arguments still compiles but
     * wires the wrong view to a field.
     */
    protected CardItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView leadingIcon, CardView cardContainer, ImageView statusIcon, TextView titleText, TextView subtitleText, TextView detailText, TextView valueText, TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.leadingIcon = leadingIcon;
        this.cardContainer = cardContainer;
        this.statusIcon = statusIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.valueText = valueText;
        this.footerText = footerText;
    }
}
