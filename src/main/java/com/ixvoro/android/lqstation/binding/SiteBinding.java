package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The alliance QR code editor: the site, the express permission, the selected expresses and the buttons.
 */
public abstract class SiteBinding extends ViewDataBinding {
    public final TextView tvSiteCode;
    public final TextView tvSiteName;
    public final LinearLayout llExpressPermission;
    public final ImageView ivExpressPermission;
    public final LinearLayout llSelected;
    public final RecyclerView recyclerViewSelected;
    public final Button btnSelect;
    public final Button btnGenerateQRCode;

    /**
     * The subclass passes slots 1 to 8 in this parameter order. The two LinearLayouts and the two
     * Buttons share types, so swapping them would compile and run with the wrong views.
     */
    protected SiteBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView tvSiteCode
            , TextView tvSiteName
            , LinearLayout llExpressPermission
            , ImageView ivExpressPermission
            , LinearLayout llSelected
            , RecyclerView recyclerViewSelected
            , Button btnSelect
            , Button btnGenerateQRCode) {
        // localFieldCount counts observed fields; the shown subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        this.tvSiteCode = tvSiteCode;
        this.tvSiteName = tvSiteName;
        this.llExpressPermission = llExpressPermission;
        this.ivExpressPermission = ivExpressPermission;
        this.llSelected = llSelected;
        this.recyclerViewSelected = recyclerViewSelected;
        this.btnSelect = btnSelect;
        this.btnGenerateQRCode = btnGenerateQRCode;
    }
}
