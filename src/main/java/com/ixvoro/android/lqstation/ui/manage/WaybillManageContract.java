package com.ixvoro.android.lqstation.ui.manage;

import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.model.request.BeforeCallReqModel;
import com.ixvoro.android.lqstation.model.request.CancelSignReqModel;
import com.ixvoro.android.lqstation.model.request.RejectGoodsReqModel;
import com.ixvoro.android.lqstation.model.request.ScanSelectPickupReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.request.WaybillListReqModel;
import com.ixvoro.android.lqstation.model.response.BillStatusResModel;
import com.ixvoro.android.lqstation.model.response.SelectPickupResModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListResModel;
import com.ixvoro.android.lqstation.model.response.template.TemplateRejectResModel;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptContract;

import java.util.List;

/**
 * The parcel management tab: its list by status and filter, and the actions on one parcel (take
 * out, notify, return, cancel receipt, the call record).
 */
public interface WaybillManageContract {

    interface View2 extends BillInterceptContract.View2 {
        void showWaybillList(WaybillListResModel response);

        void showError(String msg);

        void onSelectPickupResult(SelectPickupResModel response);

        void onSmsSendResult(SmsSendResModel response);

        void onExpressReturnResult(BillStatusResModel response);

        void onCancelSignResult(BillStatusResModel response);

        void onRejectTemplatesLoaded(List<TemplateRejectResModel> data);

        void onCallInfoUploaded(boolean isSuccess);
    }

    interface Presenter extends BillInterceptContract.Presenter {
        void requestWaybillList(WaybillListReqModel request);

        /**
         * The cooperating express companies, then "OTHERS" for the rest.
         */
        List<Express> getExpresses();

        Express getExpress(String expressCode);

        /**
         * The codes that "OTHERS" stands for.
         */
        List<String> getOtherExpressCodes();

        void selectPickup(ScanSelectPickupReqModel request);

        void sendSms(SmsSendReqModel request);

        void loadRejectTemplates();

        void rejectGoods(RejectGoodsReqModel request);

        void cancelSign(CancelSignReqModel request);

        void uploadCallInfo(BeforeCallReqModel request);
    }
}
