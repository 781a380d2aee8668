package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.model.request.RechargeSummary;
import com.ixvoro.android.lqstation.model.response.OrderHistoryModel;

/**
 * Views of one recharge order row, with the order and the month summary it shows.
 */
public abstract class BaseOrderHistoryBinding extends ViewDataBinding {
    public final LinearLayout toggleButton;
    public final LinearLayout filterDivider;
    public final TextView amount;
    public final TextView countTitle;
    public final LinearLayout detailsLayout;
    public final ImageView filterView;
    public final TextView monthTitle;
    public final TextView orderNumber;
    public final ImageView collapseButton;
    public final TextView paidAmount;
    public final TextView statusText;
    public final TextView payStatusTitle;
    public final TextView totalFeeText;
    public final TextView priceTitle;
    public final TextView time;
    public final TextView timeTitle;
    public final LinearLayout dateDivider;
    public final TextView remarks;

    /** The order the row shows, observed by the binding. */
    protected OrderHistoryModel orderHistory;
    /** The summary of the order's month. */
    protected RechargeSummary summary;

    /**
     * Abstract, so each layout implementation decides how the order reaches its views and what it
     * marks for rebinding.
     */
    public abstract void setOrderHistory(OrderHistoryModel orderHistory);

    public abstract void setSummary(RechargeSummary summary);

    /**
     * Eighteen views in a fixed order. Several share a type (TextView, LinearLayout), so an
     * implementation passing them out of order still compiles but fills the wrong fields.
     */
    protected BaseOrderHistoryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout toggleButton
            , LinearLayout filterDivider
            , TextView amount
            , TextView countTitle
            , LinearLayout detailsLayout
            , ImageView filterView
            , TextView monthTitle
            , TextView orderNumber
            , ImageView collapseButton
            , TextView paidAmount
            , TextView statusText
            , TextView payStatusTitle
            , TextView totalFeeText
            , TextView priceTitle
            , TextView time
            , TextView timeTitle
            , LinearLayout dateDivider
            , TextView remarks) {
        super(bindingComponent, root, localFieldCount);
        this.toggleButton = toggleButton;
        this.filterDivider = filterDivider;
        this.amount = amount;
        this.countTitle = countTitle;
        this.detailsLayout = detailsLayout;
        this.filterView = filterView;
        this.monthTitle = monthTitle;
        this.orderNumber = orderNumber;
        this.collapseButton = collapseButton;
        this.paidAmount = paidAmount;
        this.statusText = statusText;
        this.payStatusTitle = payStatusTitle;
        this.totalFeeText = totalFeeText;
        this.priceTitle = priceTitle;
        this.time = time;
        this.timeTitle = timeTitle;
        this.dateDivider = dateDivider;
        this.remarks = remarks;
    }
}
