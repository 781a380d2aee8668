/*
 * Declares the contract between the waybill edit screen and its presenter, on top of the shelf
 * contracts. The presenter's save, update, delete and exists methods return their outcome directly
 * as a boolean. Its network methods answer later through matching view callbacks: loadBillReceiver
 * through showBillReceiver, submitNewCustomer through onCustomerSubmitted, callVirtualNumber
 * through showVirtualNumber or showPhoneSettingError, and storeGoods through onStoreResult.
 */
package com.ixvoro.android.lqstation.ui.inbound.edit;

import com.ixvoro.android.lqstation.base.greendao.entity.BillIntercept;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.model.request.BillReceiverReqModel;
import com.ixvoro.android.lqstation.model.request.NewCustomerReqModel;
import com.ixvoro.android.lqstation.model.request.VirtualNumberReqModel;
import com.ixvoro.android.lqstation.model.response.BillReceiverResModel;
import com.ixvoro.android.lqstation.model.response.NewCustomerResModel;
import com.ixvoro.android.lqstation.ui.base.shelf.ShelfContract;

import java.util.List;

public interface BillEditContract {
    interface BillEditView extends ShelfContract.ShelfView {
        void showBillReceiver(BillReceiverResModel billReceiverInfo);

        /**
         * The waybill, goods number and shelf number given to submitNewCustomer come back here
         * unchanged, so the view can continue with that bill. In the implementation, success is
         * true only when the network step was skipped.
         */
        void onCustomerSubmitted(NewCustomerResModel response, WayBill waybillData, String goodsNumber, int shelfNumber, boolean success);

        void showVirtualNumber(String virtualNumber);

        /**
         * Echoes the storeGoods arguments back alongside the outcome, so the view can tell which
         * waybill and record the result belongs to.
         */
        void onStoreResult(boolean success, int shelfNumber, WayBill waybillData, String goodsNumber, int recordId);

        void showBillIntercepts(List<BillIntercept> storedIntercepts);

        void showPhoneSettingError();
    }

    interface BillEditPresenter extends ShelfContract.ShelfPresenter {
        Express findExpress(String expressCode);

        void storeGoods(WayBill waybillData, int shelfNumber, String goodsNumber, int recordId);

        void loadBillReceiver(BillReceiverReqModel billReceiverInfo);

        /**
         * When skipNetwork is true, the implementation answers through onCustomerSubmitted at once
         * with a null response.
         */
        void submitNewCustomer(NewCustomerReqModel customerInfo, WayBill waybillData, String goodsNumber, int shelfNumber, boolean skipNetwork);

        void callVirtualNumber(VirtualNumberReqModel virtualNumberInfo);

        boolean saveBill(WayBill waybillData);

        boolean updateBill(WayBill waybillData);

        /**
         * Returns the sorted list of cooperating express companies.
         */
        List<Express> getExpressList();

        boolean deleteBill(WayBill waybillData);

        void assignShelfNumber(WayBill waybillData);

        boolean existsBill(String expressCode, String billCode);
    }
}
