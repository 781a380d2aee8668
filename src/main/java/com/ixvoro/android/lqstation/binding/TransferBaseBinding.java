/*
 * Exposes four views as public final fields, the btnChooseAll and btnTransfer TextViews, a
 * BestRecyclerView and a list-count label; a subclass finds them in the inflated tree and passes
 * them in.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;

public abstract class TransferBaseBinding extends ViewDataBinding {

    // views
    public final TextView btnChooseAll;
    public final TextView btnTransfer;
    public final BestRecyclerView recyclerView;
    public final TextView tvListCount;

    /**
     * Parameter order matches the fields, which differs from the slot order the subclass maps them
     * from.
     */
    protected TransferBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView btnChooseAll
            , TextView btnTransfer
            , BestRecyclerView recyclerView
            , TextView tvListCount
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnChooseAll = btnChooseAll;
        this.btnTransfer = btnTransfer;
        this.recyclerView = recyclerView;
        this.tvListCount = tvListCount;
    }
}
