/*
 * Serves ChooseNotifyDialog with two network calls through the inherited dataService: the default
 * template for a sort value, and the remaining message balances. Results return to the view
 * through showTemplate and showMsgCount. A failure only shows the exception text as a toast.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.resend.notify;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.DefaultTemplateReqModel;
import com.ixvoro.android.lqstation.model.response.LastMsgCountModel;
import com.ixvoro.android.lqstation.service.StationApiClient.ResultCallback;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;

public class ChooseNotifyPresenter extends BasePresenter<NotifyContract.NotifyView> implements NotifyContract.NotifyPresenter {
    public ChooseNotifyPresenter(NotifyContract.NotifyView view) {
        super(view);
    }

    @Override
    public void loadDefaultTemplate(int sort) {
        DefaultTemplateReqModel req = new DefaultTemplateReqModel();
        req.sort = sort;
        dataService.getDefaultTemplate(req, new ResultCallback<MessageTemplate>() {
            @Override
            public void onSuccess(MessageTemplate updateResModel) {
                if (updateResModel == null) {
                    ToastUtil.showShortToast("未获取到默认短信模版");
                } else {
                    getView().showTemplate(updateResModel);
                }
            }

            @Override
            public void onFail(NetException exception) {
                ToastUtil.showShortToast(exception.toString());
            }
        });
    }

    @Override
    public void checkMsgCount() {
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取通讯余量...");
        dataService.getLastMsgCount(new ResultCallback<LastMsgCountModel>() {
            @Override
            public void onSuccess(LastMsgCountModel summary) {
                LoadingDialog.dismissLoading();
                getView().showMsgCount(summary);

            }

            @Override
            public void onFail(NetException exception) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(exception.toString());
            }
        });
    }
}
