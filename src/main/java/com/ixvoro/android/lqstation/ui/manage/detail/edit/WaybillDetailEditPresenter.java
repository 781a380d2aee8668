/*
 * Sends the edited record through the inherited dataService, with a loading dialog shown while the
 * call runs. Both callbacks dismiss the dialog. A result goes to showSaveSuccess, which checks its
 * resultCode, and a failure's text goes to showSaveError. Shelf loading is inherited from
 * ShelfPresenterImpl.
 */
package com.ixvoro.android.lqstation.ui.manage.detail.edit;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.model.request.StoreGoodsReqModel;
import com.ixvoro.android.lqstation.model.response.BillStatusResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.shelf.ShelfPresenterImpl;

public class WaybillDetailEditPresenter extends ShelfPresenterImpl<WaybillDetailEditContract.View2> implements WaybillDetailEditContract.Presenter {

    public WaybillDetailEditPresenter(WaybillDetailEditContract.View2 view) {
        super(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void save(StoreGoodsReqModel goods) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在保存修改信息...", false);
        dataService.saveGoods(goods, new StationApiClient.ResultCallback<BillStatusResModel>() {
            @Override
            public void onSuccess(BillStatusResModel result) {
                LoadingDialog.dismissLoading();
                // A null result only dismisses the loading dialog, so the screen stays open with
                // no message.
                if (result != null)
                    getView().showSaveSuccess(result);
            }

            @Override
            public void onFail(NetException ex) {
                LoadingDialog.dismissLoading();
                // The exception text follows the "保存信息失败" prefix in the view's dialog, and the
                // view then marks itself saved.
                getView().showSaveError(ex.toString());
            }
        });
    }
}
