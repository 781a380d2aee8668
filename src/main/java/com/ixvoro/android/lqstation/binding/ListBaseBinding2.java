/*
 * Abstract binding base holding one ListView reference. A concrete subclass constructor assigns it
 * once after mapping its layout, and it is exposed as a public final field.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ListView;

public abstract class ListBaseBinding2 extends ViewDataBinding {

    protected ListBaseBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ListView listView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.listView = listView;
    }
    public final ListView listView;
    
}
