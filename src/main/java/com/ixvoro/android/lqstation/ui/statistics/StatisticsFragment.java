/*
 * Shows business statistics for a chosen date range: a scrollable bar chart of daily inbound
 * counts, overall totals with a rate bar, and a list of per-day rows, with a side drawer for
 * picking the range. Lifecycle callbacks build the chart, list, filter drawer and toolbar, then an
 * automatic pull-to-refresh calls loadData, which stores the range in timePeriod and asks the
 * presenter to fetch. The presenter answers through showTotal or showError. Drawer taps only
 * change timePeriod, selectedFilter and the date fields and set filterChanged; the new range is
 * validated and fetched when the drawer closes.
 */
package com.ixvoro.android.lqstation.ui.statistics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.ItemBillStatsBinding;
import com.ixvoro.android.lqstation.binding.StatisticsBinding2;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.TimePeriodsReqModel;
import com.ixvoro.android.lqstation.model.response.MonthOperateResModel;
import com.ixvoro.android.lqstation.model.response.MonthOperateTotalResModel;
import com.ixvoro.android.lqstation.ui.base.fragment.LazyLoadFragment;
import com.ixvoro.android.lqstation.ui.mpformatter.StringAxisFormatter;
import com.ixvoro.android.lqstation.ui.mpformatter.TextMarkerView;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.ixvoro.android.route.BestRoute;
import com.bigkoo.pickerview.TimePickerView;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import com.jakewharton.rxbinding2.view.RxView;

public class StatisticsFragment extends LazyLoadFragment<StatisticsBinding2> implements StatisticsContract.View2 {
    /**
     * Set in onAttach and cleared in onDetach; it is the context handed to the presenter and the
     * inflater for filter items.
     */
    private AppCompatActivity activity;
    /**
     * Holds the RxView click subscriptions made in initFilter and initToolbar; it is disposed in
     * onDestroyView.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Created in initToolbar; onDestroyView detaches it.
     */
    private StatisticsContract.Presenter presenter;
    /**
     * Set to the current moment in initToolbar and returned by getSelectedMonth; no other code
     * shown here changes it.
     */
    private DateTime currentTime;
    /**
     * Per-day rows in the order the server sent them, used for the chart; the adapter gets the
     * reversed list instead.
     */
    private List<MonthOperateResModel> monthOperates;
    private BindingAdapter adapter;
    /**
     * Touch-down coordinates that onChartTouch compares against later move events to tell a
     * horizontal drag from a vertical one.
     */
    private int downX;
    private int downY;
    /**
     * One highlight per real bar, built in fillChart and re-applied after every selection so that
     * all bars stay highlighted together.
     */
    private Highlight[] highlights;
    private StringAxisFormatter chartFormatter;
    /**
     * startPicked and endPicked record whether the user picked each field since the last
     * resetDateRange; while one is false, picking the other auto-fills it.
     */
    private boolean startPicked = false;
    private boolean endPicked = false;
    /**
     * Set by reset, confirm and item taps; onDrawerClosed reloads only when it is true and clears
     * it after a successful load.
     */
    private boolean filterChanged = false;
    /**
     * Positions in this list are the indexes used by applyFilterRange and addFilterItem; index 3
     * is the custom-range item.
     */
    private List<String> filterLabels = Arrays.asList(StatusMapper.periodRanges);
    /**
     * Index of the chosen preset in filterLabels, or -1 when none is chosen.
     */
    private int selectedFilter = -1;
    /**
     * Range of the current request; null tells resetDateRange to fall back to the first day of
     * this month through now.
     */
    private TimePeriodsReqModel timePeriod;
    /**
     * Written after each successful load; no other code shown here reads it.
     */
    private long lastRefreshTime;

