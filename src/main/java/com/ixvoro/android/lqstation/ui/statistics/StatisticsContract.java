/*
 * Defines the contract for the monthly statistics screen: the view receives totals, daily rows or
 * an error and reports the selected month, while the presenter loads a month or a time period and
 * picks which days go into the chart.
 */
package com.ixvoro.android.lqstation.ui.statistics;

import com.ixvoro.android.lqstation.model.request.TimePeriodsReqModel;
import com.ixvoro.android.lqstation.model.response.MonthOperateResModel;
import com.ixvoro.android.lqstation.model.response.MonthOperateTotalResModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;

import java.util.List;

import org.joda.time.DateTime;

// 业务统计页面的协议
public class StatisticsContract {

    public interface View2 extends BaseView {

        void showTotal(MonthOperateTotalResModel result);

        /**
         * The activity accepts null here; it keeps the received order for the chart and shows the
         * rows reversed in the list.
         */
        void showMonthData(List<MonthOperateResModel> result);

        void showError();

        DateTime getSelectedMonth();
    }

    public interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {

        /**
         * The activity passes the month label text, formatted as YYYY-MM.
         */
        void loadMonth(String month);

        void loadData(TimePeriodsReqModel model);

        /**
         * Its result is what the activity's bar chart draws, padded there to seven slots.
         */
        List<MonthOperateResModel> filterDays(List<MonthOperateResModel> items);
    }
}
