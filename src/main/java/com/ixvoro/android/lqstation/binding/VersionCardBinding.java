package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * One version: its name, date and what it changed.
 */
public abstract class VersionCardBinding extends ViewDataBinding {
    public final TextView versionView;
    public final TextView updateTimeView;
    public final TextView detailDataView;

    /**
     * The three text views are positional and share one type. The subclass must pass its slots in
     * this same order.
     */
    protected VersionCardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView versionView
            , TextView updateTimeView
            , TextView detailDataView) {
        super(bindingComponent, root, localFieldCount);
        this.versionView = versionView;
        this.updateTimeView = updateTimeView;
        this.detailDataView = detailDataView;
    }
}
