/*
 * Keeps an add button and a RecyclerView from a layout as public final fields, set once by the
 * subclass constructor.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

public abstract class RejectTemplateBaseBinding extends ViewDataBinding {
    public final Button btnAdd;
    public final RecyclerView rcyRejectTemp;

    protected RejectTemplateBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button btnAdd, RecyclerView rcyRejectTemp) {
        // localFieldCount sizes the observer slots in ViewDataBinding; the subclass gives 0.
        super(bindingComponent, root, localFieldCount);
        this.btnAdd = btnAdd;
        this.rcyRejectTemp = rcyRejectTemp;
    }
}
