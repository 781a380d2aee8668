package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A single choice dialog: its title, subtitle and corner actions, the list and the select button.
 */
public abstract class SelectItemBinding extends ViewDataBinding {
    public final TextView tvTopLeft;
    public final TextView tvTitle;
    public final TextView tvTopRight;
    public final TextView tvSubTitle;
    public final RecyclerView recyclerView;
    public final LinearLayout llBottom;
    public final Button btnSelect;

    /**
     * The subclass passes slots 1 to 7 in this parameter order. Reordering parameters of the same
     * type still compiles but hands fields the wrong views.
     */
    protected SelectItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView tvTopLeft
            , TextView tvTitle
            , TextView tvTopRight
            , TextView tvSubTitle
            , RecyclerView recyclerView
            , LinearLayout llBottom
            , Button btnSelect) {
        // localFieldCount is the number of observed fields; the shown subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        this.tvTopLeft = tvTopLeft;
        this.tvTitle = tvTitle;
        this.tvTopRight = tvTopRight;
        this.tvSubTitle = tvSubTitle;
        this.recyclerView = recyclerView;
        this.llBottom = llBottom;
        this.btnSelect = btnSelect;
    }
}
