package com.ixvoro.android.lqstation.ui.pendingdata.overtime;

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
import com.ixvoro.android.lqstation.binding.PickupListBaseBinding;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.BatchPickupReqModel;
import com.ixvoro.android.lqstation.model.request.BillBatchRejectReqModel;
import com.ixvoro.android.lqstation.model.response.BillBatchCancelResModel;
import com.ixvoro.android.lqstation.model.response.BillBatchRejectResModel;
import com.ixvoro.android.lqstation.model.response.GetOverTimeRuleResModel;
import com.ixvoro.android.lqstation.model.response.PhonePickupResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.model.response.template.TemplateRejectResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.SingleChoiceDialog;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.ixvoro.android.route.BestRoute;
import com.ixvoro.android.route.Postcard;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * 超时件：按超时件规则（入库天数范围）列出待出库的快件，选中后批量出库或批量退回；
 * 点击规则进入规则设置，保存后重新加载
 */
public class OverTimeListActivity extends AppCompatActivity implements BaseView<PickupListBaseBinding>, OverTimeContract.View2 {

    private PickupListBaseBinding binding;
    private OverTimePresenter presenter;
    private CompositeDisposable disposables;
    private GetOverTimeRuleResModel overTimeRule;
    /**
     * Must equal the number of items whose isSelect is true. Every path that changes isSelect, or
     * removes a selected item, adjusts this count.
     */
    private int selectedCount = 0;
    // 失败原因[key:单号+快递公司编码]
    private Map<String, String> failReasons = new HashMap<>();

