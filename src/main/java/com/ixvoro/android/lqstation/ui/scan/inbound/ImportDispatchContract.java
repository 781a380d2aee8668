/*
 * Pairs the import screen with its presenter: the view submits a batch, the presenter replies with
 * showBills, the view returns built bills to saveWayBills, and the outcome comes back through
 * onImportSuccess or showSaveError.
 */
package com.ixvoro.android.lqstation.ui.scan.inbound;

import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.model.request.BatchBillReceiverReqModel;
import com.ixvoro.android.lqstation.model.response.BillReceiverResModel;
import com.ixvoro.android.lqstation.ui.base.shelf.ShelfContract;

import java.util.ArrayList;
import java.util.List;

public interface ImportDispatchContract {

    interface ImportPresenter extends ShelfContract.ShelfPresenter {

        void submitBatch(BatchBillReceiverReqModel requestModel);

        void saveWayBills(List<WayBill> waybills);
    }

    interface ImportView extends ShelfContract.ShelfView {
        void showBills(List<BillReceiverResModel> list);

        void onImportSuccess(int totalCount, int count, int duplicatedCount, ArrayList<String> uploadList);

        void showSaveError(String msg);
    }
}
