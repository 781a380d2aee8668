/*
 * Drives the reminder screen by calling dataService and passing each reply to the view. checkAuth
 * reads a stored function code, optionally queries auth with it, and then continues into
 * loadLastMsgCount unless the reply carries a status other than 1. sendSms, loadLastMsgCount and
 * submitBatch share one pattern: show the loading dialog, call the service, dismiss the dialog in
 * both callbacks, then either hand the data to the view or toast the exception text. dataService
 * and getView come from WaybillListPresenterImpl.
 */
package com.ixvoro.android.lqstation.ui.remind;

import android.text.TextUtils;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.AuthQueryReqModel;
import com.ixvoro.android.lqstation.model.request.PhoneBatchModifyReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.response.AuthQueryResModel;
import com.ixvoro.android.lqstation.model.response.LastMsgCountModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.waybill.WaybillListPresenterImpl;
import com.ixvoro.android.route.BestRoute;

import java.util.List;
import android.support.v7.app.AlertDialog;

public class RemindPresenterImpl extends WaybillListPresenterImpl<RemindContract.RemindView> implements RemindContract.RemindPresenter {
    public RemindPresenterImpl(RemindContract.RemindView view) {
        super(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void checkAuth() {
        // The value stored under this key is the only payload of the auth query built below.
        String pwd = SessionManager.getInstance().getFunctionCode("催件");
        // An empty or missing stored value skips the auth query and goes straight to
        // loadLastMsgCount.
        if (TextUtils.isEmpty(pwd)) {
            loadLastMsgCount();
            return;
        }
        // The stored code is passed as the request's single constructor argument.
        AuthQueryReqModel req = new AuthQueryReqModel(pwd);
        dataService.queryAuth(req, new StationApiClient.ResultCallback<AuthQueryResModel>() {
            @Override
            public void onSuccess(AuthQueryResModel data) {
                // A null reply counts the same as status 1 and continues to loadLastMsgCount. Any
                // other status stops the flow and shows only the re-login dialog.
                if (data == null || data.status == 1) {
                    loadLastMsgCount();
                } else {
                    // The dialog is built with setCancelable(false) and its only button routes to the
                    // login activity. Nothing else is loaded on this path.
                    new AlertDialog.Builder(getView().getViewContext())
                            .setCancelable(false)
                            .setMessage("账号权限已变更，请重新登录")
                            .setPositiveButton("去登录", (di, i) -> BestRoute.build("/login/LoginActivity").navigate()).show();
                }
            }

            @Override
            public void onFailure(NetException e) {
                // A failed auth query does not block the screen; it falls through to
                // loadLastMsgCount like the success case.
                loadLastMsgCount();
            }
        });
    }

    @Override
    public void sendSms(SmsSendReqModel request) {
        // Each callback below dismisses the dialog, so every showLoading here is matched by
        // exactly one dismissLoading.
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
                // On failure the view gets no call at all, so showSmsResult runs only after a
                // successful reply.
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    /**
     * Reached from checkAuth on every path except a reply whose status is not 1. It reuses the
     * same loading text as sendSms.
     */
    public void loadLastMsgCount() {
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
        // Same show, call and dismiss pattern as sendSms, but the view also gets the submitted
        // items.
        LoadingDialog.showLoading(getView().getViewContext(), "正在提交数据...");
        dataService.submitBatch(request, new StationApiClient.ResultCallback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> data) {
                LoadingDialog.dismissLoading();
                // request.waybills is read from the captured request when the reply arrives, so
                // any change made to that list after submitting shows up here.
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
