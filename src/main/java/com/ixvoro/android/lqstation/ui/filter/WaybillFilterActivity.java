package com.ixvoro.android.lqstation.ui.filter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.binding.ActivityRemindSettingBinding;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.FilterTimeReqModel;
import com.ixvoro.android.lqstation.model.request.WaybillListReqModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;
import com.ixvoro.android.route.BestRoute;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the waiting parcels to remind ("filter_type" remind, with the default reminder
 * template) or to take out together ("filter_type" pick) by express company and time in storage,
 * then opens the reminder list or the batch pickup on that filter ("filterCondition").
 */
public class WaybillFilterActivity extends AppCompatActivity implements BaseView<ActivityRemindSettingBinding>, FilterContract.FilterViewContract {
    private ActivityRemindSettingBinding binding;
    private FilterContract.FilterPresenterContract presenter;
    /**
     * Codes of the chosen companies. It starts with those of the incoming "filterCondition" and
     * goes into the request as is, so an empty list means no company was picked.
     */
    private final List<String> expressCodes = new ArrayList<>();
    /**
     * Index of the chosen time chip, or -1 for none. The same index picks the row of days in
     * timeRange.
     */
    private int timeIndex = -1;
    private MessageTemplate template;

    @Override
    public int getLayoutId() {
        return R.layout.waybill_filter;
    }

    @Override
    public void setBinding(ActivityRemindSettingBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new FilterPresenter(this);
    }

    private boolean isRemind() {
        return "remind".equals(getIntent().getStringExtra("filter_type"));
    }

    @Override
    public void initView() {
        // When no condition comes back, every company chip starts unselected.
        WaybillListReqModel condition = JsonUtils.fromJson(getIntent().getStringExtra("filterCondition"), WaybillListReqModel.class);
        if (condition != null && condition.expressCodes != null) {
            expressCodes.addAll(condition.expressCodes);
        }
        List<Express> expresses = new ArrayList<>();
        if (presenter.getCooperatingExpress() != null) {
            expresses.addAll(presenter.getCooperatingExpress());
        }
        // The other companies share one chip with the code "OTHERS". It shows whenever that list
        // is not null, even when the list is empty.
        if (presenter.getNonCooperatingExpress() != null) {
            expresses.add(new Express("OTHERS", "其他快递"));
        }
        for (Express express : expresses) {
            chip(binding.flexExpress, express.expressName, expressCodes.contains(express.expressCode)).setOnClickListener(v -> {
                // remove returns false when the code was absent, so each tap toggles the code in
                // or out.
                if (!expressCodes.remove(express.expressCode)) {
                    expressCodes.add(express.expressCode);
                }
                v.setSelected(expressCodes.contains(express.expressCode));
            });
        }
        // The time choices without the custom range.
        for (int i = 0; i < StatusMapper.sendTimeRanges.length - 1; i++) {
            final int index = i;
            chip(binding.flexTime, StatusMapper.sendTimeRanges[i], false).setOnClickListener(v -> {
                // Tapping the chosen chip again clears the choice, so at most one time chip is
                // selected.
                timeIndex = timeIndex == index ? -1 : index;
                // This relies on flexTime holding only these chips, in the order added, so child c
                // is time index c.
                for (int c = 0; c < binding.flexTime.getChildCount(); c++) {
                    binding.flexTime.getChildAt(c).setSelected(c == timeIndex);
                }
            });
        }
        if (isRemind()) {
            presenter.loadDefaultTemplate();
        }
        binding.btnConfirm.setText("确定");
        binding.btnConfirm.setOnClickListener(v -> confirm());
    }

    private TextView chip(FlexboxLayout box, String text, boolean selected) {
        TextView chip = new TextView(this);
        chip.setText(text);
        chip.setBackgroundResource(R.drawable.bg_filter_chip);
        chip.setPadding(24, 12, 24, 12);
        chip.setSelected(selected);
        box.addView(chip);
        return chip;
    }

    /**
     * Time range of the choice: today, yesterday, the day before, 3 to 33 days ago, 8 to 38 days ago.
     */
    private FilterTimeReqModel timeRange() {
        if (timeIndex < 0) {
            return null;
        }
        // Each time chip needs one row here: {days back to the start day, days back to the end
        // day}. Row 3 runs from 00:00 thirty-three days ago to 23:59:59.999 three days ago.
        int[][] days = {{0, 0}, {1, 1}, {2, 2}, {33, 3}, {38, 8}};
        FilterTimeReqModel range = new FilterTimeReqModel();
        // type runs from 1 to 5 for the chips in order.
        range.type = timeIndex + 1;
        range.timeStart = DateTime.now().minusDays(days[timeIndex][0]).withTimeAtStartOfDay().getMillis();
        // This is the start of the day after the end day, minus 1 ms. For row 0 that is tomorrow
        // 00:00 minus 1 ms, the last instant of today.
        range.timeEnd = DateTime.now().minusDays(days[timeIndex][1] - 1).withTimeAtStartOfDay().getMillis() - 1;
        return range;
    }

    private void confirm() {
        WaybillListReqModel request = new WaybillListReqModel();
        request.statusCode = "30";
        request.instorageTime = timeRange();
        request.expressCodes = expressCodes;
        request.page = 1;
        // A single page of up to 999 parcels carries the whole filter.
        request.size = 999;
        if (isRemind()) {
            // With no template yet, or one without a recording, this sends "text", templateId -1
            // and an empty "audio".
            request.remindWay = template != null && template.isRecord ? "yunhu" : "text";
            BestRoute.build("/remind/WaybillRemindActivity")
                    .withString("filterCondition", JsonUtils.toJson(request))
                    .withLong("templateId", template == null ? -1 : template.templateId)
                    .withString("audio", template != null && template.isRecord ? "audio" : "")
                    .navigation();
        } else {
            BestRoute.build("/outbound/BatchPickupActivity")
                    .withString("title", "批量出库")
                    .withString("pickupType", "batch")
                    .withString("filterCondition", JsonUtils.toJson(request))
                    .navigation();
        }
    }

    @Override
    public void showDefaultTemplate(MessageTemplate template) {
        this.template = template;
        binding.tvTemplate.setText("催件模板：" + template.name);
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public String getPageTitle() {
        return isRemind() ? "催件筛选" : "批量出库筛选";
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
