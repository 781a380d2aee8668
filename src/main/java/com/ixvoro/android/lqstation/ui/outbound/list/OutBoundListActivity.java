/*
 * Shows the waybills that match a phone number or shelf code passed in the intent, and lets the
 * user select cards and submit them for pickup. Items reported as successful are then removed from
 * the list. The presenter loads and submits, and it answers through showPickupList, showEmpty and
 * showSubmitResult. Selection is held in three places that must agree: each model's isSelect flag,
 * selectedCount, and the per-name and per-phone count maps. updateSubmitButton turns these into
 * the button's state, its text and the hasDifferentReceivers flag. initView uses the binding and
 * the presenter, so setBinding and createPresenter must run before it.
 */
package com.ixvoro.android.lqstation.ui.outbound.list;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.CardItemBindingBase;
import com.ixvoro.android.lqstation.binding.ErrorNoticeBinding;
import com.ixvoro.android.lqstation.binding.PickupListBindingBase;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.PickupGoodsReqModel;
import com.ixvoro.android.lqstation.model.request.PickupListReqModel;
import com.ixvoro.android.lqstation.model.response.PhonePickupResModel;
import com.ixvoro.android.lqstation.model.response.PickupListResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * 选中快件的详情列表
 */
public class OutBoundListActivity extends AppCompatActivity implements BaseView, OutBoundListContract.OutBoundListView {

    private OutBoundListPresenter presenter;
    private PickupListBindingBase binding;
    private BindingAdapter<CardItemBindingBase> adapter;
    /**
     * Holds both click subscriptions; it is created in initView and handed out by getDisposables.
     */
    private CompositeDisposable disposables;
    //选择数量
    private int selectedCount = 0;
    //选择收件人姓名集合[key:收件人姓名,value:个数]
    private HashMap<String, Integer> receiverNameCounts = new HashMap<>();
    //选择手机号集合[key:手机号,value:个数]
    private HashMap<String, Integer> receiverPhoneCounts = new HashMap<>();
    //选择数据是否存在不同收件人
    private boolean hasDifferentReceivers;
    //出库类型
    private int pickupType;
    //出库数据
    private String pickupData;


