package com.ixvoro.android.lqstation.ui.communication.activity.resend.notify;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.BaseExpressItemBinding;
import com.ixvoro.android.lqstation.binding.FilterDrawerBindingBase;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.event.bus.SmsSentEvent;
import com.ixvoro.android.lqstation.model.request.FilterFailSmsReqModel;
import com.ixvoro.android.lqstation.model.request.PhoneBatchModifyReqModel;
import com.ixvoro.android.lqstation.model.request.ResendFailReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.response.LastMsgCountModel;
import com.ixvoro.android.lqstation.model.response.ResendFilterResModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;
import com.ixvoro.android.lqstation.widget.EditPhoneNumDialog;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.jakewharton.rxbinding2.support.design.widget.RxTabLayout;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 通知失败：按通知方式列出发送失败的运单，勾选后原模版重发或换模版发送，长按修改收件人手机号。
 */
public class NotifyFailActivity extends AppCompatActivity implements BaseView<FilterDrawerBindingBase>, ResendContract.ResendView {
    /**
     * The message types of the two tabs.
     */
    private static final String[] MESSAGE_TYPES = {"sms", "yunhu"};

    private FilterDrawerBindingBase binding;
    private ResendContract.ResendPresenter presenter;
    private CompositeDisposable disposables;
    private String messageType = MESSAGE_TYPES[0];

    private BindingAdapter<BaseExpressItemBinding> adapter = new BindingAdapter<BaseExpressItemBinding>(R.layout.comm_history_item) {
        @Override
        public void bindItem(BaseExpressItemBinding binding, int position) {
            ResendFilterResModel item = (ResendFilterResModel) getItem(position);
            binding.ivExpLogo.setImageResource(StatusMapper.expressCompanyIcon(item.expressCode));
            binding.trackingNumber.setText(TextUtils.isEmpty(item.expressName) ? item.billCode : item.expressName + " " + item.billCode);
            binding.phoneNumber.setText(item.receiverPhone);
            ResendFilterResModel.detail detail = firstDetail(item);
            binding.tvTempContent.setText(detail == null ? "" : detail.templateName);
            binding.tvStatus.setText(detail == null ? "" : detail.errorInfo);
            binding.ivStatus.setSelected(item.isSelect);
        }

        /**
         * A tap ticks or unticks the row.
         */
        @Override
        public void onItemBound(BaseExpressItemBinding binding, int position) {
            ResendFilterResModel item = (ResendFilterResModel) getItem(position);
            item.isSelect = !item.isSelect;
            notifyItemChanged(position);
            refreshBottom();
        }

        /**
         * A long press edits the receiver's phone.
         */
        @Override
        public void onItemRecycled(BaseExpressItemBinding binding, int position) {
            editPhone((ResendFilterResModel) getItem(position));
        }
    };

