/*
 * Presenter that runs a waybill query and feeds the result to the view through the proxied
 * getView(). A loading dialog is shown for the duration of the request and dismissed first in both
 * callbacks. On success, the response rows are passed straight to the view; on failure, the view
 * is told to show its error state and a toast with the exception text is shown.
 */
package com.ixvoro.android.lqstation.ui.base.waybill;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.WaybillListReqModel;
import com.ixvoro.android.lqstation.model.response.WaybillListResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptPresenter;

public class WaybillListPresenterImpl<T extends WaybillListContract.WaybillListView> extends BillInterceptPresenter<T> implements WaybillListContract.WaybillListPresenter {

    public WaybillListPresenterImpl(T v) {
        super(v);
    }

    @Override
    public void queryWaybills(WaybillListReqModel req) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在筛选快递...");
        this.dataService.queryWaybills(req, new StationApiClient.ResultCallback<WaybillListResModel>() {
            @Override
            public void onSuccess(WaybillListResModel result) {
                LoadingDialog.dismissLoading();
                // The rows list is passed through unchanged, so the view decides how to handle an
                // empty or null list.
                getView().showWaybills(result.rows);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismissLoading();
                // Because this call goes through the proxy, it does nothing if the view has been
                // detached, while the toast below still appears.
                getView().showError();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }
}
