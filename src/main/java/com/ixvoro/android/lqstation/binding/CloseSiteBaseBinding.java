/*
 * Holds final references to a close icon and three text views, filled once by a subclass that
 * locates them in the layout.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class CloseSiteBaseBinding extends ViewDataBinding {

    public final ImageView ivClose;
    public final TextView tvCloseDate;
    public final TextView tvSiteCode;
    public final TextView tvSubmit;

    /**
     * The three TextView arguments share a type, so only their order decides which view each field
     * gets.
     */
    protected CloseSiteBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivClose
        , TextView tvCloseDate
        , TextView tvSiteCode
        , TextView tvSubmit
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivClose = ivClose;
        this.tvCloseDate = tvCloseDate;
        this.tvSiteCode = tvSiteCode;
        this.tvSubmit = tvSubmit;
    }

}
