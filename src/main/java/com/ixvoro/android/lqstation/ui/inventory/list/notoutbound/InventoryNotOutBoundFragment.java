/*
 * Shows a selectable list of stock items still in storage and lets the user send the selected ones
 * out in one go. The item list comes in through the fragment arguments, and the same list object
 * is handed to the adapter and the presenter. Row taps and the select-all control change each
 * item's isSelect flag, and refreshSelection keeps the submit count and the select-all label in
 * line with those flags. When the presenter finishes, showResult swaps in the items that were not
 * sent out and shows a summary dialog.
 */
package com.ixvoro.android.lqstation.ui.inventory.list.notoutbound;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.binding.ErrorNoticeBinding;
import com.ixvoro.android.lqstation.binding.ItemInventoryBinding;
import com.ixvoro.android.lqstation.binding.SubmitListBinding2;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.ui.base.fragment.BaseFragment;
import com.ixvoro.android.lqstation.ui.inventory.BillInventory;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.BindingViewHolder;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import com.jakewharton.rxbinding2.view.RxView;

public class InventoryNotOutBoundFragment extends BaseFragment<SubmitListBinding2> implements NotOutBoundContract.View2 {

    private NotOutBoundContract.Presenter presenter;
    private SubmitListBinding2 binding;
    private ArrayList<BillInventory> inventoryList;
    /**
     * The adapter reads its rows from inventoryList and writes selection straight back into those
     * same BillInventory objects, so the fragment's counts always reflect what the rows show.
     */
    private BindingAdapter<ItemInventoryBinding> adapter = new BindingAdapter<ItemInventoryBinding>(R.layout.item_inventory) {
        @Override
        public BindingViewHolder<ItemInventoryBinding> createBindingViewHolder(ViewGroup parent, int viewType) {
            BindingViewHolder<ItemInventoryBinding> bindingViewHolder = super.createBindingViewHolder(parent, viewType);
            // Holders are not recycled, so each holder keeps its own llTags children; bindItem
            // still clears any extras before adding tags again.
            bindingViewHolder.setIsRecyclable(false);
            return bindingViewHolder;
        }

        @Override
        public void bindItem(ItemInventoryBinding itemBinding, int position) {
            BillInventory bean = (BillInventory) getTypedItem(position);
            itemBinding.ivExpressIcon.setImageResource(StatusMapper.expressCompanyIcon(bean.expressCode));
            itemBinding.tvBillCode.setText(bean.expressName + "　" + bean.billCode);
            itemBinding.tvStatus.setText(StatusMapper.statusLabel(bean.statusCode));
            itemBinding.tvReceiverName.setText(String.format("收件人：%s", TextUtils.isEmpty(bean.receiverName) ? "" : bean.receiverName));


            itemBinding.tvReceiverPhone.setVisibility(View.VISIBLE);
            // A number that already contains '*' is shown as given in orange; any other number is
            // passed through maskPhone and shown in dark grey.
            if (bean.receiverPhone.contains("*")) {
                itemBinding.tvReceiverPhone.setText(StringUtil2.fromHtml(String.format("收件人电话： <font color='#ff9900'>%s</font>", bean.receiverPhone)));
            } else {
                itemBinding.tvReceiverPhone.setText(StringUtil2.fromHtml(String.format("收件人电话： <font color='#333333'>%s</font>", StringUtil2.maskPhone(bean.receiverPhone))));
            }


            itemBinding.tvInstorageDays.setText(String.format("%s天", bean.instorageDays));
            itemBinding.tvShelf.setText(ImageUtils.joinWithDash(bean.shelfName, bean.shelfNumber));
            itemBinding.tvInstorageTime.setText("入库时间：" + new DateTime(bean.instorageTime).toString("YYYY-MM-dd HH:mm"));
            if (itemBinding.tvReceiverPhone.getVisibility() == View.VISIBLE) {
                if (bean.tags == null) {
                    // Tags are looked up through the presenter only once per item; the result, or
                    // an empty list in its place, is stored on the bean so later binds skip the
                    // lookup.
                    bean.tags = presenter.getCustomerTags(bean.receiverName, bean.receiverPhone);
                }

                if (bean.tags == null) {
                    bean.tags = new ArrayList<>();
                }
                // The tag row is hidden when there are no tags, or when the only tag is a system
                // tag and system tag reminders are switched off, because nothing would be drawn in
                // it.
                if (bean.tags.isEmpty() || (bean.tags.size() == 1 && bean.tags.get(0).isSysTag == 1 && !SpConfig.getInstance().isSystemTagRemindSwitch())) {
                    itemBinding.llTags.setVisibility(View.GONE);
                } else {
                    itemBinding.llTags.setVisibility(View.VISIBLE);
                    int count = itemBinding.llTags.getChildCount();
                    if (count > 1) {
                        // Child 0 of llTags is kept and everything after it is removed, so
                        // repeated binds do not pile up tag views.
                        itemBinding.llTags.removeViews(1, itemBinding.llTags.getChildCount() - 1);
                    }
                    Collections.sort(bean.tags, new Tag.TagComparator());
                    for (Tag tag : bean.tags) {
                        // This applies the same switch as the visibility check above: system tags
                        // are skipped while reminders are off.
                        if (tag.isSysTag == 1 && !SpConfig.getInstance().isSystemTagRemindSwitch()) {
                            continue;
                        }
                        View viewRemind = LayoutInflater.from(getViewContext()).inflate(R.layout.view_tag_item_normal, null);
                        ImageUtils.bindTagView(viewRemind, tag, false);
                        itemBinding.llTags.addView(viewRemind);
                    }
                }
            } else {
                itemBinding.llTags.setVisibility(View.GONE);
            }
            itemBinding.layoutItem.setSelected(bean.isSelect);


            if (bean.isFail) {
                itemBinding.llFail.setVisibility(View.VISIBLE);
                itemBinding.tvFailMsg.setText(bean.failMsg);
            } else {
                itemBinding.llFail.setVisibility(View.GONE);
            }
            itemBinding.ivSelect.setSelected(bean.isSelect);
        }

        @Override
        public void onItemBound(ItemInventoryBinding itemBinding, int position) {
            // Flips the item's selection, updates its check icon, then recounts so the submit
            // button and the select-all label follow the change.
            BillInventory bean = (BillInventory) getTypedItem(position);
            bean.isSelect = !bean.isSelect;
            itemBinding.ivSelect.setSelected(bean.isSelect);
            refreshSelection();
        }
    }.setEmptyView(R.layout.empty_view_sad, new BindingAdapter.OnEmptyBindListener() {
        @Override
        public void onBind(ViewDataBinding binding) {
            ErrorNoticeBinding errorNoticeBinding = (ErrorNoticeBinding) binding;
            errorNoticeBinding.noticeText.setText("未找到相关快递，请重新扫描");
        }
    });

