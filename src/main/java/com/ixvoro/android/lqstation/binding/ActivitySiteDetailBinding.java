package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;

/**
 * Views of the site detail screen: the map, the site sheet with its address, phone and ranges, and the call and location buttons.
 */
public abstract class ActivitySiteDetailBinding extends ViewDataBinding {
    public final CoordinatorLayout clRoot;
    public final FloatingActionButton btnCall;
    /**
     * btnLocation is an ImageView and btnCall a FloatingActionButton, despite the shared prefix.
     */
    public final ImageView btnLocation;
    public final LinearLayout layoutDispatchRange;
    public final LinearLayout layoutNotDispatchRange;
    public final LinearLayout llSiteInfo;
    /**
     * AMap's MapView expects its host to forward lifecycle calls such as onCreate, onResume,
     * onPause and onDestroy; this binding only holds the reference.
     */
    public final MapView mapView;
    public final NestedScrollView bottomSheet;
    public final TextView tvAddress;
    public final TextView tvDispatchRange;
    public final TextView tvDistance;
    public final TextView tvNotDispatchRange;
    public final TextView tvPhone;
    public final TextView tvPrincipal;
    public final TextView tvSiteName;

    /**
     * Views arrive by position. Reordering same-typed neighbours, such as the seven TextViews at
     * the end, still compiles but binds the wrong field.
     */
    protected ActivitySiteDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CoordinatorLayout clRoot
            , FloatingActionButton btnCall
            , ImageView btnLocation
            , LinearLayout layoutDispatchRange
            , LinearLayout layoutNotDispatchRange
            , LinearLayout llSiteInfo
            , MapView mapView
            , NestedScrollView bottomSheet
            , TextView tvAddress
            , TextView tvDispatchRange
            , TextView tvDistance
            , TextView tvNotDispatchRange
            , TextView tvPhone
            , TextView tvPrincipal
            , TextView tvSiteName) {
        super(bindingComponent, root, localFieldCount);
        this.clRoot = clRoot;
        this.btnCall = btnCall;
        this.btnLocation = btnLocation;
        this.layoutDispatchRange = layoutDispatchRange;
        this.layoutNotDispatchRange = layoutNotDispatchRange;
        this.llSiteInfo = llSiteInfo;
        this.mapView = mapView;
        this.bottomSheet = bottomSheet;
        this.tvAddress = tvAddress;
        this.tvDispatchRange = tvDispatchRange;
        this.tvDistance = tvDistance;
        this.tvNotDispatchRange = tvNotDispatchRange;
        this.tvPhone = tvPhone;
        this.tvPrincipal = tvPrincipal;
        this.tvSiteName = tvSiteName;
    }
}
