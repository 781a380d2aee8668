package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * A list with its count and a confirm button.
 */
public abstract class BaseRecyclerCountBinding extends ViewDataBinding {
    public final TextView listCount;
    public final RecyclerView recyclerView;
    public final Button btnOk;

    /**
     * Count, list and button are kept as passed. A null view stays null, because the fields are
     * final.
     */
    protected BaseRecyclerCountBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView listCount
            , RecyclerView recyclerView
            , Button btnOk) {
        super(bindingComponent, root, localFieldCount);
        this.listCount = listCount;
        this.recyclerView = recyclerView;
        this.btnOk = btnOk;
    }
}
