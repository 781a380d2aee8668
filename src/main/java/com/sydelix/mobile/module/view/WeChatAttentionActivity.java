/*
 * Fetches follow counts per WeChat account and shows them as a pie chart and a list. onCreate sets
 * up the views and calls beforeWeChatAccount to send the request. On success, the callback stores
 * the list and two limits from the response, sums the counts into sumAccountNum and shows the
 * total in the title. It then sorts the list in descending order, builds the chart through
 * initChart and setData, and hands the list to an adapter. The fields are shared, so the chart
 * must be built only after the callback has filled them.
 */
package com.sydelix.mobile.module.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.WxUserFocusAnalysisFull;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.account.GetWxFocusNumberFullRequest;
import com.sydelix.logistics.mobile.protocol.response.account.GetWxFocusNumberFullResponse;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.adapter.WeChatAttentionAdapter;
import com.sydelix.mobile.module.common.ActivityUtil;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.customviews.CutLineItemDecoration;
import com.sydelix.mobile.module.ui.BaseActivity;
import com.sydelix.mobile.module.utils.Title;
import com.sydelix.mobile.module.utils.ToastUtils;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WeChatAttentionActivity extends BaseActivity implements Handler.Callback {

    private int chartMemberNumberLimit;//饼状图人名的显示数量上限
    private Typeface mTfLight, mTfRegular;
    private PieChart mChart;

    private RecyclerView recyclerView;
    private WeChatAttentionAdapter adapter;

    /**
     * Sum of every entry's focus count. Each slice's share is divided by it.
     */
    private int sumAccountNum = 0;
    /**
     * Minimum focus count an entry needs to get its own slice. The adapter also receives it.
     */
    private int chartFocusNumberLimit;
    private Handler handler = new Handler(this);
    /**
     * Starts empty and is replaced by the response's list.
     */
    private List<WxUserFocusAnalysisFull> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat_attention);
        Title.setTitle(this, "");
        Title.setBack(this, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (getClass() != null && getClass().getSimpleName() != null && getClass().getSimpleName().equals("OrderBindDeveliverCodeActivity")) {
                    ActivityUtil.finishActivity();
                    ActivityUtil.clearActivity();
                }
                finish();
            }
        });

        // Light is used for the centre text and slice values; Regular is used for the entry
        // labels.
        mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        mTfRegular = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");

        recyclerView = (RecyclerView) findViewById(R.id.list_order_we_chat_attention_num);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CutLineItemDecoration cutLineItemDecoration = new CutLineItemDecoration(this);
        recyclerView.addItemDecoration(cutLineItemDecoration);

        mChart = (PieChart) findViewById(R.id.chart);

        beforeWeChatAccount();
    }

    /**
     * 绘制饼状图
     */
    private void initChart() {
        // With percent values on, the chart shows each slice as a share of the whole, and
        // PercentFormatter adds the % sign.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDrawSliceText(true);
        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setCenterTextTypeface(mTfLight);
        mChart.setCenterText("");

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        // The hole is 45% of the radius and the translucent circle is 48%, which leaves a 3% ring
        // around the hole.
        mChart.setHoleRadius(45f);
        mChart.setTransparentCircleRadius(48f);

        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        mChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        // Legend is hidden because each slice has its label drawn on it.
        l.setEnabled(false);

        mChart.setEntryLabelColor(Color.BLACK);
        mChart.setEntryLabelTypeface(mTfRegular);
        mChart.setEntryLabelTextSize(12f);

        // setData runs last so the data is drawn with the settings above.
        setData();
    }

    /**
     * 绑定数据
     */
    private void setData() {

        ArrayList<PieEntry> entries = new ArrayList<>();
        int chartCount = 0;
        int other = 0;
        WxUserFocusAnalysisFull wxUserFocusAnalysisFull;
        // The list is already sorted in descending order, so the first qualifying entries are the
        // largest. Example with member limit 2, threshold 5 and counts 10, 8, 6, 3 (sum 27): 10
        // and 8 get slices of 0.37 and 0.30, while 6 (the count limit is reached) and 3 (below the
        // threshold) add up to other = 9, which is 0.33.
        for (int j = 0; j < list.size(); j++) {
            wxUserFocusAnalysisFull = list.get(j);
            if (chartCount >= chartMemberNumberLimit || wxUserFocusAnalysisFull.getFocusNumber() < chartFocusNumberLimit) {
                other += wxUserFocusAnalysisFull.getFocusNumber();
                continue;
            }
            chartCount += 1;

            // The cast comes before the division so it is float division; integer division would
            // give 0 for every share below the total.
            float percentage = (float) wxUserFocusAnalysisFull.getFocusNumber() / sumAccountNum;

            if (StringUtil.isEmpty(wxUserFocusAnalysisFull.getNameCn())) {//没有姓名使用微信账户名
                entries.add(new PieEntry(percentage, wxUserFocusAnalysisFull.getUsername()));
            } else {
                entries.add(new PieEntry(percentage, wxUserFocusAnalysisFull.getNameCn()));
            }

        }
        float percentage = (float) other / sumAccountNum;
        // The grouped slice is added every time, even when no entry fell into it and other is 0.
        entries.add(new PieEntry(percentage, ""));

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // Colors from five templates plus holo blue are joined into one list, which the data set
        // cycles through slice by slice.
        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(mTfLight);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        // Redraws the chart with the new data.
        mChart.invalidate();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }


    /**
     * 查询微信关注量接口
     */
    private void beforeWeChatAccount() {
        // When not logged in, it returns before any request and leaves the chart empty.
        if (!Util.isLogin(this)) {
            return;
        }
        GetWxFocusNumberFullRequest request = new GetWxFocusNumberFullRequest();
        ApiCallBack<GetWxFocusNumberFullResponse> callBack = new ApiCallBack<GetWxFocusNumberFullResponse>() {

            @Override
            public void error(ApiException exception) {
                UtilProgressDialog.stopProgressDialog();
                // On error the chart is hidden, because it has no data to show.
                mChart.setVisibility(View.GONE);
                if (exception == null) {
                    ToastUtils.showShortToast(WeChatAttentionActivity.this, "");
                } else {
                    ToastUtils.showShortToast(WeChatAttentionActivity.this, "" + exception.getErrMsg());
                }
            }

            @Override
            public void success(GetWxFocusNumberFullResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null) {
                    ToastUtils.showShortToast(WeChatAttentionActivity.this, "");
                } else {
                    if (!response.isSuccess()) {
                        ToastUtils.showShortToast(WeChatAttentionActivity.this, "" + response.getErrorMsg());
                    } else {
                        UtilActivity.toLoginActivity(WeChatAttentionActivity.this, response);
                        list = response.getList();
                        // A null or empty list stops here, before the limits are read or the chart
                        // is built.
                        if(list == null || list.size() == 0){
                            ToastUtils.showShortToast(WeChatAttentionActivity.this, "当前无微信关注量数据返回");
                            return;
                        }
                        chartMemberNumberLimit = response.getChartMemberNumberLimit();
                        chartFocusNumberLimit = response.getChartFocusNumberLimit();
                        // The total is computed before sorting; the order does not affect the sum.
                        for (WxUserFocusAnalysisFull wxUserFocusAnalysisFull : list) {
                            sumAccountNum += wxUserFocusAnalysisFull.getFocusNumber();
                        }
                        Title.setTextRight(WeChatAttentionActivity.this, String.valueOf(sumAccountNum));

                        // The list is already known to be non-null here; a single entry needs no
                        // sorting.
                        if (list != null && list.size() > 1) {
                            Collections.sort(list, new Comparator<WxUserFocusAnalysisFull>() {
                                @Override
                                public int compare(WxUserFocusAnalysisFull lhs, WxUserFocusAnalysisFull rhs) {
                                    // Comparing rhs to lhs gives descending order, which setData
                                    // relies on to give the largest accounts their own slices.
                                    return rhs.getFocusNumber().compareTo(lhs.getFocusNumber());
                                }
                            });
                        }
                        initChart();

                        // The adapter receives the same threshold that setData uses for slices.
                        adapter = new WeChatAttentionAdapter(chartFocusNumberLimit);
                        recyclerView.setAdapter(adapter);
                        adapter.setNewData(list);

                    }
                }
            }
        };
        // The dialog starts before the request; both callbacks stop it.
        UtilProgressDialog.startProgressDialog(this, null);
        doNetwork(request, callBack, handler);
    }
}
