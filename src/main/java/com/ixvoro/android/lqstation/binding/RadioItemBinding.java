package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One item of a single choice.
 */
public abstract class RadioItemBinding extends ViewDataBinding {
    /**
     * The item root at slot 0. The subclass passes it in here instead of keeping its own root
     * field.
     */
    public final LinearLayout rootLayout;
    public final TextView tvItem;

    /**
     * RadioItemBindingImpl passes localFieldCount 0, since it observes nothing.
     */
    protected RadioItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout rootLayout
            , TextView tvItem) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.tvItem = tvItem;
    }
}
