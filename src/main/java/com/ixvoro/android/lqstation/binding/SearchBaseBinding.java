/*
 * Abstract binding base that holds an EditText, an ImageView and a RecyclerView as public final
 * fields. Each is assigned once from its same-named parameter, after ViewDataBinding receives the
 * component, the root and localFieldCount.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public abstract class SearchBaseBinding extends ViewDataBinding {
    public final EditText searchEdit;
    public final ImageView clearIcon;
    public final RecyclerView recyclerView;

    protected SearchBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , EditText searchEdit
            , ImageView clearIcon
            , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.searchEdit = searchEdit;
        this.clearIcon = clearIcon;
        this.recyclerView = recyclerView;
    }
}
