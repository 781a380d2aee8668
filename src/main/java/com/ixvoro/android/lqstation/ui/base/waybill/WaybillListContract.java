/*
 * Contract for a screen that queries waybills with a request model and shows the resulting rows or
 * an error state.
 */
package com.ixvoro.android.lqstation.ui.base.waybill;

import com.ixvoro.android.lqstation.model.request.WaybillListReqModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptContract;

import java.util.List;

public interface WaybillListContract {
    interface WaybillListPresenter extends BillInterceptContract.Presenter {
        void queryWaybills(WaybillListReqModel req);
    }


    interface WaybillListView extends BillInterceptContract.View2 {
        void showWaybills(List<WaybillListItemResModel> holdWaybillList);

        /**
         * Takes no argument; the presenter shows the error text separately as a toast.
         */
        void showError();
    }
}
