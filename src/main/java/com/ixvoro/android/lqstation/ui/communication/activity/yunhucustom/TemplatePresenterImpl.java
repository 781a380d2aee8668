/*
 * Drives the template screen through the inherited dataService. Loading templates and running
 * operations each show a loading dialog and call the service with a callback, then dismiss the
 * dialog before updating the view or toasting the error. Listen requests skip the dialog and go
 * straight to the bill API with the model sent as a JSON body. Their success is announced through
 * a toast and an RxBus event.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.yunhucustom;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.net.NetUtil;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.model.request.YhCustomOperationReqModel;
import com.ixvoro.android.lqstation.model.request.template.ListenYunhuReqModel;
import com.ixvoro.android.lqstation.model.response.YhCustomTemplateResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class TemplatePresenterImpl extends BasePresenter<TemplateContract.TemplateView> implements TemplateContract.TemplatePresenter {
    public TemplatePresenterImpl(TemplateContract.TemplateView view) {
        super(view);
    }

    @Override
    public void loadTemplates() {
        LoadingDialog.showLoading(getView().getViewContext(), "数据获取中...");
        dataService.queryTemplates(new StationApiClient.ResultCallback<List<YhCustomTemplateResModel>>() {
            @Override
            public void onSuccess(List<YhCustomTemplateResModel> data) {
                LoadingDialog.dismissLoading();
                // The list is handed to the view as received, with no filtering or sorting here.
                getView().showTemplates(data);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                // A failed load notifies the view as well as toasting, unlike operate, whose
                // failure only toasts.
                getView().onLoadError();
                ToastUtil.showShortToast(e.getErrorMessage());
            }
        });
    }

    @Override
    public void operate(final YhCustomOperationReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "操作中...");
        dataService.operate(model, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialog.dismissLoading();
                // Reports the operation field of the captured request; the response body is not
                // read.
                getView().showOperationResult(model.operation);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.getErrorMessage());
            }
        });
    }

    @Override
    public void sendListenRequest(ListenYunhuReqModel model) {
        // Items delivered to onNext are ignored, so success is reported only from onComplete and
        // failure only from onError.
        NetUtil.subscribeWithCheck(dataService.billApi().yunhuTest(dataService.toJsonBody(model)), new Observer<Object>() {
            @Override
            public void onError(Throwable throwable) {
                ToastUtil.showShortToast(throwable.getMessage());
            }

            @Override
            public void onComplete() {
                ToastUtil.showShortToast("试听成功，请留意电话");
                // Any RxBus subscriber can react to this event; the repository's listen path posts
                // the same event type.
                RxBus.getInstance().post(new ModelHolders.ListenSuccessEvent());
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {

            }
        });
    }
}
