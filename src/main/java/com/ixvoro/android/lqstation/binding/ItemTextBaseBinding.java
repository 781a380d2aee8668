/*
 * Abstract binding base holding a single TextView reference. A concrete subclass constructor
 * assigns it once, and it stays a public final field for the binding's lifetime.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class ItemTextBaseBinding extends ViewDataBinding {

    protected ItemTextBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView itemText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.itemText = itemText;
    }
    public final TextView itemText;
    
}