    @Override
    protected int getLayoutId() {
        return R.layout.statistics;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not an AppCompatActivity.
        this.activity = (AppCompatActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // binding can still be null when the visibility hint arrives before the view is created,
        // so it is checked before the drawer is touched.
        if (!isVisibleToUser && null != binding && binding.drawerLayout.isDrawerOpen(binding.viewFilter.getRoot())) {
            binding.drawerLayout.closeDrawer(binding.viewFilter.getRoot());
        }
    }

    @Override
    public void onInit(StatisticsBinding2 viewDataBinding, Bundle savedInstanceState) {
        super.onInit(viewDataBinding, savedInstanceState);
        Logger.info("业务统计", "===init===");
        // Must exist before initFilter and initToolbar, since both add subscriptions to it.
        disposables = new io.reactivex.disposables.CompositeDisposable();
        initChart();
        initList();
        initFilter();
        initToolbar();
    }

    @Override
    public void onLazyInit(StatisticsBinding2 binding, Bundle savedInstanceState) {
        Logger.info("业务统计", "===lazyInit===");
        // Starts the refresh animation; the refresh listener from initList then runs onRefresh,
        // which performs the first fetch.
        this.binding.smartRefreshLayout.autoRefresh();
    }

    @Override
    public void refreshData() {
        Logger.info("业务统计", "===refreshData===");
        // Reloads with the range already stored, not a new default.
        loadData(timePeriod);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.info("业务统计", "onDestroyView()");
        // Detaches the presenter and drops the click subscriptions so that no callback touches the
        // destroyed view.
        presenter.detachView();
        disposables.dispose();
    }

    @Override
    public void showTotal(MonthOperateTotalResModel monthOperateTotals) {
        // Stops the pull-to-refresh spinner that onRefresh or autoRefresh started.
        this.binding.smartRefreshLayout.finishRefresh();
        //填充业务图表
        this.monthOperates = new ArrayList<>();
        if (monthOperateTotals != null) {
            // Collections.copy needs a destination at least as long as the source, so the list is
            // first filled with one null slot per row; for 3 rows the list becomes [null, null,
            // null] and then receives the 3 rows.
            Collections.addAll(monthOperates, new MonthOperateResModel[monthOperateTotals.detatils.size()]);
            Collections.copy(monthOperates, monthOperateTotals.detatils);
            // The reversal happens after the copy, so the chart keeps the server order while the
            // list shows it backwards: rows d1, d2, d3 go to the chart as d1, d2, d3 and to the
            // list as d3, d2, d1.
            Collections.reverse(monthOperateTotals.detatils);
        }
        // Replaces the adapter items with the reversed rows.
        getAdapter().setItems(false, monthOperateTotals.detatils);
        fillChart(monthOperates);
        lastRefreshTime = DateTime.now().getMillis();

        // The rate is a fraction, so 0.85 is shown as 85 on the progress bar.
        this.binding.progressbarRate.setValue(monthOperateTotals.rateTotal * 100);
        // Each label has a four-character prefix, which styleTitle relies on to bold and colour
        // only the number after it.
        this.binding.tvInBoundNum.setText(styleTitle("入库数：" + monthOperateTotals.storeCountTotal));
        this.binding.tvOutBoundNum.setText(styleTitle("出库数：" + monthOperateTotals.pickupCountTotal));
        this.binding.tvRejectNum.setText(styleTitle("退回数：" + monthOperateTotals.rejectCountTotal));
        this.binding.tvReadyNum.setText(styleTitle("待出库：" + monthOperateTotals.waitPickCountTotal));

        // Reads timePeriod, so a non-null period must have been passed to loadData. The slash
        // pattern must stay in step with the "yyyy/MM/dd" parser and the " — " separator in
        // onFilterItemClick, which reads this header back.
        String start = new DateTime(timePeriod.timeStart).toString("YYYY/MM/dd");
        String end = new DateTime(timePeriod.timeEnd).toString("YYYY/MM/dd");

        // A single-day range shows one date instead of the same date twice.
        if (start.equals(end)) {
            this.binding.tvMonth.setText(start);
        } else {
            this.binding.tvMonth.setText(start + " — " + end);
        }

    }

    @Override
    public void showError() {
        // Stops the spinner and puts the adapter in its error state; the adapter's onRetry then
        // clears that state and reloads.
        this.binding.smartRefreshLayout.finishRefresh();
        getAdapter().setError(true);
    }

    @Override
    public DateTime getSelectedMonth() {
        return this.currentTime;
    }

    @Override
    public Context getViewContext() {
        return this.activity;
    }


    private void initChart() {
        this.binding.barChart.setTouchEnabled(true);
        this.binding.barChart.setDrawBarShadow(false);
        this.binding.barChart.setDrawValueAboveBar(true);
        this.binding.barChart.setDragEnabled(true);
        this.binding.barChart.setPinchZoom(false);
        this.binding.barChart.setScaleEnabled(false);
        this.binding.barChart.setDrawGridBackground(false);
        this.binding.barChart.setNoDataText("暂无数据");
        // The text shown when the chart has no data, as after fillChart clears it for an empty
        // list.
        this.binding.barChart.setNoDataTextColor(Color.parseColor("#ffe400"));
        this.binding.barChart.setDescription(null);

        chartFormatter = new StringAxisFormatter();
        int whiteColor = Color.parseColor("#ffffff");
        XAxis xAxis = this.binding.barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(whiteColor);
        xAxis.setAxisLineColor(whiteColor);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(chartFormatter);
        // Seven x labels match the seven-bar window that fillChart pads to and shows.
        xAxis.setLabelCount(7);
        YAxis leftAxis = this.binding.barChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(getResources().getColor(R.color.c_f27e73));
        // Dashed grid lines with 3 dp dashes and 2 dp gaps, converted to pixels for the screen
        // density.
        leftAxis.enableGridDashedLine(DensityUtils.dpToPx(getActivity(), 3f), DensityUtils.dpToPx(getActivity(), 2f), 0);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTextColor(whiteColor);
        // Keeps the axis starting at zero, so bars are not cut off when all counts are high.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(4, false);

        YAxis rightAxis = this.binding.barChart.getAxisRight();
        rightAxis.setDrawAxisLine(true);
        // Only the left axis is drawn.
        rightAxis.setEnabled(false);

        Legend legend = this.binding.barChart.getLegend();
        legend.setTextColor(Color.WHITE);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setEnabled(true);

        // The chart sits inside scrolling parents, so the touch listener decides which of them
        // handles each gesture.
        this.binding.barChart.setOnTouchListener((v, event) -> onChartTouch(v, event));

        this.binding.barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // A tap would otherwise replace the full highlight set with a single bar or clear
                // it; re-applying the array keeps a marker over every real bar.
                StatisticsFragment.this.binding.barChart.highlightValues(highlights);
            }

            @Override
            public void onNothingSelected() {
                StatisticsFragment.this.binding.barChart.highlightValues(highlights);
            }
        });
    }

    private boolean onChartTouch(View v, MotionEvent event) {
        // Every event first claims the gesture for the chart; only a vertical-looking move below
        // hands it back to the parent.
        this.binding.barChart.getParent().requestDisallowInterceptTouchEvent(true);
        int curX = (int) event.getX();
        int curY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = curX;
                downY = curY;
                // Returning false from each case lets the chart's own touch handling still run, so
                // dragging and tapping keep working.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Vertical movement larger than horizontal lets the parent intercept. For example,
                // down at (100,100) and move to (110,140) gives dx 10 < dy 40, so the page
                // scrolls; a move to (140,110) keeps the drag on the chart.
                if (Math.abs(curX - downX) < Math.abs(curY - downY)) {
                    this.binding.barChart.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    this.binding.barChart.getParent().requestDisallowInterceptTouchEvent(true);
                }
                this.binding.barChart.performClick();
                return false;
            case MotionEvent.ACTION_UP:
                this.binding.barChart.performClick();
                return false;
            default:
                return false;
        }
    }

    private void initList() {
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(getActivity(), 3f)));
        this.binding.recyclerView.setAdapter(getAdapter());
        // Only pull-down refresh is used; the whole range comes back in one response.
        this.binding.smartRefreshLayout.setEnableLoadMore(false);
        this.binding.smartRefreshLayout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        this.binding.smartRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));

    }

    private void onRefresh(RefreshLayout refreshLayout) {
        Analytics.logCustomInt("业务统计", "下拉刷新", 1);
        // Clears any earlier error state before refetching with the stored range.
        getAdapter().setError(false);
        loadData(timePeriod);
    }

    private void initToolbar() {
        this.binding.toolbar.setTitle("业务统计");
        this.binding.toolbar.inflateMenu(R.menu.menu_filter);
        this.binding.toolbar.setOnMenuItemClickListener(item -> onMenuItemClick(item));
        this.setHasOptionsMenu(true);


        // Pull-to-refresh is enabled only when the app bar is fully expanded (offset 0), so
        // collapsing the bar does not start a refresh.
        this.binding.appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> onOffsetChanged(appBarLayout, verticalOffset));


        // The presenter is created here, after initChart, initList and initFilter; refreshes go
        // through it, so none may run before this line.
        presenter = new MonthOperatePresenter(this);
        this.currentTime = DateTime.now();

        // Tapping the totals block opens the detail screen for the whole current range.
        io.reactivex.disposables.Disposable disposable = RxView.clicks(this.binding.linTotalStatistics)
                .subscribe(o -> onDetailClick(o));
        disposables.add(disposable);
    }

    private boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_filter) {
            // The filter drawer layout also holds pickup-time and express sections, which are
            // hidden here before it opens.
            this.binding.drawerLayout.findViewById(R.id.llFilterPickupTime).setVisibility(View.GONE);
            this.binding.drawerLayout.findViewById(R.id.llFilterExpress).setVisibility(View.GONE);
            this.binding.drawerLayout.openDrawer(this.binding.viewFilter.getRoot());
        }
        // Returning false leaves the menu item unconsumed for any other handler.
        return false;
    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset 0 means the app bar is fully expanded.
        if (verticalOffset == 0) {
            this.binding.smartRefreshLayout.setEnabled(true);
        } else {
            this.binding.smartRefreshLayout.setEnabled(false);
        }
    }

    private void onDetailClick(Object o) throws Exception {
        // Passes the range as "yyyy-MM-dd — yyyy-MM-dd" built from timePeriod, so timePeriod must
        // be non-null when the block is tapped.
        BestRoute.build("/statistics/StatisticsDetailActivity").withString("date", new DateTime(timePeriod.timeStart).toString("YYYY-MM-dd") + " — " + new DateTime(timePeriod.timeEnd).toString("YYYY-MM-dd")).navigation();
    }


    private void loadData(TimePeriodsReqModel timePeriodsReqModel) {
        // The range is stored first so that showTotal, retry, pull-to-refresh and the detail link
        // all use the range of the latest request.
        timePeriod = timePeriodsReqModel;
        presenter.loadData(timePeriodsReqModel);
    }

    @Override
    public void showMonthData(List<MonthOperateResModel> list) {

    }

    /**
     * Created lazily so that initList, showTotal and showError share one adapter, whichever runs
     * first.
     */
    private BindingAdapter getAdapter() {
        if (adapter == null) {
            adapter = new BindingAdapter<ItemBillStatsBinding>(R.layout.statistic_list_item) {

                @Override
                public void bindItem(ItemBillStatsBinding binding, int position) {
                    MonthOperateResModel model = getTypedItem(position);
                    binding.tvDate.setText(new DateTime(model.dayStr).toString("MM/dd"));
                    // Each count is shown through an HTML snippet that renders the number bold and
                    // grey after its label.
                    binding.tvPickedNum.setText(StringUtil2.fromHtml(String.format("出库数：<b><font color='#666666'>%d</font></b>", model.pickupCount)));
                    binding.tvRejectNum.setText(StringUtil2.fromHtml(String.format("退回数：<b><font color='#666666'>%d</font></b>", model.rejectCount)));
                    binding.tvInBoundNum.setText(StringUtil2.fromHtml(String.format("入库数：<b><font color='#666666'>%d</font></b>", model.storeCount)));
                    binding.tvReadyNum.setText(StringUtil2.fromHtml(String.format("待出库：<b><font color='#666666'>%d</font></b>", model.waitPickCount)));
                    // The text is capped at 100 percent: rate 0.4567 shows "45.67%" and rate 1.2
                    // shows "100.00%". The progress bar below uses the uncapped value, so 1.2 sets
                    // it to 120.
                    binding.tvBillTotal.setText(String.format("%.2f", model.rate > 1 ? 100 : model.rate * 100) + "%");
                    binding.progressbarRate.setProgress((int) (model.rate * 100));
                }

                @Override
                public void onRetry() {
                    // Clears the error row and refetches with the stored range.
                    adapter.setError(false);
                    loadData(timePeriod);
                }

                @Override
                public void onItemBound(ItemBillStatsBinding binding, int position) {
                    MonthOperateResModel model = getTypedItem(position);
                    // Opens the detail screen for a single day, passing the row's dayStr
                    // unchanged.
                    BestRoute.build("/statistics/StatisticsDetailActivity").withString("date", model.dayStr).navigation();
                }
            };
        }
        return adapter;
    }


    private void fillChart(List<MonthOperateResModel> list) {
        // An empty or null list clears the chart, which then shows the no-data text.
        if (list == null || list.isEmpty()) {
            this.binding.barChart.clear();
            return;
        }

        ArrayList<String> labels = new ArrayList<>();
        ArrayList<BarEntry> dataVals1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DateTime time = DateTime.parse(list.get(i).dayStr);
            labels.add(time.toString("MM/dd"));
            // Bar x is the row position and bar height is the inbound count.
            dataVals1.add(new BarEntry(i, list.get(i).storeCount));
        }

        // Fewer than seven days are padded with blank labels and zero bars so that bar width and
        // spacing match a full seven-day window; with 3 rows, x 0 to 2 are real and x 3 to 6 are
        // padding.
        if (list.size() < 7) {
            for (int i = list.size(); i < 7; i++) {
                labels.add("");
                dataVals1.add(new BarEntry(i, 0f));
            }
        }



        // The formatter maps each x index to the label at that position, so labels and entries
        // must stay the same length.
        chartFormatter.setLabels(labels);

        BarDataSet set1 = new BarDataSet(dataVals1, "运单总数");
        set1.setColor(Color.parseColor("#ffffff"));
        set1.setHighlightEnabled(true);
        // Alpha 0 hides the highlight overlay, so highlighting only serves to place the markers.
        set1.setHighLightAlpha(0);//去除高亮背景
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(9f);
        // Fully transparent value text hides the numbers above the bars; the values appear through
        // the marker view instead.
        data.setValueTextColor(Color.parseColor("#00000000"));
        data.setBarWidth(0.2f);
        this.binding.barChart.setData(data);
        // Shows at most seven bars at once; longer ranges scroll sideways.
        this.binding.barChart.setVisibleXRange(0, 7);
        this.binding.barChart.animateXY(1500, 1500);
        // Set as the chart marker, which the chart draws at each highlighted entry.
        TextMarkerView markerView = new TextMarkerView(BaseConfig.getContext2(), R.layout.chart_marker_view);
        markerView.setChartView(this.binding.barChart);
        this.binding.barChart.setMarker(markerView);
        List<Highlight> barHighlight = new ArrayList<>();
        // Only real rows are highlighted, so padding bars get no marker.
        for (int i = 0; i < list.size(); i++) {
            IBarDataSet dataSet = data.getDataSetByIndex(0);
            // Finds the entry at x = i; NaN means no particular y value is required.
            Entry yValEntry = dataSet.getEntryForXValue(i, Float.NaN);
            // Data set index 0, the only data set in this chart.
            Highlight highlight = new Highlight(i, yValEntry.getY(), 0);
            barHighlight.add(highlight);
        }
        highlights = barHighlight.toArray(new Highlight[0]);
        this.binding.barChart.highlightValues(highlights);
        // Scrolls to the last bar so that the most recent days are visible first.
        this.binding.barChart.moveViewToX(data.getXMax());
        this.binding.barChart.notifyDataSetChanged();
    }


    /**
     * 筛选
     */
    private void initFilter() {
        this.binding.viewFilter.tvFilterTitle.setText("统计时间");
        buildFilterItems();
        // With timePeriod still null, this fills the date fields with the first day of this month
        // and today and sets the default period.
        resetDateRange();
        this.binding.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing the drawer without any change does not reload.
                if (!filterChanged) {
                    return;
                }

                // The date fields hold "yyyy-MM-dd" text parsed as ISO dates. If the start field
                // is after the end field, the drawer reopens and filterChanged stays true, so the
                // check runs again on the next close.
                if (new DateTime(StatisticsFragment.this.binding.viewFilter.tvStartDate.getText().toString()).isAfter(new DateTime(StatisticsFragment.this.binding.viewFilter.tvEndDate.getText().toString()).getMillis())) {
                    ToastUtil.showShortToast("开始时间不能大于结束时间");
                    StatisticsFragment.this.binding.drawerLayout.openDrawer(StatisticsFragment.this.binding.viewFilter.getRoot());
                    return;
                } else if (new DateTime(StatisticsFragment.this.binding.viewFilter.tvEndDate.getText().toString()).minusDays(30).isAfter(new DateTime(StatisticsFragment.this.binding.viewFilter.tvStartDate.getText().toString()))) {
                    ToastUtil.showShortToast("最多只能查询31天的数据");
                    StatisticsFragment.this.binding.drawerLayout.openDrawer(StatisticsFragment.this.binding.viewFilter.getRoot());
                    return;
                }

                // The default period runs from midnight on the first of this month to now. It
                // applies when no preset is chosen, so the custom date fields are ignored in that
                // case.
                timePeriod = new TimePeriodsReqModel(DateTime.now().withDayOfMonth(1).dayOfMonth().roundFloorCopy().getMillis(), DateTime.now().getMillis());
                // A chosen preset replaces the default with a fresh model that applyFilterRange
                // fills in place.
                if (selectedFilter != -1) {
                    timePeriod = new TimePeriodsReqModel(0, 0);
                    applyFilterRange(selectedFilter, timePeriod);
                }
                loadData(timePeriod);
                // Cleared only after the load is requested, so failed validation leaves the change
                // pending.
                filterChanged = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }
        });

        // Reset clears the selection but does not close the drawer; the reload happens when the
        // drawer closes.
        io.reactivex.disposables.Disposable disposable = RxView.clicks(this.binding.viewFilter.btnReset)
                .subscribe(o -> onResetClick(o));
        disposables.add(disposable);

        // Confirm closes the drawer, and onDrawerClosed then validates and reloads.
        disposable = RxView.clicks(this.binding.viewFilter.btnConfirm)
                .subscribe(o -> onFilterClick(o));
        disposables.add(disposable);

        // Taps on tvStartDate go to onEndDateClick and taps on tvEndDate to onStartDateClick; each
        // pair of handlers writes to the field it was opened from.
        disposable = RxView.clicks(this.binding.viewFilter.tvStartDate)
                .subscribe(o -> onEndDateClick(o));
        disposables.add(disposable);

        disposable = RxView.clicks(this.binding.viewFilter.tvEndDate)
                .subscribe(o -> onStartDateClick(o));
        disposables.add(disposable);
    }

    private void onResetClick(Object o) throws Exception {
        // Clearing timePeriod makes the resetDateRange calls inside buildFilterItems and below
        // fill in the month-start default.
        selectedFilter = -1;
        timePeriod = null;
        buildFilterItems();
        resetDateRange();
        // Marks the reset as a change so that closing the drawer fetches the default range.
        filterChanged = true;
    }

    private void onFilterClick(Object o) throws Exception {
        // Must be set before closeDrawer, because onDrawerClosed reads it.
        filterChanged = true;
        StatisticsFragment.this.binding.drawerLayout.closeDrawer(this.binding.viewFilter.getRoot());
    }

    private void onEndDateClick(Object o) throws Exception {
        // The picker shows only year, month and day and cannot go past today.
        TimePickerView pvCustomTime = new TimePickerView.Builder(getActivity(), (date, v) -> onEndDatePicked(date, v)).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消").setSubmitText("确定").setSubmitColor(this.getActivity().getResources().getColor(R.color.green)).setCancelColor(this.getActivity().getResources().getColor(R.color.colorPrimary)).c(-1).setRangDate(null, DateTime.now().toCalendar(Locale.CHINA)).setLabel("年", "月", "日", "时", "分", "秒").build();
        // Opens on the date currently in tvStartDate.
        pvCustomTime.setDate(new DateTime(this.binding.viewFilter.tvStartDate.getText().toString()).toCalendar(Locale.CHINA));
        pvCustomTime.show();
    }

    private void onEndDatePicked(Date date, View v) {
        // A future date is clamped to now before it is written to tvStartDate.
        DateTime endDate = new DateTime(date.getTime()).isAfterNow() ? DateTime.now() : new DateTime(date.getTime());
        this.binding.viewFilter.tvStartDate.setText(endDate.toString("YYYY-MM-dd"));
        startPicked = true;
        // If the other field was not picked in this session, it is filled with 30 days later,
        // capped at today, so the range starts out inside the 31-day limit checked on close.
        if (!endPicked) {
            DateTime startDate = endDate.plusDays(30);
            this.binding.viewFilter.tvEndDate.setText(startDate.isAfterNow() ? DateTime.now().toString("YYYY-MM-dd") : startDate.toString("YYYY-MM-dd"));
        }
    }

    private void onStartDateClick(Object o) throws Exception {
        TimePickerView pvCustomTime = new TimePickerView.Builder(getActivity(), (date, v) -> onStartDatePicked(date, v)).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消").setSubmitText("确定").setSubmitColor(this.getActivity().getResources().getColor(R.color.green)).setCancelColor(this.getActivity().getResources().getColor(R.color.colorPrimary)).c(-1).setRangDate(null, DateTime.now().toCalendar(Locale.CHINA)).setLabel("年", "月", "日", "时", "分", "秒").build();
        // Opens on the date currently in tvEndDate.
        pvCustomTime.setDate(new DateTime(this.binding.viewFilter.tvEndDate.getText().toString()).toCalendar(Locale.CHINA));
        pvCustomTime.show();
    }

    private void onStartDatePicked(Date date, View v) {
        // A future date is clamped to now before it is written to tvEndDate.
        DateTime startDate = new DateTime(date.getTime()).isAfterNow() ? DateTime.now() : new DateTime(date.getTime());
        this.binding.viewFilter.tvEndDate.setText(startDate.toString("YYYY-MM-dd"));
        endPicked = true;
        // If the other field was not picked yet, tvStartDate is set to 30 days earlier, giving a
        // 31-day inclusive range.
        if (!startPicked) {
            DateTime endDate = startDate.minusDays(30);
            this.binding.viewFilter.tvStartDate.setText(endDate.toString("YYYY-MM-dd"));
        }
    }


    /**
     * 生成待筛选项目
     */
    private void buildFilterItems() {
        // Rebuilds every item so that each one's selected look matches selectedFilter after a
        // change.
        if (this.binding.viewFilter.layoutDateItems.getChildCount() > 0) {
            this.binding.viewFilter.layoutDateItems.removeAllViews();
        }

        for (int i = 0; i < filterLabels.size(); i++) {
            addFilterItem(filterLabels.get(i), i);
        }
    }

    private void addFilterItem(String itemLable, Integer index) {
        final View rootView = LayoutInflater.from(activity).inflate(R.layout.view_filter_date_item, null);
        final TextView tvContent = (TextView) rootView.findViewById(R.id.tvFlexContent);
        final ImageView ivSelectBadge = (ImageView) rootView.findViewById(R.id.ivSelectBadge);
        tvContent.setText(itemLable);
        // The tag stores the item's position in filterLabels.
        tvContent.setTag(index);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // Runs for each item on every rebuild, so the custom-date panel and timePeriod are set by
        // whichever item is built last among those that touch them.
        if (selectedFilter == index) {
            rootView.setSelected(true);
            tvContent.setBackgroundResource(R.drawable.bg_filter_item_select);
            ivSelectBadge.setVisibility(View.VISIBLE);
            // The selected custom item shows the date fields and fills them from timePeriod, or
            // from the month-start default when it is null.
            if (index == 3) {
                this.binding.viewFilter.llCustomDate.setVisibility(View.VISIBLE);
                resetDateRange();
            } else {
                this.binding.viewFilter.llCustomDate.setVisibility(View.GONE);
                // A selected preset clears timePeriod, so onDrawerClosed computes the period from
                // selectedFilter.
                timePeriod = null;
            }
        } else {
            rootView.setSelected(false);
            tvContent.setBackgroundResource(R.drawable.bg_filter_item_normal);
            ivSelectBadge.setVisibility(View.GONE);
            // An unselected custom item hides the date fields and refills them.
            if (index == 3) {
                this.binding.viewFilter.llCustomDate.setVisibility(View.GONE);
                resetDateRange();
            }
        }

        rootView.setOnClickListener(v -> onFilterItemClick(rootView, tvContent, ivSelectBadge, index, v));
        this.binding.viewFilter.layoutDateItems.addView(rootView);
    }

    private void onFilterItemClick(View rootView, TextView tvContent, ImageView ivSelectBadge, Integer index, View v) {
        // Cleared first so that a deselected custom item refills its fields from the month-start
        // default.
        timePeriod = null;
        // Tapping the selected item deselects it, leaving no preset.
        if (rootView.isSelected()) {
            selectedFilter = -1;
            rootView.setSelected(false);
            tvContent.setBackgroundResource(R.drawable.bg_filter_item_normal);
            ivSelectBadge.setVisibility(View.GONE);
            if (index == 3) {
                this.binding.viewFilter.llCustomDate.setVisibility(View.GONE);
                resetDateRange();
            }
        } else {
            // Reads the range back from the header written by showTotal, in either the "start —
            // end" or single-date form.
            String[] date = this.binding.tvMonth.getText().toString().split(" — ");
            DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy/MM/dd");
            DateTime start;
            DateTime end;
            // Two parts are a start and end; one non-empty part is a single day; an empty header
            // falls back to today.
            if (date.length > 1) {
                start = DateTime.parse(date[0], fmt);
                end = DateTime.parse(date[1], fmt);
            } else if (date[0] != null && !date[0].isEmpty()) {
                start = DateTime.parse(date[0], fmt);
                end = DateTime.parse(date[0], fmt);
            } else {
                start = DateTime.now();
                end = DateTime.now();
            }

            // Start is floored to midnight. The end gets 1 ms added before rounding up, because a
            // parsed midnight would otherwise round to itself: end midnight + 1 ms rounds up to
            // the next midnight, and minus 1 gives the last millisecond of the end day. This lets
            // the custom fields prefill with the shown range.
            timePeriod = new TimePeriodsReqModel(start.dayOfWeek().roundFloorCopy().getMillis(), end.plusMillis(1).dayOfWeek().roundCeilingCopy().getMillis() - 1);
            selectedFilter = index;
            // The rebuild applies the new selection; for the custom item it writes this timePeriod
            // into the date fields, and for any other item it clears timePeriod.
            buildFilterItems();
        }

        // Set on both select and deselect, so closing the drawer reloads.
        filterChanged = true;
    }


    private void resetDateRange() {
        // With no period, the fields and timePeriod become the first day of this month through
        // now.
        if (timePeriod == null) {
            DateTime now = DateTime.now();
            // The start is floored to midnight on the first of the month; the end is the current
            // moment, not the end of today.
            timePeriod = new TimePeriodsReqModel(now.withDayOfMonth(1).dayOfMonth().roundFloorCopy().getMillis(), now.getMillis());
            this.binding.viewFilter.tvStartDate.setText(now.withDayOfMonth(1).toString("YYYY-MM-dd"));
            this.binding.viewFilter.tvEndDate.setText(now.toString("YYYY-MM-dd"));
        } else {
            this.binding.viewFilter.tvStartDate.setText(new DateTime(timePeriod.timeStart).toString("YYYY-MM-dd"));
            this.binding.viewFilter.tvEndDate.setText(new DateTime(timePeriod.timeEnd).toString("YYYY-MM-dd"));
        }

        // Clearing both flags means the next single pick auto-fills the other field.
        startPicked = false;
        endPicked = false;
    }

    private void applyFilterRange(Integer selectedIndex, TimePeriodsReqModel timePeriod) {
        // Fills the given model in place from the current clock or the date fields; any other
        // index leaves it at the values it was created with.
        switch (selectedIndex) {
            case 0:
                // From midnight today to the last millisecond of today.
                timePeriod.timeStart = DateTime.now().dayOfWeek().roundFloorCopy().getMillis();
                timePeriod.timeEnd = DateTime.now().dayOfWeek().roundCeilingCopy().getMillis() - 1;
                break;

            case 1:
                // withDayOfWeek(1) moves to Monday of the current ISO week, and flooring gives its
                // midnight; the end is the last millisecond of today.
                timePeriod.timeStart = DateTime.now().withDayOfWeek(1).dayOfMonth().roundFloorCopy().getMillis();
                timePeriod.timeEnd = DateTime.now().dayOfWeek().roundCeilingCopy().getMillis() - 1;
                break;

            case 2:
                // From midnight on the first of this month to the last millisecond of today.
                timePeriod.timeStart = DateTime.now().withDayOfMonth(1).dayOfMonth().roundFloorCopy().getMillis();
                timePeriod.timeEnd = DateTime.now().dayOfWeek().roundCeilingCopy().getMillis() - 1;
                break;

            case 3:
                // The custom range comes from the date fields, floored to midnight on the start
                // day.
                timePeriod.timeStart = new DateTime(this.binding.viewFilter.tvStartDate.getText().toString()).dayOfWeek().roundFloorCopy().getMillis();
                // The same +1 ms then round-up-minus-1 step as in onFilterItemClick, so the end
                // field's whole day is included.
                timePeriod.timeEnd = new DateTime(this.binding.viewFilter.tvEndDate.getText().toString()).plusMillis(1).dayOfWeek().roundCeilingCopy().getMillis() - 1;
                break;

            default:
                break;
        }
    }

    public boolean isFilterOpen() {
        // Returns false before the binding exists.
        return null != binding && this.binding.drawerLayout.isDrawerOpen(this.binding.viewFilter.getRoot());
    }

    public void closeFilter() {
        this.binding.drawerLayout.closeDrawer(this.binding.viewFilter.getRoot());
    }

    private SpannableStringBuilder styleTitle(String title) {
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        // The first four characters are the label prefix, so only the number after it is bolded
        // and coloured; the title must be at least four characters long, or setSpan throws.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 4, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(BaseConfig.getContext2().getResources().getColor(R.color.c_666666)), 4, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
