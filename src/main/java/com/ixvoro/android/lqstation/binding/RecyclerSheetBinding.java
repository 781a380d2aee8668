package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * A bottom sheet list: its top right action, the list and the cancel button.
 */
public abstract class RecyclerSheetBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from slots 1 to 3 of RecyclerSheetBindingImpl.
     */
    public final TextView topRightText;
    public final RecyclerView recyclerView;
    public final TextView cancelButton;

    /**
     * The two TextViews are passed by position, with topRightText before cancelButton.
     */
    protected RecyclerSheetBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView topRightText
            , RecyclerView recyclerView
            , TextView cancelButton) {
        super(bindingComponent, root, localFieldCount);
        this.topRightText = topRightText;
        this.recyclerView = recyclerView;
        this.cancelButton = cancelButton;
    }
}
