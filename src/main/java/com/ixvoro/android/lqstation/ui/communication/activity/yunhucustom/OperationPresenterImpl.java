/*
 * Sends one custom operation request through the inherited dataService and reports the outcome to
 * its view. A loading dialog is shown before the call and dismissed in both callbacks. On success
 * the view gets the request's own operation field; on failure the error message is only shown as a
 * toast.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.yunhucustom;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.YhCustomOperationReqModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

public class OperationPresenterImpl extends BasePresenter<YunhuCustomContract.OperationView> implements YunhuCustomContract.OperationPresenter {
    public OperationPresenterImpl(YunhuCustomContract.OperationView view) {
        super(view);
    }

    @Override
    public void operate(final YhCustomOperationReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "操作中...");
        dataService.operate(model, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialog.dismissLoading();
                // The name comes from the captured request, not from the response, which is
                // ignored.
                getView().showOperationResult(model.operation);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.getErrorMessage());
            }
        });
    }
}
