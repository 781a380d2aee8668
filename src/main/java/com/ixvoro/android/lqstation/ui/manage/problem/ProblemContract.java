package com.ixvoro.android.lqstation.ui.manage.problem;

import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.model.request.BeforeCallReqModel;
import com.ixvoro.android.lqstation.model.request.CancelSignReqModel;
import com.ixvoro.android.lqstation.model.request.ProblemBillSearchReqModel;
import com.ixvoro.android.lqstation.model.request.RejectGoodsReqModel;
import com.ixvoro.android.lqstation.model.request.ScanSelectPickupReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.response.ProblemBillSearchResModel;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptContract;
import com.ixvoro.android.lqstation.ui.manage.search.contract.WaybillSearchView;

/**
 * The problem parcel history: the search of the problem parcels, with the row actions of the
 * waybill search.
 */
public interface ProblemContract {

    /**
     * Problem history results arrive through onSearchResult. The inherited onWaybillListLoaded is
     * left to its empty default.
     */
    interface View extends WaybillSearchView {
        void onSearchResult(ProblemBillSearchResModel data);
    }

    /**
     * Apart from searchProblemBills, these methods match WaybillSearchPresenter's public ones, so
     * ProblemPresenter gets them by inheritance.
     */
    interface Presenter extends BillInterceptContract.Presenter {
        void searchProblemBills(ProblemBillSearchReqModel model);

        /**
         * Never null in WaybillSearchPresenter. A code missing from the local database yields a
         * new Express built from that code.
         */
        Express getExpress(String expressCode);

        void pickup(ScanSelectPickupReqModel model);

        void reject(RejectGoodsReqModel model);

        void cancelSign(CancelSignReqModel model);

        void loadRejectTemplates();

        void sendSms(SmsSendReqModel model);

        void uploadBeforeCall(BeforeCallReqModel model);
    }
}
