package com.ixvoro.android.lqstation.ui.communication.activity.history.detail;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.SendSmsBaseBinding;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.event.bus.SendRecordRefreshEvent;
import com.ixvoro.android.lqstation.model.request.BeforeCallInfoModel;
import com.ixvoro.android.lqstation.model.request.BeforeCallReqModel;
import com.ixvoro.android.lqstation.model.request.CommunHistoryDetailReqModel;
import com.ixvoro.android.lqstation.model.request.PhoneBatchModifyReqModel;
import com.ixvoro.android.lqstation.model.request.ResendFailReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.request.WaitNotifySendReqModel;
import com.ixvoro.android.lqstation.model.response.CommunHistoryDetailResModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;
import com.ixvoro.android.lqstation.ui.communication.activity.resend.notify.ChooseNotifyDialog;
import com.ixvoro.android.lqstation.widget.EditPhoneNumDialog;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.route.BestRoute;
import com.jakewharton.rxbinding2.view.RxView;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 通知详情：一个运单的每次通知记录；失败的记录点击重发，可改收件人手机号、再次通知或拨打收件人电话。
 */
public class NotifyDetailActivity extends AppCompatActivity implements BaseView<SendSmsBaseBinding>, CommunHistoryDetailContract.View2 {
    private SendSmsBaseBinding binding;
    private CommunHistoryDetailContract.Presenter presenter;
    private CompositeDisposable disposables;
    /**
     * Set by showDetail. Every header button, the resend path and the send paths read billCode,
     * expressCode or receiverPhone from it.
     */
    private CommunHistoryDetailResModel detail;

    private BindingAdapter<ViewDataBinding> adapter = new BindingAdapter<ViewDataBinding>(R.layout.item_commun_history_detail) {
        @Override
        public void bindItem(ViewDataBinding binding, int position) {
            CommunHistoryDetailResModel.detailData item = (CommunHistoryDetailResModel.detailData) getItem(position);
            // The content falls back to the template name when the record has no template text.
            // The result line joins the message type label and the send status label.
            View root = binding.getRoot();
            ((TextView) root.findViewById(R.id.tvDetailTime)).setText(item.sendTime);
            ((TextView) root.findViewById(R.id.tvDetailContent)).setText(item.templateContent == null ? item.templateName : item.templateContent);
            ((TextView) root.findViewById(R.id.tvDetailResult)).setText(StatusMapper.messageTypeLabel(item.messageType) + " " + StatusMapper.sendStatusLabel(item.messageResult));
        }

        /**
         * A failed record is sent again with its own template.
         */
        @Override
        public void onItemBound(ViewDataBinding binding, int position) {
            CommunHistoryDetailResModel.detailData item = (CommunHistoryDetailResModel.detailData) getItem(position);
            // Results 1 and 2 return without a request; any other value is resent.
            if (item.messageResult == 1 || item.messageResult == 2) {
                return;
            }
            ResendFailReqModel req = new ResendFailReqModel();
            req.messageType = item.messageType;
            // The request names only this record, both in smsIds and as the single waybill's
            // smsId.
            req.smsIds = Collections.singletonList(item.recordId);
            ResendFailReqModel.Waybills waybill = new ResendFailReqModel.Waybills();
            // The waybill identity comes from the loaded detail rather than from the record.
            waybill.billCode = detail.billCode;
            waybill.expressCode = detail.expressCode;
            waybill.messageType = item.messageType;
            waybill.templateType = item.templateType;
            waybill.smsId = item.recordId;
            req.waybills = Collections.singletonList(waybill);
            // The item goes along so showResendResult gets it back; the result is still shown the
            // same way as any other send.
            presenter.resendFail(req, item);
        }
    };

    @Override
    public void setBinding(SendSmsBaseBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new CommunHistoryDetailPresenter(this);
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        disposables.add(RxView.clicks(binding.imageThree).subscribe(o -> editPhone()));
        // Opens the waybill detail page for the parcel loaded here.
        disposables.add(RxView.clicks(binding.imageTwo).subscribe(o -> BestRoute.build("/manage/WaybillDetailActivity")
                .withString("billCode", detail.billCode).withString("expressCode", detail.expressCode).navigation()));
        disposables.add(RxView.clicks(binding.textThree).subscribe(o -> callReceiver()));
        disposables.add(RxView.clicks(binding.button).subscribe(o -> notifyAgain()));
        // loadDetail also runs after every send and phone change, so the page redraws from the
        // server each time.
        loadDetail();
    }

    private void loadDetail() {
        CommunHistoryDetailReqModel req = new CommunHistoryDetailReqModel();
        // Both extras are read from the launching intent on every call, so each reload queries the
        // same waybill.
        req.billCode = getIntent().getStringExtra("billCode");
        req.expressCode = getIntent().getStringExtra("expressCode");
        presenter.loadDetail(req);
    }

    @Override
    public void showDetail(CommunHistoryDetailResModel detail) {
        this.detail = detail;
        binding.imageOne.setImageResource(StatusMapper.expressCompanyIcon(detail.expressCode));
        binding.textOne.setText(detail.expressName + " " + detail.billCode);
        binding.textTwo.setText(detail.statusName);
        binding.textThree.setText(detail.receiverPhone);
        binding.textFour.setText(detail.shelfNumber);
        // Replacing the items redraws every record, including one a resend just changed.
        adapter.setItems(detail.details);
    }

