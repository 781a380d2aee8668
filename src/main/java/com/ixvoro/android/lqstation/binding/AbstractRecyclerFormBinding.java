/*
 * Holds the views of a form combining an input field, a button, two labels and a list. Only a
 * subclass can construct it; it passes the views already located in its layout in the order
 * button, input, list, label, second label.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public abstract class AbstractRecyclerFormBinding extends ViewDataBinding {

    public final Button button;

    public final EditText editText;

    public final TextView labelText;

    public final RecyclerView recyclerView;

    public final TextView secondLabel;

    protected AbstractRecyclerFormBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button button, EditText editText, RecyclerView recyclerView
        , TextView labelText, TextView secondLabel) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.editText = editText;
        this.recyclerView = recyclerView;
        this.labelText = labelText;
        this.secondLabel = secondLabel;
    }
}
