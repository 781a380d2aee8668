/*
 * Declares the two roles for looking up waybills by bill code on a shelf screen. The presenter
 * fetches the list and converts it into WayBill entities; the view shows either the fetched list
 * or an error message.
 */
package com.ixvoro.android.lqstation.ui.inventory;

import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.ui.base.shelf.ShelfContract;

import java.util.List;

public interface InventoryContract {
    interface View2 extends ShelfContract.ShelfView {

        void showBills(List<WaybillListItemResModel> data);

        void showError(String msg);
    }

    interface Presenter extends ShelfContract.ShelfPresenter {

        void queryWaybills(String billCode);
        /**
         * Keeps only items in status 30 or 60, the same statuses requested in queryWaybills.
         */
        List<WayBill> convertToWayBills(List<WaybillListItemResModel> data);
    }
}