    private void editPhone() {
        // The dialog opens with the current receiver phone filled in. Cancel sends nothing.
        new EditPhoneNumDialog(this, new EditPhoneNumDialog.PhoneNumListener() {
            @Override
            public void onPhoneNumConfirmed(String phoneNum) {
                // A batch of one item, the same request type the fail list uses for a single row.
                PhoneBatchModifyReqModel req = new PhoneBatchModifyReqModel();
                PhoneBatchModifyReqModel.PhoneBatchItem item = new PhoneBatchModifyReqModel.PhoneBatchItem();
                item.billCode = detail.billCode;
                item.expressCode = detail.expressCode;
                item.phone = phoneNum;
                req.waybills = Collections.singletonList(item);
                presenter.submitPhoneBatch(req);
            }

            @Override
            public void onCancel() {
            }
        }).setPhoneNum(detail.receiverPhone).show();
    }

    /**
     * Dials the receiver and records the call before delivery.
     */
    private void callReceiver() {
        // The dialer only opens with the number. The call info below is uploaded at once, whether
        // or not a call is placed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detail.receiverPhone)));
        BeforeCallReqModel req = new BeforeCallReqModel();
        req.billCode = detail.billCode;
        req.expressCode = detail.expressCode;
        req.beforeCallInfo = new BeforeCallInfoModel();
        // Status 1 is sent on every dial.
        req.beforeCallInfo.beforeCallStatus = 1;
        req.beforeCallInfo.phoneNum = detail.receiverPhone;
        // Local device time, formatted as "yyyy-MM-dd HH:mm:ss".
        req.beforeCallInfo.beforeCallTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        presenter.uploadCallInfo(req);
    }

    /**
     * A parcel never notified gets its waiting notice; one notified before is sent a chosen template.
     */
    private void notifyAgain() {
        // Details that are null or empty mean the parcel has no notice record yet, so it gets its
        // waiting notice instead of a template choice.
        if (detail.details == null || detail.details.isEmpty()) {
            WaitNotifySendReqModel req = new WaitNotifySendReqModel();
            WaitNotifySendReqModel.Waybills waybill = new WaitNotifySendReqModel.Waybills();
            waybill.billCode = detail.billCode;
            waybill.expressCode = detail.expressCode;
            req.waybills = Collections.singletonList(waybill);
            // Null, since there is no record to pass back.
            presenter.sendWaitNotify(req, null);
            return;
        }
        // The minimum count matches the number of waybills in the send: one here, and the number
        // of chosen rows on the fail list.
        new ChooseNotifyDialog()
                .setMinCount(1)
                .setListener(this::sendWithTemplate)
                .showDialog(getSupportFragmentManager());
    }

    private void sendWithTemplate(String messageType, MessageTemplate template, String audioFlag) {
        SmsSendReqModel req = new SmsSendReqModel();
        req.messageType = messageType;
        // The chosen template's id travels in smsId and the audio flag in templateType.
        req.smsId = template.templateId;
        req.templateType = audioFlag;
        SmsSendReqModel.Waybills waybill = new SmsSendReqModel.Waybills();
        waybill.billCode = detail.billCode;
        waybill.expressCode = detail.expressCode;
        // An ArrayList, so this waybills list can be changed, unlike the singletonList lists built
        // elsewhere in this class.
        req.waybills = new ArrayList<>(Collections.singletonList(waybill));
        presenter.sendSms(req, template);
    }

    private void showResult(List<SmsSendResModel> results) {
        // Only the first result decides, because each send here covers one waybill. An empty list
        // counts as failure and shows no server message.
        boolean success = !results.isEmpty() && results.get(0).success;
        ToastUtil.showShortToast(success ? "发送成功" : (results.isEmpty() ? "发送失败" : "发送失败：" + results.get(0).message));
        // Posted before the reload so that other screens listening for SendRecordRefreshEvent
        // refresh their send records too.
        RxBus.getDefault().post(new SendRecordRefreshEvent());
        loadDetail();
    }

    @Override
    public void showBatchResult(List<PhoneBatchModifyReqModel.PhoneBatchItem> mBatchList, List<SmsSendResModel> mDataList) {
        // mBatchList is not used; only the first result decides success.
        boolean success = !mDataList.isEmpty() && mDataList.get(0).success;
        ToastUtil.showShortToast(success ? "手机号修改成功" : "手机号修改失败");
        loadDetail();
    }

    @Override
    public void showSendResult(SmsSendReqModel item, MessageTemplate currentTemplate, List<SmsSendResModel> result) {
        showResult(result);
    }

    @Override
    public void showUploadResult(boolean isSuccess) {
        // A failed upload shows nothing.
        if (isSuccess) {
            ToastUtil.showShortToast("电联信息已上传");
        }
    }

    @Override
    public void showResendResult(List<SmsSendResModel> sendResult, CommunHistoryDetailResModel.detailData item) {
        showResult(sendResult);
    }

    @Override
    public void showWaitNotifyResult(List<SmsSendResModel> sendResult, CommunHistoryDetailResModel.detailData item) {
        showResult(sendResult);
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public String getPageTitle() {
        return "通知详情";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notify_detail;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
