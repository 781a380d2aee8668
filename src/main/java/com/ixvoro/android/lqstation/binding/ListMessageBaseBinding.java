/*
 * Abstract binding base pairing a ListView with a message TextView. A concrete subclass
 * constructor assigns both once, and they are exposed as public final fields; the constructor
 * takes the list first, then the text.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public abstract class ListMessageBaseBinding extends ViewDataBinding {

    protected ListMessageBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ListView listView
        , TextView messageText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.listView = listView;
        this.messageText = messageText;
    }
    public final ListView listView;
    public final TextView messageText;
    
}
