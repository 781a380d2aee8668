/*
 * Loads the reminder rule and then the waybill list in sequence, and runs SMS sending, the last
 * count load and batch submission for the rule view. One loading dialog spans both load requests:
 * loadRemindRule shows it and leaves it open on success, and loadWaybills dismisses it whichever
 * way the second request ends. Every other action shows and dismisses its own dialog. All failures
 * toast the exception text, and the two load failures also call showLoadError.
 */
package com.ixvoro.android.lqstation.ui.remind.rule;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.PhoneBatchModifyReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.response.GetRemindRuleResModel;
import com.ixvoro.android.lqstation.model.response.LastMsgCountModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptPresenter;

import java.util.List;

public class RemindRulePresenterImpl extends BillInterceptPresenter<RemindRuleContract.RemindRuleView> implements RemindRuleContract.RemindRulePresenter {
    public RemindRulePresenterImpl(RemindRuleContract.RemindRuleView view) {
        super(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void loadRemindRule() {
        // Dismissed here only on failure; on success the dialog stays open until loadWaybills
        // finishes.
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取需催件信息...");
        dataService.getRemindRule(new StationApiClient.ResultCallback<GetRemindRuleResModel>() {
            @Override
            public void onSuccess(GetRemindRuleResModel data) {
                // The rule reaches the view before the waybill request starts, so showRemindRule
                // can run while showWaybills never does if that second request fails.
                getView().showRemindRule(data);
                loadWaybills();
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
                getView().showLoadError();
            }
        });
    }

    /**
     * Shows no loading dialog of its own and only dismisses the one opened by loadRemindRule, so
     * calling it directly dismisses without a matching show.
     */
    public void loadWaybills() {
        dataService.getWaybills(new StationApiClient.ResultCallback<List<WaybillListItemResModel>>() {
            @Override
            public void onSuccess(List<WaybillListItemResModel> data) {
                LoadingDialog.dismissLoading();
                getView().showWaybills(data);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
                // Uses the same error path as the rule load, so the view cannot tell which of the
                // two requests failed.
                getView().showLoadError();
            }
        });
    }

    @Override
    public void sendSms(SmsSendReqModel request) {
        // Unlike the load chain, this dialog is opened and closed within this one request.
        LoadingDialog.showLoading(getView().getViewContext(), "正在发送催件信息...");
        dataService.sendSms(request, new StationApiClient.ResultCallback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> data) {
                LoadingDialog.dismissLoading();
                getView().showSmsResult(data);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                // A failed send only toasts and does not call showLoadError.
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void loadLastMsgCount() {
        // The same text and flow as RemindPresenterImpl.loadLastMsgCount.
        LoadingDialog.showLoading(getView().getViewContext(), "正在发送催件信息...");
        dataService.getLastMsgCount(new StationApiClient.ResultCallback<LastMsgCountModel>() {
            @Override
            public void onSuccess(LastMsgCountModel data) {
                LoadingDialog.dismissLoading();
                getView().showLastMsgCount(data);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void submitBatch(PhoneBatchModifyReqModel request) {
        // Same show, call and dismiss pattern as sendSms.
        LoadingDialog.showLoading(getView().getViewContext(), "正在提交数据...");
        dataService.submitBatch(request, new StationApiClient.ResultCallback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> data) {
                LoadingDialog.dismissLoading();
                // request.waybills is read when the reply arrives, not when the request was sent.
                getView().showBatchResult(request.waybills, data);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }
}
