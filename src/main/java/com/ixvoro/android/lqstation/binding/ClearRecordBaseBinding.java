/*
 * Holds btnClearRecord, recyclerView and tvListCount as public final fields; a subclass finds them
 * in the inflated tree and passes them in, with its observable-field count going to
 * ViewDataBinding.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;

public abstract class ClearRecordBaseBinding extends ViewDataBinding {

    // views
    public final TextView btnClearRecord;
    public final BestRecyclerView recyclerView;
    public final TextView tvListCount;

    /**
     * Parameters follow field-name order, so views must be passed in that order, not by slot.
     */
    protected ClearRecordBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView btnClearRecord
            , BestRecyclerView recyclerView
            , TextView tvListCount
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnClearRecord = btnClearRecord;
        this.recyclerView = recyclerView;
        this.tvListCount = tvListCount;
    }
}
