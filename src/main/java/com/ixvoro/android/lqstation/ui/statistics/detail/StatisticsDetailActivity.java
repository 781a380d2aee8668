/*
 * Shows totals for a time range: parcels stored, picked up, returned and waiting, overall and per
 * courier, and lets the user change the range from a side drawer. initView turns an optional
 * "date" extra into defaultTimePeriod, wires the clicks and the drawer, and then asks the
 * presenter for data. The presenter answers through showStatistics or showLoadError. timePeriod is
 * the range shared by every request, the header date, the drawer fields and the drill-down into
 * the waybill list. Drawer edits only set state; the new range is computed and fetched when the
 * drawer closes.
 */
package com.ixvoro.android.lqstation.ui.statistics.detail;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.ExpressItemBinding8;
import com.ixvoro.android.lqstation.binding.FilterListBinding;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.FilterTimeReqModel;
import com.ixvoro.android.lqstation.model.request.TimePeriodsReqModel;
import com.ixvoro.android.lqstation.model.request.WaybillListReqModel;
import com.ixvoro.android.lqstation.model.response.MonthOperateResModel;
import com.ixvoro.android.lqstation.model.response.MonthOperateTotalResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.ixvoro.android.route.BestRoute;
import com.bigkoo.pickerview.TimePickerView;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.disposables.CompositeDisposable;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * 在区间范围内，统计每家快递公司的出库、入库、待出库、拒收。
 */
public class StatisticsDetailActivity extends AppCompatActivity implements BaseView, StatisticsDetailContract.StatisticsDetailView {

    /**
     * Built lazily by getAdapter. showStatistics and showLoadError use this field directly, so
     * they rely on initView having called getAdapter first.
     */
    private BindingAdapter<ExpressItemBinding8> adapter;
    /**
     * Created in initPresenter. requestData and fillItem call it, so it must exist before initView
     * runs.
     */
    private StatisticsDetailContract.StatisticsDetailPresenter presenter;
    /**
     * Set through setBinding and cast to FilterListBinding. initView dereferences it at once, so
     * the binding has to be set before initView.
     */
    private FilterListBinding binding;

