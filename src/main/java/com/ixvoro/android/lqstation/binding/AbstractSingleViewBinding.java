/*
 * Base binding for a layout with no named child views; it only forwards the component, root view
 * and observed-field count to ViewDataBinding.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class AbstractSingleViewBinding extends ViewDataBinding   {




    protected AbstractSingleViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }


}
