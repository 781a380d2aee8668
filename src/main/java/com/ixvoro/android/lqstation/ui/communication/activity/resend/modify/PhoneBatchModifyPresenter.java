/*
 * Sends a batch phone change request under a loading dialog. On success it passes the request's
 * own waybills list and the server results to the view. On failure it only dismisses the dialog
 * and shows the error as a toast, leaving the rows unchanged.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.resend.modify;

import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.model.request.PhoneBatchModifyReqModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

import java.util.List;

public class PhoneBatchModifyPresenter extends BasePresenter<PhoneBatchModifyContract.View2> implements PhoneBatchModifyContract.Presenter {

    public PhoneBatchModifyPresenter(PhoneBatchModifyContract.View2 view) {
        super(view);
    }

    @Override
    public void submitModify(final PhoneBatchModifyReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在提交数据...");

        // The view receives model.waybills itself rather than a copy, so the entries it removes in
        // showModifyResult are removed from this request's list too.
        dataService.submitBatch(model, new StationApiClient.ResultCallback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> smsSendResModel) {
                LoadingDialog.dismissLoading();
                getView().showModifyResult(model.waybills, smsSendResModel);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }
}
