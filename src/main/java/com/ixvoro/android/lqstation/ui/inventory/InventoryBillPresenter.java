/*
 * Looks up waybills for a scanned bill code and turns the server's list items into local WayBill
 * entities for the shelf screen. queryWaybills shows a loading dialog and asks dataService for
 * waybills in statuses 30 and 60. On either outcome it dismisses the dialog before handing the
 * list, or the exception text, to the view. convertToWayBills filters on the same two statuses and
 * takes courier names from the local ExpressDb.
 */
package com.ixvoro.android.lqstation.ui.inventory;

import android.text.TextUtils;

import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.model.request.ScanPickupReqModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.shelf.ShelfPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class InventoryBillPresenter extends ShelfPresenterImpl<InventoryContract.View2> implements InventoryContract.Presenter {
    public InventoryBillPresenter(InventoryContract.View2 shelfView) {
        super(shelfView);
    }

    @Override
    public void queryWaybills(String billCode) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取单号信息...", false);
        ScanPickupReqModel data = new ScanPickupReqModel();
        data.billCode = billCode;
        // The status filter is sent as one comma-separated string, so the server is asked for
        // bills in either status.
        data.statusCode = "30,60";
        dataService.getWaybillList(data, new StationApiClient.ResultCallback<List<WaybillListItemResModel>>() {
            @Override
            public void onSuccess(List<WaybillListItemResModel> data) {
                // Both callback paths dismiss the loading dialog, so it closes whether the request
                // succeeds or fails.
                LoadingDialog.dismissLoading();
                getView().showBills(data);
            }

            @Override
            public void onFail(NetException exception) {
                LoadingDialog.dismissLoading();
                getView().showError(exception.toString());
            }
        });
    }

    @Override
    public List<WayBill> convertToWayBills(List<WaybillListItemResModel> data) {
        List<WayBill> bills = new ArrayList<>();
        for (WaybillListItemResModel item : data) {
            // Filters again on the client: items with status "30" or "60" are kept, and any other
            // status, including null, is dropped. For example, items with statuses 30, 50 and 60
            // yield two entities.
            if (TextUtils.equals("30", item.statusCode) || TextUtils.equals("60", item.statusCode)) {
                WayBill entity = new WayBill();
                entity.billCode = item.billCode;
                entity.expressLogo = item.expressLogo;
                entity.expressCode = item.expressCode;
                // The courier name comes from the local ExpressDb lookup by expressCode, not from
                // the server item.
                entity.expressName = ExpressDb.findByExpressCode(item.expressCode).expressName;
                // A null or empty receiver name is stored as "", so the entity never holds null in
                // this field.
                entity.receiverName = TextUtils.isEmpty(item.receiverName) ? "" : item.receiverName;
                entity.receiverPhone = item.receiverPhone;
                bills.add(entity);
            }
        }
        return bills;
    }
}
