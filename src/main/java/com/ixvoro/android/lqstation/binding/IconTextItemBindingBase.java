/*
 * Exposes the icon, introduction text and title of an item layout as public final fields, filled
 * in by a subclass.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class IconTextItemBindingBase extends ViewDataBinding {
    public final ImageView iconImage;
    public final TextView introductionText;
    public final TextView titleText;

    /**
     * The order is icon, introduction, title. A subclass passing slots 3, 2, 1 matches it; a swap
     * of the two TextViews still compiles.
     */
    protected IconTextItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView iconImage, TextView introductionText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.introductionText = introductionText;
        this.titleText = titleText;
    }
}
