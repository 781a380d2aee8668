package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of the messaging home: balance, recharge, the statistics entries and the records.
 */
public abstract class StatisticsBaseBinding extends ViewDataBinding {
    public final TextView balance;
    public final View divider;
    public final View divider3;
    public final TextView failedStatistics;
    public final TextView failureRecord;
    public final TextView historyRecord;
    public final TextView notifyStatistics;
    public final Button rechargeBtn;
    public final TextView rechargeRecord;
    public final TextView searchView;
    public final TextView sendingStatistics;
    public final ImageView smsIcon;
    public final LinearLayout staticsLayout;
    public final TextView templateManager;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView tvYunCallCount;
    public final ImageView yunhuIcon;

    /**
     * Every view arrives already found in the inflated layout. The parameters run alphabetically
     * by field name, so a subclass passing two same-typed TextViews in swapped order would bind
     * the wrong view without any error.
     */
    protected StatisticsBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView balance
            , View divider
            , View divider3
            , TextView failedStatistics
            , TextView failureRecord
            , TextView historyRecord
            , TextView notifyStatistics
            , Button rechargeBtn
            , TextView rechargeRecord
            , TextView searchView
            , TextView sendingStatistics
            , ImageView smsIcon
            , LinearLayout staticsLayout
            , TextView templateManager
            , TextView textView1
            , TextView textView2
            , TextView tvYunCallCount
            , ImageView yunhuIcon) {
        // localFieldCount sizes the base class's table of observed fields. A subclass with no
        // observable data passes 0.
        super(bindingComponent, root, localFieldCount);
        this.balance = balance;
        this.divider = divider;
        this.divider3 = divider3;
        this.failedStatistics = failedStatistics;
        this.failureRecord = failureRecord;
        this.historyRecord = historyRecord;
        this.notifyStatistics = notifyStatistics;
        this.rechargeBtn = rechargeBtn;
        this.rechargeRecord = rechargeRecord;
        this.searchView = searchView;
        this.sendingStatistics = sendingStatistics;
        this.smsIcon = smsIcon;
        this.staticsLayout = staticsLayout;
        this.templateManager = templateManager;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.tvYunCallCount = tvYunCallCount;
        this.yunhuIcon = yunhuIcon;
    }
}
