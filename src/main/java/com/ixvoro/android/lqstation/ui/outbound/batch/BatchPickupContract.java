/*
 * Pairs the batch pickup presenter and view: the presenter adds submitPickup to waybill list
 * querying, and the view adds showPickupResult to receive each item's outcome.
 */
package com.ixvoro.android.lqstation.ui.outbound.batch;

import com.ixvoro.android.lqstation.model.request.BatchPickupReqModel;
import com.ixvoro.android.lqstation.model.response.PhonePickupResModel;
import com.ixvoro.android.lqstation.ui.base.waybill.WaybillListContract;

import java.util.List;

public interface BatchPickupContract {
    interface PickupPresenter extends WaybillListContract.WaybillListPresenter {
        void submitPickup(List<BatchPickupReqModel.BatchPickup> items, String pickupType);
    }

    interface PickupResultView extends WaybillListContract.WaybillListView {
        void showPickupResult(List<PhonePickupResModel> items);
    }
}
