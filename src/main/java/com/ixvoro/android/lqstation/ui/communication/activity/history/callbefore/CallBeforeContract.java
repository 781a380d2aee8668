/*
 * Declares the call-records list contract: the presenter loads records and opens a waybill's
 * detail, and the view receives the loaded list.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.history.callbefore;

import com.ixvoro.android.lqstation.model.response.CallRecordsResModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;

import java.util.List;

public interface CallBeforeContract {
    interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {
        /**
         * A null key requests the unfiltered list, which the activity sends on start and on an
         * empty search.
         */
        void loadRecords(String key);

        void openWaybillDetail(String billCode, String expressCode);
    }

    interface View2 extends BaseView {
        void showRecords(List<CallRecordsResModel> data);
    }
}
