package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * A titled list with two buttons.
 */
public abstract class ListLayoutBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView subtitleText;
    public final RecyclerView listView;
    public final Button primaryButton;
    public final Button secondaryButton;

    /**
     * Subclasses pass title, subtitle, list, primary and secondary in that order. Two TextViews
     * and two Buttons share types, so a swap still compiles.
     */
    protected ListLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView titleText
            , TextView subtitleText
            , RecyclerView listView
            , Button primaryButton
            , Button secondaryButton) {
        // localFieldCount goes to ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.listView = listView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }
}
