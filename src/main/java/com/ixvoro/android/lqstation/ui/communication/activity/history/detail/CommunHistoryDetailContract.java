/*
 * Declares the interface pair for the communication-history detail screen: the presenter's request
 * methods and the view callbacks that receive each reply. CommunHistoryDetailPresenter answers
 * each request with one view call. loadDetail leads to showDetail, submitPhoneBatch to
 * showBatchResult, resendFail to showResendResult, sendSms to showSendResult, sendWaitNotify to
 * showWaitNotifyResult, and uploadCallInfo to showUploadResult. Several callbacks carry back an
 * argument from the request so the view can match the results to what was sent.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.history.detail;

import com.ixvoro.android.lqstation.model.request.BeforeCallReqModel;
import com.ixvoro.android.lqstation.model.request.CommunHistoryDetailReqModel;
import com.ixvoro.android.lqstation.model.request.PhoneBatchModifyReqModel;
import com.ixvoro.android.lqstation.model.request.ResendFailReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.request.WaitNotifySendReqModel;
import com.ixvoro.android.lqstation.model.response.CommunHistoryDetailResModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.ui.base.BaseView;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;

import java.util.List;

public interface CommunHistoryDetailContract {

    /**
     * The presenter calls these only from its success callbacks; a failed request shows a toast
     * and calls none of them.
     */
    interface View2 extends BaseView {

        //展示详情信息
        void showDetail(CommunHistoryDetailResModel arrayList);

        //展示批量修改后的结果
        void showBatchResult(List<PhoneBatchModifyReqModel.PhoneBatchItem> mBatchList, List<SmsSendResModel> mDataList);

        //展示发送结果
        void showSendResult(SmsSendReqModel item, MessageTemplate currentTemplate, List<SmsSendResModel> result);

        //显示上传信息结果
        void showUploadResult(boolean isSuccess);

        //展示重新发送结果
        void showResendResult(List<SmsSendResModel> sendResult, CommunHistoryDetailResModel.detailData item);

        //展示待通知发送结果
        void showWaitNotifyResult(List<SmsSendResModel> sendResult, CommunHistoryDetailResModel.detailData item);

    }

    /**
     * Each method starts one dataService request, and its result reaches the screen through View2
     * rather than as a return value.
     */
    interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {

        /**
         * 加载详情信息
         */
        void loadDetail(CommunHistoryDetailReqModel req);

        /**
         * 提交电话信息
         */
        void submitPhoneBatch(PhoneBatchModifyReqModel req);

        /**
         * 重新发送信息
         */
        void resendFail(ResendFailReqModel req, CommunHistoryDetailResModel.detailData item);

        /**
         * 发送信息
         */
        void sendSms(SmsSendReqModel req, MessageTemplate currentTemplate);

        /**
         * 待通知信息发送
         */
        void sendWaitNotify(WaitNotifySendReqModel req, CommunHistoryDetailResModel.detailData item);

        /**
         * 上传电联信息
         */
        void uploadCallInfo(BeforeCallReqModel req);
    }
}
