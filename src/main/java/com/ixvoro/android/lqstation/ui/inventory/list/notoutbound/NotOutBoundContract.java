/*
 * Defines how the not-out-bound list screen and its presenter talk to each other: the view asks
 * the presenter to send items out, and the presenter reports the result back.
 */
package com.ixvoro.android.lqstation.ui.inventory.list.notoutbound;

import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptContract;
import com.ixvoro.android.lqstation.ui.inventory.BillInventory;

import java.util.ArrayList;

public interface NotOutBoundContract {

    interface Presenter extends BillInterceptContract.Presenter {

        void startOutBound(ArrayList<BillInventory> inventoryList);
    }

    interface View2 extends BillInterceptContract.View2 {

        /**
         * Receives the items that are left, plus the submitted, succeeded and failed counts for
         * the summary.
         */
        void showResult(ArrayList<BillInventory> inventoryList, int submitCount, int succCount, int failCount);
    }
}
