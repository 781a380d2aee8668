/*
 * Abstract binding base that holds one CheckBox reference, handed in by a concrete subclass after
 * it has mapped its layout and fixed for the binding's lifetime.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;

public abstract class CheckItemBaseBinding2 extends ViewDataBinding {

    protected CheckItemBaseBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CheckBox checkBox
        ) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
    }
    public final CheckBox checkBox;
    
}
