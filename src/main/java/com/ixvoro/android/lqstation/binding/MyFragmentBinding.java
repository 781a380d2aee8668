package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The my page: the site and user, the base data sync and the entries to the other pages.
 */
public abstract class MyFragmentBinding extends ViewDataBinding {
    /**
     * All are set once by the constructor and are final, so each field always points at the view
     * the subclass mapped at construction.
     */
    public final Toolbar toolbar;
    public final TextView siteNameText;
    public final TextView siteCodeText;
    public final ImageView vipIcon;
    public final TextView vipText;
    public final TextView baseInfoText;
    public final ImageView roleIcon;
    public final TextView userCodeText;
    public final TextView userMobileText;
    public final LinearLayout userSettingsItem;
    public final LinearLayout siteInfoItem;
    public final LinearLayout syncBaseDataItem;
    public final ImageView syncIcon;
    public final LinearLayout syncProgressLayout;
    public final TextView syncTipText;
    public final ProgressBar syncProgressBar;
    public final LinearLayout adminLayout;
    public final LinearLayout userManageItem;
    /**
     * Dividers are held as plain View; any view type at those ids satisfies the cast.
     */
    public final View userManageDivider;
    public final LinearLayout changeSiteItem;
    public final View changeSiteDivider;
    public final View signInDivider;
    public final LinearLayout signInRecordItem;
    public final View signInRecordDivider;
    public final LinearLayout settingsItem;
    public final LinearLayout helpItem;
    public final View helpDivider;
    public final LinearLayout promotionItem;
    public final LinearLayout mallItem;
    public final LinearLayout printCodeItem;
    public final LinearLayout websiteItem;
    public final LinearLayout expressSiteInquiryItem;
    public final LinearLayout aboutItem;
    public final LinearLayout updateItem;

    /**
     * The 34 views come by position in field order. Seventeen are LinearLayouts, seven TextViews
     * and five plain Views, and a View parameter accepts any view. An argument moved out of step
     * therefore compiles and binds the wrong item, so the subclass must list them in exactly this
     * order.
     */
    protected MyFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , TextView siteNameText
            , TextView siteCodeText
            , ImageView vipIcon
            , TextView vipText
            , TextView baseInfoText
            , ImageView roleIcon
            , TextView userCodeText
            , TextView userMobileText
            , LinearLayout userSettingsItem
            , LinearLayout siteInfoItem
            , LinearLayout syncBaseDataItem
            , ImageView syncIcon
            , LinearLayout syncProgressLayout
            , TextView syncTipText
            , ProgressBar syncProgressBar
            , LinearLayout adminLayout
            , LinearLayout userManageItem
            , View userManageDivider
            , LinearLayout changeSiteItem
            , View changeSiteDivider
            , View signInDivider
            , LinearLayout signInRecordItem
            , View signInRecordDivider
            , LinearLayout settingsItem
            , LinearLayout helpItem
            , View helpDivider
            , LinearLayout promotionItem
            , LinearLayout mallItem
            , LinearLayout printCodeItem
            , LinearLayout websiteItem
            , LinearLayout expressSiteInquiryItem
            , LinearLayout aboutItem
            , LinearLayout updateItem) {
        // localFieldCount goes to ViewDataBinding unchanged; MineBindingImpl passes 0, as it
        // watches no observable fields.
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.siteNameText = siteNameText;
        this.siteCodeText = siteCodeText;
        this.vipIcon = vipIcon;
        this.vipText = vipText;
        this.baseInfoText = baseInfoText;
        this.roleIcon = roleIcon;
        this.userCodeText = userCodeText;
        this.userMobileText = userMobileText;
        this.userSettingsItem = userSettingsItem;
        this.siteInfoItem = siteInfoItem;
        this.syncBaseDataItem = syncBaseDataItem;
        this.syncIcon = syncIcon;
        this.syncProgressLayout = syncProgressLayout;
        this.syncTipText = syncTipText;
        this.syncProgressBar = syncProgressBar;
        this.adminLayout = adminLayout;
        this.userManageItem = userManageItem;
        this.userManageDivider = userManageDivider;
        this.changeSiteItem = changeSiteItem;
        this.changeSiteDivider = changeSiteDivider;
        this.signInDivider = signInDivider;
        this.signInRecordItem = signInRecordItem;
        this.signInRecordDivider = signInRecordDivider;
        this.settingsItem = settingsItem;
        this.helpItem = helpItem;
        this.helpDivider = helpDivider;
        this.promotionItem = promotionItem;
        this.mallItem = mallItem;
        this.printCodeItem = printCodeItem;
        this.websiteItem = websiteItem;
        this.expressSiteInquiryItem = expressSiteInquiryItem;
        this.aboutItem = aboutItem;
        this.updateItem = updateItem;
    }
}
