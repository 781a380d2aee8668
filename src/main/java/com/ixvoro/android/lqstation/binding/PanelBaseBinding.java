package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of the recharge history screen: the month header with its time filter, and the list or its empty panel.
 */
public abstract class PanelBaseBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final TextView titleText;
    public final FrameLayout frameContainer;
    public final TextView payDetail;
    public final RecyclerView recyclerList;
    public final LinearLayout titleLayout;

    /**
     * Views are taken by position. titleText and payDetail are both TextViews, so the subclass
     * alone keeps them apart; swapping them compiles and shows each text in the other's place.
     */
    protected PanelBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView imageView
            , TextView titleText
            , FrameLayout frameContainer
            , TextView payDetail
            , RecyclerView recyclerList
            , LinearLayout titleLayout) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.titleText = titleText;
        this.frameContainer = frameContainer;
        this.payDetail = payDetail;
        this.recyclerList = recyclerList;
        this.titleLayout = titleLayout;
    }
}
