package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Views of the site register form: site name, phone, address, remark and the submit button.
 */
public abstract class AbstractSiteEditBinding extends ViewDataBinding {
    /**
     * btnSubmit is declared as a TextView, not a Button, so only TextView methods apply to it
     * without a cast.
     */
    public final TextView btnSubmit;
    public final EditText etAddress;
    public final EditText etPhone;
    public final EditText etRemark;
    public final EditText etSiteName;
    public final TextView tvAddressLabel;
    public final TextView tvNewServiceSiteTips;
    public final TextView tvPhoneLabel;
    public final TextView tvSite;
    public final TextView tvSiteCode;
    public final TextView tvSiteLabel;
    public final TextView tvSiteNameLabel;

    /**
     * Views arrive by position. The four EditTexts and the seven label TextViews each share a
     * type, so a reordering still compiles but binds the wrong field.
     */
    protected AbstractSiteEditBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView btnSubmit
            , EditText etAddress
            , EditText etPhone
            , EditText etRemark
            , EditText etSiteName
            , TextView tvAddressLabel
            , TextView tvNewServiceSiteTips
            , TextView tvPhoneLabel
            , TextView tvSite
            , TextView tvSiteCode
            , TextView tvSiteLabel
            , TextView tvSiteNameLabel) {
        super(bindingComponent, root, localFieldCount);
        this.btnSubmit = btnSubmit;
        this.etAddress = etAddress;
        this.etPhone = etPhone;
        this.etRemark = etRemark;
        this.etSiteName = etSiteName;
        this.tvAddressLabel = tvAddressLabel;
        this.tvNewServiceSiteTips = tvNewServiceSiteTips;
        this.tvPhoneLabel = tvPhoneLabel;
        this.tvSite = tvSite;
        this.tvSiteCode = tvSiteCode;
        this.tvSiteLabel = tvSiteLabel;
        this.tvSiteNameLabel = tvSiteNameLabel;
    }
}