    public static InventoryNotOutBoundFragment newInstance(ArrayList<BillInventory> inventoryList) {
        Bundle args = new Bundle();
        // The key "InventoryList" must match the one that onCreate reads back.
        args.putParcelableArrayList("InventoryList", inventoryList);
        InventoryNotOutBoundFragment fragment = new InventoryNotOutBoundFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        this.inventoryList = args.getParcelableArrayList("InventoryList");
        // Without the list argument the fragment falls back to an empty list, so refreshSelection
        // and the select-all loops never iterate a null field.
        if (this.inventoryList == null) {
            this.inventoryList = new ArrayList<>();
        }

        // The presenter is created here, before initView, because the row binding and the submit
        // button both call into it.
        presenter = new NotOutBoundPresenter(this);
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inventory_not_out_bound;
    }

    @Override
    protected void initView(SubmitListBinding2 binding, Bundle savedInstanceState) {
        // The binding must be stored before updateRecordCount and refreshSelection run, since both
        // write through this field.
        this.binding = binding;
        updateRecordCount();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.list.setLayoutManager(layoutManager);
        binding.list.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(getActivity(), 9f)));
        adapter.setItems(this.inventoryList);
        binding.list.setAdapter(adapter);

        binding.rbSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The select-all control toggles its own state, and every item is then set to
                // match it; notifyDataSetChanged redraws the rows with their new flags.
                binding.rbSelectAll.setSelected(!binding.rbSelectAll.isSelected());
                if (binding.rbSelectAll.isSelected()) {
                    for (BillInventory inventory : inventoryList) {
                        inventory.isSelect = true;
                    }
                } else {
                    for (BillInventory inventory : inventoryList) {
                        inventory.isSelect = false;
                    }
                }
                refreshSelection();
                adapter.notifyDataSetChanged();
            }
        });
        // The screen opens in the all-selected state, and the button label uses the full list size
        // without reading each item's flag; refreshSelection recomputes both the first time the
        // selection changes.
        binding.rbSelectAll.setSelected(true);
        binding.rbSelectAll.setText("取消全选");
        binding.btnSubmit.setText(String.format("一键出库（%d）", inventoryList.size()));
        // ignore repeated taps within one second
        RxView.clicks(binding.btnSubmit).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // The whole list is passed; the presenter keeps only the items whose isSelect is set.
            presenter.startOutBound(inventoryList);
        });
    }

    private void updateRecordCount() {
        int count = this.inventoryList == null ? 0 : this.inventoryList.size();
        // Writes the total number of items, not the number selected, as a bold red figure.
        binding.tvCount.setText(StringUtil2.fromHtml(String.format("共 <b><font color='#d13d38'>%d</font></b> 条记录", count)));
    }

    private void refreshSelection() {
        int trueCount = 0;
        for (BillInventory inventory : inventoryList) {
            if (inventory.isSelect) {
                trueCount++;
            }
        }
        binding.btnSubmit.setText(String.format("一键出库（%d）", trueCount));
        // With an empty list, 0 equals 0, so the control shows the all-selected state; for
        // example, 3 of 5 selected gives a submit label of 3 and the plain select-all label.
        if (trueCount == inventoryList.size()) {
            binding.rbSelectAll.setSelected(true);
            binding.rbSelectAll.setText("取消全选");
        } else {
            binding.rbSelectAll.setSelected(false);
            binding.rbSelectAll.setText("全选");
        }
    }

    @Override
    public void showResult(ArrayList<BillInventory> inventoryList, int submitCount, int succCount, int failCount) {
        // The field is replaced as well as the adapter items, because select-all and
        // refreshSelection iterate the field and would otherwise count items already sent out.
        adapter.setItems(inventoryList);
        this.inventoryList = inventoryList;
        updateRecordCount();
        refreshSelection();
        new AlertDialog.Builder(getActivity()).setTitle("批量出库结果").setMessage(String.format("本次出库数量 %d 条，其中\n%d 条单号出库成功\n%d 条单号出库失败", submitCount, succCount, failCount)).setPositiveButton("知道了", null).show();
    }
}
