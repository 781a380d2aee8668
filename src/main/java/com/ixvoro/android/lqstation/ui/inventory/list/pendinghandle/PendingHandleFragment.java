/*
 * Shows a selectable list of pending bills passed in through the arguments and lets the user send
 * a batch reminder for the selected ones. Selection lives on each BillInventory's isSelect flag.
 * Row toggles and the select-all header change those flags, and updateSelectState recounts them
 * into selectedCount and the button labels. The submit button opens a ChooseNotifyDialog, and its
 * choice goes to the presenter with the whole list, which filters by isSelect. When the presenter
 * reports back, the list is replaced by the bills not sent successfully and the rows are rebound.
 */
package com.ixvoro.android.lqstation.ui.inventory.list.pendinghandle;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.ErrorNoticeBinding;
import com.ixvoro.android.lqstation.binding.ItemInventoryBinding;
import com.ixvoro.android.lqstation.binding.SelectListBinding;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.ui.base.fragment.BaseFragment;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;
import com.ixvoro.android.lqstation.ui.communication.activity.resend.notify.ChooseNotifyDialog;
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

/**
 * 功能描述：待处理
 */
public class PendingHandleFragment extends BaseFragment<SelectListBinding> implements PendingHandleContract.View2 {
    /**
     * Created in onCreate, so it exists before any row is bound; row binding asks it for customer
     * tags.
     */
    private PendingHandleContract.Presenter presenter;

    /**
     * Backing list for the adapter and the source of every selection count; onNotifyResult
     * replaces it wholesale.
     */
    private ArrayList<BillInventory> inventoryList;
    /**
     * Kept so that updateSelectState and updateTotalCount can reach the views outside initViews.
     */
    private SelectListBinding binding;
    /**
     * Held so that onNotifyResult can close the dialog once sending has finished.
     */
    private ChooseNotifyDialog notifyDialog;
    /**
     * Last count of selected bills. showNotifyDialog refuses to open the dialog while this is
     * zero.
     */
    private int selectedCount;

