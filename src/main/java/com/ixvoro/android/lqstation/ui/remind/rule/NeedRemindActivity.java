package com.ixvoro.android.lqstation.ui.remind.rule;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.BillItemBinding;
import com.ixvoro.android.lqstation.binding.ErrorNoticeBinding;
import com.ixvoro.android.lqstation.binding.InstorageListBindingBase;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.PhoneBatchModifyReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.response.GetRemindRuleResModel;
import com.ixvoro.android.lqstation.model.response.LastMsgCountModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.PhoneModifyDialog;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.ixvoro.android.route.BestRoute;
import com.ixvoro.android.route.Postcard;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * 需催件：按催件规则（入库天数范围、通知方式和模版）列出待出库的快件，选中后按规则发送催件通知；
 * 云呼方式下收件人手机号不完整的快件可补录手机号；点击规则进入规则设置，保存后重新加载
 */
public class NeedRemindActivity extends AppCompatActivity implements BaseView<InstorageListBindingBase>,
        RemindRuleContract.RemindRuleView {

    private InstorageListBindingBase binding;
    private RemindRuleContract.RemindRulePresenter presenter;
    private CompositeDisposable disposables;
    private GetRemindRuleResModel remindRule;
    private int selectedCount = 0;
    private List<SmsSendReqModel.Waybills> selectedWaybills;
    // 失败原因[key:单号+快递公司编码]
    private Map<String, String> failMessages = new HashMap<>();

    private BindingAdapter<BillItemBinding> adapter = new BindingAdapter<BillItemBinding>(R.layout.waybill_remind_list_item) {
        @Override
        public void onItemBound(BillItemBinding binding, int position) {
            WaybillListItemResModel item = (WaybillListItemResModel) getItem(position);
            item.isSelect = !item.isSelect;
            binding.ivSelect.setSelected(item.isSelect);
            selectedCount += item.isSelect ? 1 : -1;
            updateButtons();
        }

        @Override
        public void bindItem(BillItemBinding binding, int position) {
            WaybillListItemResModel item = (WaybillListItemResModel) getItem(position);
            binding.ivExpressLogo.setImageResource(StatusMapper.expressCompanyIcon(item.expressCode));
            binding.tvBillCode.setText(item.expressName + "　" + item.billCode);
            binding.tvStatus.setText(StatusMapper.statusLabel(item.statusCode));
            binding.tvReceiverName.setText(String.format("收件人：%s", TextUtils.isEmpty(item.receiverName) ? "" : item.receiverName));
            String phone = item.receiverPhone == null ? "" : item.receiverPhone;
            // 云呼无法拨打不完整的手机号，提示补录
            boolean missing = phone.contains("*") && !"text".equals(messageType());
            binding.tvReceiverPhone.setVisibility(missing ? View.GONE : View.VISIBLE);
            binding.llPhoneMissing.setVisibility(missing ? View.VISIBLE : View.GONE);
            binding.tvModifyPhone.setVisibility(missing ? View.VISIBLE : View.GONE);
            binding.tvReceiverPhone.setText(String.format("收件人电话：%s",
                    phone.contains("*") || item.isModified ? phone : StringUtil2.maskPhone(phone)));
            binding.tvInstorageDays.setText(String.format("%s天", item.instorageDays));
            binding.tvGoodsNumber.setText(item.goodsNumber);
            binding.tvInstorageTime.setText("入库时间：" + new DateTime(item.instorageTime).toString("YYYY-MM-dd HH:mm"));
            binding.llTags.setVisibility(View.GONE);
            binding.extraLayout.setVisibility(View.GONE);
            binding.ivSelect.setSelected(item.isSelect);
            if (item.isFail) {
                binding.llFail.setVisibility(View.VISIBLE);
                binding.tvFailReason.setText(failMessages.get(item.billCode + item.expressCode));
            } else {
                binding.llFail.setVisibility(View.GONE);
            }
            binding.tvModifyPhone.setOnClickListener(v -> showPhoneModifyDialog(item));
        }
    }.setErrorView(R.layout.empty_view_sad, NeedRemindActivity::showEmptyHint);

    @Override
    public int getLayoutId() {
        return R.layout.need_remind;
    }

    @Override
    public String getPageTitle() {
        return "需催件";
    }

    @Override
    public void setBinding(InstorageListBindingBase binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new RemindRulePresenterImpl(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(this, 9.0F)));
        binding.recyclerView.setAdapter(adapter);
        disposables.add(RxView.clicks(binding.instorageDaysText).subscribe(this::openRuleSetting));
        disposables.add(RxView.clicks(binding.chooseAllButton).subscribe(this::onChooseAllClick));
        disposables.add(RxView.clicks(binding.remindButton).subscribe(this::onRemindClick));
        disposables.add(RxView.clicks(binding.batchModifyButton).subscribe(this::onBatchModifyClick));
        disposables.add(RxBus.getInstance().toObservable(ModelHolders.PhoneItemsHolder.class).subscribe(this::onPhonesModified));
        presenter.loadRemindRule();
    }

    private String messageType() {
        return remindRule == null || TextUtils.isEmpty(remindRule.messageType) ? "text" : remindRule.messageType;
    }

    private void openRuleSetting(Object o) throws Exception {
        Postcard postcard = BestRoute.build("/setrule/SettingRulesActivity").withInt("rules_type", 1);
        // 未设置规则时不带规则，设置页取默认催件模版
        if (remindRule != null) {
            postcard.withString("key_remind_rule", JsonUtils.toJson(remindRule));
        }
        postcard.navigation(this, 1);
    }

    private void onChooseAllClick(Object o) throws Exception {
        boolean selectAll = TextUtils.equals("全选", binding.chooseAllButton.getText());
        for (Object item : adapter.items) {
            ((WaybillListItemResModel) item).isSelect = selectAll;
        }
        selectedCount = selectAll ? adapter.items.size() : 0;
        updateButtons();
        adapter.notifyDataSetChanged();
    }

    private void onRemindClick(Object o) throws Exception {
        if (remindRule == null) {
            ToastUtil.showShortToast("请先设置催件规则");
            return;
        }
        selectedWaybills = new ArrayList<>();
        for (Object object : adapter.items) {
            WaybillListItemResModel item = (WaybillListItemResModel) object;
            // 仅云呼时不完整的手机号无法通知
            if (!item.isSelect || "yunhu".equals(messageType()) && item.receiverPhone.contains("*")) {
                continue;
            }
            SmsSendReqModel.Waybills waybill = new SmsSendReqModel.Waybills();
            waybill.billCode = item.billCode;
            waybill.expressCode = item.expressCode;
            selectedWaybills.add(waybill);
        }
        if (selectedWaybills.isEmpty()) {
            ToastUtil.showShortToast("没有可以提交的单号");
            return;
        }
        // 先查询余量，结果在showLastMsgCount中发送
        presenter.loadLastMsgCount();
    }

    private void onBatchModifyClick(Object o) throws Exception {
        List<PhoneBatchModifyReqModel.PhoneBatchItem> modifyList = new ArrayList<>();
        for (Object object : adapter.items) {
            WaybillListItemResModel item = (WaybillListItemResModel) object;
            if (item.receiverPhone != null && item.receiverPhone.contains("*")) {
                PhoneBatchModifyReqModel.PhoneBatchItem modify = new PhoneBatchModifyReqModel.PhoneBatchItem();
                modify.billCode = item.billCode;
                modify.expressCode = item.expressCode;
                modify.phone = item.receiverPhone;
                modify.shelf = item.goodsNumber;
                modifyList.add(modify);
            }
        }
        if (modifyList.isEmpty()) {
            ToastUtil.showShortToast("未发现需要补录的手机号");
            return;
        }
        // 补录成功的手机号通过PhoneItemsHolder返回
        BestRoute.build("/communication/activity/resend/PhoneBatchModifyActivity")
                .withString("modify_list", JsonUtils.toJson(modifyList))
                .withBoolean("only_mask_phone", true)
                .navigation();
    }

    private void onPhonesModified(ModelHolders.PhoneItemsHolder holder) throws Exception {
        for (PhoneBatchModifyReqModel.PhoneBatchItem modify : holder.getPhoneItems()) {
            for (Object object : adapter.items) {
                WaybillListItemResModel item = (WaybillListItemResModel) object;
                if (TextUtils.equals(item.billCode, modify.billCode) && TextUtils.equals(item.expressCode, modify.expressCode)) {
                    item.receiverPhone = modify.phone;
                    item.isModified = true;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void showPhoneModifyDialog(WaybillListItemResModel item) {
        PhoneModifyDialog dialog = new PhoneModifyDialog(this, new PhoneModifyDialog.PhoneModifyListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSubmit(String phone, PhoneModifyDialog dialog) {
                dialog.dismiss();
                if (TextUtils.equals(phone, item.receiverPhone)) {
                    return;
                }
                PhoneBatchModifyReqModel request = new PhoneBatchModifyReqModel();
                PhoneBatchModifyReqModel.PhoneBatchItem modify = new PhoneBatchModifyReqModel.PhoneBatchItem();
                modify.billCode = item.billCode;
                modify.expressCode = item.expressCode;
                modify.phone = phone;
                request.waybills = new ArrayList<>(Arrays.asList(modify));
                presenter.submitBatch(request);
            }

            @Override
            public void onClear() {
            }
        });
        dialog.setPhone(item.receiverPhone);
        dialog.show();
    }

    @Override
    public void showRemindRule(GetRemindRuleResModel remindRule) {
        this.remindRule = remindRule;
        if (remindRule == null) {
            binding.instorageDaysText.setText("未设置需催件规则");
            binding.noticeText.setText("");
            binding.batchModifyButton.setVisibility(View.GONE);
            return;
        }
        binding.instorageDaysText.setText(String.format("需催件规则：入库%d-%d天", remindRule.minInstorageDay, remindRule.maxInstorageDay));
        int mode = "yunhu".equals(messageType()) ? 1 : "text".equals(messageType()) ? 0 : 2;
        binding.noticeText.setText(String.format("通知方式：%s　模版：%s", StatusMapper.notifyModes[mode],
                remindRule.templateName == null ? "" : remindRule.templateName));
        binding.batchModifyButton.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showWaybills(List<WaybillListItemResModel> waybills) {
        if (waybills == null || waybills.isEmpty()) {
            showLoadError();
            return;
        }
        failMessages.clear();
        adapter.setError(false);
        adapter.setItems(waybills);
        // 加载的快件默认全选
        selectedCount = waybills.size();
        updateButtons();
    }

    @Override
    public void showLoadError() {
        if (remindRule == null) {
            showRemindRule(null);
        }
        adapter.setItems(new ArrayList<>());
        adapter.setError(true);
        selectedCount = 0;
        updateButtons();
    }

    @Override
    public void showLastMsgCount(LastMsgCountModel counter) {
        int count = selectedWaybills.size();
        int sms = counter.smsCount == null ? 0 : counter.smsCount;
        int yunhu = counter.yunhuTime == null ? 0 : counter.yunhuTime;
        counter.smsEnough = "yunhu".equals(messageType()) || sms >= count;
        counter.yunhuEnough = "text".equals(messageType()) || yunhu >= count;
        if (!counter.smsEnough || !counter.yunhuEnough) {
            StringBuilder tips = new StringBuilder();
            if (!counter.smsEnough) {
                tips.append("可用短信余量不足，请先购买。(剩余：").append(sms).append(" 条)");
            }
            if (!counter.yunhuEnough) {
                tips.append("可用云呼余量不足，请先购买。(剩余：").append(yunhu).append(" 条)");
            }
            new AlertDialog.Builder(this)
                    .setMessage(tips)
                    .setPositiveButton("去购买", (dialog, which) ->
                            BestRoute.build("/communication/activity/recharge/PackageActivity").navigation())
                    .setNegativeButton("取消", null)
                    .show();
            return;
        }
        Analytics.logButtonClick("需催件", "确认催件");
        SmsSendReqModel request = new SmsSendReqModel();
        request.smsId = remindRule.templateId;
        request.sort = 2;
        request.waybills = selectedWaybills;
        request.messageType = messageType();
        request.templateType = remindRule.templateType;
        presenter.sendSms(request);
    }

    @Override
    public void showSmsResult(List<SmsSendResModel> data) {
        failMessages.clear();
        int success = 0;
        for (SmsSendResModel result : data) {
            for (Iterator<Object> iterator = adapter.items.iterator(); iterator.hasNext(); ) {
                WaybillListItemResModel item = (WaybillListItemResModel) iterator.next();
                if (TextUtils.equals(item.billCode, result.billCode) && TextUtils.equals(item.expressCode, result.expressCode)) {
                    if (result.success) {
                        success++;
                        iterator.remove();
                        selectedCount--;
                    } else {
                        item.isFail = true;
                        failMessages.put(result.billCode + result.expressCode, result.message);
                    }
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (adapter.items.isEmpty()) {
            adapter.setError(true);
        }
        updateButtons();
        ToastUtil.showShortToast(String.format("催件成功 %d 条，失败 %d 条", success, data.size() - success));
    }

    @Override
    public void showBatchResult(List<PhoneBatchModifyReqModel.PhoneBatchItem> batchParam, List<SmsSendResModel> data) {
        for (SmsSendResModel result : data) {
            for (PhoneBatchModifyReqModel.PhoneBatchItem modify : batchParam) {
                if (!result.success || !TextUtils.equals(modify.billCode, result.billCode)) {
                    continue;
                }
                for (Object object : adapter.items) {
                    WaybillListItemResModel item = (WaybillListItemResModel) object;
                    if (TextUtils.equals(item.billCode, modify.billCode) && TextUtils.equals(item.expressCode, modify.expressCode)) {
                        item.receiverPhone = modify.phone;
                        item.isModified = true;
                    }
                }
            }
            if (!result.success) {
                ToastUtil.showShortToast("手机号修改失败，请重试");
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void updateButtons() {
        binding.listCountText.setText(StringUtil2.fromHtml(String.format("共 <b><font color='#d13d38'>%d</font></b> 条记录", adapter.items.size())));
        binding.chooseAllButton.setVisibility(adapter.items.isEmpty() ? View.GONE : View.VISIBLE);
        binding.chooseAllButton.setText(!adapter.items.isEmpty() && selectedCount == adapter.items.size() ? "取消全选" : "全选");
        binding.remindButton.setEnabled(selectedCount > 0);
        binding.remindButton.setBackgroundResource(selectedCount > 0 ? R.drawable.btn_fill_primary : R.drawable.btn_default_disable);
        binding.remindButton.setText(selectedCount > 0 ? String.format("【已选 %d 条】 确认催件", selectedCount) : "确认催件");
    }

    private static void showEmptyHint(ViewDataBinding binding) {
        ((ErrorNoticeBinding) binding).noticeText.setText("提示：暂无需催件的快件");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 规则修改后按新规则重新加载
        if (requestCode == 1 && resultCode == RESULT_OK) {
            presenter.loadRemindRule();
        }
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