    {
        // An instance initializer runs before onCreate, so the adapter exists before
        // initRecyclerView attaches it. Each onItemBound callback flips the selection of the item
        // at that position.
        adapter = new BindingAdapter(R.layout.out_bound_list_item) {
            @Override
            public void onItemBound(ViewDataBinding vdb, int position) {
                toggleSelection((CardItemBindingBase) vdb, position);
            }

            @Override
            public void bindItem(ViewDataBinding vdb, int position) {
                fillItem((CardItemBindingBase) vdb, position);

            }

            // Fills a card from the model at that position. Selection styling comes only from
            // isSelect, so a re-bind after notifyDataSetChanged shows changes made by select-all.
            public void fillItem(CardItemBindingBase binding, int position) {
                PickupListResModel model = (PickupListResModel) adapter.getItem(position);
                binding.statusIcon.setImageResource(StatusMapper.expressCompanyIcon(model.expressCode));
                binding.titleText.setText(model.expressName + "  " + model.billCode);//公司+单号
                binding.subtitleText.setText(StatusMapper.statusLabel(model.statusCode));//状态

                //收件人，为空时显示空字符串
                binding.detailText.setText(TextUtils.isEmpty(model.receiverName) ? "" : model.receiverName);
                //收件人联系方式
                binding.valueText.setText(TextUtils.isEmpty(model.receiverPhone) ? "" : model.receiverPhone);
                //货号
                binding.footerText.setText(model.goodsNumber);
                //设置卡片选择/未选择状态
                if (model.isSelect) {
                    binding.cardContainer.setSelected(true);
                } else {
                    binding.cardContainer.setSelected(false);
                }
            }

            public void toggleSelection(CardItemBindingBase binding, int pos) {
                PickupListResModel model = (PickupListResModel) adapter.getItem(pos);
                // Selecting increments selectedCount and the name and phone counts, and
                // deselecting reverses exactly that. A name or phone mapped to n therefore means n
                // selected items share it. Null names and phones are never counted.
                if (!model.isSelect) {
                    model.isSelect = true;
                    binding.cardContainer.setSelected(true);
                    selectedCount++;
                    if (model.receiverName != null) {
                        //将收件人和个数添加到集合记录
                        if (!receiverNameCounts.containsKey(model.receiverName)) {
                            receiverNameCounts.put(model.receiverName, 1);
                        } else {
                            // Example: selecting two cards for the same name gives that name a
                            // count of 2. Deselecting one drops it to 1, and deselecting the other
                            // removes the key, so the map's size equals the number of distinct
                            // selected receivers.
                            int nameCount = receiverNameCounts.get(model.receiverName);
                            receiverNameCounts.put(model.receiverName, nameCount + 1);
                        }
                    }
                    if (model.receiverPhone != null) {
                        //将收件人号码和个数添加到集合记录
                        if (!receiverPhoneCounts.containsKey(model.receiverPhone)) {
                            receiverPhoneCounts.put(model.receiverPhone, 1);
                        } else {
                            int phoneCount = receiverPhoneCounts.get(model.receiverPhone);
                            receiverPhoneCounts.put(model.receiverPhone, phoneCount + 1);
                        }
                    }

                } else {
                    model.isSelect = false;
                    binding.cardContainer.setSelected(false);
                    selectedCount--;
                    //每个计数-1
                    if (model.receiverName != null) {
                        // The unboxing relies on the key being present, which holds because this
                        // item added it when it was selected.
                        int nameCount = receiverNameCounts.get(model.receiverName);
                        if (nameCount == 1) {
                            receiverNameCounts.remove(model.receiverName);
                        } else {
                            receiverNameCounts.put(model.receiverName, nameCount - 1);
                        }
                    }
                    if (model.receiverPhone != null) {
                        int phoneCount = receiverPhoneCounts.get(model.receiverPhone);
                        if (phoneCount == 1) {
                            receiverPhoneCounts.remove(model.receiverPhone);
                        } else {
                            receiverPhoneCounts.put(model.receiverPhone, phoneCount - 1);
                        }
                    }
                }
                updateSubmitButton();
                // Keeps the select-all label in step with tapping: selecting the last unselected
                // card turns it into "取消全选". The select-all handler reads that label to decide its
                // next action.
                if (selectedCount == adapter.items.size()) {
                    OutBoundListActivity.this.binding.chooseAllButton.setText("取消全选");
                } else {
                    OutBoundListActivity.this.binding.chooseAllButton.setText("全选");
                }
            }
        }.setErrorView(R.layout.empty_view_sad, binding -> showEmptyHint(binding));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(ViewDataBinding binding) {
        this.binding = (PickupListBindingBase) binding;
    }

    @Override
    public void createPresenter() {
        presenter = new OutBoundListPresenter(this);
    }

    @Override
    public void initView() {
        initRecyclerView();

        // Sends the first request from the intent data, so the presenter must already exist at
        // this point.
        loadPickupList();

        disposables = new CompositeDisposable();

        // The button's current label decides the action. "全选" selects every item, and any other
        // label deselects all of them.
        Disposable clickAll = RxView.clicks(binding.chooseAllButton)
                .subscribe(o -> {
                    for (PickupListResModel model : (List<PickupListResModel>) (List) adapter.items) {
                        //给item设置全选
                        boolean wasSelected = model.isSelect;
                        // Every item gets the same value from the label, which is still unchanged
                        // while this loop runs.
                        model.isSelect = TextUtils.equals("全选", binding.chooseAllButton.getText());
                        if (model.isSelect) {
                            // Like a single tap, select-all skips null names and phones, and
                            // items that were already selected are not counted again.
                            if (!wasSelected && model.receiverName != null) {
                                if (!receiverNameCounts.containsKey(model.receiverName)) {
                                    receiverNameCounts.put(model.receiverName, 1);
                                } else {
                                    int count = receiverNameCounts.get(model.receiverName);
                                    receiverNameCounts.put(model.receiverName, count + 1);
                                }
                            }
                            if (!wasSelected && model.receiverPhone != null) {
                                if (!receiverPhoneCounts.containsKey(model.receiverPhone)) {
                                    receiverPhoneCounts.put(model.receiverPhone, 1);
                                } else {
                                    int count = receiverPhoneCounts.get(model.receiverPhone);
                                    receiverPhoneCounts.put(model.receiverPhone, count + 1);
                                }
                            }
                        } else {
                            // On deselect-all both maps are emptied, whatever was selected before.
                            receiverNameCounts.clear();
                            receiverPhoneCounts.clear();
                        }
                    }
                    // Example: with 5 items and the label "全选", all 5 become selected,
                    // selectedCount becomes 5 and the label becomes "取消全选". Clicking again sets
                    // selectedCount to 0.
                    if (TextUtils.equals("全选", binding.chooseAllButton.getText())) {
                        binding.chooseAllButton.setText("取消全选");
                        selectedCount = adapter.items.size();
                    } else {
                        binding.chooseAllButton.setText("全选");
                        selectedCount = 0;
                    }

                    updateSubmitButton();
                    // A full refresh makes every card re-read isSelect in fillItem.
                    adapter.notifyDataSetChanged();

                });
        disposables.add(clickAll);

        Disposable submitSend = RxView.clicks(binding.pickUpButton)
                .subscribe(o -> {

                    // showPickupList and showEmpty set this label when nothing was found. In that
                    // state the button closes the page with RESULT_OK instead of submitting.
                    if (binding.pickUpButton.getText().toString().trim().equals("重新输入")) {
                        setResult(RESULT_OK);
                        finish();
                        return;
                    }
                    //没有选择
                    if (selectedCount == 0) {
                        ToastUtil.showShortToast("请至少选择一项");
                    } else if (hasDifferentReceivers) {
                        //存在不同的收件人
                        new AlertDialog.Builder(this)
                                .setMessage("存在不同收件人,是否确认出库？")
                                .setPositiveButton("确认", (dialog, which) -> {
                                    // hasDifferentReceivers is the value last computed by
                                    // updateSubmitButton; the selection is submitted only if the
                                    // user confirms.
                                    submitPickupGoods();
                                }).setNegativeButton("取消", null).show();
                    } else {
                        submitPickupGoods();
                    }
                });
        disposables.add(submitSend);
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void showPickupList(List<PickupListResModel> models) {
        // Stops the pull-to-refresh spinner for both the first load and a refresh.
        binding.refreshLayout.finishRefresh();//停止刷新
        // A null list and an empty list are treated alike: the error view shows and the pickup
        // button switches to its return mode.
        if (models == null || models.isEmpty()) {
            //展示未找到相关快件的提示
            showCount(0);
            binding.chooseAllButton.setVisibility(View.GONE);
            binding.pickUpButton.setText("重新输入");
            adapter.setError(true);
        } else {
            adapter.setError(false);
            // A new list resets the count and the select-all label; loadPickupList has already
            // cleared the receiver maps before the request.
            selectedCount = 0;
            binding.chooseAllButton.setText("全选");
            binding.pickUpButton.setText("确认出库");
            showCount(models.size());
            updateSubmitButton();
            adapter.setItems(models);
        }
    }

    @Override
    public void showEmpty() {
        binding.refreshLayout.finishRefresh();//停止刷新
        showCount(0);
        binding.chooseAllButton.setVisibility(View.GONE);
        binding.pickUpButton.setText("重新输入");
        adapter.setError(true);
    }

    @Override
    public void showSubmitResult(List<PhonePickupResModel> models) {

        binding.refreshLayout.finishRefresh();
        // Collects each failed entry's bill code and description for the result dialog.
        StringBuilder errorBillCode = new StringBuilder();
        int successCount = 0;
        int errorCount = 0;
        for (PhonePickupResModel model : models) {
            // resultCode 1 counts as a success; any other code counts as a failure and its
            // description is listed.
            if (model.resultCode == 1) {
                //移除已经出库成功的数据
                successCount++;
                // A success removes adapter items that match both the bill code and the company
                // code, but only those still selected. selectedCount drops once for each removal.
                Iterator<Object> iterator = adapter.items.iterator();
                while (iterator.hasNext()) {
                    PickupListResModel item = (PickupListResModel) iterator.next();
                    if (TextUtils.equals(model.billCode, item.billCode)
                            && TextUtils.equals(model.expressCompanyCode, item.expressCode)) {
                        if (item.isSelect) {
                            iterator.remove();
                            selectedCount--;
                        }
                    }
                }
            } else {
                errorCount++;

                errorBillCode.append("【")
                        .append(model.billCode)
                        .append("】")
                        .append('\n')
                        .append(model.resultDesc)
                        .append('\n');
            }
        }

        adapter.notifyDataSetChanged();

        // The count label and the button reflect the items left after removal.
        showCount(adapter.items.size());

        updateSubmitButton();

        //仍有未出库的快件
        if (!adapter.items.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setTitle("出库结果")
                    .setMessage(successCount + "件快递出库成功，" + errorCount + "件快递出库失败" + "\n" + errorBillCode.toString())
                    .setPositiveButton("知道了", null)
                    .show();
        } else {
            ToastUtil.showShortToast(successCount + "件快递出库成功");
            setResult(RESULT_OK);
            finish();
        }
        // Posted after every submission result, whether the page stays open or closes.
        RxBus.getInstance().post(new ModelHolders.CountHolder());
        // One analytics event is logged per successful waybill, so 4 successes log it 4 times.
        for (int i = 0; i < successCount; i++) {
            Analytics.logEvent("出库数量统计", "手动出库");
        }
    }

    /**
     * 从上一页面跳转到此，
     * 根据此页的入参进行展示
     */
    private void loadPickupList() {
        //得到跳转时传过来的数据
        pickupType = getIntent().getIntExtra("pickup_type", 0);
        pickupData = getIntent().getStringExtra("pickup_data");

        // Without pickup data in the intent no request is sent, on the first load or on a refresh.
        if (pickupData != null) {
            receiverNameCounts.clear();
            receiverPhoneCounts.clear();
            PickupListReqModel requestObject = new PickupListReqModel();
            // The list query maps type 0 to "tel" and any other type to "shelf", while
            // submitPickupGoods sends "batch" for the non-zero case; both send the same
            // pickupData.
            requestObject.pickupType = pickupType == 0 ? "tel" : "shelf";
            requestObject.pickupData = pickupData;

            presenter.loadPickupList(requestObject);
        }
    }

    /**
     * 开始执行出库操作
     */
    private void submitPickupGoods() {
        Analytics.logButtonClick("出库列表", "确定出库");
        //封装出库信息
        PickupGoodsReqModel request = new PickupGoodsReqModel();
        List<PickupGoodsReqModel.Pickup> list = new ArrayList<>();
        // Only items with isSelect set are sent, and every entry carries the same type and lookup
        // data taken from the intent.
        for (PickupListResModel model : (List<PickupListResModel>) (List) adapter.items) {
            if (model.isSelect) {
                PickupGoodsReqModel.Pickup pickup = new PickupGoodsReqModel.Pickup();
                pickup.billCode = model.billCode;
                pickup.expressCode = model.expressCode;
                pickup.pickupType = pickupType == 0 ? "tel" : "batch";
                pickup.pickupData = pickupData;
                list.add(pickup);
            }
        }
        request.waybills = list;
        // On success the presenter calls showSubmitResult with the per-waybill outcomes.
        presenter.submitPickupGoods(request);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        // 9 dp of spacing between cards, converted to pixels for this display.
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(this, 9.0F)));
        binding.recyclerView.setAdapter(adapter);
        // Only pull-to-refresh is enabled; it reloads with the same intent data.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadPickupList();
    }

