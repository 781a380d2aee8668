/*
 * Declares the view and presenter pair for the inbound waiting list. The presenter loads and
 * filters pending waybills by tag or intercept name, checks the message quota before submitting,
 * and records shelf numbering. The view receives the list, the filter names, the batch totals and
 * the quota or error states. Both interfaces extend the intercept contract's presenter and view.
 */
package com.ixvoro.android.lqstation.ui.inbound.list;

import com.ixvoro.android.lqstation.base.greendao.entity.BillIntercept;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.model.request.StoreGoodsReqModel;
import com.ixvoro.android.lqstation.model.response.LastMsgCountModel;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptContract;

import java.util.List;

public interface InboundListContract {

    interface Presenter extends BillInterceptContract.Presenter{

        void filterByTag(String text);

        void loadTagNames();

        void submitInbound(List<StoreGoodsReqModel> waybills,Long smsId, String messageType, boolean smsFlag, String templateType, Integer sendSms);

        void saveBill(WayBill wayBill);

        void assignShelf(WayBill wayBill, String ruleName);

        void checkYunhuState();

        boolean hasCodOrFreight(List<BillIntercept> interceptList);
    }

    interface View2 extends BillInterceptContract.View2{
        void showTagNames(List<String> tagNames);

        void showWaitingBills(List<WayBill> bills);

        /**
         * Receives the totals summed over every batch of one submission, sent once after the last
         * batch completes.
         */
        void showSubmitResult(int shipSuccess,int shipFailure);

        void showError(String msg);

        /**
         * messageType tells the view which quota to show; for combined types the model's smsEnough
         * and yunhuEnough flags say which one ran short.
         */
        void showSmsNotEnough(String messageType, LastMsgCountModel lastMsgCountModel);

        void showYunhuState(boolean b);
    }
}
