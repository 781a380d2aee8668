package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * One item of a multiple choice: its box and text.
 */
public abstract class MultipleChoiceDialogItemBinding extends ViewDataBinding {
    public final CheckBox checkBox;
    public final TextView tvItem;

    /**
     * CheckBox is itself a TextView, so a box passed as tvItem still compiles; keep the box first.
     */
    protected MultipleChoiceDialogItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CheckBox checkBox
            , TextView tvItem) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.tvItem = tvItem;
    }
}
