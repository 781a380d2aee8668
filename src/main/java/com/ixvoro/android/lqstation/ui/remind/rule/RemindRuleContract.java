/*
 * Declares the contract for the rule-based reminder screen. Its view, built on
 * BillInterceptContract.View2, receives the reminder rule, the waybill list, a load error signal
 * and the SMS, count and batch results. Its presenter loads the rule and offers the same SMS,
 * count and batch actions as the plain reminder screen.
 */
package com.ixvoro.android.lqstation.ui.remind.rule;

import com.ixvoro.android.lqstation.model.request.PhoneBatchModifyReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.response.GetRemindRuleResModel;
import com.ixvoro.android.lqstation.model.response.LastMsgCountModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptContract;

import java.util.List;

public interface RemindRuleContract {
    interface RemindRuleView extends BillInterceptContract.View2 {
        void showRemindRule(GetRemindRuleResModel remindRule);

        void showWaybills(List<WaybillListItemResModel> waybills);

        /**
         * RemindRulePresenterImpl calls this when either the rule request or the waybill request
         * fails.
         */
        void showLoadError();

        void showSmsResult(List<SmsSendResModel> data);

        void showLastMsgCount(LastMsgCountModel lastMsgCountModel);

        void showBatchResult(List<PhoneBatchModifyReqModel.PhoneBatchItem> batchParam, List<SmsSendResModel> data);
    }

    interface RemindRulePresenter extends BillInterceptContract.Presenter {
        /**
         * In RemindRulePresenterImpl this ends in showRemindRule followed by showWaybills, or in
         * showLoadError.
         */
        void loadRemindRule();

        void sendSms(SmsSendReqModel request);

        /**
         * Here loadLastMsgCount is part of the presenter contract, so the view can call it directly.
         */
        void loadLastMsgCount();

        void submitBatch(PhoneBatchModifyReqModel request);
    }
}
