package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The update dialog: its message and progress.
 */
public abstract class ProgressLayoutBinding extends ViewDataBinding {
    /**
     * Assigned once by the constructor from views a subclass found in the layout.
     */
    public final TextView messageView;
    public final ProgressBar scheduleProgressBar;
    public final ProgressBar progressBar;

    /**
     * localFieldCount is how many observed fields the subclass tracks. ProgressLayoutBindingImpl
     * passes 0 because it observes nothing.
     */
    protected ProgressLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView messageView
            , ProgressBar scheduleProgressBar
            , ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.messageView = messageView;
        this.scheduleProgressBar = scheduleProgressBar;
        this.progressBar = progressBar;
    }
}
