/*
 * Holds the list, title and delete-hint views of a message list layout as public final fields.
 * MessageListBinding finds these views and passes them in, and a view absent from the layout
 * leaves its field null.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public abstract class MessageListBaseBinding extends ViewDataBinding {
    public final ListView listView;
    public final TextView titleView;
    public final TextView deleteHintView;

    protected MessageListBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ListView listView
            , TextView titleView
            , TextView deleteHintView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.listView = listView;
        this.titleView = titleView;
        this.deleteHintView = deleteHintView;
    }


}
