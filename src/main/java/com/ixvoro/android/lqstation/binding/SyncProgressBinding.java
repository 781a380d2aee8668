package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A sync progress: its message and bar.
 */
public abstract class SyncProgressBinding extends ViewDataBinding {
    public final TextView syncContent;
    public final ProgressBar progressBar;

    /**
     * Both subclasses pass the message in slot 1 and the bar in slot 2.
     */
    protected SyncProgressBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView syncContent
            , ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.syncContent = syncContent;
        this.progressBar = progressBar;
    }
}
