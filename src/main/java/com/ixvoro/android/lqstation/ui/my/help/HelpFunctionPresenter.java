/*
 * Wraps the four server calls the screen needs. Each shows a blocking loading dialog, calls
 * dataService, dismisses the dialog in both callbacks and passes the reply to the matching view
 * method. Failures show the exception text as a toast, except the status update, which only
 * dismisses the dialog. Every call reads getView() both before the request and in its callback.
 */
package com.ixvoro.android.lqstation.ui.my.help;

import android.text.TextUtils;

import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.model.request.AgencyDispatchAndArrReqModel;
import com.ixvoro.android.lqstation.model.request.CheckDispatchAreaReqModel;
import com.ixvoro.android.lqstation.model.request.CheckSiteCodeReqModel;
import com.ixvoro.android.lqstation.model.response.CheckSiteCodeResModel;
import com.ixvoro.android.lqstation.model.response.DispatchAndArrInfoResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

public class HelpFunctionPresenter
        extends BasePresenter<HelpFunctionContract.View>
        implements HelpFunctionContract.Presenter {

    public HelpFunctionPresenter(HelpFunctionContract.View view) {
        super(view);
    }

    public void loadDispatchInfo() {
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取账号绑定状态...", false);
        dataService.getDispatchAndArrInfo(new StationApiClient.ResultCallback<DispatchAndArrInfoResModel>() {
            @Override
            public void onSuccess(DispatchAndArrInfoResModel response) {
                LoadingDialog.dismissLoading();
                // bound but without any courier info: mark as a failed lookup
                if (response.status == 1
                        && TextUtils.isEmpty(response.employeeCode)
                        && TextUtils.isEmpty(response.employeeName)) {
                    // The activity checks for -1 to offer a reload instead of navigating or
                    // changing switches; for example status 1 with an empty employeeCode and a
                    // null employeeName becomes -1 and shows bound without a code.
                    response.status = -1;
                }
                getView().onDispatchInfoLoaded(response);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    /**
     * The reply's status (0 not found, 1 found with code and name) is read by onSiteChecked.
     */
    public void checkSiteCode(CheckSiteCodeReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "站点检验中...", false);
        dataService.checkSiteCode(model, new StationApiClient.ResultCallback<CheckSiteCodeResModel>() {
            @Override
            public void onSuccess(CheckSiteCodeResModel response) {
                LoadingDialog.dismissLoading();
                getView().onSiteChecked(response);
            }

            @Override
            public void onFail(NetException e) {
                ToastUtil.showShortToast(e.toString());
                LoadingDialog.dismissLoading();
            }
        });
    }

    /**
     * The reply uses the same type as the site check, and onDispatchAreaChecked reads its status
     * the same way.
     */
    public void checkDispatchArea(CheckDispatchAreaReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "派件区域检验中...", false);
        dataService.checkDispatchArea(model, new StationApiClient.ResultCallback<CheckSiteCodeResModel>() {
            @Override
            public void onSuccess(CheckSiteCodeResModel response) {
                LoadingDialog.dismissLoading();
                getView().onDispatchAreaChecked(response);
            }

            @Override
            public void onFail(NetException e) {
                ToastUtil.showShortToast(e.toString());
                LoadingDialog.dismissLoading();
            }
        });
    }

    /**
     * On success the view is updated before the dialog closes; on failure the view gets no call,
     * so the switches keep their previous images and fields.
     */
    public void submitDispatchStatus(AgencyDispatchAndArrReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "状态修改中...", false);
        dataService.updateAgencyDispatchAndArr(model, new StationApiClient.ResultCallback<DispatchAndArrInfoResModel>() {
            @Override
            public void onSuccess(DispatchAndArrInfoResModel response) {
                getView().onDispatchInfoReady(response);
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
            }
        });
    }
}
