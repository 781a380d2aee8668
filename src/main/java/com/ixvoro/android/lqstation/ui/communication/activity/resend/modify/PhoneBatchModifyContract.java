/*
 * Links the batch phone edit screen with its presenter: the view sends a request through
 * submitModify, and the presenter returns the submitted items and server results through
 * showModifyResult.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.resend.modify;

import com.ixvoro.android.lqstation.model.request.PhoneBatchModifyReqModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;

import java.util.List;

public interface PhoneBatchModifyContract {

    interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {
        void submitModify(PhoneBatchModifyReqModel reqModel);
    }

    interface View2 extends BaseView {
        void showModifyResult(List<PhoneBatchModifyReqModel.PhoneBatchItem> submitList, List<SmsSendResModel> result);
    }

}
