/*
 * Declares the two roles for the inventory result screen. The presenter sends the shelves and
 * bills to check, and the view gets back two lists: bills that should be picked up and bills that
 * should be reminded.
 */
package com.ixvoro.android.lqstation.ui.inventory.list;

import com.ixvoro.android.lqstation.ui.base.BaseView;
import com.ixvoro.android.lqstation.ui.inventory.BillInventory;

import java.util.ArrayList;
import java.util.List;

public interface InventoryBoundContract {

    interface View2 extends BaseView {

        void showInventory(ArrayList<BillInventory> shouldPickup, ArrayList<BillInventory> shouldRemind);

    }

    interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {

        void loadInventory(List<String> shelfList, List<BillInventory> waybills);
    }
}
