/*
 * Runs the requests of the resend flow against dataService for a ResendView, and reads express
 * companies from the local ExpressDb. Each network method shows a loading dialog and dismisses it
 * in both callbacks. It then passes the result to the matching view method, or shows the exception
 * as a toast. batchModifyPhone, sendSms and checkMsgCount keep their request in the callback and
 * hand parts of it back to the view. Only filterFailSms also tells the view when a request fails.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.resend.notify;

import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.FilterFailSmsReqModel;
import com.ixvoro.android.lqstation.model.request.PhoneBatchModifyReqModel;
import com.ixvoro.android.lqstation.model.request.ResendFailReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.response.LastMsgCountModel;
import com.ixvoro.android.lqstation.model.response.ResendFilterResModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.service.StationApiClient.ResultCallback;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptPresenter;

import java.util.ArrayList;
import java.util.List;

public class ResendPresenterImpl extends BillInterceptPresenter<ResendContract.ResendView> implements ResendContract.ResendPresenter {
    public ResendPresenterImpl(ResendContract.ResendView resendView) {
        super(resendView);
    }


    @Override
    public void filterFailSms(FilterFailSmsReqModel req) {
        // A failure calls onFilterFailed on the view as well as showing the toast.
        LoadingDialog.showLoading(getView().getViewContext(), "正在筛选失败记录...");
        dataService.filterFailSms(req, new ResultCallback<List<ResendFilterResModel>>() {
            @Override
            public void onSuccess(List<ResendFilterResModel> resendResModels) {
                LoadingDialog.dismissLoading();
                getView().onFilterResult(resendResModels);
            }

            @Override
            public void onFail(NetException exception) {
                LoadingDialog.dismissLoading();
                getView().onFilterFailed();
                ToastUtil.showShortToast(exception.toString());
            }
        });
    }

    @Override
    public List<Express> getExpressList() {
       // Returns the result of ExpressDb.findCooperatingSorted directly, with no loading dialog or
       // callback.
       return ExpressDb.findCooperatingSorted();
    }

    @Override
    public void resendFail(ResendFailReqModel req) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在重新发送...");
        dataService.resendFail(req, new ResultCallback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> smsSendResModels) {
                LoadingDialog.dismissLoading();
                getView().onResendResult(smsSendResModels);
            }

            @Override
            public void onFail(NetException exception) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(exception.toString());
            }
        });
    }

    @Override
    public void batchModifyPhone(final PhoneBatchModifyReqModel req) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在提交数据...");
        dataService.submitBatch(req, new ResultCallback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> ret) {
                LoadingDialog.dismissLoading();
                getView().onPhoneBatchModified(req.waybills, ret);
            }

            @Override
            public void onFail(NetException exception) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(exception.toString());
            }
        });
    }

    @Override
    public void sendSms(final SmsSendReqModel req) {
        // Unlike the other calls here, this one passes a third argument, false, to showLoading.
        LoadingDialog.showLoading(getView().getViewContext(), "正在发送信息...", false);
        dataService.sendSms(req, new ResultCallback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> results) {
                LoadingDialog.dismissLoading();
                // req.messageType goes back with the results so the view knows which channel they
                // are for.
                getView().onSmsSent(results, req.messageType);
            }

            @Override
            public void onFail(NetException exception) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(exception.toString());
            }
        });
    }

    /**
     * Collects expressCode from each non-cooperating company in the order ExpressDb gives them,
     * duplicates included. If ExpressDb returns null, the result is an empty list, never null.
     */
    @Override
    public List<String> getExpressCodes() {
        List<Express> expresses = ExpressDb.findNonCooperating();
        List<String> expressCodes = new ArrayList<>();
        if (expresses != null) {
            for (Express express : expresses) {
                expressCodes.add(express.expressCode);
            }
        }
        return expressCodes;
    }

    @Override
    public void checkMsgCount(final ResendFailReqModel req) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取通讯余量...");
        dataService.getLastMsgCount(new ResultCallback<LastMsgCountModel>() {
            @Override
            public void onSuccess(LastMsgCountModel lastMsgCountModel) {
                LoadingDialog.dismissLoading();
                getView().onMsgCountLoaded(lastMsgCountModel, req);
            }

            @Override
            public void onFail(NetException ex) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(ex.toString());
            }
        });
    }
}
