/*
 * Exposes the six views of a pickup list screen, including its refresh layout and list, as public
 * final fields set once by a subclass.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class PickupListBindingBase extends ViewDataBinding {
    public final LinearLayout bottomView;
    public final TextView chooseAllButton;
    public final TextView listCountText;
    public final TextView pickUpButton;
    public final BestRecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;

    /**
     * The bottom view comes first and the count text last, unlike the field order. A subclass must
     * pass the three TextViews in exactly this order: choose-all, pick-up, then list count.
     */
    protected PickupListBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout bottomView, TextView chooseAllButton, TextView pickUpButton, BestRecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView listCountText) {
        super(bindingComponent, root, localFieldCount);
        this.bottomView = bottomView;
        this.chooseAllButton = chooseAllButton;
        this.pickUpButton = pickUpButton;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.listCountText = listCountText;
    }
}
