/*
 * Declares the presenter and view pair for the reminder screen on top of the waybill list
 * contract: the presenter adds the auth check, SMS sending and batch submission, and the view
 * receives each outcome through its show methods.
 */
package com.ixvoro.android.lqstation.ui.remind;

import com.ixvoro.android.lqstation.model.request.PhoneBatchModifyReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.response.LastMsgCountModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.ui.base.waybill.WaybillListContract;

import java.util.List;

public interface RemindContract {
    interface RemindPresenter extends WaybillListContract.WaybillListPresenter {
        void checkAuth();

        void sendSms(SmsSendReqModel smsSendReqModel);

        void submitBatch(PhoneBatchModifyReqModel request);
    }

    interface RemindView extends WaybillListContract.WaybillListView {
        void showSmsResult(List<SmsSendResModel> resList);

        void showLastMsgCount(LastMsgCountModel lastMsgCountModel);

        /**
         * Receives the batch items that were submitted together with the result list the server
         * returned for them.
         */
        void showBatchResult(List<PhoneBatchModifyReqModel.PhoneBatchItem> batchParam, List<SmsSendResModel> resList);
    }
}
