/*
 * Holds typed references to a screen's ten views: two LinearLayouts, a TabLayout, a Toolbar, an
 * EditText and five TextViews. A subclass constructor assigns them once, and callers reach each
 * view through its public final field.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PickupBaseBinding extends ViewDataBinding {
    public final LinearLayout bottomView;
    public final TextView btnSearch;
    public final EditText etPickupData;
    public final LinearLayout llOutBoundWay;
    public final TabLayout tabs;
    public final Toolbar toolbar;
    public final TextView tvManualPick;
    public final TextView tvPhotoPick;
    public final TextView tvPickupType;
    public final TextView tvScanPick;

    /**
     * Parameters are sorted by field name, not by position in the layout. A subclass must
     * therefore route each resolved slot to the matching parameter.
     */
    protected PickupBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout bottomView, TextView btnSearch, EditText etPickupData, LinearLayout llOutBoundWay, TabLayout tabs, Toolbar toolbar, TextView tvManualPick, TextView tvPhotoPick, TextView tvPickupType, TextView tvScanPick) {
        super(bindingComponent, root, localFieldCount);
        this.bottomView = bottomView;
        this.btnSearch = btnSearch;
        this.etPickupData = etPickupData;
        this.llOutBoundWay = llOutBoundWay;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.tvManualPick = tvManualPick;
        this.tvPhotoPick = tvPhotoPick;
        this.tvPickupType = tvPickupType;
        this.tvScanPick = tvScanPick;
    }
}
