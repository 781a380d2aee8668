/*
 * Declares the presenter and view pair for the pending-bill screen: the presenter sends batch
 * reminder messages for bills, and the view receives the remaining bills with the send counts.
 */
package com.ixvoro.android.lqstation.ui.inventory.list.pendinghandle;

import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptContract;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;
import com.ixvoro.android.lqstation.ui.inventory.BillInventory;

import java.util.ArrayList;

public interface PendingHandleContract {
    interface Presenter extends BillInterceptContract.Presenter {
        void sendNotify(String messageType, MessageTemplate template, String templateType, ArrayList<BillInventory> inventoryList);
    }

    interface View2 extends BillInterceptContract.View2 {
        /**
         * In the shown presenter, originBills is the list with successfully sent bills removed,
         * and total counts the bills sent.
         */
        void onNotifyResult(ArrayList<BillInventory> originBills, int total, int successCount, int failCount, String templateName);
    }
}
