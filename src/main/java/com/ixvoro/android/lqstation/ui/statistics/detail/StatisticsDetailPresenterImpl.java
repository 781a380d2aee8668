/*
 * Fetches per-courier totals for a time range through the station API and hands them to the view,
 * with a loading dialog shown during the call. Success with missing data shows nothing. Error code
 * 2010 sends the user to login through a dialog, while other errors show a toast and let the view
 * show its error state. Couriers are resolved from the local Express table by code.
 */
package com.ixvoro.android.lqstation.ui.statistics.detail;

import android.content.DialogInterface;

import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.TimePeriodsReqModel;
import com.ixvoro.android.lqstation.model.response.MonthOperateTotalResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;
import com.ixvoro.android.route.BestRoute;

public class StatisticsDetailPresenterImpl extends BasePresenter<StatisticsDetailContract.StatisticsDetailView> implements StatisticsDetailContract.StatisticsDetailPresenter {


    public StatisticsDetailPresenterImpl(StatisticsDetailContract.StatisticsDetailView view) {
        super(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * 获取时间段内各快递公司的统计数据
     */
    @Override
    public void fetchStatistics(TimePeriodsReqModel timePeriod) {

        // Shown before the request, and each callback dismisses it before doing anything else.
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取数据...");

        StationApiClient.ResultCallback<MonthOperateTotalResModel> callback;
        callback = new StationApiClient.ResultCallback<MonthOperateTotalResModel>() {
            @Override
            public void onSuccess(MonthOperateTotalResModel data) {
                LoadingDialog.dismissLoading();
                // Null data or a null detatils list is dropped silently, so this path does not end
                // the view's refresh indicator.
                if (data != null && data.detatils != null) {
                    getView().showStatistics(data);
                }
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismissLoading();
                // This code opens a non-cancellable dialog whose only button routes to the login
                // page. Returning here skips the toast and showLoadError.
                if (e.getCode() == 2010) {
                    new android.support.v7.app.AlertDialog.Builder(getView().getViewContext())
                            .setCancelable(false)
                            .setMessage("账号权限已变更，请重新登录")
                            .setPositiveButton("去登录", (di, i) -> onLoginClick(di, i))
                            .show();
                    return;
                }

                ToastUtil.showShortToast(e.toString());
                // Ends the view's refresh and puts its list into the error state.
                getView().showLoadError();
            }

            private void onLoginClick(DialogInterface di, int i) {
                BestRoute.build("/login/LoginActivity")
                        .start();
            }
        };

        // dataService comes from BasePresenter.
        dataService.monthOperate(timePeriod, callback);
    }

    /**
     * 根据expressCode获取快递对象
     */
    @Override
    public Express findExpress(String expressCode) {
        // Delegates to the local database lookup; fillItem uses the result for the logo and the
        // name.
        return ExpressDb.findByExpressCode(expressCode);
    }
}
