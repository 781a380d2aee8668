package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;

/**
 * One checkable item.
 */
public abstract class CheckBoxBaseBinding extends ViewDataBinding {
    public final CheckBox checkItem;

    /**
     * Takes the checkbox the subclass found in its layout. localFieldCount is the number of
     * observed fields, and the subclass passes 0.
     */
    protected CheckBoxBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CheckBox checkItem) {
        super(bindingComponent, root, localFieldCount);
        this.checkItem = checkItem;
    }
}
