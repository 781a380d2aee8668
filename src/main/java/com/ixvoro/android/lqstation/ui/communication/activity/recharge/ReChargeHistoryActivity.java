/*
 * Shows the user's recharge orders for one month in a list, fetching them 50 at a time and letting
 * the user pick another month. initViews wires up the list, the filter icon and the first request.
 * A scroll listener asks for the next page when the end of the list is near, and the month picker
 * restarts at page 0. Every request goes through loadHistory, whose callback replaces or extends
 * the shared historyModel depending on the page field, then redraws the list, the month title and
 * the empty view.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.recharge;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.net.NetUtil;
import com.ixvoro.android.lqstation.base.net.HttpObserver;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.PanelBaseBinding;
import com.ixvoro.android.lqstation.model.request.OrderHistoryRequest;
import com.ixvoro.android.lqstation.model.request.RechargeSummary;
import com.ixvoro.android.lqstation.model.response.OrderHistoryModel;
import com.ixvoro.android.lqstation.model.response.history.RechargeHistoryModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.communication.adapter.ChargeHistoryAdapter;
import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.disposables.Disposable;

import org.joda.time.DateTime;

/**
 * 充值记录页面，按月份分页展示
 */
public class ReChargeHistoryActivity extends AppCompatActivity implements BaseView<PanelBaseBinding> {
    private PanelBaseBinding binding;
    private StationApiClient apiClient = new StationApiClient();
    /**
     * Number of pages already loaded for the current month; requests always ask for page + 1, and
     * 0 means the next response replaces the stored model instead of being appended to it.
     */
    private int page = 0;
    /**
     * Month sent to the server, kept in step with selectedTime by onTimeSelected.
     */
    private String monthFilter = DateTime.now().toString("YYYY-MM");
    private DateTime selectedTime = DateTime.now();
    private LinearLayoutManager layoutManager;
    private ChargeHistoryAdapter adapter;
    /**
     * Accumulated result for the current month; its orderList grows as further pages arrive.
     */
    private RechargeHistoryModel historyModel;
    /**
     * Shared by the adapter and the title icon, so both open the same month picker.
     */
    private ChargeHistoryAdapter.TimeFilterListener timeFilterListener = this::showTimePicker;

    @Override
    public void initViews() {
        layoutManager = new LinearLayoutManager(this);
        binding.recyclerList.setLayoutManager(layoutManager);
        adapter = new ChargeHistoryAdapter();
        adapter.setTimeFilterListener(timeFilterListener);
        binding.recyclerList.setAdapter(adapter);
        binding.imageView.setOnClickListener(this::onFilterClick);

        String timeText = selectedTime.toString("MM月");
        // Drops a leading zero so the title reads 3月 rather than 03月; 12月 is shown unchanged.
        binding.titleText.setText(timeText.startsWith("0") ? timeText.substring(1, timeText.length()) : timeText);

        // 初始加载数据
        LoadingDialog.showLoading(this, "加载数据...");
        loadHistory(page + 1, monthFilter);

        setupLoadMore();
    }

    private void onFilterClick(View view) {
        timeFilterListener.onTimeFilterClick();
    }

    private void setupLoadMore() {
        binding.recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads more only after scrolling stops, once a first response exists, while
                    // page is below records, and when the last visible row is within five of the
                    // end: with 50 items, showing position 45 gives 50 > 49 and triggers a load.
                    if (historyModel != null && page < historyModel.records && layoutManager.findLastVisibleItemPosition() + 5 > adapter.getItemCount() - 1) {
                        LoadingDialog.showLoading(ReChargeHistoryActivity.this, "加载数据...");
                        loadHistory(page + 1, monthFilter);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    private void showRecords(List<OrderHistoryModel> orderList, List<RechargeSummary> summaryList) {
        binding.frameContainer.setVisibility(View.GONE);
        binding.recyclerList.setVisibility(View.VISIBLE);
        adapter.setOrders(orderList);
        // Summaries come from the latest response, whereas orders are the accumulated list.
        adapter.setSummaries(summaryList);
        adapter.notifyDataSetChanged();
    }

    private void showTimePicker() {
        // The picker shows only year and month columns, is limited to the twelve months up to now,
        // and opens on the currently selected month.
        TimePickerView pickerView = new TimePickerView.Builder(this, this::onTimeSelected)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.green))
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .c(Color.WHITE)
                .setRangDate(DateTime.now().minusMonths(12).toCalendar(Locale.CHINA), DateTime.now().toCalendar(Locale.CHINA))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        pickerView.setDate(selectedTime.toCalendar(Locale.CHINA));
        pickerView.show();
    }

    private void onTimeSelected(Date date, View view) {
        // A date after now is clamped to now; resetting page to 0 makes the next response replace
        // the previous month's records instead of appending to them.
        selectedTime = new DateTime(date.getTime()).isAfterNow() ? DateTime.now() : new DateTime(date.getTime());
        monthFilter = selectedTime.toString("YYYY-MM");
        page = 0;
        LoadingDialog.showLoading(this, "加载数据...");
        loadHistory(page + 1, monthFilter);
    }

    /**
     * 拉取指定月份的充值记录
     *
     * @param page      pageIndex
     * @param yearMonth 查询的年月（YYYY-MM）
     */
    private void loadHistory(int page, String yearMonth) {
        // Page size is fixed at 50.
        OrderHistoryRequest request = new OrderHistoryRequest(page, 50, yearMonth);
        NetUtil.subscribeWithCheck(apiClient.userApi().getRechargeOrderList(apiClient.toJsonBody(request)),
                new HttpObserver<RechargeHistoryModel>() {
                    @Override
                    public void onNext(RechargeHistoryModel historyModel) {
                        LoadingDialog.dismissLoading();
                        // The field page, not the parameter, decides whether this response starts
                        // a fresh list or extends the current one.
                        if (ReChargeHistoryActivity.this.page == 0) {
                            ReChargeHistoryActivity.this.historyModel = historyModel;
                        } else if (historyModel.orderList != null) {
                            ReChargeHistoryActivity.this.historyModel.orderList.addAll(historyModel.orderList);
                        }
                        // A response without orders neither advances the page counter nor redraws
                        // the list.
                        if (historyModel.orderList != null) {
                            ReChargeHistoryActivity.this.page++;
                            ReChargeHistoryActivity.this.showRecords(ReChargeHistoryActivity.this.historyModel.orderList, historyModel.summaryList);
                        }

                        String timeText = selectedTime.toString("MM月");
                        binding.titleText.setText(timeText.startsWith("0") ? timeText.substring(1, timeText.length()) : timeText);

                        // An empty or missing accumulated list hides the list and shows the
                        // empty-state container, undoing what showRecords made visible.
                        if (ReChargeHistoryActivity.this.historyModel.orderList == null
                                || ReChargeHistoryActivity.this.historyModel.orderList.isEmpty()) {
                            binding.recyclerList.setVisibility(View.GONE);
                            binding.frameContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void handleError(NetException e) {
                        // Errors leave page and historyModel unchanged, so the next attempt
                        // requests the same page again.
                        LoadingDialog.dismissLoading();
                        ToastUtil.showShortToast(e.getErrorMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    @Override
    public void setBinding(PanelBaseBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getToolbarTitle() {
        return "充值记录";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_history;
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public void release() {
    }

    @Override
    public io.reactivex.disposables.CompositeDisposable getDisposables() {
        return null;
    }
}
