package com.ixvoro.android.lqstation.ui.manage.detail;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.WaybillDetailReqModel;
import com.ixvoro.android.lqstation.model.response.WaybillDetailResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

/**
 * Loads a parcel's detail; a parcel that the server doesn't know closes the screen.
 */
public class WaybillDetailPresenter extends BasePresenter<WaybillDetailPresenter.View> {

    public interface View extends com.ixvoro.android.lqstation.ui.base.BaseView {
        void showDetail(WaybillDetailResModel detail);

        void onDetailError();
    }

    public WaybillDetailPresenter(View view) {
        super(view);
    }

    /**
     * Shows a loading dialog until the detail request ends. Both callbacks dismiss it before they
     * touch the view.
     */
    public void loadDetail(String billCode, String expressCode) {
        WaybillDetailReqModel model = new WaybillDetailReqModel();
        model.billCode = billCode;
        model.expressCode = expressCode;
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取快递详情...");
        dataService.getWaybillDetail(model, new StationApiClient.ResultCallback<WaybillDetailResModel>() {
            @Override
            public void onSuccess(WaybillDetailResModel result) {
                LoadingDialog.dismissLoading();
                getView().showDetail(result);
            }

            @Override
            public void onFailure(NetException e) {
                // Any failure lands here, not only an unknown parcel. It toasts the error, then
                // calls onDetailError, the view's cue to close the screen.
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
                getView().onDetailError();
            }
        });
    }
}
