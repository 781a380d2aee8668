package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The function switches: special dispatch, problem reports, linked calls, the account binding and the agency dispatch and arrival.
 */
public abstract class AbstractStateSwitchBinding extends ViewDataBinding {
    /**
     * Each switch is an ImageView paired with a status TextView, not a checkable widget, so the
     * view holds no on/off state. Code must set both the image and the text to keep them in step.
     */
    public final ImageView ivSpecialDispatchSwitch;
    public final TextView tvSpecialDispatchStatus;
    public final ImageView ivProblemSwitch;
    public final TextView tvProblemStatus;
    public final ImageView ivDianlianSwitch;
    public final TextView tvDianlianStatus;
    public final LinearLayout accountBindLayout;
    public final TextView tvBindStatus;
    public final LinearLayout agencyLayout;
    public final LinearLayout agencyDispatchLayout;
    public final ImageView ivAgencyDispatchSwitch;
    public final TextView tvDispatchArea;
    public final LinearLayout agencyArrivalLayout;
    public final ImageView ivAgencyArrivalSwitch;
    public final TextView tvPrevSite;

    /**
     * Views arrive by position, mostly in alternating ImageView and TextView pairs. Swapping two
     * of the same type compiles and silently binds the wrong switch or label.
     */
    protected AbstractStateSwitchBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivSpecialDispatchSwitch
            , TextView tvSpecialDispatchStatus
            , ImageView ivProblemSwitch
            , TextView tvProblemStatus
            , ImageView ivDianlianSwitch
            , TextView tvDianlianStatus
            , LinearLayout accountBindLayout
            , TextView tvBindStatus
            , LinearLayout agencyLayout
            , LinearLayout agencyDispatchLayout
            , ImageView ivAgencyDispatchSwitch
            , TextView tvDispatchArea
            , LinearLayout agencyArrivalLayout
            , ImageView ivAgencyArrivalSwitch
            , TextView tvPrevSite) {
        super(bindingComponent, root, localFieldCount);
        this.ivSpecialDispatchSwitch = ivSpecialDispatchSwitch;
        this.tvSpecialDispatchStatus = tvSpecialDispatchStatus;
        this.ivProblemSwitch = ivProblemSwitch;
        this.tvProblemStatus = tvProblemStatus;
        this.ivDianlianSwitch = ivDianlianSwitch;
        this.tvDianlianStatus = tvDianlianStatus;
        this.accountBindLayout = accountBindLayout;
        this.tvBindStatus = tvBindStatus;
        this.agencyLayout = agencyLayout;
        this.agencyDispatchLayout = agencyDispatchLayout;
        this.ivAgencyDispatchSwitch = ivAgencyDispatchSwitch;
        this.tvDispatchArea = tvDispatchArea;
        this.agencyArrivalLayout = agencyArrivalLayout;
        this.ivAgencyArrivalSwitch = ivAgencyArrivalSwitch;
        this.tvPrevSite = tvPrevSite;
    }
}
