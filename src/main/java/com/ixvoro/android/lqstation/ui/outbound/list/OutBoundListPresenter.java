/*
 * Sends the list query and the pickup submission through the data service and forwards the results
 * to the view. Each call shows a loading dialog before the request and dismisses it in both
 * callbacks before it touches the view. A failed list load shows a toast and then the view's empty
 * state. A failed submission shows only a toast, and a null submission response does not reach the
 * view, so the page stays as it was.
 */
package com.ixvoro.android.lqstation.ui.outbound.list;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.PickupGoodsReqModel;
import com.ixvoro.android.lqstation.model.request.PickupListReqModel;
import com.ixvoro.android.lqstation.model.response.PhonePickupResModel;
import com.ixvoro.android.lqstation.model.response.PickupListResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

import java.util.List;

/**
 * 出库快件列表业务逻辑
 */
public class OutBoundListPresenter extends BasePresenter<OutBoundListContract.OutBoundListView> implements OutBoundListContract.OutBoundListPresenterContract {

    public OutBoundListPresenter(OutBoundListContract.OutBoundListView view) {
        super(view);
    }

    @Override
    public void detachView() {
        // Only delegates to BasePresenter; this presenter holds no state of its own to release.
        super.detachView();
    }

    /**
     * 根据入参获取出库列表
     */
    public void loadPickupList(PickupListReqModel requestObject) {

        LoadingDialog.showLoading(getView().getViewContext(), "正在获取数据...");
        dataService.pickupList(requestObject, new StationApiClient.ResultCallback<List<PickupListResModel>>() {
            @Override
            public void onSuccess(List<PickupListResModel> data) {
                LoadingDialog.dismissLoading();
                // A null or empty list is passed on unchanged; the view treats both as no match.
                getView().showPickupList(data);
            }

            @Override
            public void onFail(NetException error) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(error.toString());
                getView().showEmpty();
            }
        });
    }

    /**
     * 根据出库列表提交接口
     */
    public void submitPickupGoods(PickupGoodsReqModel requestObject) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在出库...");
        dataService.pickupGoods(requestObject, new StationApiClient.ResultCallback<List<PhonePickupResModel>>() {
            @Override
            public void onSuccess(List<PhonePickupResModel> data) {
                LoadingDialog.dismissLoading();
                // A null response only dismisses the dialog, and showSubmitResult is not called.
                if (data != null) {
                    getView().showSubmitResult(data);
                }
            }

            @Override
            public void onFail(NetException error) {
                LoadingDialog.dismissLoading();
                // Only a toast is shown on failure; the list and its selections stay as they were,
                // so the user can submit again.
                ToastUtil.showShortToast(error.toString());
            }
        });
    }
}
