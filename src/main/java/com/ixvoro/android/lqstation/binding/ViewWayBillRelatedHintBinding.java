package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * The related waybills hint: its title and content.
 */
public abstract class ViewWayBillRelatedHintBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvContent;

    /**
     * Both views are TextViews, so the compiler does not check the title-then-content order.
     */
    protected ViewWayBillRelatedHintBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView tvTitle
            , TextView tvContent) {
        super(bindingComponent, root, localFieldCount);
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
    }
}
