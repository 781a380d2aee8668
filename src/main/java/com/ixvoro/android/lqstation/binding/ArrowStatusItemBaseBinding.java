/*
 * Holds typed references to the four views of an arrow-and-status row layout, so callers reach
 * them directly rather than by id lookups.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ArrowStatusItemBaseBinding extends ViewDataBinding {

    public final ImageView ivArrow;
    public final LinearLayout rootLayout;
    public final TextView tvStatus;
    public final TextView tvText;

    /**
     * A subclass must pass views in exactly this parameter order, which need not match the slot
     * numbers of its mapped view array.
     */
    protected ArrowStatusItemBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView ivArrow
            , LinearLayout rootLayout
            , TextView tvStatus
            , TextView tvText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivArrow = ivArrow;
        this.rootLayout = rootLayout;
        this.tvStatus = tvStatus;
        this.tvText = tvText;
    }
}
