/*
 * Shows a selectable list of waybills for batch outbound and submits the selected ones to the
 * presenter. The list comes either from a presenter query built from the filter JSON in the
 * intent, or directly from a JSON list extra. Selection lives on each item's isSelect flag, while
 * selectedCount mirrors it for the button state that refreshButtons draws. After a submit,
 * showPickupResult removes the rows that succeeded, marks failed rows with a reason and reports
 * totals in a dialog. The activity returns RESULT_OK once no rows remain, or with the remaining
 * rows as JSON after a confirmed back.
 */
package com.ixvoro.android.lqstation.ui.outbound.batch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.BillItemBinding;
import com.ixvoro.android.lqstation.binding.ErrorNoticeBinding;
import com.ixvoro.android.lqstation.binding.PickupListBinding2;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.BatchPickupReqModel;
import com.ixvoro.android.lqstation.model.request.WaybillListReqModel;
import com.ixvoro.android.lqstation.model.response.PhonePickupResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.fasterxml.jackson.core.type.TypeReference;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Description: 批量取件界面
 */
public class BatchPickupActivity extends AppCompatActivity implements BaseView<PickupListBinding2>, BatchPickupContract.PickupResultView {

    /**
     * Query filter parsed from the intent; null when the caller passes a ready list instead.
     */
    private WaybillListReqModel filter;
    private BindingAdapter<BillItemBinding> adapter;
    private BatchPickupContract.PickupPresenter presenter;

    private PickupListBinding2 binding;
    private CompositeDisposable disposables;
    /**
     * Failure reasons keyed by bill code joined to express code. The map is created on the first
     * failure and cleared on each new result.
     */
    private HashMap<String, String> failReasons;
    /**
     * Number of rows counted as selected. Toggling, select-all, showWaybills and result handling
     * each update it.
     */
    private int selectedCount = 0;
    /**
     * Passed unchanged with each submit.
     */
    private String pickupType;

