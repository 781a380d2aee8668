/*
 * Defines the view and presenter for resending failed notifications, built on the bill-intercept
 * contract. In ResendPresenterImpl, each request method reports to a matching view callback.
 * filterFailSms goes to onFilterResult or onFilterFailed, resendFail to onResendResult,
 * batchModifyPhone to onPhoneBatchModified, sendSms to onSmsSent, and checkMsgCount to
 * onMsgCountLoaded. getExpressList and getExpressCodes return their results directly instead of
 * through a callback.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.resend.notify;

import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.model.request.FilterFailSmsReqModel;
import com.ixvoro.android.lqstation.model.request.PhoneBatchModifyReqModel;
import com.ixvoro.android.lqstation.model.request.ResendFailReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.response.LastMsgCountModel;
import com.ixvoro.android.lqstation.model.response.ResendFilterResModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptContract;

import java.util.List;

public interface ResendContract {
    interface ResendView extends BillInterceptContract.View2 {
        void onFilterFailed();

        void onFilterResult(List<ResendFilterResModel> resendResModels);

        void onResendResult(List<SmsSendResModel> smsSendResModels);

        /**
         * items are the waybills from the submitted request, passed together with the server's
         * results.
         */
        void onPhoneBatchModified(List<PhoneBatchModifyReqModel.PhoneBatchItem> items, List<SmsSendResModel> smsSendResModels);

        /**
         * reqModel is the request given to checkMsgCount, passed back unchanged with the balances.
         */
        void onMsgCountLoaded(LastMsgCountModel lastMsgCountModel, ResendFailReqModel reqModel);

        /**
         * messageType is copied from the sent request.
         */
        void onSmsSent(List<SmsSendResModel> smsSendResModels, String messageType);
    }

    interface ResendPresenter extends BillInterceptContract.Presenter {
        void filterFailSms(FilterFailSmsReqModel req);

        List<Express> getExpressList();

        void resendFail(ResendFailReqModel req);

        void batchModifyPhone(PhoneBatchModifyReqModel req);

        void sendSms(SmsSendReqModel req);

        List<String> getExpressCodes();

        void checkMsgCount(ResendFailReqModel reqModel);
    }
}
