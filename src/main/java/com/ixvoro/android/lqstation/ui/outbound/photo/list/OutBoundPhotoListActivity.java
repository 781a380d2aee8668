/*
 * Holds a batch of photographed parcels waiting for outbound and submits them through the
 * presenter. It also handles selection, deletion and per-item editing. initData filters the JSON
 * list from the intent: invalid codes become failed rows, and duplicate codes are dropped.
 * billCodeSet tracks the codes in the list so the detail screen can check for duplicates over
 * RxBus. On submit, onBatchResult removes rows that went out, marks failed rows, and flags rows
 * that match several couriers. processNextMultiple then walks those flagged rows one at a time
 * with currentIndex, showing a courier choice for each. onPickupResult and onPickupFailed continue
 * that walk until showResultDialog reports the totals and resets the counters.
 */
package com.ixvoro.android.lqstation.ui.outbound.photo.list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.ItemSelectBaseBinding;
import com.ixvoro.android.lqstation.binding.SelectBaseBinding;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.event.ModelHolders.CountHolder;
import com.ixvoro.android.lqstation.event.ModelHolders.SelectedHolder;
import com.ixvoro.android.lqstation.event.ModelHolders.TitleHolder;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.PhotoPickupReqModel;
import com.ixvoro.android.lqstation.model.request.PhotoSelectPickupReqModel;
import com.ixvoro.android.lqstation.model.response.SelectPickupResModel;
import com.ixvoro.android.lqstation.model.view.PhotoPickupModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.outbound.photo.list.OutBoundPhotoListContract.OutBoundPhotoListPresenter;
import com.ixvoro.android.lqstation.ui.outbound.photo.list.OutBoundPhotoListContract.OutBoundPhotoListView;
import com.ixvoro.android.lqstation.widget.BillCodeSelectDialog;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.ixvoro.android.route.BestRoute;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * 拍照出库-拍照出库列表
 */
