/*
 * Runs the detail screen's six network actions: loading the detail, resending failed messages,
 * submitting a batch of phone changes, sending an SMS with a template, sending waiting
 * notifications and uploading call information. Each method wraps one dataService call in a
 * ResultCallback and forwards the success reply to the matching View2 method. It often passes
 * along the request or item it was called with, so the view can pair the results with their
 * source. The presenter keeps no state between calls; each callback takes what it needs from its
 * method's parameters.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.history.detail;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.BeforeCallReqModel;
import com.ixvoro.android.lqstation.model.request.CommunHistoryDetailReqModel;
import com.ixvoro.android.lqstation.model.request.PhoneBatchModifyReqModel;
import com.ixvoro.android.lqstation.model.request.ResendFailReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.request.WaitNotifySendReqModel;
import com.ixvoro.android.lqstation.model.response.CommunHistoryDetailResModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.service.StationApiClient.ResultCallback;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;

import java.util.List;

/**
 * Every method follows one order: show a loading dialog, call dataService, dismiss the dialog in
 * both callbacks, then pass the result to the view or show a toast. Dismissing first keeps the
 * dialog from outliving the reply.
 */
public class CommunHistoryDetailPresenter extends BasePresenter<CommunHistoryDetailContract.View2> implements CommunHistoryDetailContract.Presenter {

    public CommunHistoryDetailPresenter(CommunHistoryDetailContract.View2 view) {
        super(view);
    }

    @Override
    public void loadDetail(CommunHistoryDetailReqModel req) {
        // This request uses the three-argument showLoading with false, as do sendSms and
        // uploadCallInfo; resendFail, submitPhoneBatch and sendWaitNotify use the two-argument
        // form.
        LoadingDialog.showLoading(getView().getViewContext(), "数据加载中...", false);
        dataService.getCommunHistoryDetail(req, new ResultCallback<CommunHistoryDetailResModel>() {
            @Override
            public void onSuccess(CommunHistoryDetailResModel arrayList) {
                LoadingDialog.dismissLoading();
                getView().showDetail(arrayList);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                // Only this failure path shows getErrorMessage(); the other methods here show
                // e.toString().
                ToastUtil.showShortToast(e.getErrorMessage());
            }
        });
    }

    @Override
    public void resendFail(final ResendFailReqModel req, final CommunHistoryDetailResModel.detailData data) {

        LoadingDialog.showLoading(getView().getViewContext(), "正在重新发送...");
        dataService.resendFail(req, new ResultCallback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> smsSendResModels) {
                LoadingDialog.dismissLoading();
                getView().showResendResult(smsSendResModels, data);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void submitPhoneBatch(final PhoneBatchModifyReqModel req) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在提交数据...");
        dataService.submitBatch(req, new ResultCallback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> arrayList) {
                LoadingDialog.dismissLoading();
                // req.waybills is the list that was submitted, passed back with the server's
                // result list so the view can line the two up.
                getView().showBatchResult(req.waybills, arrayList);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void sendSms(final SmsSendReqModel req, final MessageTemplate currentTemplate) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在发送信息...", false);
        dataService.sendSms(req, new ResultCallback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> arrayList) {
                LoadingDialog.dismissLoading();
                // The original request and the chosen template go back with the results, so the
                // view can show what was sent.
                getView().showSendResult(req, currentTemplate, arrayList);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void sendWaitNotify(final WaitNotifySendReqModel req, final CommunHistoryDetailResModel.detailData item) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在发送信息...");
        dataService.sendWaitNotify(req, new ResultCallback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> smsSendResModels) {
                LoadingDialog.dismissLoading();
                getView().showWaitNotifyResult(smsSendResModels, item);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void uploadCallInfo(BeforeCallReqModel dto) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在上传电联信息...", false);
        dataService.uploadBeforeCall(dto, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                LoadingDialog.dismissLoading();
                // The response body is ignored, and this presenter only ever passes true; a failed
                // upload shows a toast and does not call showUploadResult.
                getView().showUploadResult(true);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }
}
