/*
 * Holds typed references to a submit Button, a RecyclerView and two TextViews, which a subclass
 * constructor assigns once.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class SelectBaseBinding extends ViewDataBinding {
    public final Button btnSubmit;
    public final RecyclerView recyclerView;
    public final TextView tvCount;
    public final TextView tvSelectAll;

    /**
     * The fields are final, so a subclass must supply every view here; nothing reassigns them
     * later.
     */
    protected SelectBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button btnSubmit, RecyclerView recyclerView, TextView tvCount, TextView tvSelectAll) {
        super(bindingComponent, root, localFieldCount);
        this.btnSubmit = btnSubmit;
        this.recyclerView = recyclerView;
        this.tvCount = tvCount;
        this.tvSelectAll = tvSelectAll;
    }
}