public class OutBoundPhotoListActivity extends AppCompatActivity implements BaseView<SelectBaseBinding>,
        OutBoundPhotoListView {

    private SelectBaseBinding binding;
    private CompositeDisposable disposables;
    /**
     * Created in initPresenter; it sends batch and single pickups and clears the photo album on
     * exit.
     */
    private OutBoundPhotoListPresenter presenter;
    //列表中已有的单号
    private Set<String> billCodeSet;
    //选中条目的数量
    private int selectedCount;
    //出库成功数量
    private int successCount;
    //出库失败数量
    private int failCount;
    //跳转详情返回时使用的item点击位置
    private int clickedPosition = -1;
    //当前处理的位置（多公司选择）
    private int currentIndex = 0;
    /**
     * Built lazily by getAdapter, because initData fills it before initView attaches it to the
     * RecyclerView.
     */
    private BindingAdapter<ItemSelectBaseBinding> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitleText() {
        return "拍照出库 - 出库列表::出库列表";
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(SelectBaseBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new OutBoundPhotoListPresenterImpl(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        // Runs first so the adapter already holds the filtered list when it is attached below.
        initData();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(this, 1.0F)));
        binding.recyclerView.setAdapter(getAdapter());

        //监听事件
        Disposable disposable;
        disposable = RxView.clicks(binding.btnSubmit)
                .subscribe(this::onSubmitClick);
        disposables.add(disposable);

        disposable = RxView.clicks(binding.tvSelectAll)
                .subscribe(this::onSelectAllClick);
        disposables.add(disposable);

        // Answers duplicate-code queries from the detail screen; onCheckBillCode replies with a
        // SelectedHolder.
        disposable = RxBus.getInstance()
                .toObservable(TitleHolder.class)
                .subscribe(this::onCheckBillCode);
        disposables.add(disposable);
    }

    /**
     * The submit button does two jobs. While any row is selected, it deletes the selected rows
     * (see refreshSelectionUi's label). Otherwise it submits every row that has a bill code.
     */
    private void onSubmitClick(Object o) throws Exception {
        //出库时判空
        if (getAdapter().items.isEmpty()) {
            ToastUtil.showShortToast("请添加单号后出库");
            return;
        }
        //存在选中条目时点击删除
        if (selectedCount != 0) {
            StringBuilder tips = new StringBuilder();
            tips.append("是否确认删除？");
            if (selectedCount == adapter.items.size()) {
                tips.append("\n所有单号删除后将退出此页面");
            }
            new AlertDialog.Builder(this)
                    .setTitle("单号删除")
                    .setMessage(tips.toString())
                    .setPositiveButton("确定", (dialog, which) -> onDeleteConfirmed(dialog, which))
                    .setNegativeButton("取消", null)
                    .show();
            return;
        }
        //直接提交出库
        Analytics.logButtonClick("出库列表", "提交出库");
        List<PhotoPickupModel> list = new ArrayList<>();
        //存在单号才发起请求
        for (PhotoPickupModel model : (List<PhotoPickupModel>) (List) getAdapter().items) {
            if (!TextUtils.isEmpty(model.billCode)) {
                list.add(model);
            }
        }
        submitPhotos(list);
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        Analytics.logButtonClick("出库列表", "删除");
        // An explicit iterator is needed to remove items during the walk. selectedCount drops by
        // one for each removal, and the removed code is freed in billCodeSet so it can be entered
        // again.
        Iterator<Object> iterator = getAdapter().items.iterator();
        while (iterator.hasNext()) {
            PhotoPickupModel model = (PhotoPickupModel) iterator.next();
            //移除选中条目
            if (model.isSelected) {
                iterator.remove();
                selectedCount--;
                if (billCodeSet.contains(model.billCode)) {
                    billCodeSet.remove(model.billCode);
                }
            }
        }
        getAdapter().notifyDataSetChanged();
        refreshSelectionUi();
        updateCountText(getAdapter().items.size());
        //所有照片删除后退出该页面
        if (getAdapter().items.size() == 0) {
            finish();
        }
    }

    private void onSelectAllClick(Object o) throws Exception {
        for (Object item : getAdapter().items) {
            //文字为全选时列表全选
            ((PhotoPickupModel) item).isSelected = TextUtils.equals("全选", binding.tvSelectAll.getText());
        }
        //存在全选时
        if (TextUtils.equals("全选", binding.tvSelectAll.getText())) {
            selectedCount = getAdapter().items.size();
        } else {
            selectedCount = 0;
        }
        refreshSelectionUi();
        getAdapter().notifyDataSetChanged();
    }

    /**
     * 检查单号
     */
    private void onCheckBillCode(TitleHolder titleHolder) throws Exception {
        //判定去重单号 并发送
        RxBus.getInstance().post(new SelectedHolder(billCodeSet.contains(titleHolder.getTitle())));
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * 批量出库结果回调
     */
    @Override
    public void onBatchResult(List<String> validatedList, Map<String, String> invalidMap, Map<String, List<WayBill>> conflictMap) {
        // Counts are taken from the server lists, not from the rows matched below, so the result
        // dialog reports the server's numbers.
        successCount = validatedList.size();
        failCount = invalidMap.size();
        // Each row gets at most one outcome, checked in this order: succeeded (removed), invalid
        // (marked failed with the server message), or conflicting (flagged with its candidate
        // waybills for the courier choice).
        for (Iterator<Object> iterator = getAdapter().items.iterator(); iterator.hasNext(); ) {
            PhotoPickupModel model = (PhotoPickupModel) iterator.next();
            if (validatedList.contains(model.billCode)) {
                //出库成功从列表移除
                iterator.remove();
            } else if (invalidMap.containsKey(model.billCode)) {
                model.isFail = true;
                model.errorMsg = invalidMap.get(model.billCode);
            } else if (conflictMap.containsKey(model.billCode)) {
                //多运单
                model.hasMultipleExpress = true;
                model.multipleInfo = conflictMap.get(model.billCode);
            }
        }
        getAdapter().notifyDataSetChanged();
        updateCountText(getAdapter().items.size());
        //处理完成取消loading
        LoadingDialog.dismissLoading();
        // With no conflicts the totals are shown at once. Otherwise the flagged rows are walked
        // first, and the dialog appears when that walk ends.
        if (conflictMap.isEmpty()) {
            showResultDialog();
        } else {
            //处理多公司快递
            processNextMultiple();
        }
    }

    /**
     * 提交出库结果回调
     */
    @Override
    public void onPickupResult(SelectPickupResModel pickupResult) {
        // Only resultCode 1 is handled. The row at currentIndex is removed and currentIndex is not
        // advanced, because the next row shifts into that slot. For example, with rows [A, B, C]
        // and B at index 1, removing B puts C at index 1, where the next scan starts.
        switch (pickupResult.resultCode) {
            case 1:
                //接口返回resultCode成功
                getAdapter().items.remove(currentIndex);
                getAdapter().notifyItemRemoved(currentIndex);
                getAdapter().notifyItemRangeChanged(0, getAdapter().items.size());
                updateCountText(getAdapter().items.size());
                successCount++;
                processNextMultiple();
                break;
        }
    }

    /**
     * 提交出库失败回调
     */
    @Override
    public void onPickupFailed(String billCode, String errorMsg) {
        // currentIndex still points at the row whose courier was just chosen. The row is marked
        // failed in place, and the index moves past it, since the row stays in the list.
        PhotoPickupModel model = (PhotoPickupModel) getAdapter().items.get(currentIndex);
        model.isFail = true;
        model.errorMsg = errorMsg;
        getAdapter().notifyItemChanged(currentIndex);
        currentIndex++;
        failCount++;
        processNextMultiple();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //返回处理item详情 对照片条目及清单中数据做删除/更新
        if (requestCode == 2004 && resultCode == RESULT_OK) {
            if (data == null) {
                PhotoPickupModel pickupModel = (PhotoPickupModel) getAdapter().items.get(clickedPosition);
                getAdapter().items.remove(clickedPosition);
                getAdapter().notifyItemRemoved(clickedPosition);
                getAdapter().notifyItemRangeChanged(0, getAdapter().items.size());
                updateCountText(getAdapter().items.size());
                if (billCodeSet.contains(pickupModel.billCode)) {
                    billCodeSet.remove(pickupModel.billCode);
                }
                return;
            }
            PhotoPickupModel model = (PhotoPickupModel) getAdapter().items.get(clickedPosition);
            model.billCode = data.getStringExtra("billCode");
            model.isFail = false;
            model.errorMsg = null;
            getAdapter().notifyItemChanged(clickedPosition);
            billCodeSet.add(data.getStringExtra("billCode"));
        }
    }

    @Override
    public void onBackPressed() {
        //仍有条目时默认退出需要提示
        if (!getAdapter().items.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setMessage("列表数据未出库，是否确认退出？")
                    .setPositiveButton("确定", (dialog, which) -> onExitConfirmed(dialog, which))
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            presenter.clearAlbum(StatusMapper.albumPath);
            super.onBackPressed();
        }
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        presenter.clearAlbum(StatusMapper.albumPath);
        super.onBackPressed();
    }

    /**
     * 初始化加载数据
     */
    public void initData() {
        // The photos arrive as a JSON list in the "list" extra.
        List<PhotoPickupModel> list = JsonUtils.fromJson(getIntent().getStringExtra("list"),
                new TypeReference<List<PhotoPickupModel>>() {
                });

        // An empty or unparsable list sends the user straight back through onBackPressed, which
        // clears the album because the adapter is empty.
        if (CollectionUtils.isEmpty(list)) {
            ToastUtil.showShortToast("未添加任何照片");
            onBackPressed();
            return;
        }

        int count = 0, illegalCount = 0;
        billCodeSet = new HashSet<>();
        for (Iterator<PhotoPickupModel> iterator = list.iterator(); iterator.hasNext(); ) {
            PhotoPickupModel model = iterator.next();
            if (!TextUtils.isEmpty(model.billCode)) {
                // A code is accepted only if it has 8 to 30 characters and passes
                // BillCodeValidator. A 7-character code, for example, is cleared and kept as a
                // failed row that asks for manual entry. The row still counts toward "added".
                if (model.billCode.length() <= 7 || model.billCode.length() > 30 || !BillCodeValidator.checkBillCode(model.billCode)) {
                    model.billCode = null;
                    model.isFail = true;
                    model.errorMsg = "未识别出单号，请手动补录";
                    count++;
                } else {
                    //判定去重单号
                    if (!billCodeSet.contains(model.billCode)) {
                        billCodeSet.add(model.billCode);
                        model.isFail = false;
                        count++;
                    } else {
                        // A second photo with an already-seen code is dropped from the list and
                        // counted separately, so the tip reads, for example, "成功添加5张照片，2张照片单号重复".
                        iterator.remove();
                        illegalCount++;
                    }
                }
            } else {
                model.isFail = true;
                model.errorMsg = "未识别出单号，请手动补录";
                count++;
            }
        }

        getAdapter().setItems(list);
        updateCountText(getAdapter().items.size());
        refreshSelectionUi();
        StringBuilder tips = new StringBuilder();
        tips.append("成功添加").append(count).append("张照片");
        if (illegalCount == 0) {
            ToastUtil.showShortToast(tips.toString());
        } else {
            tips.append("，").append(illegalCount).append("张照片单号重复");
            new AlertDialog.Builder(this)
                    .setMessage(tips)
                    .setPositiveButton("知道了", null)
                    .show();
        }
    }

    /**
     * The count is drawn in bold red through HTML markup.
     */
    private void updateCountText(int count) {
        binding.tvCount.setText(StringUtil2.fromHtml(String.format(
                "共 <b><font color='#d13d38'>%d</font></b> 条记录", count)));
    }

    /**
     * The select-all label turns into "取消全选" only when every row is selected, and it is hidden on
     * an empty list. Any selection switches the submit button into delete mode and shows the
     * number selected.
     */
    private void refreshSelectionUi() {
        if (getAdapter().items.size() == 0) {
            binding.tvSelectAll.setVisibility(View.GONE);
        } else {
            binding.tvSelectAll.setVisibility(View.VISIBLE);
            if (selectedCount == getAdapter().items.size()) {
                binding.tvSelectAll.setText("取消全选");
            } else {
                binding.tvSelectAll.setText("全选");
            }
        }

        if (selectedCount == 0) {
            binding.btnSubmit.setText("确认出库");
        } else {
            binding.btnSubmit.setText(String.format("【已选%s件】　删除", selectedCount));
        }
    }

    /**
     * 提交拍照出库
     */
    private void submitPhotos(List<PhotoPickupModel> models) {
        // Reached with an empty list when every row lacks a bill code.
        if (CollectionUtils.isEmpty(models)) {
            ToastUtil.showShortToast("没有可提交的单号");
            return;
        }
        List<PhotoPickupReqModel> list = new ArrayList<>();
        for (PhotoPickupModel model : models) {
            list.add(new PhotoPickupReqModel(model.billCode, model.bitmapPath));
        }
        presenter.submitPhotoPickup(list);
    }

    /**
     * Starts at currentIndex and finds the next row flagged hasMultipleExpress, then shows the
     * courier choice for that row. Confirming sends a single pickup whose outcome comes back
     * through onPickupResult or onPickupFailed, and both call this method again. When currentIndex
     * reaches the end, or no flagged row remains, the totals dialog is shown.
     */
    private void processNextMultiple() {
        if (currentIndex == getAdapter().items.size()) {
            showResultDialog();
            return;
        }

        for (int i = currentIndex; i < getAdapter().items.size(); i++) {
            PhotoPickupModel photoModel = (PhotoPickupModel) getAdapter().items.get(i);
            if (photoModel.hasMultipleExpress) {
                currentIndex = i;
                new BillCodeSelectDialog(this)
                        .setBills(photoModel.multipleInfo)
                        .setListener(new BillCodeSelectDialog.BillSelectListener() {
                            @Override
                            public void onConfirm(WayBill wayBill) {
                                PhotoSelectPickupReqModel model = new PhotoSelectPickupReqModel();
                                model.billCode = wayBill.billCode;
                                model.expressCode = wayBill.expressCode;
                                model.photoPath = photoModel.bitmapPath;
                                presenter.submitSelectPickup(model);
                            }

                            @Override
                            public void onCancel() {
                                // Declining the choice counts as a failure; the row stays in the
                                // list and the walk moves past it.
                                photoModel.isFail = true;
                                photoModel.errorMsg = "出库失败\n存在多个快递公司，未确认选择出库";
                                getAdapter().notifyItemChanged(currentIndex);
                                currentIndex++;
                                failCount++;
                                processNextMultiple();
                            }
                        })
                        .show();
                return;
            }
        }
        showResultDialog();
    }

    /**
     * Nothing is shown when neither count changed, such as when the walk ends with no outcomes
     * recorded.
     */
    private void showResultDialog() {
        if (successCount == 0 && failCount == 0) {
            return;
        }

        StringBuilder tips = new StringBuilder();
        tips.append("本次共出库").append(successCount + failCount).append("条单号，其中\n");
        tips.append("成功出库").append(successCount).append("条单号");
        if (failCount != 0) {
            tips.append(", ").append(failCount).append("条单号出库失败");
        }
        //计数在弹窗后清零，先保留本次成功数量
        int outboundSuccessCount = successCount;
        new AlertDialog.Builder(this)
                .setTitle("出库结果")
                .setMessage(tips.toString())
                .setCancelable(false)
                .setPositiveButton("知道了", (dialog, which) -> onResultConfirmed(outboundSuccessCount))
                .show();
        successCount = 0;
        failCount = 0;
        currentIndex = 0;
        for (int j = 0; j < outboundSuccessCount; j++) {
            Analytics.logEvent("出库数量统计", "拍照出库");
        }
    }

    private void onResultConfirmed(int outboundSuccessCount) {
        //发送通知数据更新
        if (outboundSuccessCount > 0) {
            RxBus.getInstance().post(new CountHolder());
        }
        if (getAdapter().items.isEmpty()) {
            onBackPressed();
        }
    }

    private BindingAdapter<ItemSelectBaseBinding> getAdapter() {
        if (adapter == null) {
            adapter = new BindingAdapter<ItemSelectBaseBinding>(R.layout.out_bound_photo_list_item) {
                @Override
                public void bindItem(ItemSelectBaseBinding binding, int position) {
                    PhotoPickupModel model = (PhotoPickupModel) getItem(position);
                    // A row with no code shows only its error hint in place of the code. A row
                    // with a code shows its hint only when it has failed.
                    if (TextUtils.isEmpty(model.billCode)) {
                        binding.tvBillCode.setVisibility(View.GONE);
                        binding.tvHint.setVisibility(View.VISIBLE);
                        binding.tvHint.setText(model.errorMsg);
                    } else {
                        binding.tvBillCode.setVisibility(View.VISIBLE);
                        binding.tvBillCode.setText(model.billCode);
                        binding.tvHint.setVisibility(model.isFail ? View.VISIBLE : View.GONE);
                        binding.tvHint.setText(model.isFail ? model.errorMsg : "");
                    }
                    Glide.with(binding.getRoot()).load(model.bitmapPath)
                            .transition(DrawableTransitionOptions.withCrossFade()).into(binding.ivPhoto);

                    if (model.isSelected) {
                        binding.rootCard.setSelected(true);
                    } else {
                        binding.rootCard.setSelected(false);
                    }

                    // The radio toggles the row's selection directly, even when no other row is
                    // selected, and keeps selectedCount and the labels in step.
                    binding.ivRadio.setOnClickListener(view -> toggleSelect(model, binding, view));
                }

                private void toggleSelect(PhotoPickupModel model, ItemSelectBaseBinding binding, View v) {
                    if (model.isSelected) {
                        model.isSelected = false;
                        binding.rootCard.setSelected(false);
                        selectedCount--;
                    } else {
                        model.isSelected = true;
                        binding.rootCard.setSelected(true);
                        selectedCount++;
                    }
                    refreshSelectionUi();
                }

                @Override
                public void onItemBound(ItemSelectBaseBinding binding, int position) {
                    // The position is remembered for onActivityResult. With no selection active,
                    // the row opens its detail screen. When any row is selected, the row toggles
                    // its selection instead, so it joins or leaves the selection.
                    clickedPosition = position;
                    PhotoPickupModel model = (PhotoPickupModel) getItem(position);
                    if (model.isSelected) {
                        model.isSelected = false;
                        binding.rootCard.setSelected(false);
                        selectedCount--;
                        refreshSelectionUi();
                    } else if (selectedCount == 0) {
                        //未选择任何条目，item点击进入详情
                        BestRoute.build("/outbound/OutBoundPhotoDetailActivity")
                                .putString("itemDetail", JsonUtils.toJson(model))
                                .startForResult(OutBoundPhotoListActivity.this, 2004);
                    } else {
                        model.isSelected = true;
                        binding.rootCard.setSelected(true);
                        selectedCount++;
                        refreshSelectionUi();
                    }
                }
            };
        }
        return adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.out_bound_photo_list;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

}