    public BatchPickupActivity() {
        // Built in the constructor, so the adapter exists before setupRecycler attaches it; its
        // error view shows the empty hint from showEmptyHint.
        adapter = new BindingAdapter<BillItemBinding>(R.layout.waybill_remind_list_item) {
            @Override
            public void onItemBound(BillItemBinding binding, int index) {
                // Each call flips this row's selection.
                toggleSelect(binding, index);
            }

            @Override
            public void bindItem(BillItemBinding binding, int index) {
                fillItem(binding, index);
            }

            // Binds one row. Because rows are reused, tags, the fail notice and the selection icon
            // are set or cleared on every bind.
            public void fillItem(BillItemBinding b, int i) {
                WaybillListItemResModel item = (WaybillListItemResModel) adapter.getItem(i);
                b.ivExpressLogo.setImageResource(StatusMapper.expressCompanyIcon(item.expressCode));
                b.tvBillCode.setText(item.expressName + "　" + item.billCode);
                b.tvStatus.setText(StatusMapper.statusLabel(item.statusCode));
                b.tvReceiverName.setText(String.format("收件人：%s", TextUtils.isEmpty(item.receiverName) ? "" : item.receiverName));
                b.extraLayout.setVisibility(View.GONE);
                b.extraView.setVisibility(View.GONE);
                String phone = "";
                // A phone that already contains '*' is shown as given, in the reject colour. Any
                // other phone is masked by StringUtil2.maskPhone and shown in the normal colour.
                // An empty phone shows nothing after the label.
                if (!TextUtils.isEmpty(item.receiverPhone)) {
                    if (item.receiverPhone.contains("*")) {
                        phone = item.receiverPhone;
                        b.tvReceiverPhone.setTextColor(getResources().getColor(R.color.status_reject));
                    } else {
                        phone = StringUtil2.maskPhone(item.receiverPhone);
                        b.tvReceiverPhone.setTextColor(getResources().getColor(R.color.c_333333));
                    }
                }
                b.tvReceiverPhone.setText(String.format("收件人手机号：%s", phone));
                b.tvInstorageDays.setText(String.format("%s天", item.instorageDays));
                b.tvGoodsNumber.setText(item.goodsNumber);
                b.tvInstorageTime.setText("入库时间：" + new DateTime(item.instorageTime).toString("YYYY-MM-dd HH:mm"));


                // Tags are fetched from the presenter once and cached on the item. A null result
                // becomes an empty list, so later binds skip the lookup.
                if (item.tags == null) {
                    item.tags = presenter.getCustomerTags(item.receiverName, item.receiverPhone);
                }

                if (item.tags == null) {
                    item.tags = new ArrayList<>();
                }
                // Hides the tag row when there are no tags, or when the only tag is a system tag
                // and system tag reminders are off.
                if (item.tags.isEmpty() || (item.tags.size() == 1 && item.tags.get(0).isSysTag == 1 && !SpConfig.getInstance().isSystemTagRemindSwitch())) {
                    b.llTags.setVisibility(View.GONE);
                } else {
                    b.llTags.setVisibility(View.VISIBLE);
                    // Keeps the first child and removes tag views left from an earlier bind before
                    // adding the current ones.
                    if (b.llTags.getChildCount() > 1) {
                        b.llTags.removeViews(1, b.llTags.getChildCount() - 1);
                    }
                    Collections.sort(item.tags, new Tag.TagComparator());
                    for (Tag tag : item.tags) {
                        // System tags are skipped while the reminder switch is off.
                        if (tag.isSysTag == 1 && !SpConfig.getInstance().isSystemTagRemindSwitch()) {
                            continue;
                        }
                        View v = LayoutInflater.from(getViewContext()).inflate(R.layout.view_tag_item_normal, null);
                        ImageUtils.bindTagView(v, tag, false);
                        b.llTags.addView(v);
                    }
                }
                if (item.isSelect) {
                    b.ivSelect.setSelected(true);
                } else {
                    b.ivSelect.setSelected(false);
                }
                if (item.isFail) {
                    b.llFail.setVisibility(View.VISIBLE);
                    // Looks the reason up with the same bill-code-plus-express-code key that
                    // showPickupResult stores.
                    b.tvFailReason.setText(failReasons.get(item.billCode + item.expressCode));
                } else {
                    b.llFail.setVisibility(View.GONE);
                }
            }

            // Flips isSelect and the icon, moves selectedCount by one, then redraws the buttons.
            public void toggleSelect(BillItemBinding b, int i) {
                WaybillListItemResModel item = (WaybillListItemResModel) adapter.getItem(i);

                if (!item.isSelect) {
                    item.isSelect = true;
                    b.ivSelect.setSelected(true);
                    selectedCount++;
                } else {
                    item.isSelect = false;
                    b.ivSelect.setSelected(false);
                    selectedCount--;
                }
                refreshButtons();
            }

        }.setErrorView(R.layout.empty_view_sad, (BindingAdapter.OnErrorBindListener) BatchPickupActivity::showEmptyHint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getToolbarTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public int getLayoutId() {
        return R.layout.batch_pickup;
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void setBinding(PickupListBinding2 binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        this.presenter = new BatchPickupPresenter(this);
    }

    @Override
    public void initView() {
        // Both values come from the launching intent. A filter means the list is queried; without
        // one, the dataList extra supplies the list.
        pickupType = getIntent().getStringExtra("pickupType");
        filter = JsonUtils.fromJson(
                getIntent().getStringExtra("filterCondition"),
                WaybillListReqModel.class);
        // The recycler is set up first, so either branch below can fill the adapter.
        setupRecycler();
        if (filter != null) {
            queryWaybills();
        } else {
            String dataList = getIntent().getStringExtra("dataList");
            List<WaybillListItemResModel> resList = JsonUtils.fromJson(dataList,
                    new TypeReference<List<WaybillListItemResModel>>() {
                    });
            showWaybills(resList);
        }
        disposables = new CompositeDisposable();
        Disposable disposable = RxView.clicks(binding.btnChooseAll).subscribe(this::onSelectAllClick);
        disposables.add(disposable);
        disposable = RxView.clicks(binding.btnPickup).subscribe(this::onConfirmClick);
        disposables.add(disposable);
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * The button's label is the state. While it reads 全选, every row becomes selected and
     * selectedCount equals the row count (5 rows give 5). Otherwise every row is cleared and the
     * count drops to 0.
     */
    private void onSelectAllClick(Object o) throws Exception {
        for (Object item : adapter.items) {
            ((WaybillListItemResModel) item).isSelect = TextUtils.equals("全选", binding.btnChooseAll.getText());
        }
        if (TextUtils.equals("全选", binding.btnChooseAll.getText())) {
            binding.btnChooseAll.setText("取消全选");
            selectedCount = adapter.items.size();
        } else {
            binding.btnChooseAll.setText("全选");
            selectedCount = 0;
        }
        refreshButtons();
        adapter.notifyDataSetChanged();
    }

    private void onConfirmClick(Object o) throws Exception {
        // showError sets this label; in that state the button only closes the screen so the user
        // can filter again.
        if (binding.btnPickup.getText().toString().trim().equals("重新筛选")){
            finish();
            return;
        }
        if (selectedCount == 0) {
            ToastUtil.showShortToast("请至少选择一项");
            return;
        }
        Analytics.logButtonClick("批量出库", "确认出库");
        List<BatchPickupReqModel.BatchPickup> selectedItems = new ArrayList<>();
        BatchPickupReqModel.BatchPickup item;
        // Only selected rows are sent, each as its bill code and express code.
        for (WaybillListItemResModel model : (List<WaybillListItemResModel>) (List) adapter.items) {
            if (model.isSelect) {
                item = new BatchPickupReqModel.BatchPickup();
                item.billCode = model.billCode;
                item.expressCode = model.expressCode;
                selectedItems.add(item);
            }
        }
        presenter.submitPickup(selectedItems, pickupType);
    }

    @Override
    public void showWaybills(List<WaybillListItemResModel> items) {
        adapter.setError(false);
        adapter.setItems(items);
        // The label shows the total record count. selectedCount also starts at the full size, so
        // the confirm button begins enabled with every row counted.
        showSelectedCount(items.size());
        selectedCount = items.size();
        refreshButtons();
    }

    @Override
    public void showError() {
        adapter.setError(true);
        showSelectedCount(0);
        // With no rows, select-all is hidden and confirm switches to the label that onConfirmClick
        // treats as closing.
        binding.btnChooseAll.setVisibility(View.GONE);
        binding.btnPickup.setText("重新筛选");
    }

    @Override
    public void showPickupResult(List<PhonePickupResModel> items) {
        if (failReasons != null) {
            failReasons.clear();
        }
        // title is the number of results returned. A result that matches no selected row counts
        // toward it but toward neither success nor fail.
        int title = items.size(), success = 0, fail = 0;
        for (int i = 0; i < items.size(); i++) {
            // Each result marks at most one row: the first selected row with the same bill and
            // express codes.
            for (Iterator<Object> iterator = adapter.items.iterator(); iterator.hasNext(); ) {
                WaybillListItemResModel data = (WaybillListItemResModel) iterator.next();
                if (data.isSelect && TextUtils.equals(data.billCode, items.get(i).billCode)
                        && TextUtils.equals(data.expressCode, items.get(i).expressCompanyCode)) {
                    // resultCode 1 means success: the row is removed through the iterator and its
                    // selection uncounted. Any other code marks the row failed with the returned
                    // description. For example, 3 results with 2 successes remove 2 rows and the
                    // dialog reads 3, 2, 1.
                    if (items.get(i).resultCode == 1) {
                        success++;
                        data.isFail = false;
                        iterator.remove();
                        selectedCount--;
                    } else {
                        fail++;
                        data.isFail = true;
                        if (failReasons == null) {
                            failReasons = new HashMap<>();
                        }
                        failReasons.put(items.get(i).billCode + items.get(i).expressCompanyCode, items.get(i).resultDesc);
                    }
                    break;
                }
            }
        }
        // Redraws after the loop so removed and failed rows show; the count shown is now the
        // number of remaining rows.
        adapter.notifyDataSetChanged();
        showSelectedCount(adapter.items.size());
        refreshButtons();
        new AlertDialog.Builder(this)
                .setTitle("批量出库结果")
                .setMessage(String.format("本次出库数量 %d 条，其中\n%d 条单号出库成功\n%d 条单号出库失败",
                        title, success, fail))
                .setPositiveButton("知道了", this::onResultDismissed)
                .show();

        // Posts a CountHolder event on RxBus for other subscribers.
        RxBus.getInstance().post(new ModelHolders.CountHolder());

        // Logs one analytics event per successful item.
        for (int i = 0; i < success; i++) {
            Analytics.logEvent("出库数量统计", "批量出库");
        }
    }

    private void onResultDismissed(DialogInterface dialogInterface, int i) {
        // Closes with RESULT_OK only after every row has been picked up; failed rows keep the
        // screen open.
        if (adapter.items.size() == 0) {
            setResult(RESULT_OK, null);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation before leaving while rows remain.
        if (!adapter.items.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("存在尚未出库的单号，是否返回？")
                    .setPositiveButton("返回", this::onBackDialogConfirm)
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns the remaining rows as JSON under dataListResult. It calls super.onBackPressed
     * directly, so the dialog check above is not repeated.
     */
    private void onBackDialogConfirm(DialogInterface di, int i) {
        Intent intent = new Intent();
        intent.putExtra("dataListResult", JsonUtils.toJson(adapter.items));
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    private void queryWaybills() {
        if (filter != null) {
            presenter.queryWaybills(this.filter);
        }
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Adds a 9 dp gap between rows.
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(this, 9.0F)));
        binding.recyclerView.setAdapter(adapter);
    }

    private static void showEmptyHint(ViewDataBinding binding) {
        ((ErrorNoticeBinding) binding).noticeText.setText("提示：未找到相关快递，请重新筛选");
    }

    /**
     * Draws the given number, which callers pass as the row count, bold and red through HTML.
     */
    private void showSelectedCount(int count) {
        binding.tvListCount.setText(StringUtil2.fromHtml(String.format("共 <b><font color='#d13d38'>%d</font></b> 条记录", count)));
    }

    /**
     * Select-all is hidden on an empty list and reads 取消全选 when every row is counted as selected.
     * Confirm is disabled at zero and otherwise shows the count, so 3 selected reads 【已选 3 条】.
     */
    private void refreshButtons() {
        if (adapter.items.isEmpty()) {
            binding.btnChooseAll.setVisibility(View.GONE);
        } else {
            binding.btnChooseAll.setVisibility(View.VISIBLE);
        }

        if (selectedCount == adapter.items.size()) {
            binding.btnChooseAll.setText("取消全选");
        } else {
            binding.btnChooseAll.setText("全选");
        }

        if (selectedCount == 0) {
            binding.btnPickup.setBackgroundResource(R.drawable.btn_default_disable);
            binding.btnPickup.setEnabled(false);
            binding.btnPickup.setText("确认出库");
        } else {
            binding.btnPickup.setBackgroundResource(R.drawable.btn_fill_primary);
            binding.btnPickup.setEnabled(true);
            StringBuilder builder = new StringBuilder()
                    .append(StringUtil2.fromHtml(String.format("【已选 <b>%d</b> 条】 确认出库", selectedCount)));
            binding.btnPickup.setText(builder);
        }
    }
}
