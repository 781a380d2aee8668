/*
 * Sends the shelf names and the bills to check to the server, then passes the two result lists to
 * the view. On success the view receives the shouldPickup and shouldRemind lists; on failure it
 * receives two nulls. Both paths dismiss the loading dialog the view opened.
 */
package com.ixvoro.android.lqstation.ui.inventory.list;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.model.request.InventoryBoundReqModel;
import com.ixvoro.android.lqstation.model.response.InventoryBoundResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;
import com.ixvoro.android.lqstation.ui.inventory.BillInventory;

import java.util.List;

public class InventoryBoundPresenter extends BasePresenter<InventoryBoundContract.View2> implements InventoryBoundContract.Presenter {
    public InventoryBoundPresenter(InventoryBoundContract.View2 view) {
        super(view);
    }

    @Override
    public void loadInventory(List<String> shelfList, List<BillInventory> waybills) {
        InventoryBoundReqModel req = new InventoryBoundReqModel();
        // An empty shelf list leaves req.shelfList unset rather than sending an empty list.
        if (!shelfList.isEmpty()) {
            req.shelfList = shelfList;
        }
        req.waybills = waybills;
        dataService.getInventoryBound(req, new StationApiClient.ResultCallback<InventoryBoundResModel>() {
            @Override
            public void onSuccess(InventoryBoundResModel data) {
                getView().showInventory(data.shouldPickup, data.shouldRemind);
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onFail(NetException exception) {
                // Passing nulls clears both lists in the view, so it has no bills to show or to
                // guard on exit.
                getView().showInventory(null, null);
                LoadingDialog.dismissLoading();
            }
        });
    }
}
