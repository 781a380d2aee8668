/*
 * Shows one month of daily operation figures as a pull-to-refresh list and as a seven-slot bar
 * chart of store counts, and offers a landscape chart screen. Each load starts from the month
 * label text: reloadData detaches the orientation listener and asks the presenter for that month,
 * and the presenter answers with showMonthData or showError, both of which end the refresh and
 * reattach the listener. showMonthData keeps the received order in monthData for the chart and the
 * landscape screen, while the list shows the days reversed. Turning the device to landscape, or
 * confirming the dialog opened by the landscape button, opens the horizontal chart if the list has
 * items.
 */
package com.ixvoro.android.lqstation.ui.statistics;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.OrientationSensor;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.CheckItemBaseBinding2;
import com.ixvoro.android.lqstation.binding.ItemBillStatsBinding;
import com.ixvoro.android.lqstation.binding.StatisticsBinding2;
import com.ixvoro.android.lqstation.model.response.MonthOperateResModel;
import com.ixvoro.android.lqstation.model.response.MonthOperateTotalResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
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
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.joda.time.DateTime;

public class StatisticsActivity extends AppCompatActivity implements OrientationSensor.OrientationListener,
        BaseView<StatisticsBinding2>, StatisticsContract.View2 {

    private StatisticsContract.Presenter presenter;

    private StatisticsBinding2 binding;

    /**
     * Integer.MAX_VALUE means no reading has arrived yet; onResume resets it so the first reading
     * after resuming never triggers the landscape screen.
     */
    private int lastOrientation = Integer.MAX_VALUE;

    private BindingAdapter adapter;

    /**
     * Used as the picker's default and as the landscape title; loads read the label text, so both
     * are updated together.
     */
    private DateTime selectedMonth;

    /**
     * Shared between the x axis, which draws with it, and showChart, which fills in the day
     * labels.
     */
    private StringAxisFormatter formatter;

    /**
     * Holds the days in the order the presenter sent them; the landscape screen receives this list
     * as JSON.
     */
    private List<MonthOperateResModel> monthData;


    private CompositeDisposable disposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Opens landscape only on a change into 0 after a real reading. Example after resume:
        // readings 0, 1, 0 give no action (last was the sentinel), a log line, then
        // rotateToLandscape.
        if ((orientation == 0) && (lastOrientation != orientation) && lastOrientation != Integer.MAX_VALUE) {
            Logger.info(getPageName(), "onRotate2Landscape");
            rotateToLandscape();
        }

        // A change to portrait is only logged.
        if ((orientation == 1) && (lastOrientation != orientation)) {
            Logger.info(getPageName(), "onRotate2Portrait");
        }
        lastOrientation = orientation;
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(StatisticsBinding2 viewDataBinding) {
        binding = viewDataBinding;
    }

    @Override
    public void createPresenter() {
        presenter = new MonthOperatePresenter(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();

        // Chart and list are set up before autoRefresh so the formatter and the refresh listener
        // exist when the first load runs.
        initChart();
        initRecycler();
        binding.tvMonth.setText(DateTime.now().toString("YYYY-MM"));
        selectedMonth = DateTime.now();

        final StatisticsActivity activity = this;
        Disposable monthDisposable = RxView.clicks(binding.tvMonth).subscribe(o -> activity.onMonthPickerClicked(o));
        disposables.add(monthDisposable);

        Disposable horizonDisposable = RxView.clicks(binding.ivHorizon).subscribe(o -> activity.onLandscapeClicked(o));
        disposables.add(horizonDisposable);

        // Starts the refresh, which runs onRefresh, so the first load takes the same path as a
        // manual pull.
        binding.smartRefreshLayout.autoRefresh();
    }

    private void onMonthPickerClicked(Object aVoid) throws Exception {
        Analytics.logButtonClick(getPageName(), "月份选择框");
        final StatisticsActivity activity = this;
        // The picker shows only year and month and allows nothing later than the current date; it
        // opens on the already selected month.
        TimePickerView pvTime = new TimePickerView.Builder(this, (date, view) -> activity.onMonthSelected(date, view))//选中事件回调
                .setType(new boolean[]{true, true, false, false, false, false})//是否显示年月日时分秒
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.green))
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .c(Color.WHITE)
                .setRangDate(null, DateTime.now().toCalendar(Locale.CHINA))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        //默认选中已选月份
        pvTime.setDate(selectedMonth.toCalendar(Locale.CHINA));
        pvTime.show();
    }

    private void onMonthSelected(Date date, View v) {
        DateTime time = new DateTime(date.getTime());
        // A date in the future is clamped to the current time before it is shown or loaded.
        if (time.isAfterNow()) {
            time = DateTime.now();
        }
        // The label is written before reloadData because the request month is read from this text.
        binding.tvMonth.setText(time.toString("YYYY-MM"));
        selectedMonth = time;
        reloadData();
    }

    private void onLandscapeClicked(Object aVoid) throws Exception {
        Analytics.logButtonClick(getPageName(), "横屏按钮");

        final StatisticsActivity activity = this;

        // Inflates the dialog's content; this local binding hides the activity's binding field
        // inside this method.
        CheckItemBaseBinding2 binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.view_not_show, null, false);

        // The dialog cannot be dismissed without its button, and confirming it goes to
        // rotateToLandscape.
        new AlertDialog.Builder(this)
                .setView(binding.getRoot())
                .setCancelable(false)
                .setPositiveButton("知道了", (dialog, which) -> activity.onLandscapeConfirmed(dialog, which))
                .show();
    }

    private void onLandscapeConfirmed(DialogInterface dialog, int which) {
        rotateToLandscape();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void showTotal(MonthOperateTotalResModel data) {

    }

    @Override
    public void showMonthData(List<MonthOperateResModel> data) {
        binding.smartRefreshLayout.finishRefresh();
        monthData = new ArrayList<>();
        if (data != null) {
            // Collections.copy needs a destination at least as long as the source, hence the null
            // fill first. Example: data [d1, d2, d3] leaves monthData as [d1, d2, d3] while data
            // itself becomes [d3, d2, d1] for the list.
            Collections.addAll(monthData, new MonthOperateResModel[data.size()]);
            Collections.copy(monthData, data);
            Collections.reverse(data);
        }
        // A null result is passed to the adapter as null, and the chart then receives an empty
        // monthData.
        getAdapter().setItems(false, data);

        showChart(monthData);
        // Orientation handling resumes only after a load ends, since reloadData detached it.
        OrientationSensor.getInstance().addListener(this);
    }

    @Override
    public void showError() {
        binding.smartRefreshLayout.finishRefresh();
        // Puts the list into its error state; the adapter's onRetry clears it and loads again.
        getAdapter().setError(true);
        OrientationSensor.getInstance().addListener(this);
    }

    @Override
    public DateTime getSelectedMonth() {
        return selectedMonth;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(getPageName(), "onResume");
        // Resets the sentinel so a stale reading from before the pause cannot open the landscape
        // screen.
        lastOrientation = Integer.MAX_VALUE;
        OrientationSensor.getInstance().addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info(getPageName(), "onPause");
        // No orientation callbacks are taken while the screen is not in the foreground.
        OrientationSensor.getInstance().removeListener(this);
    }

    @Override
    public String getPageName() {
        return "业务统计";
    }

    private void initChart() {
        // The chart is display-only: no touch, and no pinch zoom.
        binding.barChart.setTouchEnabled(false);
        binding.barChart.setPinchZoom(false);

        binding.barChart.setDrawBarShadow(false);
        binding.barChart.setDrawValueAboveBar(true);
        binding.barChart.setDrawGridBackground(false);
        binding.barChart.setNoDataText("暂无数据");
        binding.barChart.setNoDataTextColor(Color.parseColor("#ffe400"));
        binding.barChart.setDescription(null);

        formatter = new StringAxisFormatter();
        int colorCode = Color.parseColor("#ffffff");
        XAxis xAxis = binding.barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(colorCode);
        xAxis.setAxisLineColor(colorCode);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(formatter);
        // Seven labels match the seven slots that showChart always fills.
        xAxis.setLabelCount(7);

        YAxis yLeftAxis = binding.barChart.getAxisLeft();
        yLeftAxis.setDrawAxisLine(false);
        yLeftAxis.setDrawGridLines(true);
        yLeftAxis.setGridColor(getResources().getColor(R.color.c_f27e73));
        yLeftAxis.enableGridDashedLine(DensityUtils.dpToPx(this, 3f), DensityUtils.dpToPx(this, 2f), 0);
        yLeftAxis.setGridLineWidth(1);
        yLeftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yLeftAxis.setTextColor(colorCode);
        // Bars start at zero, with about four left-axis labels that are not forced to an exact
        // count.
        yLeftAxis.setAxisMinimum(0);
        yLeftAxis.setLabelCount(4, false);


        YAxis yRightAxis = binding.barChart.getAxisRight();
        yRightAxis.setDrawAxisLine(true);
        // Only the left axis is drawn.
        yRightAxis.setEnabled(false);

        Legend legend = binding.barChart.getLegend();
        legend.setTextColor(Color.WHITE);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setEnabled(true);
    }

    private void initRecycler() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(this, 3f)));
        binding.recyclerView.setAdapter(getAdapter());
        // The list loads a whole month at once, so only pull-to-refresh is enabled.
        binding.smartRefreshLayout.setEnableLoadMore(false);
        binding.smartRefreshLayout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);

        final StatisticsActivity activity = this;
        binding.smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            activity.onRefresh(refreshLayout);
        });
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        Analytics.logCustomInt(getPageName(), "下拉刷新", 1);
        // Clears any earlier error state before the new request.
        getAdapter().setError(false);
        reloadData();
    }

    private void reloadData() {
        // Detached for the duration of the load, so a rotation cannot open the landscape screen
        // with data that is being replaced.
        OrientationSensor.getInstance().removeListener(this);
        // Sends the month exactly as shown on the label, in YYYY-MM form.
        presenter.loadMonth(binding.tvMonth.getText().toString());
    }

    private BindingAdapter getAdapter() {
        if (adapter == null) {
            // Built once on the first call, which comes from initRecycler; every later call
            // returns the same instance.
            adapter = new BindingAdapter(R.layout.statistic_list_item) {

                @Override
                public void onItemBound(ViewDataBinding binding, int position) {
                    // Delegates to openDetail, which opens the detail page for the row's day.
                    openDetail((ItemBillStatsBinding) binding, position);
                }

                @Override
                public void bindItem(ViewDataBinding binding, int position) {
                    bindRow((ItemBillStatsBinding) binding, position);
                }

                @Override
                public void onRetry() {
                    adapter.setError(false);
                    reloadData();
                }

                public void bindRow(ItemBillStatsBinding binding, int position) {
                    MonthOperateResModel item = (MonthOperateResModel) getItem(position);
                    // Turns the row's dayStr into a MM/dd label; the bill total shows storeCount.
                    binding.tvDate.setText(new DateTime(item.dayStr).toString("MM/dd"));
                    binding.tvPickedNum.setText("出库数量：" + item.pickupCount);
                    binding.tvRejectNum.setText("退回数量：" + item.rejectCount);
                    binding.tvBillTotal.setText(String.valueOf(item.storeCount));
                }

                public void openDetail(ItemBillStatsBinding binding, int position) {
                    MonthOperateResModel item = (MonthOperateResModel) getItem(position);
                    BestRoute.build("/statistics/StatisticsDetailActivity").withString("date", item.dayStr).navigate();
                }
            };
        }
        return adapter;
    }

    private void showChart(List<MonthOperateResModel> items) {

        // Null or empty data clears the chart so the no-data text appears.
        if (items == null || items.isEmpty()) {
            binding.barChart.clear();
            return;
        }

        // The presenter decides which days are charted; only those get labels and bars.
        List<MonthOperateResModel> shortList = presenter.filterDays(items);

        ArrayList<String> xValue = new ArrayList<>();
        ArrayList<BarEntry> yValue = new ArrayList<>();
        int len = shortList.size();
        for (int i = 0; i < len; i++) {
            xValue.add(DateTime.parse(shortList.get(i).dayStr).toString("MM/dd"));
            yValue.add(new BarEntry(i, shortList.get(i).storeCount));
        }
        // The chart always has seven slots. Example: four filtered days fill x 0 to 3, and x 4 to
        // 6 get empty labels and zero-height bars.
        int count = 7;

        if (shortList.size() < count) {
            for (int i = shortList.size(); i < count; i++) {
                xValue.add("");
                yValue.add(new BarEntry(i, 0));
            }
        }

        formatter.setLabels(xValue);
        BarDataSet set = new BarDataSet(yValue, "运单总数");
        set.setColor(Color.parseColor("#ffffff"));
        set.setHighlightEnabled(true);
        // With alpha 0 the highlight overlay is invisible, so highlighting only brings up the
        // markers.
        set.setHighLightAlpha(0);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(9);
        // Fully transparent text hides the value numbers above the bars.
        data.setValueTextColor(Color.parseColor("#00000000"));
        data.setBarWidth(0.2f);

        binding.barChart.setData(data);
        binding.barChart.animateXY(1500, 1500);

        TextMarkerView markerView = new TextMarkerView(this, R.layout.chart_marker_view);
        markerView.setChartView(binding.barChart);
        binding.barChart.setMarker(markerView);

        List<Highlight> highlightList = new ArrayList<>();
        // Highlights only the real days, not the padding, so a marker is drawn above each real
        // bar.
        for (int i = 0; i < shortList.size(); i++) {
            IBarDataSet dataSet = data.getDataSetByIndex(0);
            float y = dataSet.getEntryForXValue(i, Float.NaN).getY();
            highlightList.add(new Highlight(i, y, 0));
        }
        Highlight[] highlights = highlightList.toArray(new Highlight[]{});
        binding.barChart.highlightValues(highlights);
    }

    private void rotateToLandscape() {
        // Emptiness is judged from the list adapter's items, not from monthData.
        if (getAdapter().items.isEmpty()) {
            Logger.info(getPageName(), "list is null");
            ToastUtil.showShortToast("暂无数据，无法横屏查看");
        } else {
            Analytics.logCustomInt(getPageName(), "旋转至横屏", 1);
            // The landscape screen gets the month as its title and the full monthData, in received
            // order, as JSON.
            BestRoute.build("/chart/BarChartHorizontalActivity").withString("title", selectedMonth.toString("YYYY-MM")).withString("data", JsonUtils.toJson(monthData)).navigate();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.statistics;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
