/*
 * Holds final references to a page's list view and title text, set once by a subclass.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public abstract class ListPageBaseBinding extends ViewDataBinding {

    public final ListView listView;
    public final TextView tvTitle;

    /**
     * Takes a ListView and a TextView, which differ in type, so swapped arguments would not
     * compile.
     */
    protected ListPageBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ListView listView
        , TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.listView = listView;
        this.tvTitle = tvTitle;
    }

}
