package com.ixvoro.android.lqstation.ui.scan.contract;

import com.ixvoro.android.lqstation.model.response.PickupResModel;
import com.ixvoro.android.lqstation.model.response.SelectPickupResModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;

/**
 * The outbound scan page as its presenter reports to it: a pickup answered (result code 1, or 3
 * when the code is on parcels of several companies), the chosen company's pickup answered, or a
 * pickup refused or failed, with the bill code, the error code and its message.
 */
public interface OutBoundScanView extends BaseView {

    void onPickupResult(PickupResModel result);

    void onSelectPickupResult(SelectPickupResModel result);

    void onPickupFailed(String billCode, int code, String msg);
}
