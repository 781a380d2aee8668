package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * A list dialog: its title, the list and the buttons.
 */
public abstract class ListDialogBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final RecyclerView recyclerView;
    public final Button btnCancel;
    public final Button btnOk;

    /**
     * Subclasses pass title, list, cancel and ok in that order. The two Buttons share a type, so
     * swapping cancel and ok still compiles.
     */
    protected ListDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView tvTitle
            , RecyclerView recyclerView
            , Button btnCancel
            , Button btnOk) {
        // localFieldCount goes to ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        this.tvTitle = tvTitle;
        this.recyclerView = recyclerView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
    }
}
