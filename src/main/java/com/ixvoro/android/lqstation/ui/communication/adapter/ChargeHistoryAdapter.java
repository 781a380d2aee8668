/*
 * Lists recharge order history in a RecyclerView, grouped by month. The owner supplies orders,
 * monthly summaries and a TimeFilterListener through setters, and none of the setters notifies the
 * adapter. bindOrder fills each row from its order and attaches the summary whose "yyyy-MM" date
 * matches the order. It shows the month header and divider only where the month differs from the
 * previous order, and it shows the time filter only on the first row, whose clicks go to the
 * listener.
 */
package com.ixvoro.android.lqstation.ui.communication.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.binding.BaseOrderHistoryBinding;
import com.ixvoro.android.lqstation.model.request.RechargeSummary;
import com.ixvoro.android.lqstation.model.response.OrderHistoryModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChargeHistoryAdapter extends RecyclerView.Adapter {
    private List<OrderHistoryModel> orders = new ArrayList<>();
    private List<RechargeSummary> summaries = new ArrayList<>();
    private TimeFilterListener timeFilterListener;
    /**
     * Scratch value that each bind overwrites, first with the previous row's month label and then
     * with this row's label; no bind relies on a value left by another.
     */
    private String lastGroupTitle;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindOrder((ChargeHistoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.inflateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    public void setSummaries(List<RechargeSummary> summaryList){
        this.summaries = summaryList;
    }

    public void setOrders(List<OrderHistoryModel> orders){
        this.orders = orders;
    }

    public void setTimeFilterListener(TimeFilterListener listener){
        this.timeFilterListener = listener;
    }

    public ChargeHistoryViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseOrderHistoryBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.charge_history_item, viewGroup, false);
        return new ChargeHistoryViewHolder(binding);
    }

    public void bindOrder(ChargeHistoryViewHolder holder, int position) {
        OrderHistoryModel order = orders.get(position);
        holder.binding.setOrderHistory(order);
        // The color is reset to grey before the switch, so a recycled row that showed status 3 in
        // red does not keep that color.
        holder.binding.statusText.setTextColor(holder.binding.getRoot().getContext().getResources().getColor(R.color.c_827e7e));
        holder.binding.totalFeeText.setText(order.totalFee + "");
        // Status codes 0 to 3 each get their own text; 4 and any unknown code both read as closed.
        switch (order.orderStatus){
            case 0:
                holder.binding.statusText.setText("待支付");
                break;
            case 1:
                holder.binding.statusText.setText("支付成功");
                break;
            case 2:
                holder.binding.statusText.setText("购买成功");
                break;
            case 3:
                holder.binding.statusText.setText("购买失败");
                holder.binding.statusText.setTextColor(holder.binding.getRoot().getContext().getResources().getColor(R.color.c_ee4747));
                break;
            case 4:
                holder.binding.statusText.setText("交易关闭");
                break;
            default:
                holder.binding.statusText.setText("交易关闭");
                break;
        }

        holder.binding.collapseButton.setOnClickListener((view) -> collapseDetails(holder, view));
        holder.binding.toggleButton.setOnClickListener((view) -> toggleDetails(holder, view));
        // "MM月" keeps the leading zero, so March gives "03月"; adjacent rows are grouped by
        // comparing these labels as strings.
        SimpleDateFormat format = new SimpleDateFormat("MM月");
        String title = format.format(new Date(order.createTime));
        // Only the first row shows the time filter view and its divider.
        if (position != 0){
            lastGroupTitle =  format.format(new Date(orders.get(position -1).createTime));
            holder.binding.filterView.setVisibility(View.GONE);
            holder.binding.filterDivider.setVisibility(View.GONE);
        }else{
            lastGroupTitle = null;
            holder.binding.filterView.setVisibility(View.VISIBLE);
            holder.binding.filterDivider.setVisibility(View.VISIBLE);
        }
        SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy-MM");
        String date = yearMonthFormat.format(new Date(order.createTime));
        // The first summary whose date equals this order's "yyyy-MM" value, ignoring case, sets
        // the header's paid amount; when none matches, setSummary is not called for this bind.
        if (summaries != null){
            for (RechargeSummary summary : summaries){
                if (summary.date.equalsIgnoreCase(date)){
                    holder.binding.setSummary(summary);
                    holder.binding.paidAmount.setText("支付￥" + summary.totalFee + "元");
                    break;
                }
            }
        }

        // A row in the same month as the previous row hides its date divider. Position 0 and the
        // first row of each new month show the divider and set the month title with a leading zero
        // dropped, so "03月" displays as "3月".
        if (lastGroupTitle != null && title.equalsIgnoreCase(lastGroupTitle)){
            holder.binding.dateDivider.setVisibility(View.GONE);
            lastGroupTitle = title;
        }else{
            holder.binding.dateDivider.setVisibility(View.VISIBLE);
            lastGroupTitle = title;
            holder.binding.monthTitle.setText(lastGroupTitle.startsWith("0") ? lastGroupTitle.substring(1, lastGroupTitle.length()) : lastGroupTitle);
        }

        holder.binding.filterView.setOnClickListener(this::onFilterClicked);

        holder.binding.executePendingBindings();
    }

    private static void collapseDetails(ChargeHistoryViewHolder holder, View v) {
        holder.binding.detailsLayout.setVisibility(View.GONE);
    }

    /**
     * Only expanding logs an analytics click; collapseButton, by contrast, only ever hides the
     * details.
     */
    private static void toggleDetails(ChargeHistoryViewHolder holder, View view) {
        if (holder.binding.detailsLayout.getVisibility() == View.GONE) {
            Analytics.logButtonClick("充值历史记录", "展开充值详情");
            holder.binding.detailsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.binding.detailsLayout.setVisibility(View.GONE);
        }
    }

    private void onFilterClicked(View view){
        // Clicks are forwarded only when a listener has been set.
        if (timeFilterListener != null)
            timeFilterListener.onTimeFilterClick();
    }

    /**
     * Wraps the row's data binding so bindOrder and the click handlers can reach the row views.
     */
    static class ChargeHistoryViewHolder extends RecyclerView.ViewHolder {
        private BaseOrderHistoryBinding binding;

        public ChargeHistoryViewHolder(BaseOrderHistoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface TimeFilterListener{
        void onTimeFilterClick();
    }
}