    @Override
    public void setBinding(FilterDrawerBindingBase binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new ResendPresenterImpl(this);
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.filterText.setVisibility(View.GONE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(this, 9.0f)));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> loadFailed());
        for (String type : MESSAGE_TYPES) {
            binding.commRecordTabs.addTab(binding.commRecordTabs.newTab().setText(StatusMapper.messageTypeLabel(type)));
        }
        // The first selection arrives at once and loads the first tab.
        disposables.add(RxTabLayout.selections(binding.commRecordTabs).subscribe(tab -> {
            messageType = MESSAGE_TYPES[tab.getPosition()];
            loadFailed();
        }));
        disposables.add(RxView.clicks(binding.selectAllCheckBox).subscribe(o -> {
            boolean select = binding.selectAllCheckBox.isChecked();
            for (ResendFilterResModel item : items()) {
                item.isSelect = select;
            }
            adapter.notifyDataSetChanged();
            refreshBottom();
        }));
        disposables.add(RxView.clicks(binding.resendButton).subscribe(o -> resend()));
        disposables.add(RxView.clicks(binding.changeTempButton).subscribe(o -> changeTemplate()));
    }

    private void loadFailed() {
        FilterFailSmsReqModel req = new FilterFailSmsReqModel();
        req.messageType = messageType;
        presenter.filterFailSms(req);
    }

    @SuppressWarnings("unchecked")
    private List<ResendFilterResModel> items() {
        return (List<ResendFilterResModel>) (List) adapter.items;
    }

    private List<ResendFilterResModel> selected() {
        List<ResendFilterResModel> selected = new ArrayList<>();
        for (ResendFilterResModel item : items()) {
            if (item.isSelect) {
                selected.add(item);
            }
        }
        return selected;
    }

    private static ResendFilterResModel.detail firstDetail(ResendFilterResModel item) {
        return item.details == null || item.details.isEmpty() ? null : item.details.get(0);
    }

    /**
     * Resends the chosen rows with the templates they failed with, once the balance is known.
     */
    private void resend() {
        List<ResendFilterResModel> selected = selected();
        if (selected.isEmpty()) {
            ToastUtil.showShortToast("请至少选择一项");
            return;
        }
        ResendFailReqModel req = new ResendFailReqModel();
        req.messageType = messageType;
        req.smsIds = new ArrayList<>();
        req.waybills = new ArrayList<>();
        for (ResendFilterResModel item : selected) {
            ResendFailReqModel.Waybills waybill = new ResendFailReqModel.Waybills();
            waybill.billCode = item.billCode;
            waybill.expressCode = item.expressCode;
            waybill.messageType = messageType;
            ResendFilterResModel.detail detail = firstDetail(item);
            if (detail != null) {
                waybill.smsId = detail.recordId;
                waybill.templateType = detail.templateType;
                req.smsIds.add(detail.recordId);
            }
            req.waybills.add(waybill);
        }
        presenter.checkMsgCount(req);
    }

    /**
     * Sends the chosen rows again with another template.
     */
    private void changeTemplate() {
        List<ResendFilterResModel> selected = selected();
        if (selected.isEmpty()) {
            ToastUtil.showShortToast("请至少选择一项");
            return;
        }
        new ChooseNotifyDialog()
                .setMinCount(selected.size())
                .setListener((type, template, audioFlag) -> sendWithTemplate(selected, type, template, audioFlag))
                .showDialog(getSupportFragmentManager());
    }

    private void sendWithTemplate(List<ResendFilterResModel> selected, String type, MessageTemplate template, String audioFlag) {
        SmsSendReqModel req = new SmsSendReqModel();
        req.messageType = type;
        req.smsId = template.templateId;
        req.templateType = audioFlag;
        req.waybills = new ArrayList<>();
        for (ResendFilterResModel item : selected) {
            SmsSendReqModel.Waybills waybill = new SmsSendReqModel.Waybills();
            waybill.billCode = item.billCode;
            waybill.expressCode = item.expressCode;
            req.waybills.add(waybill);
        }
        presenter.sendSms(req);
    }

    private void editPhone(ResendFilterResModel item) {
        new EditPhoneNumDialog(this, new EditPhoneNumDialog.PhoneNumListener() {
            @Override
            public void onPhoneNumConfirmed(String phoneNum) {
                PhoneBatchModifyReqModel req = new PhoneBatchModifyReqModel();
                PhoneBatchModifyReqModel.PhoneBatchItem phoneItem = new PhoneBatchModifyReqModel.PhoneBatchItem();
                phoneItem.billCode = item.billCode;
                phoneItem.expressCode = item.expressCode;
                phoneItem.phone = phoneNum;
                req.waybills = new ArrayList<>();
                req.waybills.add(phoneItem);
                presenter.batchModifyPhone(req);
            }

            @Override
            public void onCancel() {
            }
        }).setPhoneNum(item.receiverPhone).show();
    }

    private void refreshBottom() {
        int count = selected().size();
        binding.selectAllCheckBox.setChecked(count > 0 && count == adapter.items.size());
        binding.bottomLayout.setVisibility(adapter.items.isEmpty() ? View.GONE : View.VISIBLE);
        binding.listCountText.setText(StringUtil2.fromHtml(String.format("共 <b><font color='#d13d38'>%d</font></b> 条记录，已选 %d 条", adapter.items.size(), count)));
    }

    @Override
    public void onFilterFailed() {
        binding.refreshLayout.finishRefresh();
        adapter.setItems((List) null);
        refreshBottom();
    }

    @Override
    public void onFilterResult(List<ResendFilterResModel> resendResModels) {
        binding.refreshLayout.finishRefresh();
        adapter.setItems(resendResModels);
        refreshBottom();
    }

    @Override
    public void onMsgCountLoaded(LastMsgCountModel lastMsgCountModel, ResendFailReqModel reqModel) {
        int needed = reqModel.waybills.size();
        Integer left = TextUtils.equals(messageType, "yunhu") ? lastMsgCountModel.yunhuTime : lastMsgCountModel.smsCount;
        if (left == null || left < needed) {
            ToastUtil.showShortToast(String.format("可用%s余量不足，请先购买。(剩余：%s 条)",
                    TextUtils.equals(messageType, "yunhu") ? "云呼" : "短信", left == null ? 0 : left));
            return;
        }
        presenter.resendFail(reqModel);
    }

    @Override
    public void onResendResult(List<SmsSendResModel> smsSendResModels) {
        showSendResult(smsSendResModels);
    }

    @Override
    public void onSmsSent(List<SmsSendResModel> smsSendResModels, String messageType) {
        showSendResult(smsSendResModels);
    }

    private void showSendResult(List<SmsSendResModel> results) {
        int success = 0;
        for (SmsSendResModel result : results) {
            if (result.success) {
                success++;
            }
        }
        new AlertDialog.Builder(this)
                .setMessage(String.format("本次共发送 %d 条，成功 %d 条，失败 %d 条", results.size(), success, results.size() - success))
                .setPositiveButton("知道了", null)
                .show();
        RxBus.getDefault().post(new SmsSentEvent());
        RxBus.getDefault().post(new ModelHolders.CountHolder());
        loadFailed();
    }

    @Override
    public void onPhoneBatchModified(List<PhoneBatchModifyReqModel.PhoneBatchItem> items, List<SmsSendResModel> smsSendResModels) {
        int success = 0;
        for (SmsSendResModel result : smsSendResModels) {
            if (result.success) {
                success++;
            }
        }
        ToastUtil.showShortToast(success == items.size() ? "手机号修改成功" : "手机号修改失败");
        loadFailed();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public String getPageTitle() {
        return "通知失败";
    }

    @Override
    public int getLayoutId() {
        return R.layout.notify_fail;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
