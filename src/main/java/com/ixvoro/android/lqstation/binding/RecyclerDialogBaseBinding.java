package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Holds final references to a dialog's recycler view, title and cancel and confirm text views, set
 * once by a subclass that finds them.
 */
public abstract class RecyclerDialogBaseBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final TextView tvCancel;
    public final TextView tvOk;
    public final TextView tvTitle;

    /**
     * The three TextView parameters share a type, so argument order alone decides which view
     * becomes cancel, confirm or title.
     */
    protected RecyclerDialogBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView
        , TextView tvCancel
        , TextView tvOk
        , TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
        this.tvTitle = tvTitle;
    }

}
