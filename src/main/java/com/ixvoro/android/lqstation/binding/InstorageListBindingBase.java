/*
 * Exposes the seven views of a stored-parcel list screen as public final fields, set once by a
 * subclass.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;

public abstract class InstorageListBindingBase extends ViewDataBinding {
    public final TextView batchModifyButton;
    public final TextView chooseAllButton;
    public final TextView instorageDaysText;
    public final TextView listCountText;
    public final TextView noticeText;
    public final TextView remindButton;
    public final BestRecyclerView recyclerView;

    /**
     * The three buttons come first, then the list, then the three texts, unlike the field order.
     * With six TextView parameters, a positional swap compiles but misroutes views.
     */
    protected InstorageListBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView batchModifyButton, TextView chooseAllButton, TextView remindButton, BestRecyclerView recyclerView, TextView instorageDaysText, TextView listCountText, TextView noticeText) {
        super(bindingComponent, root, localFieldCount);
        this.batchModifyButton = batchModifyButton;
        this.chooseAllButton = chooseAllButton;
        this.remindButton = remindButton;
        this.recyclerView = recyclerView;
        this.instorageDaysText = instorageDaysText;
        this.listCountText = listCountText;
        this.noticeText = noticeText;
    }
}
