package com.ixvoro.android.lqstation.widget.phonefloat;

import com.ixvoro.android.lqstation.base.greendao.entity.Customer;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.model.request.CancelSignReqModel;
import com.ixvoro.android.lqstation.model.request.PhoneBookReqModel;
import com.ixvoro.android.lqstation.model.request.RejectGoodsReqModel;
import com.ixvoro.android.lqstation.model.request.RemarkAddReqModel;
import com.ixvoro.android.lqstation.model.request.ScanSelectPickupReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.response.BillStatusResModel;
import com.ixvoro.android.lqstation.model.response.PhoneBookResModel;
import com.ixvoro.android.lqstation.model.response.SelectPickupResModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.model.response.template.TemplateRejectResModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;

import java.util.List;

/**
 * Pairs the presenter and view for the phone float screen. Each void presenter method starts a
 * network request whose result comes back through the matching View callback; for example,
 * rejectGoods leads to setRejectResult and addCustomer to onCustomerAdded. The methods that return
 * values answer directly from local data or from the list they are given.
 */
public interface PhoneFloatContract {
    interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {
        void queryPhoneStatics(PhoneBookReqModel reqModel);

        void addRemark(RemarkAddReqModel request, String remark);

        void loadHistoryNames();

        void loadTemplateList();

        void rejectGoods(RejectGoodsReqModel request);

        void cancelSign(CancelSignReqModel request);

        List<Tag> getSystemTags();

        boolean hasCustomerTag(String phoneNo, String tagId);

        void pickUp(ScanSelectPickupReqModel request);

        /**
         * Returns at most number tags from the given list, after ordering it.
         */
        List<Tag> getTopTags(List<Tag> tags, int number);

        /**
         * Returns the tags of the customer that matches the phone and name, or null when none
         * matches.
         */
        List<Tag> searchTags(String name, String phoneNo);

        void addCustomer(String tagId, Customer customer);

        void sendSms(SmsSendReqModel request);
    }

    interface View extends BaseView {
        /**
         * Carries no data, because the presenter ignores the cancel response body.
         */
        void setCancelResult();

        void setPickUpResult(SelectPickupResModel result);

        void setRejectResult(BillStatusResModel result);

        void setRemarkSuccess(String remark);

        void showHistoryNames(List<String> names);

        void setPhoneStatics(PhoneBookResModel response);

        void setTemplateList(List<TemplateRejectResModel> templateList);

        void onCustomerAdded(Customer customer);

        void setSMSResult(SmsSendResModel sms);
    }
}