    private BindingAdapter<BillItemBinding> adapter = new BindingAdapter<BillItemBinding>(R.layout.waybill_remind_list_item) {
        // Runs when a row is tapped. It flips that row's selection and moves the count by one.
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
            binding.tvReceiverPhone.setText(String.format("收件人手机号：%s",
                    TextUtils.isEmpty(item.receiverPhone) ? "" : StringUtil2.maskPhone(item.receiverPhone)));
            binding.tvInstorageDays.setText(String.format("%s天", item.instorageDays));
            binding.tvGoodsNumber.setText(item.goodsNumber);
            binding.tvInstorageTime.setText("入库时间：" + new DateTime(item.instorageTime).toString("YYYY-MM-dd HH:mm"));
            binding.llTags.setVisibility(View.GONE);
            binding.extraLayout.setVisibility(View.GONE);
            // Rows are recycled, so the selection and the failure mark are always reapplied from
            // the item's state.
            binding.ivSelect.setSelected(item.isSelect);
            if (item.isFail) {
                binding.llFail.setVisibility(View.VISIBLE);
                // The key is the bill code followed by the express code, as in markResult. For
                // example, "123" and "YD" give "123YD".
                binding.tvFailReason.setText(failReasons.get(item.billCode + item.expressCode));
            } else {
                binding.llFail.setVisibility(View.GONE);
            }
        }
    }.setErrorView(R.layout.empty_view_sad, OverTimeListActivity::showEmptyHint);

    @Override
    public int getLayoutId() {
        return R.layout.activity_over_time;
    }

    @Override
    public String getPageTitle() {
        return "超时件";
    }

    @Override
    public void setBinding(PickupListBaseBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new OverTimePresenter(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(this, 9.0F)));
        binding.recyclerView.setAdapter(adapter);
        disposables.add(RxView.clicks(binding.textFive).subscribe(this::openRuleSetting));
        disposables.add(RxView.clicks(binding.textOne).subscribe(this::onChooseAllClick));
        disposables.add(RxView.clicks(binding.textTwo).subscribe(this::onPickupClick));
        disposables.add(RxView.clicks(binding.textThree).subscribe(this::onRejectClick));
        // The rule and the list load independently, so showLoadError can run before any rule has
        // arrived.
        presenter.loadOverTimeRule();
        presenter.loadWaybillList();
    }

    private void openRuleSetting(Object o) throws Exception {
        // Request code 1 is what onActivityResult checks before reloading.
        Postcard postcard = BestRoute.build("/setrule/SettingRulesActivity").withInt("rules_type", 0);
        // 未设置规则时不带规则，设置页从空白开始
        if (overTimeRule != null) {
            postcard.withString("key_overtime_rule", JsonUtils.toJson(overTimeRule));
        }
        postcard.navigation(this, 1);
    }

    private void onChooseAllClick(Object o) throws Exception {
        // The button's current label decides the direction: "全选" selects every row, and any other
        // label clears them all.
        boolean selectAll = TextUtils.equals("全选", binding.textOne.getText());
        for (Object item : adapter.items) {
            ((WaybillListItemResModel) item).isSelect = selectAll;
        }
        // The count is set directly rather than adjusted, because every item was just overwritten.
        selectedCount = selectAll ? adapter.items.size() : 0;
        updateButtons();
        adapter.notifyDataSetChanged();
    }

    private List<WaybillListItemResModel> selectedItems() {
        List<WaybillListItemResModel> selected = new ArrayList<>();
        for (Object item : adapter.items) {
            if (((WaybillListItemResModel) item).isSelect) {
                selected.add((WaybillListItemResModel) item);
            }
        }
        return selected;
    }

    private void onPickupClick(Object o) throws Exception {
        if (selectedCount == 0) {
            ToastUtil.showShortToast("请至少选择一项");
            return;
        }
        Analytics.logButtonClick("超时件", "批量出库");
        List<BatchPickupReqModel.BatchPickup> waybills = new ArrayList<>();
        // The request is built from the isSelect flags, not from selectedCount.
        for (WaybillListItemResModel item : selectedItems()) {
            BatchPickupReqModel.BatchPickup pickup = new BatchPickupReqModel.BatchPickup();
            pickup.billCode = item.billCode;
            pickup.expressCode = item.expressCode;
            waybills.add(pickup);
        }
        presenter.batchPickup(waybills);
    }

    private void onRejectClick(Object o) throws Exception {
        if (selectedCount == 0) {
            ToastUtil.showShortToast("请至少选择一项");
            return;
        }
        presenter.loadRejectTemplates();
    }

    /**
     * "自定义" opens template editing with the templates currently shown in the dialog.
     */
    @Override
    public void showRejectTemplates(List<TemplateRejectResModel> templates) {
        SingleChoiceDialog dialog = new SingleChoiceDialog(this);
        dialog.setTitle("请选择异常退回原因")
                .setSelectMode(1)
                .setSecondButton("自定义", () -> BestRoute.build("/reject/TemplateActivity")
                        .withString("tempreject", JsonUtils.toJson(dialog.adapter.items))
                        .navigate())
                .setItems(templates, this::rejectSelected)
                .show();
    }

    /**
     * index is unused. Every selected parcel is rejected with the same template content.
     */
    private void rejectSelected(int index, Object template) {
        Analytics.logButtonClick("超时件", "批量退回");
        BillBatchRejectReqModel request = new BillBatchRejectReqModel();
        request.rejectList = new ArrayList<>();
        for (WaybillListItemResModel item : selectedItems()) {
            request.rejectList.add(new BillBatchRejectReqModel.RejectModel(item.billCode, item.expressCode,
                    ((TemplateRejectResModel) template).content));
        }
        presenter.batchReject(request);
    }

    @Override
    public void showOverTimeRule(GetOverTimeRuleResModel data) {
        overTimeRule = data;
        // For example, a rule of 3 to 7 days shows as "超时件规则：入库3-7天".
        binding.textFive.setText(data == null ? "未设置超时件规则"
                : String.format("超时件规则：入库%d-%d天", data.minInstorageDay, data.maxInstorageDay));
    }

    @Override
    public void showWaybillList(List<WaybillListItemResModel> data) {
        // An empty list goes through the error path so that the empty view shows.
        if (data == null || data.isEmpty()) {
            showLoadError();
            return;
        }
        // Failure reasons from the previous list are dropped. Fail marks come only from the new
        // items.
        failReasons.clear();
        adapter.setError(false);
        adapter.setItems(data);
        // 加载的快件默认全选
        selectedCount = data.size();
        updateButtons();
    }

    @Override
    public void showLoadError() {
        // If no rule has been shown yet, the label is set to the "not set" text.
        if (overTimeRule == null) {
            showOverTimeRule(null);
        }
        adapter.setItems(new ArrayList<>());
        adapter.setError(true);
        selectedCount = 0;
        updateButtons();
    }

    @Override
    public void showPickupResults(List<PhonePickupResModel> results) {
        int success = 0;
        for (PhonePickupResModel result : results) {
            // A resultCode of 1 counts as success.
            if (markResult(result.billCode, result.expressCompanyCode, result.resultCode == 1, result.resultDesc)) {
                success++;
            }
        }
        showSummary("批量出库结果", results.size(), success);
        // One analytics event is logged per parcel that left storage.
        for (int i = 0; i < success; i++) {
            Analytics.logEvent("出库数量统计", "超时件出库");
        }
    }

    @Override
    public void showRejectResults(List<BillBatchRejectResModel> rejectList) {
        int success = 0;
        for (BillBatchRejectResModel result : rejectList) {
            if (markResult(result.billCode, result.expressCode, result.success, result.message)) {
                success++;
            }
        }
        showSummary("批量退回结果", rejectList.size(), success);
    }

    @Override
    public void showCancelResults(List<BillBatchCancelResModel> cancelList) {
        int success = 0;
        for (BillBatchCancelResModel result : cancelList) {
            if (markResult(result.billCode, result.expressCode, result.success, result.message)) {
                success++;
            }
        }
        showSummary("批量取消签收结果", cancelList.size(), success);
    }

    /**
     * 成功的快件移出列表，失败的保留并标记原因；返回是否成功
     */
    private boolean markResult(String billCode, String expressCode, boolean success, String reason) {
        for (Iterator<Object> iterator = adapter.items.iterator(); iterator.hasNext(); ) {
            WaybillListItemResModel item = (WaybillListItemResModel) iterator.next();
            if (item.isSelect && TextUtils.equals(item.billCode, billCode) && TextUtils.equals(item.expressCode, expressCode)) {
                if (success) {
                    // Removal goes through the iterator, so the loop can keep walking the list it
                    // changes.
                    iterator.remove();
                    selectedCount--;
                } else {
                    item.isFail = true;
                    // A failed item stays selected, so the next batch action includes it again.
                    failReasons.put(billCode + expressCode, reason);
                }
                break;
            }
        }
        return success;
    }

    private void showSummary(String title, int total, int success) {
        // The list is refreshed once, after every result has been marked.
        adapter.notifyDataSetChanged();
        if (adapter.items.isEmpty()) {
            // If every item was removed, the empty view takes the list's place.
            adapter.setError(true);
        }
        updateButtons();
        RxBus.getInstance().post(new ModelHolders.CountHolder());
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(String.format("本次处理 %d 条，其中\n%d 条成功\n%d 条失败", total, success, total - success))
                .setPositiveButton("知道了", null)
                .show();
    }

    private void updateButtons() {
        binding.textFour.setText(StringUtil2.fromHtml(String.format("共 <b><font color='#d13d38'>%d</font></b> 条记录", adapter.items.size())));
        binding.textSix.setText(String.format("已选 %d 条", selectedCount));
        binding.textOne.setVisibility(adapter.items.isEmpty() ? View.GONE : View.VISIBLE);
        // "取消全选" shows only when the list has items and all of them are selected.
        binding.textOne.setText(!adapter.items.isEmpty() && selectedCount == adapter.items.size() ? "取消全选" : "全选");
        // The batch actions are enabled only while at least one item is selected.
        boolean enabled = selectedCount > 0;
        for (View button : new View[]{binding.textTwo, binding.textThree}) {
            button.setEnabled(enabled);
            button.setBackgroundResource(enabled ? R.drawable.btn_fill_primary : R.drawable.btn_default_disable);
        }
        binding.textTwo.setText("批量出库");
        binding.textThree.setText("批量退回");
    }

    private static void showEmptyHint(ViewDataBinding binding) {
        ((ErrorNoticeBinding) binding).noticeText.setText("提示：暂无超时件");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 规则修改后按新规则重新加载
        if (requestCode == 1 && resultCode == RESULT_OK) {
            presenter.loadOverTimeRule();
            presenter.loadWaybillList();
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
