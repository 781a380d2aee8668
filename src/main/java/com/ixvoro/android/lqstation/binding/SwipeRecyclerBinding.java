package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * The express manage screen: the add and sort actions, the sortable list of cooperating expresses and the grid of the others.
 */
public abstract class SwipeRecyclerBinding extends ViewDataBinding {
    public final LinearLayout headerLayout;
    public final TextView firstText;
    public final TextView secondText;
    public final SwipeMenuRecyclerView swipeRecyclerView;
    public final LinearLayout footerLayout;
    public final RecyclerView recyclerView;

    /**
     * The parameters follow the layout from top to bottom: the header with its two actions, the
     * sortable swipe list, then the footer with its plain list.
     */
    protected SwipeRecyclerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout headerLayout
            , TextView firstText
            , TextView secondText
            , SwipeMenuRecyclerView swipeRecyclerView
            , LinearLayout footerLayout
            , RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.swipeRecyclerView = swipeRecyclerView;
        this.footerLayout = footerLayout;
        this.recyclerView = recyclerView;
    }
}
