/*
 * Abstract binding base that holds a single TextView as a public final field, set once from the
 * view a subclass maps and passes in; localFieldCount goes straight to ViewDataBinding.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class CustomerInfoBaseBinding extends ViewDataBinding {
    public final TextView infoText;

    protected CustomerInfoBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView infoText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.infoText = infoText;
    }
}
