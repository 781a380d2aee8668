/*
 * Exposes the ivCheck image view as a public final field; a subclass finds the view in the
 * inflated tree and passes it in with its observable-field count.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

public abstract class CheckItemBaseBinding extends ViewDataBinding {

    // views
    public final ImageView ivCheck;

    protected CheckItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivCheck
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivCheck = ivCheck;
    }
}
