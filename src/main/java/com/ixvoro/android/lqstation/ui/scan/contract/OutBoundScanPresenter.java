package com.ixvoro.android.lqstation.ui.scan.contract;

import com.ixvoro.android.lqstation.model.request.ScanSelectPickupReqModel;
import com.ixvoro.android.lqstation.ui.base.Presenter;

/**
 * Takes a scanned parcel out: by its bill code, or, when the code is on parcels of several
 * companies, by the one the user chose.
 */
public interface OutBoundScanPresenter extends Presenter {

    void pickup(String billCode);

    void selectPickup(ScanSelectPickupReqModel request);
}
