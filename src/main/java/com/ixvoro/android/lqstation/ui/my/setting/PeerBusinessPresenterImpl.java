/*
 * Presenter for the peer-business screen. Each method shows a loading dialog using the view's
 * context, then starts the matching request on the inherited dataService. Each callback dismisses
 * the dialog before doing anything else. Open and close always report back to the view, with 1 on
 * success and 0 on failure, and show a toast on failure as well. The list load passes a successful
 * result straight to the view; on failure it only shows a toast.
 */
package com.ixvoro.android.lqstation.ui.my.setting;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.PeerBusinessReqModel;
import com.ixvoro.android.lqstation.model.response.PeerBusinessResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

import java.util.List;

public class PeerBusinessPresenterImpl extends BasePresenter<PeerBusinessContract.PeerBusinessView> implements PeerBusinessContract.PeerBusinessPresenter {

    public PeerBusinessPresenterImpl(PeerBusinessContract.PeerBusinessView view) {
        super(view);
    }

    @Override
    public void loadBusinessList() {
        // getView() is read before the request starts, so a view has to be attached when this is
        // called. The dialog stays up until one of the two callbacks dismisses it.
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取数据...", false);
        dataService.getPeerBusinessList(new StationApiClient.ResultCallback<List<PeerBusinessResModel>>() {
            @Override
            public void onSuccess(List<PeerBusinessResModel> result) {
                LoadingDialog.dismissLoading();
                // The result is passed on unchanged, so an empty or null list reaches
                // showBusinessList as it came.
                getView().showBusinessList(result);
            }

            @Override
            public void onFail(NetException exception) {
                LoadingDialog.dismissLoading();
                // On failure the view gets no call, and the list it already shows stays as it was.
                // The user only sees a short toast of the exception's string form.
                ToastUtil.showShortToast(exception.toString());
            }
        });
    }

    @Override
    public void openBusiness(PeerBusinessReqModel reqModel) {
        LoadingDialog.showLoading(getView().getViewContext(),"业务开通中...",false);
        dataService.openPeerBusiness(reqModel, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                LoadingDialog.dismissLoading();
                getView().showOpenResult(1);
            }

            @Override
            public void onFail(NetException exception) {
                LoadingDialog.dismissLoading();
                // The view still hears of a failure, through a 0 result, so it learns the outcome
                // either way. The toast then shows the exception text.
                getView().showOpenResult(0);
                ToastUtil.showShortToast(exception.toString());
            }
        });
    }

    @Override
    public void closeBusiness(PeerBusinessReqModel reqModel) {
        // Follows openBusiness step for step, but uses the close request and showCloseResult with
        // the same 1/0 outcome codes.
        LoadingDialog.showLoading(getView().getViewContext(),"业务关闭中...",false);
        dataService.closePeerBusiness(reqModel, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                LoadingDialog.dismissLoading();
                getView().showCloseResult(1);
            }

            @Override
            public void onFail(NetException exception) {
                LoadingDialog.dismissLoading();
                getView().showCloseResult(0);
                ToastUtil.showShortToast(exception.toString());
            }
        });
    }
}