    /**
     * 实现从ErrorView自定义绑定空数据的界面
     */
    private void showEmptyHint(ViewDataBinding binding) {
        ((ErrorNoticeBinding) binding).noticeText.setText(String.format("提示：未找到相关快递，请输入正确的%s", pickupType == 0 ? "手机号" : "货号"));
    }

    /**
     * 显示数量
     */
    private void showCount(int count) {
        // The text is rendered as HTML so the number appears bold and colored.
        binding.listCountText.setText(StringUtil2.fromHtml(String.format("共 <b><font color='#d13d38'>%d</font></b> 条记录", count)));
    }

    /**
     * 更新提交按钮
     */
    private void updateSubmitButton() {
        // With nothing selected the button is disabled, greyed and given its plain label;
        // hasDifferentReceivers keeps its previous value.
        if (selectedCount == 0) {
            binding.pickUpButton.setBackgroundResource(R.drawable.btn_default_disable);
            binding.pickUpButton.setEnabled(false);
            binding.pickUpButton.setText("确定出库");
        } else {
            binding.pickUpButton.setBackgroundResource(R.drawable.btn_fill_primary);
            binding.pickUpButton.setEnabled(true);
            StringBuilder buttonText = new StringBuilder();
            buttonText.append(StringUtil2.fromHtml(String.format("【已选 <b>%d</b> 条】 确定出库", selectedCount)));
            //收件人按钮显示
            hasDifferentReceivers = false;
            if (!receiverNameCounts.isEmpty() && receiverNameCounts.size() > 1
                    || !receiverPhoneCounts.isEmpty() && receiverPhoneCounts.size() > 1) {
                hasDifferentReceivers = true;
                buttonText.append("\n")
                        .append("存在不同收件人");
            }
            binding.pickUpButton.setText(buttonText);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving while items remain asks for confirmation first; with an empty list the page goes
        // back at once.
        if (!adapter.items.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("存在尚未出库的单号，是否返回？")
                    .setPositiveButton("返回", (dialog, which) -> {
                        onBackConfirm(dialog, which);
                    }).setNegativeButton("取消", null).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Calls the superclass directly, so it bypasses the confirmation check in this class's
     * onBackPressed.
     */
    private void onBackConfirm(DialogInterface dialog, int which) {
        super.onBackPressed();
    }

    @Override
    public String getPageTitle() {
        return "出库列表";
    }

    @Override
    public int getLayoutId() {
        return R.layout.out_bound_list;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
