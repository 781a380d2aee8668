package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The user info screen: the nick name, user code and mobile, the account actions and logout.
 */
public abstract class UserCenterBinding extends ViewDataBinding {
    public final TextView tvNickName;
    public final TextView tvNickNameEdit;
    public final LinearLayout llUserCode;
    public final TextView tvUserCode;
    public final ImageView ivUserCodeArrow;
    public final TextView tvMobile;
    public final TextView tvChangeMobile;
    public final TextView tvModifyPwd;
    public final TextView tvManageDevice;
    public final Button btnLogout;

    /**
     * The ten views are positional, and seven are TextViews. The subclass's casts must list slots
     * in this same order, or a swap compiles and puts text in the wrong field.
     */
    protected UserCenterBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView tvNickName
            , TextView tvNickNameEdit
            , LinearLayout llUserCode
            , TextView tvUserCode
            , ImageView ivUserCodeArrow
            , TextView tvMobile
            , TextView tvChangeMobile
            , TextView tvModifyPwd
            , TextView tvManageDevice
            , Button btnLogout) {
        super(bindingComponent, root, localFieldCount);
        this.tvNickName = tvNickName;
        this.tvNickNameEdit = tvNickNameEdit;
        this.llUserCode = llUserCode;
        this.tvUserCode = tvUserCode;
        this.ivUserCodeArrow = ivUserCodeArrow;
        this.tvMobile = tvMobile;
        this.tvChangeMobile = tvChangeMobile;
        this.tvModifyPwd = tvModifyPwd;
        this.tvManageDevice = tvManageDevice;
        this.btnLogout = btnLogout;
    }
}
