package com.ixvoro.android.lqstation.ui.inbound.list;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.ReceiverItemBinding;
import com.ixvoro.android.lqstation.binding.SendSmsBinding;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.StoreGoodsReqModel;
import com.ixvoro.android.lqstation.model.response.LastMsgCountModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.InBoundSelectDialog;
import com.ixvoro.android.lqstation.widget.SendSmsDialog;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.ixvoro.android.route.BestRoute;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The parcels scanned or typed in and not yet put in at the server, by tag (all, plain, each
 * intercept and customer tag). A tap edits one, a long press removes it, the radio picks it. "入库"
 * sends the picked ones (each needs its receiver's phone), with or without the notice, once the
 * balance covers them; those the server takes leave the list for the records ("已传记录"), the
 * others stay with the server's reason. "+" adds more, by scanning or by hand.
 */
public class InBoundListActivity extends AppCompatActivity implements BaseView<SendSmsBinding>, InboundListContract.View2 {
    private static final int REQUEST_EDIT = 2001;

    private SendSmsBinding binding;
    private InboundListContract.Presenter presenter;
    private final Set<String> unpicked = new HashSet<>();
    private String tag;
    private boolean yunhuOn = true;

    private final BindingAdapter<ReceiverItemBinding> adapter = new BindingAdapter<ReceiverItemBinding>(R.layout.in_bound_list_item) {
        @Override
        public void bindItem(ReceiverItemBinding item, int position) {
            WayBill bill = (WayBill) getItem(position);
            item.ivExpLogo.setImageResource(StatusMapper.expressCompanyIcon(bill.expressCode));
            item.tvBillCode.setText(String.format("%s %s", bill.expressName, bill.billCode));
            item.tvShelf.setText(ImageUtils.joinWithDash(bill.shelfName, bill.shelfNum));
            boolean noPhone = TextUtils.isEmpty(bill.receiverPhone);
            item.tvNoReceiverHint.setVisibility(noPhone ? View.VISIBLE : View.GONE);
            item.tvNoReceiverHint.setText("请填写收件人手机号");
            item.rlReceiverDetail.setVisibility(noPhone ? View.GONE : View.VISIBLE);
            item.tvReceiver.setText("收件人：" + StringUtil2.nullToEmpty(bill.receiverName));
            String phone = bill.phoneFromServer && !noPhone && !bill.receiverPhone.contains("*") ? StringUtil2.maskPhone(bill.receiverPhone) : bill.receiverPhone;
            item.tvReceiverPhone.setText("手机号：" + StringUtil2.nullToEmpty(phone));
            item.ivNewCustomer.setVisibility(bill.isNewCustomer ? View.VISIBLE : View.GONE);
            item.tvProblemType.setVisibility(bill.status == -1 ? View.VISIBLE : View.GONE);
            item.tvProblemType.setText(bill.errorMsg);
            item.ivRadio.setSelected(!unpicked.contains(key(bill)));
            item.ivRadio.setOnClickListener(v -> {
                if (!unpicked.remove(key(bill))) {
                    unpicked.add(key(bill));
                }
                notifyDataSetChanged();
                showPicked();
            });
            item.flexboxIntercept.removeAllViews();
            if (!CollectionUtils.isEmpty(bill.interceptInfo)) {
                for (int i = 0; i < bill.interceptInfo.size(); i++) {
                    android.widget.TextView name = new android.widget.TextView(InBoundListActivity.this);
                    name.setText(bill.interceptInfo.get(i).interceptName);
                    name.setPadding(0, 0, 16, 0);
                    item.flexboxIntercept.addView(name);
                }
            }
        }

        @Override
        public void onItemBound(ReceiverItemBinding item, int position) {
            BestRoute.build("/inbound/InBoundEditActivity")
                    .withInt("type", 1)
                    .withString("data", JsonUtils.toJson(getItem(position)))
                    .navigateForResult(InBoundListActivity.this, REQUEST_EDIT);
        }

        @Override
        public void onItemRecycled(ReceiverItemBinding item, int position) {
            WayBill bill = (WayBill) getItem(position);
            new AlertDialog.Builder(InBoundListActivity.this)
                    .setMessage("是否删除单号【" + bill.billCode + "】？")
                    .setPositiveButton("删除", (dialog, which) -> {
                        presenter.assignShelf(bill, StringUtil2.nullToEmpty(bill.codeRule));
                        presenter.saveBill(bill);
                        reload();
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    };

    private static String key(WayBill bill) {
        return bill.expressCode + "|" + bill.billCode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.in_bound_list;
    }

    @Override
    public void setBinding(SendSmsBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new InboundListPresenter(this);
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(this, 8f)));
        binding.recyclerView.setAdapter(adapter);
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tag = tab.getPosition() == 0 ? null : String.valueOf(tab.getText());
                presenter.filterByTag(tag);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        binding.tvManage.setText("已传记录");
        binding.tvManage.setOnClickListener(v -> BestRoute.build("/inbound/InBoundRecordActivity").navigate(this));
        binding.rbSelectAll.setText("全选");
        binding.rbSelectAll.setOnClickListener(v -> {
            unpicked.clear();
            if (!binding.rbSelectAll.isChecked()) {
                for (Object item : adapter.items) {
                    unpicked.add(key((WayBill) item));
                }
            }
            adapter.notifyDataSetChanged();
            showPicked();
        });
        binding.fabAdd.setOnClickListener(v -> add());
        binding.btnSubmit.setText("入库");
        binding.btnSubmit.setOnClickListener(v -> submit());
        presenter.checkYunhuState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reload();
    }

    private void reload() {
        presenter.loadTagNames();
        presenter.filterByTag(tag);
    }

    @Override
    public void showTagNames(List<String> tagNames) {
        binding.tabs.removeAllTabs();
        if (tagNames.isEmpty()) {
            tagNames = new ArrayList<>();
            tagNames.add("全部 0");
        }
        int selected = 0;
        for (int i = 0; i < tagNames.size(); i++) {
            if (i > 0 && TextUtils.equals(tagNames.get(i), tag)) {
                selected = i;
            }
        }
        if (selected == 0) {
            tag = null;
        }
        for (int i = 0; i < tagNames.size(); i++) {
            binding.tabs.addTab(binding.tabs.newTab().setText(tagNames.get(i)), i == selected);
        }
    }

    @Override
    public void showWaitingBills(List<WayBill> bills) {
        adapter.setItems(bills);
        binding.tvCount.setText(StringUtil2.fromHtml(String.format("共 <font color='#d13d38'>%d</font> 条待入库", bills.size())));
        showPicked();
    }

    private List<WayBill> picked() {
        List<WayBill> picked = new ArrayList<>();
        for (Object item : adapter.items) {
            if (!unpicked.contains(key((WayBill) item))) {
                picked.add((WayBill) item);
            }
        }
        return picked;
    }

    private void showPicked() {
        int count = picked().size();
        binding.rbSelectAll.setChecked(count > 0 && count == adapter.items.size());
        binding.tvShouldSend.setText(String.format("已选 %d 条", count));
        binding.btnSubmit.setEnabled(count > 0);
    }

    private void add() {
        WayBill last = adapter.items.isEmpty() ? null : (WayBill) adapter.items.get(0);
        String rule = last == null ? SpConfig.getInstance().getLastCodeRule() : last.codeRule;
        String shelf = last == null ? SpConfig.getInstance().getShelfName() : last.shelfName;
        int next = ImageUtils.getNextShelfNum(shelf, TextUtils.isEmpty(rule) ? "ruleNone" : rule);
        new InBoundSelectDialog(this)
                .setParams(shelf, next > 0 ? String.valueOf(next) : "", rule)
                .setTemplate(JsonUtils.fromJson(SpConfig.getInstance().getInstorageTemplate(), MessageTemplate.class))
                .show();
    }

    /**
     * Every picked parcel needs its receiver's phone; then the notice choice, then the sending.
     */
    private void submit() {
        List<WayBill> bills = picked();
        if (bills.isEmpty()) {
            ToastUtil.showShortToast("请选择要入库的运单");
            return;
        }
        int noPhone = 0;
        for (WayBill bill : bills) {
            if (TextUtils.isEmpty(bill.receiverPhone)) {
                noPhone++;
            }
        }
        if (noPhone > 0) {
            ToastUtil.showShortToast(String.format("有%d条运单未填写收件人手机号", noPhone));
            return;
        }
        new SendSmsDialog(this)
                .setSelectedIndex(SpConfig.getInstance().getSendSmsWithInstorage())
                .setOptionListener(index -> {
                    SpConfig.getInstance().setSendSmsWithInstorage(index);
                    send(bills, index);
                })
                .show();
    }

    private void send(List<WayBill> bills, int sendSms) {
        List<StoreGoodsReqModel> waybills = new ArrayList<>();
        for (WayBill bill : bills) {
            StoreGoodsReqModel item = new StoreGoodsReqModel();
            item.billCode = bill.billCode;
            item.expressCode = bill.expressCode;
            item.expressCompanyCode = bill.expressCode;
            item.expressName = bill.expressName;
            item.shelfName = bill.shelfName;
            item.shelfNum = bill.shelfNum;
            item.goodsNumber = ImageUtils.joinWithDash(bill.shelfName, bill.shelfNum);
            item.receiverName = bill.receiverName;
            item.receiverPhone = bill.receiverPhone;
            item.scanTime = bill.createTime;
            waybills.add(item);
        }
        MessageTemplate template = JsonUtils.fromJson(SpConfig.getInstance().getInstorageTemplate(), MessageTemplate.class);
        String messageType = StatusMapper.sendTypeLabelToCode(SpConfig.getInstance().getLastNotifyType());
        if (TextUtils.isEmpty(messageType) || (!yunhuOn && messageType.contains("yunhu"))) {
            messageType = "text";
        }
        presenter.submitInbound(waybills, template == null ? 1L : template.templateId, messageType, sendSms == 1,
                template == null || !template.isRecord ? "" : "audio", sendSms);
    }

    @Override
    public void showSubmitResult(int shipSuccess, int shipFailure) {
        ToastUtil.showShortToast(shipFailure == 0 ? String.format("入库成功%d条", shipSuccess)
                : String.format("入库成功%d条，失败%d条", shipSuccess, shipFailure));
        reload();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void showSmsNotEnough(String messageType, LastMsgCountModel balance) {
        String message;
        if ("text".equals(messageType)) {
            message = String.format("可用短信余量不足，请先购买。(剩余：%d 条)", balance.smsCount);
        } else if ("yunhu".equals(messageType)) {
            message = String.format("可用云呼余量不足，请先购买。(剩余：%d 条)", balance.yunhuTime);
        } else {
            message = String.format("可用短信或云呼余量不足，请先购买。(短信剩余：%d 条，云呼剩余：%d 条)", balance.smsCount, balance.yunhuTime);
        }
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("去购买", (dialog, which) -> BestRoute.build("/communication/activity/recharge/PackageActivity").navigate(this))
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void showYunhuState(boolean b) {
        yunhuOn = b;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            reload();
        }
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }

    @Override
    public String getToolbarTitle() {
        return "待入库列表";
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
