/*
 * Pairs the statistics screen with its presenter. The view receives totals or a load error, and
 * the presenter fetches per-courier totals for a range and resolves couriers by code.
 */
package com.ixvoro.android.lqstation.ui.statistics.detail;

import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.model.request.TimePeriodsReqModel;
import com.ixvoro.android.lqstation.model.response.MonthOperateTotalResModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

public interface StatisticsDetailContract {

    interface StatisticsDetailView extends BaseView {
        void showStatistics(MonthOperateTotalResModel data);

        void showLoadError();
    }

    interface StatisticsDetailPresenter extends Presenter {

        void fetchStatistics(TimePeriodsReqModel timePeriod);

        Express findExpress(String expressCode);
    }
}
