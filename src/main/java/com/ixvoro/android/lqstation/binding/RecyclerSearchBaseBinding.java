/*
 * Holds typed references to the search button and the RecyclerView of a searchable list layout; a
 * subclass passes both once, in this order, and they stay final afterwards.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public abstract class RecyclerSearchBaseBinding extends ViewDataBinding {

    public final TextView btnSearch;
    public final RecyclerView recyclerView;

    protected RecyclerSearchBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , TextView btnSearch
            , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSearch = btnSearch;
        this.recyclerView = recyclerView;
    }
}
