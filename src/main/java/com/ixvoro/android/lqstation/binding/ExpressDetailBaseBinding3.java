package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One express of the dredge settings: its logo, name and status, the switch and its details.
 */
public abstract class ExpressDetailBaseBinding3 extends ViewDataBinding {
    public final ConstraintLayout consTop;
    public final ImageView ivExpLogo;
    public final TextView tvExpName;
    public final TextView tvSettingStatus;
    public final TextView tvStatusSwitch;
    public final LinearLayout llExpDetail;
    public final TextView tvContent;
    public final LinearLayout bottomTitleLayout;

    /**
     * A subclass must pass each view in this exact order. tvExpName, tvSettingStatus and
     * tvStatusSwitch share a type, so a swap still compiles.
     */
    protected ExpressDetailBaseBinding3(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ConstraintLayout consTop
            , ImageView ivExpLogo
            , TextView tvExpName
            , TextView tvSettingStatus
            , TextView tvStatusSwitch
            , LinearLayout llExpDetail
            , TextView tvContent
            , LinearLayout bottomTitleLayout) {
        super(bindingComponent, root, localFieldCount);
        this.consTop = consTop;
        this.ivExpLogo = ivExpLogo;
        this.tvExpName = tvExpName;
        this.tvSettingStatus = tvSettingStatus;
        this.tvStatusSwitch = tvStatusSwitch;
        this.llExpDetail = llExpDetail;
        this.tvContent = tvContent;
        this.bottomTitleLayout = bottomTitleLayout;
    }
}
