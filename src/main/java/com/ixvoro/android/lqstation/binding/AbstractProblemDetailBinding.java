/*
 * Holds the views of a problem detail screen: a photo and its container, a divider and eight text
 * fields. The constructor only stores what a subclass finds in the inflated layout, so a null
 * argument stays null in its field.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbstractProblemDetailBinding extends ViewDataBinding {

    public final TextView billCode;

    public final TextView dateTime;

    public final TextView express;

    public final View divider;

    public final ImageView photo;

    public final LinearLayout photoContainer;

    public final TextView problemDescription;

    public final TextView problemType;

    public final TextView receiver;

    public final TextView receiverPhone;
    public final TextView title;

    /**
     * The photo pair comes first and the divider last; the eight TextView parameters share a type,
     * so swapping two still compiles and shows text in the wrong place.
     */
    protected AbstractProblemDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
                                           , ImageView photo, LinearLayout photoContainer
        , TextView billCode, TextView dateTime
        , TextView express, TextView problemDescription, TextView problemType
                                           , TextView receiver, TextView receiverPhone, TextView title, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.photo = photo;
        this.photoContainer = photoContainer;
        this.billCode = billCode;
        this.dateTime = dateTime;
        this.express = express;
        this.problemDescription = problemDescription;
        this.problemType = problemType;
        this.receiver = receiver;
        this.receiverPhone = receiverPhone;
        this.title = title;
        this.divider = divider;
    }
}
