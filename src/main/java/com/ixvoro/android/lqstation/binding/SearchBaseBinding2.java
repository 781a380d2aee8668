/*
 * Holds a search button, an input field and a container FrameLayout as public final fields, which
 * SearchToolbarBinding supplies. The constructor takes the button first, then the container, then
 * the input field.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class SearchBaseBinding2 extends ViewDataBinding {
    public final TextView searchButton;
    public final FrameLayout container;
    public final EditText searchView;

    protected SearchBaseBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView searchButton
            , FrameLayout container
            , EditText searchView) {
        super(bindingComponent, root, localFieldCount);
        this.searchButton = searchButton;
        this.container = container;
        this.searchView = searchView;
    }


}
