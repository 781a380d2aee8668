package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Views of the bound account screen: the account, its site and the unbind button.
 */
public abstract class ExpressInfoBinding extends ViewDataBinding {
    public final Button btnCancelBind;
    public final TextView tvAccountCode;
    public final TextView tvName;
    public final TextView tvSiteCode;
    public final TextView tvSiteName;

    /**
     * Subclasses pass the views from their mapped bindings in this parameter order. The four
     * TextViews share a type, so a swap compiles but shows text in the wrong place.
     */
    protected ExpressInfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button btnCancelBind
            , TextView tvAccountCode
            , TextView tvName
            , TextView tvSiteCode
            , TextView tvSiteName) {
        super(bindingComponent, root, localFieldCount);
        this.btnCancelBind = btnCancelBind;
        this.tvAccountCode = tvAccountCode;
        this.tvName = tvName;
        this.tvSiteCode = tvSiteCode;
        this.tvSiteName = tvSiteName;
    }
}
