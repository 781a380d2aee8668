/*
 * Loads per-day operation statistics from dataService and turns each response into a gap-free list
 * with one entry per calendar day. Days with no server record keep the default counts of a new
 * MonthOperateResModel. loadData handles a request range that may cross into a second month, and
 * passes the padded list to the view inside the total model. loadMonth handles one month, up to
 * today when it is the current month. filterDays cuts such a list down to a window of at most
 * seven days. Each load shows a loading dialog before the request and dismisses it in both
 * callback branches.
 */
package com.ixvoro.android.lqstation.ui.statistics;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.model.request.MonthOperateReqModel;
import com.ixvoro.android.lqstation.model.request.TimePeriodsReqModel;
import com.ixvoro.android.lqstation.model.response.MonthOperateResModel;
import com.ixvoro.android.lqstation.model.response.MonthOperateTotalResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;
import com.ixvoro.android.lqstation.util.DateUtil2;
import com.ixvoro.android.route.BestRoute;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class MonthOperatePresenter extends BasePresenter<StatisticsContract.View2> implements StatisticsContract.Presenter {

    public MonthOperatePresenter(StatisticsContract.View2 view) {
        super(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * Returns subList, which is a view backed by the given list, not a copy. The window ends at
     * today in the current month, or at the month's last day otherwise, and holds at most seven
     * entries. For example, with today being day 20, endDay is 20 and start is 13, so indices 13
     * to 19 are returned, which is days 14 to 20 when the list starts at day 1.
     */
    @Override
    public List<MonthOperateResModel> filterDays(List<MonthOperateResModel> monthOperateResModels) {
        int start = 0;
        int endDay;
        DateTime nowDateTime = DateTime.now();
        int nowDay = nowDateTime.getDayOfMonth();
        if (getView().getSelectedMonth().getYear() == nowDateTime.getYear() && getView().getSelectedMonth().getMonthOfYear() == nowDateTime.getMonthOfYear()) {
            endDay = nowDay;
            // With endDay at 7 or less, the window starts at index 0. With endDay 8, start is 1,
            // which still gives seven entries.
            if (endDay - 1 < 7) {
                start = 0;
            } else {
                start = endDay - 7;
            }
        } else {
            endDay = getView().getSelectedMonth().dayOfMonth().withMaximumValue().getDayOfMonth();
            start = endDay - 7;
        }
        // Clamps the window to a list shorter than the expected day count. For example, a size of
        // 4 gives endDay 4 and start -3, which is raised to 0.
        if (endDay > monthOperateResModels.size()) {
            endDay = monthOperateResModels.size();
            start = endDay - 7;
            if (start < 0) start = 0;
        }
        return monthOperateResModels.subList(start, endDay);
    }


    @Override
    public void loadData(TimePeriodsReqModel reqModel) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取数据...");
        dataService.getOperateCountsByDay(reqModel, new StationApiClient.ResultCallback<MonthOperateTotalResModel>() {
            @Override
            public void onSuccess(MonthOperateTotalResModel result) {
                LoadingDialog.dismissLoading();
                int startMonth, endMonth;
                startMonth = new DateTime(reqModel.timeStart).monthOfYear().get();
                endMonth = new DateTime(reqModel.timeEnd).monthOfYear().get();
                int daysStart = 0, daysEnd = 0;
                //支持2个月
                if (startMonth != endMonth) {
                    daysStart = DateUtil2.getDaysInMonth(reqModel.timeStart);
                    daysEnd = DateUtil2.getDayOfMonth2(reqModel.timeEnd);
                } else {
                    // Inclusive day count within one month. For example, the 3rd to the 9th is a
                    // Period of 6 days, plus 1, giving 7 entries.
                    daysStart = new Period(new DateTime(reqModel.timeStart), new DateTime(reqModel.timeEnd), PeriodType.days()).getDays() + 1;
                    daysEnd = 0;
                }
                List<MonthOperateResModel> monthOperateList = new ArrayList<>();
                for (int i = 0; i < daysStart; i++) {
                    MonthOperateResModel dateModel = new MonthOperateResModel();
                    // Each entry is the start date moved forward i days inside its own month. It
                    // is formatted YYYY-MM-dd so it can be compared with the dayStr values the
                    // server sends.
                    dateModel.dayStr = new DateTime(reqModel.timeStart).withDayOfMonth(new DateTime(reqModel.timeStart).getDayOfMonth() + i).toString("YYYY-MM-dd");
                    monthOperateList.add(dateModel);
                }
                if (daysEnd != 0) {
                    for (int i = 0; i < daysEnd; i++) {
                        MonthOperateResModel dateModel = new MonthOperateResModel();
                        // The second segment covers days 1 to daysEnd of the end month.
                        dateModel.dayStr = new DateTime(reqModel.timeEnd).withDayOfMonth(i + 1).toString("YYYY-MM-dd");
                        monthOperateList.add(dateModel);
                    }
                }

                // This is a two-pointer merge, and it assumes result.detatils is ordered by day in
                // the same order as the padded list. j advances only on a match, so each server
                // entry is copied into at most one day.
                int i = 0;
                int j = 0;
                for (; i < monthOperateList.size(); ) {
                    if (j < result.detatils.size() && TextUtils.equals(monthOperateList.get(i).dayStr, result.detatils.get(j).dayStr)) {
                        monthOperateList.get(i).storeCount = result.detatils.get(j).storeCount;
                        monthOperateList.get(i).pickupCount = result.detatils.get(j).pickupCount;
                        monthOperateList.get(i).rejectCount = result.detatils.get(j).rejectCount;
                        monthOperateList.get(i).waitPickCount = result.detatils.get(j).waitPickCount;
                        monthOperateList.get(i).rate = result.detatils.get(j).rate;
                        j++;
                    }
                    i++;
                }

                // The padded list replaces the server's detail list, while the other fields of
                // result are passed through to the view unchanged.
                result.detatils = monthOperateList;
                getView().showTotal(result);


            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                // Error code 2010 opens a dialog that cannot be cancelled and whose only button
                // routes to login. Every other failure shows a toast and the view's error state.
                if (e.getCode() == 2010) {
                    new android.support.v7.app.AlertDialog.Builder(getView().getViewContext())
                            .setCancelable(false)
                            .setMessage("账号权限已变更，请重新登录")
                            .setPositiveButton("去登录", (dialog, which) -> goToLogin(dialog, which))
                            .show();
                } else {
                    ToastUtil.showShortToast(e.toString());
                    getView().showError();
                }
            }

            private static void goToLogin(DialogInterface dialog, int which) {
                BestRoute.build("/login/LoginActivity").navigate();
            }
        });
    }

    @Override
    public void loadMonth(String month) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取数据...");

        MonthOperateReqModel param = new MonthOperateReqModel();
        param.monthStr = month;
        dataService.getMonthOperateCounts(param, new StationApiClient.ResultCallback<List<MonthOperateResModel>>() {
            @Override
            public void onSuccess(List<MonthOperateResModel> result) {
                LoadingDialog.dismissLoading();
                // maxDay is today's day number for the current month, and the month's length
                // otherwise, for example 30 for a 30-day month. One placeholder is built per day
                // from 1 up to maxDay.
                DateTime monthDateTime = new DateTime(month);
                int maxDay;
                if (monthDateTime.getYear() == DateTime.now().getYear() && monthDateTime.getMonthOfYear() == DateTime.now().getMonthOfYear()) {
                    maxDay = DateTime.now().getDayOfMonth();
                } else {
                    maxDay = monthDateTime.dayOfMonth().getMaximumValue();
                }

                List<MonthOperateResModel> monthOperateResModels = new ArrayList<>();
                for (int i = 0; i < maxDay; i++) {
                    MonthOperateResModel dateModel = new MonthOperateResModel();
                    dateModel.dayStr = monthDateTime.withDayOfMonth(i + 1).toString("YYYY-MM-dd");
                    monthOperateResModels.add(dateModel);
                }
                int i = 0;
                int j = 0;
                // This is the same ordered merge as in loadData, but only the store, pickup and
                // reject counts are copied here.
                for (; i < monthOperateResModels.size(); ) {
                    if (j < result.size() && TextUtils.equals(monthOperateResModels.get(i).dayStr, result.get(j).dayStr)) {
                        monthOperateResModels.get(i).storeCount = result.get(j).storeCount;
                        monthOperateResModels.get(i).pickupCount = result.get(j).pickupCount;
                        monthOperateResModels.get(i).rejectCount = result.get(j).rejectCount;
                        j++;
                    }
                    i++;
                }
                getView().showMonthData(monthOperateResModels);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
                getView().showError();
            }
        });
    }
}
