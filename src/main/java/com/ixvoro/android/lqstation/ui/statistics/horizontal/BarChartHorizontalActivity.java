package com.ixvoro.android.lqstation.ui.statistics.horizontal;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;

import com.fasterxml.jackson.core.type.TypeReference;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.binding.BarChartBindingImpl;
import com.ixvoro.android.lqstation.model.response.MonthOperateResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.mpformatter.StringAxisFormatter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * The month's inbound counts ("data", the days of StatisticsActivity) as one bar a day, seen in
 * landscape; "title" names the month.
 */
public class BarChartHorizontalActivity extends AppCompatActivity implements BaseView<BarChartBindingImpl> {
    private BarChartBindingImpl binding;

    @Override
    public int getLayoutId() {
        return R.layout.bar_chart_horizonal;
    }

    @Override
    public void setBinding(BarChartBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        binding.horizontalBarChart.setNoDataText("暂无数据");
        binding.horizontalBarChart.setDescription(null);
        StringAxisFormatter formatter = new StringAxisFormatter();
        XAxis xAxis = binding.horizontalBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(formatter);
        YAxis left = binding.horizontalBarChart.getAxisLeft();
        left.setAxisMinimum(0);
        left.setGridColor(getResources().getColor(R.color.c_f27e73));
        binding.horizontalBarChart.getAxisRight().setEnabled(false);

        List<MonthOperateResModel> days = JsonUtils.fromJson(getIntent().getStringExtra("data"),
                new TypeReference<List<MonthOperateResModel>>() {
                });
        if (days == null || days.isEmpty()) {
            binding.horizontalBarChart.clear();
            return;
        }
        List<String> labels = new ArrayList<>();
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            labels.add(DateTime.parse(days.get(i).dayStr).toString("MM/dd"));
            entries.add(new BarEntry(i, days.get(i).storeCount));
        }
        formatter.setLabels(labels);
        xAxis.setLabelCount(labels.size());
        BarDataSet set = new BarDataSet(entries, "运单总数");
        set.setColor(getResources().getColor(R.color.colorPrimary));
        ArrayList<IBarDataSet> sets = new ArrayList<>();
        sets.add(set);
        BarData data = new BarData(sets);
        data.setValueTextColor(Color.DKGRAY);
        data.setBarWidth(0.5f);
        binding.horizontalBarChart.setData(data);
        binding.horizontalBarChart.animateXY(1500, 1500);
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }


    @Override
    public String getToolbarTitle() {
        String title = getIntent().getStringExtra("title");
        return title == null ? "业务统计" : title + " 业务统计";
    }
}
