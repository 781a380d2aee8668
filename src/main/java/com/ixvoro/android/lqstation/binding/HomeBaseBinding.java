/*
 * Holds typed references to the home screen's views as public final fields, each set once in the
 * constructor. It adds nothing to ViewDataBinding's rebind cycle; HomeBinding supplies that, finds
 * each view with mapBindings and passes it in here. Many parameters share a type: eleven are
 * LinearLayouts, eight AnimateNumViews and eight TextViews. A swapped argument therefore still
 * compiles but silently points a field at the wrong view, so this parameter list and HomeBinding's
 * call must change together.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.widget.AnimateNumView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class HomeBaseBinding extends ViewDataBinding {
    /**
     * Field order follows neither slot order nor screen position, because HomeBinding maps each
     * field explicitly. For example, appBarLayout comes from slot 1 and banner from slot 40.
     */
    public final AppBarLayout appBarLayout;
    public final ConvenientBanner banner;
    public final CollapsingToolbarLayout collapsingToolbar;
    /**
     * HomeBinding fills the five ImageView fields from ivFunctionArrow, ivInboundSmall,
     * ivMyHeaderSmall, ivScanOutBoundSmall and ivSearchSmall. outboundSmallIcon is the one whose
     * id reads ScanOutBound (slot 21).
     */
    public final ImageView functionArrowIcon;
    public final ImageView inboundSmallIcon;
    public final ImageView myHeaderSmallIcon;
    public final ImageView outboundSmallIcon;
    public final ImageView searchSmallIcon;
    public final LinearLayout inBoundQuickLayout;
    public final LinearLayout moreFunctionLayout;
    public final LinearLayout myHeaderLayout;
    public final LinearLayout needRemindLayout;
    public final LinearLayout overtimeLayout;
    public final LinearLayout pickupQuickLayout;
    /**
     * pinHeaderLayout is declared as a RelativeLayout among the LinearLayouts. The view with id
     * llPinHeader must really be a RelativeLayout, or the cast in HomeBinding throws.
     */
    public final RelativeLayout pinHeaderLayout;
    public final LinearLayout sendFailLayout;
    public final LinearLayout smsLayout;
    public final LinearLayout waitNotifyLayout;
    public final LinearLayout waitPickupQuickLayout;
    /**
     * Both lists are RecyclerViews, and HomeBinding gives slot 27 to moreFunctionList and slot 24
     * to usualFunctionList. Swapping them would compile without error.
     */
    public final RecyclerView moreFunctionList;
    public final RecyclerView usualFunctionList;
    public final RelativeLayout bannerTitleLayout;
    /**
     * In HomeBinding this comes from slot 0, so it is the layout's root view, not a nested child.
     */
    public final SmartRefreshLayout refreshLayout;
    public final TextView functionEditView;
    public final TextView homeSearchView;
    /**
     * inBoundView is a FrameLayout although its id is tvInBound. scanOutBoundView is likewise a
     * RelativeLayout with the id tvScanOutBound.
     */
    public final FrameLayout inBoundView;
    /**
     * Several AnimateNumView fields come from ids without a Num suffix. For example,
     * overtimeNumView is the view with id tvOvertime in slot 35, and sendFailNumView comes from
     * tvSendFail in slot 32.
     */
    public final AnimateNumView inBoundNumView;
    public final AnimateNumView needRemindNumView;
    public final AnimateNumView outBoundNumView;
    public final AnimateNumView overtimeNumView;
    public final RelativeLayout scanOutBoundView;
    public final AnimateNumView sendFailNumView;
    public final TextView setNeedRemindRuleView;
    public final TextView setOvertimeRuleView;
    public final TextView shakeBottomView;
    public final TextView siteNameView;
    public final AnimateNumView smsNumView;
    /**
     * waitBadgeView (slot 7) and waitBadgeSmallView (slot 20) are separate TextViews, and nothing
     * here keeps their text in step.
     */
    public final TextView waitBadgeView;
    public final TextView waitBadgeSmallView;
    public final AnimateNumView waitNotifyNumView;
    public final AnimateNumView waitNumView;
    public final LinearLayout tollCollapsedLayout;

    /**
     * localFieldCount sizes the base class's table of observed fields; HomeBinding passes 0.
     */
    protected HomeBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , AppBarLayout appBarLayout
            , ConvenientBanner banner
            , CollapsingToolbarLayout collapsingToolbar
            , ImageView functionArrowIcon
            , ImageView inboundSmallIcon
            , ImageView myHeaderSmallIcon
            , ImageView outboundSmallIcon
            , ImageView searchSmallIcon
            , LinearLayout inBoundQuickLayout
            , LinearLayout moreFunctionLayout
            , LinearLayout myHeaderLayout
            , LinearLayout needRemindLayout
            , LinearLayout overtimeLayout
            , LinearLayout pickupQuickLayout
            , RelativeLayout pinHeaderLayout
            , LinearLayout sendFailLayout
            , LinearLayout smsLayout
            , LinearLayout waitNotifyLayout
            , LinearLayout waitPickupQuickLayout
            , RecyclerView moreFunctionList
            , RecyclerView usualFunctionList
            , RelativeLayout bannerTitleLayout
            , SmartRefreshLayout refreshLayout
            , TextView functionEditView
            , TextView homeSearchView
            , FrameLayout inBoundView
            , AnimateNumView inBoundNumView
            , AnimateNumView needRemindNumView
            , AnimateNumView outBoundNumView
            , AnimateNumView overtimeNumView
            , RelativeLayout scanOutBoundView
            , AnimateNumView sendFailNumView
            , TextView setNeedRemindRuleView
            , TextView setOvertimeRuleView
            , TextView shakeBottomView
            , TextView siteNameView
            , AnimateNumView smsNumView
            , TextView waitBadgeView
            , TextView waitBadgeSmallView
            , AnimateNumView waitNotifyNumView
            , AnimateNumView waitNumView
            , LinearLayout tollCollapsedLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        // Arguments are stored exactly as given, with no null check. A slot that mapBindings left
        // empty because its view is missing leaves the matching field null.
        this.appBarLayout = appBarLayout;
        this.banner = banner;
        this.collapsingToolbar = collapsingToolbar;
        this.functionArrowIcon = functionArrowIcon;
        this.inboundSmallIcon = inboundSmallIcon;
        this.myHeaderSmallIcon = myHeaderSmallIcon;
        this.outboundSmallIcon = outboundSmallIcon;
        this.searchSmallIcon = searchSmallIcon;
        this.inBoundQuickLayout = inBoundQuickLayout;
        this.moreFunctionLayout = moreFunctionLayout;
        this.myHeaderLayout = myHeaderLayout;
        this.needRemindLayout = needRemindLayout;
        this.overtimeLayout = overtimeLayout;
        this.pickupQuickLayout = pickupQuickLayout;
        this.pinHeaderLayout = pinHeaderLayout;
        this.sendFailLayout = sendFailLayout;
        this.smsLayout = smsLayout;
        this.waitNotifyLayout = waitNotifyLayout;
        this.waitPickupQuickLayout = waitPickupQuickLayout;
        this.moreFunctionList = moreFunctionList;
        this.usualFunctionList = usualFunctionList;
        this.bannerTitleLayout = bannerTitleLayout;
        this.refreshLayout = refreshLayout;
        this.functionEditView = functionEditView;
        this.homeSearchView = homeSearchView;
        this.inBoundView = inBoundView;
        this.inBoundNumView = inBoundNumView;
        this.needRemindNumView = needRemindNumView;
        this.outBoundNumView = outBoundNumView;
        this.overtimeNumView = overtimeNumView;
        this.scanOutBoundView = scanOutBoundView;
        this.sendFailNumView = sendFailNumView;
        this.setNeedRemindRuleView = setNeedRemindRuleView;
        this.setOvertimeRuleView = setOvertimeRuleView;
        this.shakeBottomView = shakeBottomView;
        this.siteNameView = siteNameView;
        this.smsNumView = smsNumView;
        this.waitBadgeView = waitBadgeView;
        this.waitBadgeSmallView = waitBadgeSmallView;
        this.waitNotifyNumView = waitNotifyNumView;
        this.waitNumView = waitNumView;
        this.tollCollapsedLayout = tollCollapsedLayout;
    }


}
