package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The site info screen: the site with its provider, location, address, hours, phone and remark, and the edit, change, register and alliance entries.
 */
public abstract class SiteDetailBinding2 extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final LinearLayout titleBar;
    public final Toolbar toolbar;
    public final TextView tvSiteCode;
    public final TextView tvSiteName;
    public final TextView tvProviderName;
    public final TextView tvLocation;
    public final TextView tvAddress;
    public final TextView tvOperateTime;
    public final TextView tvSitePhone;
    public final TextView tvRemark;
    public final TextView tvEditSite;
    public final LinearLayout layoutChangeSite;
    public final TextView tvChangeSite;
    public final TextView tvRegisterSite;
    public final LinearLayout layoutBindAlliance;

    /**
     * The subclass passes slots 1 to 16 in this parameter order. Reordering same-typed parameters
     * compiles and silently swaps views. Reordering differently typed ones breaks the subclass
     * call at compile time.
     */
    protected SiteDetailBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
            , AppBarLayout appBarLayout
            , LinearLayout titleBar
            , Toolbar toolbar
            , TextView tvSiteCode
            , TextView tvSiteName
            , TextView tvProviderName
            , TextView tvLocation
            , TextView tvAddress
            , TextView tvOperateTime
            , TextView tvSitePhone
            , TextView tvRemark
            , TextView tvEditSite
            , LinearLayout layoutChangeSite
            , TextView tvChangeSite
            , TextView tvRegisterSite
            , LinearLayout layoutBindAlliance) {
        // localFieldCount counts observed fields; the shown subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.titleBar = titleBar;
        this.toolbar = toolbar;
        this.tvSiteCode = tvSiteCode;
        this.tvSiteName = tvSiteName;
        this.tvProviderName = tvProviderName;
        this.tvLocation = tvLocation;
        this.tvAddress = tvAddress;
        this.tvOperateTime = tvOperateTime;
        this.tvSitePhone = tvSitePhone;
        this.tvRemark = tvRemark;
        this.tvEditSite = tvEditSite;
        this.layoutChangeSite = layoutChangeSite;
        this.tvChangeSite = tvChangeSite;
        this.tvRegisterSite = tvRegisterSite;
        this.layoutBindAlliance = layoutBindAlliance;
    }
}
