/*
 * Exposes an ImageView and a TextView of a tag row as public final fields. A subclass supplies
 * them from its mapped views.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class TagItemBaseBinding extends ViewDataBinding {
    public final ImageView ivTagType;
    public final TextView tvTagName;

    protected TagItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                 ImageView ivTagType,
                                 TextView tvTagName) {
        // localFieldCount is the number of observable objects a subclass may register.
        // TagItemBinding2 passes 0.
        super(bindingComponent, root, localFieldCount);
        this.ivTagType = ivTagType;
        this.tvTagName = tvTagName;
    }
}
