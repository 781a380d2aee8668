/*
 * Presenter for the GuoGuo peer-business screen. Its open and close methods match
 * PeerBusinessPresenterImpl: a loading dialog, a dataService request, then a view result of 1 or 0
 * plus a toast on failure. On top of that it loads a status value and a GuoGuo list, and submits a
 * status change for a single list entry. Every callback dismisses the loading dialog first, and
 * every failure shows the exception text as a toast.
 */
package com.ixvoro.android.lqstation.ui.my.setting;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.PeerBusinessReqModel;
import com.ixvoro.android.lqstation.model.response.PeerBusinessToGuoGuoResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

import java.util.List;

public class PeerBusinessToGuoGuoPresenterImpl extends BasePresenter<PeerBusinessToGuoGuoContract.PeerBusinessToGuoGuoView> implements PeerBusinessToGuoGuoContract.PeerBusinessToGuoGuoPresenter {

    public PeerBusinessToGuoGuoPresenterImpl(PeerBusinessToGuoGuoContract.PeerBusinessToGuoGuoView view) {
        super(view);
    }

    @Override
    public void loadBusinessStatus() {
        LoadingDialog.showLoading(getView().getViewContext(),"正在获取数据...",false);
        // The callback is typed Integer, and onSuccess passes it to showBusinessStatus(int).
        // Unboxing a null result there would throw, so the response must carry a value.
        dataService.getBusinessStatus(new StationApiClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                LoadingDialog.dismissLoading();
                getView().showBusinessStatus(result);
            }

            @Override
            public void onFail(NetException exception) {
                LoadingDialog.dismissLoading();
                // A failed status load leaves the view untouched, apart from the toast.
                ToastUtil.showShortToast(exception.toString());
            }
        });
    }

    @Override
    public void loadGuoGuoList() {
        // No loading dialog is shown before this request, though both callbacks still call
        // dismissLoading as the other methods here do.
        dataService.getGuoGuoList(new StationApiClient.ResultCallback<List<PeerBusinessToGuoGuoResModel>>() {
            @Override
            public void onSuccess(List<PeerBusinessToGuoGuoResModel> result) {
                LoadingDialog.dismissLoading();
                // The list goes to the view unchanged, including when it is empty.
                getView().showGuoGuoList(result);
            }

            @Override
            public void onFail(NetException exception) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(exception.toString());
            }
        });
    }

    @Override
    public void changeGuoGuoStatus(PeerBusinessToGuoGuoResModel reqModel) {
        // The list entry model itself is sent as the request body for the status change.
        LoadingDialog.showLoading(getView().getViewContext(),"正在更改状态...",false);
        dataService.changeGuoGuoStatus(reqModel, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                LoadingDialog.dismissLoading();
                // Success carries no data, so the view only learns that the change went through.
                // Any reload of the list or status is up to the view.
                getView().onStatusChanged();
            }

            @Override
            public void onFail(NetException exception) {
                LoadingDialog.dismissLoading();
                // Unlike open and close, a failed status change makes no view call at all.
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
                // 1 tells the view that opening succeeded; the failure callback below sends 0.
                getView().showOpenResult(1);
            }

            @Override
            public void onFail(NetException exception) {
                LoadingDialog.dismissLoading();
                getView().showOpenResult(0);
                ToastUtil.showShortToast(exception.toString());
            }
        });
    }

    @Override
    public void closeBusiness(PeerBusinessReqModel reqModel) {
        LoadingDialog.showLoading(getView().getViewContext(),"业务关闭中...",false);
        dataService.closePeerBusiness(reqModel, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                LoadingDialog.dismissLoading();
                // 1 tells the view that closing succeeded; the failure callback below sends 0.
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
