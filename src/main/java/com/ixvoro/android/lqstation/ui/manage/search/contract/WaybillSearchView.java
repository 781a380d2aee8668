package com.ixvoro.android.lqstation.ui.manage.search.contract;

import com.ixvoro.android.lqstation.model.response.BillStatusResModel;
import com.ixvoro.android.lqstation.model.response.SelectPickupResModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListResModel;
import com.ixvoro.android.lqstation.model.response.template.TemplateRejectResModel;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptContract;

import java.util.List;

/**
 * The waybill search screen: a page of found parcels, and the results of the actions on one row
 * (take out, return, cancel the signature, notify, call record).
 */
public interface WaybillSearchView extends BillInterceptContract.View2 {

    /**
     * A page of the waybill search; screens that search otherwise (the problem history) leave it.
     */
    default void onWaybillListLoaded(WaybillListResModel model) {
    }

    /**
     * code is the server's error code (1109: nothing found for the query).
     */
    void onSearchError(int code, String message);

    /**
     * Also called on failure. Then the model holds only the row's codes, with the error message in
     * resultDesc.
     */
    void onSelectPickupResult(SelectPickupResModel model);

    void onRejectResult(BillStatusResModel model);

    /**
     * A success carries resultCode 1; a failure carries the error message in resultDesc.
     */
    void onCancelSignResult(BillStatusResModel model);

    void showRejectReasons(List<TemplateRejectResModel> reasons);

    /**
     * Not called when a send succeeds with an empty reply.
     */
    void onSmsSendResult(SmsSendResModel model);

    void onCallInfoUploaded(boolean success);
}
