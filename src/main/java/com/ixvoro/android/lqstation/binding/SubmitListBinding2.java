package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;

/**
 * A selectable list: the list, select all, the selected count and the submit button.
 */
public abstract class SubmitListBinding2 extends ViewDataBinding {
    public final BestRecyclerView list;
    public final TextView rbSelectAll;
    public final TextView tvCount;
    public final Button btnSubmit;

    /**
     * The views come in the subclass's slot order 1 to 4: the list, select all, the count and then
     * submit.
     */
    protected SubmitListBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
            , BestRecyclerView list
            , TextView rbSelectAll
            , TextView tvCount
            , Button btnSubmit) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
        this.rbSelectAll = rbSelectAll;
        this.tvCount = tvCount;
        this.btnSubmit = btnSubmit;
    }
}
