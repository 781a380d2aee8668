package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The footer row of a paged list: the loading spinner and its text.
 */
public abstract class ProgressFooterBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final TextView tvFooter;

    /**
     * progressBar comes before tvFooter. The two types differ, so a swapped order fails to compile
     * instead of misbinding.
     */
    protected ProgressFooterBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ProgressBar progressBar
            , TextView tvFooter) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.tvFooter = tvFooter;
    }
}
