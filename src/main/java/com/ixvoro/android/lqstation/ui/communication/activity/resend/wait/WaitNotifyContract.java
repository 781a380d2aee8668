package com.ixvoro.android.lqstation.ui.communication.activity.resend.wait;

import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.model.request.WaitNotifyReqModel;
import com.ixvoro.android.lqstation.model.request.WaitNotifySendReqModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.model.response.WaitNotifyListResModel;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptContract;

import java.util.List;

/**
 * Contract between the wait-to-notify list and its presenter: querying the parcels not yet notified
 * and sending them their notices.
 */
public interface WaitNotifyContract {
    /**
     * The screen's side: it shows the list, reports a failed load and shows the outcome of
     * sending.
     */
    interface WaitNotifyView extends BillInterceptContract.View2 {
        void showWaitNotifyList(WaitNotifyListResModel result);

        void showLoadFailed();

        void showSendResult(List<SmsSendResModel> result);
    }

    interface WaitNotifyPresenter extends BillInterceptContract.Presenter {
        /**
         * Cooperating couriers, sorted, for the filter.
         */
        List<Express> getExpresses();

        /**
         * Codes of the non-cooperating couriers, which the filter's "OTHERS" stands for.
         */
        List<String> getOtherExpressCodes();

        /**
         * Tags of one receiver, identified by name and phone together.
         */
        List<Tag> getTags(String receiverName, String receiverPhone);

        /**
         * Answered through showWaitNotifyList on success or showLoadFailed on failure.
         */
        void queryWaitNotify(WaitNotifyReqModel req);

        /**
         * Answered through showSendResult on success; a failure reaches the view as a toast only.
         */
        void sendWaitNotify(WaitNotifySendReqModel req);
    }
}
