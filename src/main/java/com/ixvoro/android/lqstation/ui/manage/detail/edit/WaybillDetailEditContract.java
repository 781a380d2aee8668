/*
 * Declares the edit screen's contracts. The view takes save success or error on top of the shelf
 * view callbacks, and the presenter adds save to the shelf presenter operations.
 */
package com.ixvoro.android.lqstation.ui.manage.detail.edit;

import com.ixvoro.android.lqstation.model.request.StoreGoodsReqModel;
import com.ixvoro.android.lqstation.model.response.BillStatusResModel;

public interface WaybillDetailEditContract {

    interface View2 extends com.ixvoro.android.lqstation.ui.base.shelf.ShelfContract.ShelfView {
        void showSaveSuccess(BillStatusResModel model);

        void showSaveError(String message);
    }

    interface Presenter extends com.ixvoro.android.lqstation.ui.base.shelf.ShelfContract.ShelfPresenter {
        void save(StoreGoodsReqModel goods);
    }

}