    /**
     * Holds every click subscription made in initView and initFilter; it is null until initView
     * creates it.
     */
    private CompositeDisposable disposables;

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }


    /**
     * Current range in epoch milliseconds, from midnight of the first day to the last millisecond
     * of the last day. Several drawer handlers null it briefly before rebuilding it.
     */
    private TimePeriodsReqModel timePeriod;
    /**
     * Range taken from the launching intent. It stays null when there is no "date" extra, and the
     * drawer falls back to it whenever no quick option is chosen.
     */
    private TimePeriodsReqModel defaultTimePeriod;

    /**
     * Labels of the quick range options. Their positions are the indexes applyFilterPeriod
     * switches on, and position 3 is the custom range.
     */
    private List<String> filterOptions = Arrays.asList(StatusMapper.periodRanges);

    @Override
    public void setBinding(ViewDataBinding binding) {
        this.binding = (FilterListBinding) binding;
    }

    /**
     * Position in filterOptions of the chosen quick option, or -1 when none is chosen and the
     * default range applies.
     */
    private int selectedFilterIndex = -1;
    /**
     * Both flags record whether the user picked that side in a picker since the last
     * resetDateFields. While one side is unpicked, picking the other fills it to keep a 31-day
     * span.
     */
    private boolean startDatePicked = false;
    private boolean endDatePicked = false;
    /**
     * Set by any drawer edit. onDrawerClosed does nothing unless it is true, so closing an
     * untouched drawer triggers no fetch.
     */
    private boolean filterChanged = false;

    @Override
    public com.ixvoro.android.lqstation.ui.base.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void initPresenter() {
        presenter = new StatisticsDetailPresenterImpl(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();

        // The extra is either one date or two dates joined by " — ", and each is parsed by Joda's
        // ISO string conversion.
        String date = getIntent().getStringExtra("date");
        if (date != null) {
            String[] split = date.split(" — ");
            if (split.length > 1) {
                // Start floors to midnight of its day. The end adds one millisecond, ceils to the
                // next midnight and subtracts one, so an end at exactly 00:00 becomes 23:59:59.999
                // of that same day; without plusMillis, an exact midnight would ceil to itself.
                defaultTimePeriod = new TimePeriodsReqModel(
                        new DateTime(split[0]).dayOfMonth().roundFloorCopy().getMillis(),
                        new DateTime(split[1]).plusMillis(1).dayOfWeek().roundCeilingCopy().getMillis() - 1
                );
            } else {
                // A single date gives both ends from the same day, so the range covers that whole
                // day.
                defaultTimePeriod = new TimePeriodsReqModel(
                        new DateTime(date).dayOfMonth().roundFloorCopy().getMillis(),
                        new DateTime(date).plusMillis(1).dayOfWeek().roundCeilingCopy().getMillis() - 1
                );
            }
        }

        // Starts on the intent range, or null if there was no extra.
        timePeriod = defaultTimePeriod;


        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(this, 8)));
        // getAdapter here creates the adapter that showStatistics and showLoadError later reach
        // through the field.
        binding.recyclerView.setAnimationEnabled(true).setAdapter(getAdapter());

        // Pull-to-refresh fetches the current range again; showStatistics or showLoadError ends
        // the refresh animation.
        binding.smartRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));


        // The filter label opens the drawer; range edits made inside it are applied in
        // onDrawerClosed.
        disposables.add(RxView.clicks(binding.tvFilter).subscribe(o -> onDrawerCloseClick(o)));
        //入库数 统计
        disposables.add(RxView.clicks(binding.tvInBoundNum).subscribe(o -> onStoreCountClick(o)));
        //出库数 统计
        disposables.add(RxView.clicks(binding.tvOutBoundNum).subscribe(o -> onPickupCountClick(o)));
        //拒收数 统计
        disposables.add(RxView.clicks(binding.tvRejectNum).subscribe(o -> onRejectCountClick(o)));
        //待取数 统计
        disposables.add(RxView.clicks(binding.tvReadyNum).subscribe(o -> onWaitPickCountClick(o)));


        // Filter set-up runs before the first fetch, so resetDateFields fills the drawer's date
        // fields from the intent range when there is one.
        initFilter();

        requestData(timePeriod);

    }

    /**
     * Logs the pull as an analytics event and clears the adapter's error state before fetching the
     * same range again.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        Analytics.logCustomInt("业务明细", "下拉刷新", 1);
        getAdapter().setError(false);
        requestData(timePeriod);
    }

    /**
     * 点击待取数
     */
    private void onWaitPickCountClick(Object o) throws Exception {
        // Opens the waybill list for the current range with this status code and no courier list.
        // The four count handlers differ only in the code they pass.
        openWaybillList("30", null);
    }

    /**
     * 点击拒收数
     */
    private void onRejectCountClick(Object o) throws Exception {
        openWaybillList("60", null);
    }

    /**
     * 点击出库数
     */
    private void onPickupCountClick(Object o) throws Exception {
        openWaybillList("40", null);
    }

    /**
     * 点击入库数
     */
    private void onStoreCountClick(Object o) throws Exception {
        openWaybillList("00", null);
    }

    private void onDrawerCloseClick(Object o) throws Exception {
        // Opens the drawer whose root is the filter view; nothing is applied until it closes.
        binding.drawerLayout.openDrawer(binding.viewFilter.getRoot());
    }

    @Override
    public void showStatistics(MonthOperateTotalResModel model) {
        // The per-courier rows replace the whole list, and the list is then scrolled back to the
        // top.
        adapter.setItems(model.detatils);
        binding.recyclerView.smoothScrollToPosition(0);
        binding.smartRefreshLayout.finishRefresh();

        // rateTotal is a fraction, so 0.85 becomes 85 on the bar.
        binding.progressbarRate.setValue(model.rateTotal * 100);

        // Each label is four characters long, so highlightNumber styles exactly the count after
        // it; for example, "入库数：12" is styled from position 4 to 6.
        binding.tvInBoundNum.setText(highlightNumber("入库数：" + model.storeCountTotal));
        binding.tvOutBoundNum.setText(highlightNumber("出库数：" + model.pickupCountTotal));
        binding.tvRejectNum.setText(highlightNumber("退回数：" + model.rejectCountTotal));
        binding.tvReadyNum.setText(highlightNumber("待出库：" + model.waitPickCountTotal));

        // A one-day range shows a single date, otherwise "start — end". onFilterItemClick parses
        // this text back with yyyy/MM/dd and the same separator, so both formats must change
        // together.
        String start = new DateTime(timePeriod.timeStart).toString("YYYY/MM/dd");
        String end = new DateTime(timePeriod.timeEnd).toString("YYYY/MM/dd");

        if (start.equals(end)) {
            binding.tvSelectDate.setText(start);
        } else {
            binding.tvSelectDate.setText(start + " — " + end);
        }
    }

    @Override
    public void showLoadError() {
        // Stops the refresh animation and puts the list in its error state, from which a retry
        // calls onRetry.
        binding.smartRefreshLayout.finishRefresh();
        adapter.setError(true);
    }

    /**
     * Created on the first call and reused afterwards. Each row pairs a MonthOperateResModel with
     * the Express found for its code.
     */
    private BindingAdapter<ExpressItemBinding8> getAdapter() {
        if (adapter == null) {
            adapter = new BindingAdapter<ExpressItemBinding8>(R.layout.statistics_detail_list_item) {
                @Override
                public void onItemBound(ExpressItemBinding8 _binding, int position) {
                    ExpressItemBinding8 binding = _binding;
                    // Delegates to setupListeners, which also calls the base onItemBound.
                    setupListeners(binding, position);
                }

                @Override
                public void bindItem(ExpressItemBinding8 _binding, int position) {
                    ExpressItemBinding8 binding = _binding;
                    fillItem(binding, position);
                }

                public void fillItem(ExpressItemBinding8 binding, int position) {
                    MonthOperateResModel item = (MonthOperateResModel) getItem(position);
                    // The courier's logo and name come from the presenter's local lookup by
                    // expressCode.
                    Express company = presenter.findExpress(item.expressCode);

                    binding.ivExpLogo.setImageResource(StatusMapper.expressCompanyIcon(company.expressCode));
                    binding.tvExpressInfo.setText(company.expressName);

                    // Each count is rendered as HTML with the number bold in #666666, matching the
                    // header styling from highlightNumber.
                    binding.tvPickedNum.setText(StringUtil2.fromHtml(String.format("出库数：<b><font color='#666666'>%d</font></b>", item.pickupCount)));
                    binding.tvRejectNum.setText(StringUtil2.fromHtml(String.format("退回数：<b><font color='#666666'>%d</font></b>", item.rejectCount)));
                    binding.tvInBoundNum.setText(StringUtil2.fromHtml(String.format("入库数：<b><font color='#666666'>%d</font></b>", item.storeCount)));
                    binding.tvReadyNum.setText(StringUtil2.fromHtml(String.format("待出库：<b><font color='#666666'>%d</font></b>", item.waitPickCount)));

                    // The text is capped at 100%: 0.456 shows "45.60%" and 1.2 shows "100.00%".
                    // The bar takes the truncated percent, so 0.456 gives 45.
                    binding.tvBillTotal.setText(String.format("%.2f", (item.rate > 1.0f ? 100.0f : item.rate * 100.0f)) + "%");
                    binding.progressbarRate.setProgress((int) (item.rate * 100));
                }

                @Override
                public void onRetry() {
                    // Retry from the error state fetches the current range again.
                    requestData(timePeriod);
                }

                // viewType is used as the row position for getItem. That row's expressCode becomes
                // the only courier in a waybill list request with status "00".
                public void setupListeners(ExpressItemBinding8 binding, final int viewType) {
                    super.onItemBound(binding, viewType);
                    List<String> expressCodes = new ArrayList<>();
                    expressCodes.add(((MonthOperateResModel) getItem(viewType)).expressCode);
                    openWaybillList("00", expressCodes);
                }
            };
        }
        return adapter;
    }

    private void requestData(TimePeriodsReqModel timePeriod) {
        // All fetches go through the presenter, which reports back through showStatistics or
        // showLoadError.
        presenter.fetchStatistics(timePeriod);
    }

    @Override
    public String getPageTitle() {
        return "业务明细";
    }


    /**
     * Reuses the shared filter layout: it retitles it and hides the pickup-time and courier
     * sections, leaving only the quick ranges and the custom dates.
     */
    private void initFilter() {
        binding.viewFilter.tvFilterTitle.setText("统计时间");
        binding.drawerLayout.findViewById(R.id.llFilterPickupTime).setVisibility(View.GONE);
        binding.drawerLayout.findViewById(R.id.llFilterExpress).setVisibility(View.GONE);

        // Builds the option rows, then fills the custom date fields from timePeriod, or from the
        // current month when timePeriod is null.
        populateFilterOptions();
        resetDateFields();

        binding.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float offset) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (!filterChanged) {
                    return;
                }
                // The fields are parsed as ISO dates. If the start is after the end, the drawer
                // reopens and filterChanged stays set, so the next close checks again.
                if (new DateTime(binding.viewFilter.tvStartDate.getText().toString()).isAfter(new DateTime(binding.viewFilter.tvEndDate.getText().toString()).getMillis())) {
                    ToastUtil.showShortToast("开始时间不能大于结束时间");
                    binding.drawerLayout.openDrawer(binding.viewFilter.getRoot());
                    return;
                }
                // Allows at most 31 calendar days. A start on day 1 and an end on day 31 passes,
                // because end minus 30 days is day 1, which is not after the start; an end on day
                // 32 fails.
                if (new DateTime(binding.viewFilter.tvEndDate.getText().toString()).minusDays(30).isAfter(new DateTime(binding.viewFilter.tvStartDate.getText().toString()))) {
                    ToastUtil.showShortToast("最多只能查询31天的数据");
                    binding.drawerLayout.openDrawer(binding.viewFilter.getRoot());
                    return;
                }

                // With no quick option chosen, the request falls back to the intent range. The
                // custom fields only count when option 3 is selected.
                timePeriod = defaultTimePeriod;

                if (selectedFilterIndex != -1) {
                    // A fresh model is filled because applyFilterPeriod writes into what it is
                    // given; this keeps defaultTimePeriod from being altered.
                    timePeriod = new TimePeriodsReqModel(0, 0);
                    applyFilterPeriod(selectedFilterIndex, timePeriod);
                }
                requestData(timePeriod);
                // Cleared only after a close that passes both checks, so a rejected range stays
                // pending.
                filterChanged = false;
            }
        });


        // Reset and confirm only change state or close the drawer; the fetch happens in
        // onDrawerClosed.
        disposables.add(RxView.clicks(binding.viewFilter.btnReset).subscribe(o -> onResetClick(o)));
        disposables.add(RxView.clicks(binding.viewFilter.btnConfirm).subscribe(o -> onConfirmClick(o)));

        disposables.add(RxView.clicks(binding.viewFilter.tvStartDate).subscribe(o -> showStartDatePicker(o)));
        disposables.add(RxView.clicks(binding.viewFilter.tvEndDate).subscribe(o -> showEndDatePicker(o)));
    }

    private void onResetClick(Object o) throws Exception {
        // Clears the quick choice and nulls timePeriod, so resetDateFields restores the intent
        // range and shows first-of-month to today in the fields.
        selectedFilterIndex = -1;
        timePeriod = null;
        populateFilterOptions();
        resetDateFields();
        filterChanged = true;
    }

    private void onConfirmClick(Object o) throws Exception {
        // Closing the drawer from here runs onDrawerClosed with filterChanged already set.
        filterChanged = true;
        binding.drawerLayout.closeDrawer(binding.viewFilter.getRoot());
    }

    private void showStartDatePicker(Object o) throws Exception {
        // The picker shows only year, month and day, and the latest date it allows is now.
        TimePickerView startDatePickerView = new TimePickerView.Builder(StatisticsDetailActivity.this, (date, v) -> onStartDatePicked(date, v))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.green))
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .c(Color.WHITE)
                .setRangDate(null, DateTime.now().toCalendar(Locale.CHINA))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        // The picker opens on the date currently in the start field.
        startDatePickerView.setDate(new DateTime(binding.viewFilter.tvStartDate.getText().toString()).toCalendar(Locale.CHINA));
        startDatePickerView.show();
    }

    private void onStartDatePicked(Date date, View v) {
        // A pick in the future is clamped to now.
        DateTime startDate = new DateTime(date.getTime()).isAfterNow() ? DateTime.now() : new DateTime(date.getTime());
        binding.viewFilter.tvStartDate.setText(startDate.toString("YYYY-MM-dd"));
        startDatePicked = true;

        // If the end side has not been picked, it follows the start: start plus 30 days, capped at
        // today. A start 10 days ago therefore gives today.
        if (!endDatePicked) {
            DateTime endDate = startDate.plusDays(30);
            binding.viewFilter.tvEndDate.setText((endDate.isAfterNow() ? DateTime.now() : endDate).toString("YYYY-MM-dd"));
        }
    }


    private void showEndDatePicker(Object o) throws Exception {
        TimePickerView endDatePickerView = new TimePickerView.Builder(StatisticsDetailActivity.this, (date, v) -> onEndDatePicked(date, v))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.green))
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .c(Color.WHITE)
                .setRangDate(null, DateTime.now().toCalendar(Locale.CHINA))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        // The picker opens on the date currently in the end field; the rest of its set-up matches
        // the start picker.
        endDatePickerView.setDate(new DateTime(binding.viewFilter.tvEndDate.getText().toString()).toCalendar(Locale.CHINA));
        endDatePickerView.show();
    }

    private void onEndDatePicked(Date date, View v) {
        DateTime endDate = new DateTime(date.getTime()).isAfterNow() ? DateTime.now() : new DateTime(date.getTime());
        binding.viewFilter.tvEndDate.setText(endDate.toString("YYYY-MM-dd"));
        endDatePicked = true;
        // If the start side has not been picked, it becomes the end minus 30 days, giving a 31-day
        // span that passes the drawer-close check.
        if (!startDatePicked) {
            binding.viewFilter.tvStartDate.setText(endDate.minusDays(30).toString("YYYY-MM-dd"));
        }
    }


    private void populateFilterOptions() {
        // Rows are rebuilt from scratch each time, so their selected styling follows
        // selectedFilterIndex.
        if (binding.viewFilter.layoutDateItems.getChildCount() > 0) {
            binding.viewFilter.layoutDateItems.removeAllViews();
        }
        for (int i = 0; i < filterOptions.size(); i++) {
            addFilterItem(filterOptions.get(i), i);
        }
    }

    private void addFilterItem(String text, final Integer index) {

        final View item = LayoutInflater.from(this).inflate(R.layout.view_filter_date_item, null);

        TextView tvContent = item.findViewById(R.id.tvFlexContent);
        ImageView ivSelectBadge = item.findViewById(R.id.ivSelectBadge);

        tvContent.setText(text);
        // The tag holds the option's position.
        tvContent.setTag(index);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // Rows are added in index order, so the side effects on timePeriod happen in that order. A
        // selected option below 3 nulls timePeriod; the unselected row 3 then calls
        // resetDateFields, which sets timePeriod back to defaultTimePeriod and the fields to the
        // current month.
        if (selectedFilterIndex == index) {
            item.setSelected(true);
            tvContent.setBackgroundResource(R.drawable.bg_filter_item_select);
            ivSelectBadge.setVisibility(View.VISIBLE);
            // Choosing custom shows the date panel and fills it from timePeriod, which
            // onFilterItemClick has just set to the header range.
            if (index == 3) {
                binding.viewFilter.llCustomDate.setVisibility(View.VISIBLE);
                resetDateFields();
            } else {
                binding.viewFilter.llCustomDate.setVisibility(View.GONE);
                timePeriod = null;
            }
        } else {
            item.setSelected(false);
            tvContent.setBackgroundResource(R.drawable.bg_filter_item_normal);
            ivSelectBadge.setVisibility(View.GONE);
            if (index == 3) {
                binding.viewFilter.llCustomDate.setVisibility(View.GONE);
                resetDateFields();
            }
        }

        item.setOnClickListener(v -> onFilterItemClick(item, tvContent, ivSelectBadge, index, v));

        binding.viewFilter.layoutDateItems.addView(item);
    }

    private void onFilterItemClick(View item, TextView tvContent, ImageView ivSelectBadge, Integer index, View v) {
        // Nulled first, so a resetDateFields call during deselection or the rebuild falls back to
        // the default range unless a new range is computed below.
        timePeriod = null;
        if (item.isSelected()) {
            selectedFilterIndex = -1;
            item.setSelected(false);
            tvContent.setBackgroundResource(R.drawable.bg_filter_item_normal);
            ivSelectBadge.setVisibility(View.GONE);
            if (index == 3) {
                binding.viewFilter.llCustomDate.setVisibility(View.GONE);
                resetDateFields();
            }
        } else {
            // The header's current range becomes timePeriod, so choosing custom prefills its
            // fields with what is on screen. An empty header splits into one empty string and
            // falls back to defaultTimePeriod.
            String[] split = binding.tvSelectDate.getText().toString().split(" — ");
            DateTime startDateTime;
            DateTime endDateTime;
            DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("yyyy/MM/dd");
            if (split[0].isEmpty()) {
                timePeriod = defaultTimePeriod;
            } else {
                if (split.length > 1) {
                    startDateTime = DateTime.parse(split[0], timeFormatter);
                    endDateTime = DateTime.parse(split[1], timeFormatter);
                } else {
                    startDateTime = DateTime.parse(split[0], timeFormatter);
                    endDateTime = DateTime.parse(split[0], timeFormatter);
                }
                // Both ends are widened to whole days: the start to midnight and the end to
                // 23:59:59.999 of the last day.
                timePeriod = new TimePeriodsReqModel(
                        startDateTime.dayOfWeek().roundFloorCopy().getMillis(),
                        endDateTime.plusMillis(1).dayOfWeek().roundCeilingCopy().getMillis() - 1
                );
            }

            // Recording the index and rebuilding applies the selected style; for custom, the
            // rebuild also copies timePeriod into the date fields.
            selectedFilterIndex = index;
            populateFilterOptions();
        }
        // Any click, whether it selects or deselects, makes the next drawer close fetch again.
        filterChanged = true;
    }

    private void resetDateFields() {

        // With no range, the fields show the first day of the current month to today, and
        // timePeriod reverts to defaultTimePeriod. Otherwise the fields show timePeriod's own
        // start and end days.
        if (timePeriod == null) {
            DateTime now = DateTime.now();
            timePeriod = defaultTimePeriod;
            binding.viewFilter.tvStartDate.setText(now.withDayOfMonth(1).dayOfMonth().getDateTime().toString("YYYY-MM-dd"));
            binding.viewFilter.tvEndDate.setText(now.toString("YYYY-MM-dd"));
        } else {
            binding.viewFilter.tvStartDate.setText(new DateTime(timePeriod.timeStart).toString("YYYY-MM-dd"));
            binding.viewFilter.tvEndDate.setText(new DateTime(timePeriod.timeEnd).toString("YYYY-MM-dd"));
        }
        // Both picker flags are cleared, so the next pick again fills the other side
        // automatically.
        startDatePicked = false;
        endDatePicked = false;
    }

    /**
     * 设置快捷选择的时间
     */
    private void applyFilterPeriod(Integer index, TimePeriodsReqModel timePeriod) {

        // Each case writes into the given model and ends at 23:59:59.999 of today, or of the
        // custom end day. An index outside 0 to 3 leaves both fields as they were passed in.
        switch (index) {
            case 0:
                timePeriod.timeStart = DateTime.now().dayOfWeek().roundFloorCopy().getMillis();
                timePeriod.timeEnd = DateTime.now().dayOfWeek().roundCeilingCopy().getMillis() - 1;
                break;
            case 1:
                // withDayOfWeek(1) moves to Monday of the current ISO week before flooring to
                // midnight; case 2 instead starts from the first of the month.
                timePeriod.timeStart = DateTime.now().withDayOfWeek(1).dayOfMonth().roundFloorCopy().getMillis();
                timePeriod.timeEnd = DateTime.now().dayOfWeek().roundCeilingCopy().getMillis() - 1;
                break;
            case 2:
                timePeriod.timeStart = DateTime.now().withDayOfMonth(1).dayOfMonth().roundFloorCopy().getMillis();
                timePeriod.timeEnd = DateTime.now().dayOfWeek().roundCeilingCopy().getMillis() - 1;
                break;

            case 3: //自定义
                // The custom range reads the drawer fields. Adding one millisecond before the
                // ceiling keeps the end on that day's last millisecond, as in initView.
                timePeriod.timeStart = new DateTime(binding.viewFilter.tvStartDate.getText().toString()).dayOfWeek().roundFloorCopy().getMillis();
                timePeriod.timeEnd = new DateTime(binding.viewFilter.tvEndDate.getText().toString()).plusMillis(1).dayOfWeek().roundCeilingCopy().getMillis() - 1;
                break;
        }
    }

    /**
     * 打开二级页面
     */
    private void openWaybillList(String stateCode, List<String> expressCodes) {
        // Builds the drill-down filter: the given status code, the current range as the in-storage
        // time window, and an optional courier list. The summary counts pass null for the list.
        WaybillListReqModel model = new WaybillListReqModel();
        model.statusCode = stateCode;

        model.instorageTime = new FilterTimeReqModel();
        model.instorageTime.timeStart = timePeriod.timeStart;
        model.instorageTime.timeEnd = timePeriod.timeEnd;
        model.instorageTime.type = 5;
        model.expressCodes = expressCodes;

        // The model travels to the waybill page as JSON under "filterRequest".
        BestRoute.build("/manage/WaybillManageActivity")
                .put("filterRequest", JsonUtils.toJson(model))
                .navigate();
    }

    /**
     * 从第5个字符起加粗并变成深色
     */
    private SpannableStringBuilder highlightNumber(String txt) {
        SpannableStringBuilder SS = new SpannableStringBuilder(txt);

        // Both spans start at index 4, right after the four-character label, and run to the end,
        // so only the count is bold and grey. A text shorter than four characters would make
        // setSpan throw.
        SS.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 4, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SS.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_666666)), 4, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return SS;
    }

    @Override
    public int getLayoutId() {
        return R.layout.statistics_detail;
    }

    @Override
    public Context getViewContext() {
        // The presenter uses this as the context for its loading dialog and alert.
        return this;
    }
}