    /**
     * Factory that stores the bills under the "InventoryList" key, which onCreate reads back.
     */
    public static PendingHandleFragment newInstance(ArrayList<BillInventory> inventoryList) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("InventoryList", inventoryList);
        PendingHandleFragment fragment = new PendingHandleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing list becomes an empty one, so later size checks and loops need no null test.
        inventoryList = getArguments().getParcelableArrayList("InventoryList");
        if (inventoryList == null) {
            inventoryList = new ArrayList<>();
        }
        presenter = new PendingHandlePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pending_handle;
    }

    @Override
    protected void initViews(SelectListBinding binding, Bundle savedInstanceState) {
        // This must be stored before updateTotalCount runs, because that method reads the field
        // rather than the parameter.
        this.binding = binding;
        updateTotalCount();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.list.setLayoutManager(layoutManager);
        // Spacing between rows is 9 dp, converted to pixels for the device.
        binding.list.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(getActivity(), 9)));

        adapter.setItems(inventoryList);
        binding.list.setAdapter(adapter);

        binding.rbSelectAll.setOnClickListener(v -> onSelectAllClick(binding, v));
        //默认选中所有
        selectedCount = inventoryList.size();
        binding.rbSelectAll.setSelected(true);
        binding.rbSelectAll.setText("取消全选");

        // The button label starts at the full list size, the same value given to selectedCount
        // above.
        binding.btnSubmit.setText(String.format("批量催件（%d）", inventoryList.size()));
        // throttleFirst passes the first tap and drops further taps for one second, so a quick
        // double tap opens only one dialog.
        RxView.clicks(binding.btnSubmit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onNotifyClick);
    }

    /**
     * Binds each BillInventory to an item_inventory row showing express info, phone, shelf, tags,
     * selection and failure message; onItemBound flips a row's selection.
     */
    private BindingAdapter<ItemInventoryBinding> adapter = new BindingAdapter<ItemInventoryBinding>(R.layout.item_inventory) {
        @Override
        public BindingViewHolder<ItemInventoryBinding> createBindingViewHolder(ViewGroup parent, int viewType) {
            BindingViewHolder<ItemInventoryBinding> holder = super.createBindingViewHolder(parent, viewType);
            // Marked non-recyclable, so RecyclerView keeps these holders out of its recycle pool
            // instead of reusing them for other positions.
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createBindingViewHolder(parent, viewType);
        }

        @Override
        public void bindItem(ItemInventoryBinding binding, int position) {
            BillInventory bean = getTypedItem(position);
            binding.ivExpressIcon.setImageResource(StatusMapper.expressCompanyIcon(bean.expressCode));
            binding.tvBillCode.setText(bean.expressName + "　" + bean.billCode);
            binding.tvStatus.setText(StatusMapper.statusLabel(bean.statusCode));
            binding.tvReceiverName.setText(String.format("收件人：%s", TextUtils.isEmpty(bean.receiverName) ? "" : bean.receiverName));
            binding.tvReceiverPhone.setVisibility(View.VISIBLE);

            // A phone that already contains '*' is shown as given, in orange. Otherwise maskPhone
            // masks it and it is shown in dark grey.
            if (bean.receiverPhone.contains("*")) {
                binding.tvReceiverPhone.setText(StringUtil2.fromHtml(String.format("收件人电话： <font color='#ff9900'>%s</font>", bean.receiverPhone)));
            } else {
                binding.tvReceiverPhone.setText(StringUtil2.fromHtml(String.format("收件人电话： <font color='#333333'>%s</font>", StringUtil2.maskPhone(bean.receiverPhone))));
            }

            binding.tvInstorageDays.setText(String.format("%s天", bean.instorageDays));
            binding.tvShelf.setText(ImageUtils.joinWithDash(bean.shelfName, bean.shelfNumber));
            // The instorage time goes through Joda DateTime and is shown as year-month-day
            // hours:minutes.
            binding.tvInstorageTime.setText("入库时间：" + new DateTime(bean.instorageTime).toString("YYYY-MM-dd HH:mm"));

            //标签
            if (binding.tvReceiverPhone.getVisibility() == View.VISIBLE) {
                // Tags are looked up once per bean and cached on it. A null lookup becomes an
                // empty list below, so the presenter is not asked again on the next bind.
                if (bean.tags == null) {
                    bean.tags = presenter.getCustomerTags(bean.receiverName, bean.receiverPhone);
                }
                if (bean.tags == null) {
                    bean.tags = new ArrayList<>();
                }
                // The tag row is hidden when there are no tags, or when the only tag is a system
                // tag and the system-tag reminder setting is off. For example, one tag with
                // isSysTag 1 and the setting off hides the row, while two tags make it visible.
                if (bean.tags.isEmpty() || bean.tags.size() == 1 && bean.tags.get(0).isSysTag == 1 && !SpConfig.getInstance().isSystemTagRemindSwitch()) {
                    binding.llTags.setVisibility(View.GONE);
                } else {
                    binding.llTags.setVisibility(View.VISIBLE);
                    // The first child of llTags is kept, and every later child left from an
                    // earlier bind is removed before the tags are added again.
                    if (binding.llTags.getChildCount() > 1) {
                        binding.llTags.removeViews(1, binding.llTags.getChildCount() - 1);
                    }

                    // Sorts the cached list in place, so the bean's tags keep this order
                    // afterwards.
                    Collections.sort(bean.tags, new Tag.TagComparator());

                    for (Tag tag : bean.tags) {
                        // The same setting rule applies per tag: system tags are skipped while the
                        // reminder setting is off.
                        if (tag.isSysTag == 1 && !SpConfig.getInstance().isSystemTagRemindSwitch()) {
                            continue;
                        }
                        View tagItemView = LayoutInflater.from(getViewContext()).inflate(R.layout.view_tag_item_normal, null);
                        ImageUtils.bindTagView(tagItemView, tag, false);
                        binding.llTags.addView(tagItemView);
                    }
                }
            } else {
                binding.llTags.setVisibility(View.GONE);
            }

            // Both selection and failure state come from the bean, so a rebind after
            // onNotifyResult shows the failure messages that the presenter wrote.
            binding.ivSelect.setSelected(bean.isSelect);
            if (bean.isFail) {
                binding.llFail.setVisibility(View.VISIBLE);
                binding.tvFailMsg.setText(bean.failMsg);
            } else {
                binding.llFail.setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemBound(ItemInventoryBinding binding, int position) {
            BillInventory bean = getTypedItem(position);
            // Flips the bean's flag and mirrors it on the row layout, then recounts so that the
            // button label and header stay in step.
            bean.isSelect = !bean.isSelect;
            binding.layoutItem.setSelected(bean.isSelect);
            updateSelectState();
        }
    }.setEmptyView(R.layout.empty_view_sad, binding -> showEmptyView(binding));

    /**
     * Toggles the header, then sets every bean's flag to the header's new state.
     * notifyDataSetChanged rebinds all rows so their select icons follow.
     */
    private void onSelectAllClick(SelectListBinding binding, View v) {
        binding.rbSelectAll.setSelected(!binding.rbSelectAll.isSelected());
        if (binding.rbSelectAll.isSelected()) {
            for (BillInventory bean : inventoryList) {
                bean.isSelect = true;
            }
        } else {
            for (BillInventory bean : inventoryList) {
                bean.isSelect = false;
            }
        }
        updateSelectState();
        adapter.notifyDataSetChanged();
    }

    private void onNotifyClick(Object o) throws Exception {
        showNotifyDialog();
    }

    private void showNotifyDialog() {
        // Uses the count kept by updateSelectState. With nothing selected, a toast is shown and no
        // dialog opens.
        if (selectedCount <= 0) {
            ToastUtil.showShortToast("请至少选择一项");
            return;
        }
        notifyDialog = new ChooseNotifyDialog();
        notifyDialog.setContent("批量催件");
        notifyDialog.setButtonText("确认催件");
        notifyDialog.setSendMode(2);
        // The dialog's chosen message type, template and template type are forwarded to the
        // presenter through sendNotify.
        notifyDialog.setListener((messageType, template, templateType) -> sendNotify(messageType, template, templateType));
        notifyDialog.showDialog(getChildFragmentManager());
    }

    private void sendNotify(String messageType, MessageTemplate template, String templateType) {
        // The whole list is passed, and the presenter picks out the bills whose isSelect is true.
        presenter.sendNotify(messageType, template, templateType, inventoryList);
    }

    /**
     * The binding given to the empty view is cast to ErrorNoticeBinding to set its notice text.
     */
    private static void showEmptyView(ViewDataBinding binding) {
        ((ErrorNoticeBinding) binding).noticeText.setText("未找到相关快递，请重新扫描");
    }

    /**
     * Recounts the isSelect flags and updates the button label, the header and selectedCount. For
     * example, with 5 bills and 3 selected, the button reads 批量催件（3） and the header shows 全选,
     * unselected. An empty list counts 0 of 0, so the header shows as selected.
     */
    private void updateSelectState() {
        int selectedCount = 0;
        for (BillInventory bean : inventoryList) {
            if (bean.isSelect) {
                selectedCount++;
            }
        }
        binding.btnSubmit.setText(String.format("批量催件（%d）", selectedCount));
        if (selectedCount == inventoryList.size()) {
            binding.rbSelectAll.setSelected(true);
            binding.rbSelectAll.setText("取消全选");
        } else {
            binding.rbSelectAll.setSelected(false);
            binding.rbSelectAll.setText("全选");
        }
        // The local variable shadows the field, so the field is written only here, at the end.
        this.selectedCount = selectedCount;
    }

    private void updateTotalCount() {
        // Shows the row total in bold red through fromHtml; a null list counts as 0.
        int count = inventoryList != null ? inventoryList.size() : 0;
        binding.tvCount.setText(StringUtil2.fromHtml(String.format("共 <b><font color='#d13d38'>%d</font></b> 条记录", count)));
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void onNotifyResult(ArrayList<BillInventory> originBills, int total, int successCount, int failCount, String templateName) {
        // The field stays null until the dialog has been opened once.
        if (notifyDialog != null) {
            notifyDialog.dismiss();
        }
        // Takes the presenter's list, from which successfully sent bills are gone, then refreshes
        // the count, the selection state and the rows. The success toast is shown whatever the
        // success and fail counts are.
        inventoryList = originBills;
        updateTotalCount();
        updateSelectState();
        adapter.setItems(inventoryList);
        ToastUtil.showShortToast("催件成功");
    }
}
