/*
 * Holds final references to the views of a drawer screen: three buttons, the drawer with its
 * content, header and bottom layouts, a check box, a list and three text views. It also holds the
 * binding of one nested layout. A subclass supplies every reference through the protected
 * constructor, which registers the nested binding with this one before storing the remaining
 * views.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class AbstractDrawerBinding extends ViewDataBinding   {


    public final Button firstButton;

    public final Button secondButton;

    public final Button thirdButton;

    public final DrawerLayout drawerLayout;

    public final LinearLayout contentLayout;

    public final CheckBox checkBox;

    public final RecyclerView recyclerView;

    /**
     * This field holds a child binding rather than a view, so callers reach the nested layout's
     * own views through it.
     */
    public final FilterTagsBaseBinding drawerToolbarBinding;

    public final RelativeLayout headerLayout;

    public final LinearLayout bottomLayout;

    public final TextView titleView;

    public final TextView countView;

    public final TextView hintView;



    protected AbstractDrawerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button firstButton
        , Button secondButton
        , Button thirdButton
        , DrawerLayout drawerLayout
        , LinearLayout contentLayout
        , CheckBox checkBox
        , RecyclerView recyclerView
        , FilterTagsBaseBinding drawerToolbarBinding
        , RelativeLayout headerLayout
        , LinearLayout bottomLayout
        , TextView titleView
        , TextView countView
        , TextView hintView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.drawerLayout = drawerLayout;
        this.contentLayout = contentLayout;
        this.checkBox = checkBox;
        this.recyclerView = recyclerView;
        this.drawerToolbarBinding = drawerToolbarBinding;
        // Marks this binding as the container of the nested one, so rebind requests made by the
        // nested binding are routed through this binding. It runs right after the field is
        // assigned, so the child is linked before the constructor returns.
        setContainedBinding(this.drawerToolbarBinding);

        this.headerLayout = headerLayout;
        this.bottomLayout = bottomLayout;
        this.titleView = titleView;
        this.countView = countView;
        this.hintView = hintView;
    }


}
