/*
 * Android screen that lists waybills, lets the user pick some, choose how to notify their
 * receivers, fill in masked receiver phone numbers, and send reminders. initView reads the filter
 * JSON, template id and template type from the intent. It then fills the list from a preloaded
 * "data" extra or through presenter.queryWaybills, and wires clicks and RxBus events into one
 * CompositeDisposable. A reminder runs in a fixed order: onRemindClick builds selectedWaybills and
 * calls presenter.checkAuth, then showLastMsgCount checks balances against that list and either
 * opens the purchase dialog or calls presenter.sendSms, whose outcome lands in showSmsResult.
 * selectedCount is kept by hand next to each row's isSelect flag, and clickedIndex ties the
 * single-row phone dialog, the scan result and showBatchResult to one row.
 */
package com.ixvoro.android.lqstation.ui.remind;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.binding.BillItemBinding;
import com.ixvoro.android.lqstation.binding.ErrorNoticeBinding;
import com.ixvoro.android.lqstation.binding.ReminderBinding;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.event.ModelHolders.PhoneItemsHolder;
import com.ixvoro.android.lqstation.common.event.PhoneModifyDoneEvent;
import com.ixvoro.android.lqstation.event.ModelHolders.TextImageHolder;
import com.ixvoro.android.lqstation.model.request.PhoneBatchModifyReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.request.WaybillListReqModel;
import com.ixvoro.android.lqstation.model.response.LastMsgCountModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.PhoneModifyDialog;
import com.ixvoro.android.lqstation.widget.SingleChoiceDialog;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.ixvoro.android.route.BestRoute;
import com.fasterxml.jackson.core.type.TypeReference;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import com.jakewharton.rxbinding2.view.RxView;

public class WaybillRemindActivity extends AppCompatActivity implements BaseView<ReminderBinding>, RemindContract.RemindView {
    private ReminderBinding binding;
    private RemindContract.RemindPresenter presenter;
    private CompositeDisposable disposables;
    /**
     * The indexes here must line up with onRemindWayChanged and initView: 0 is "text", 1 is
     * "yunhu", 2 is "text+yunhu".
     */
    private List<String> remindWays = Arrays.asList(StatusMapper.notifyModes);
    private int remindWayIndex = 0;
    private PhoneModifyDialog phoneModifyDialog;
    private WaybillListReqModel reqModel;
    /**
     * Set to -1 when the intent carries no template id; showLastMsgCount only puts it on the
     * request when it differs from -1.
     */
    private long templateId;
    /**
     * Set when the phone dialog's clear action opens the scanner, and cleared by onTextImageEvent,
     * so scan text is only used when this screen asked for it.
     */
    private boolean pendingScan = false;
    /**
     * Built by onRemindClick and read later by showLastMsgCount, so it must be filled before the
     * balance callback arrives.
     */
    private List<SmsSendReqModel.Waybills> selectedWaybills;
    private String remindWay;
    private String audioType;
    /**
     * Keys are bill code and express code joined with no separator, matching the lookup in
     * bindItem; created lazily on the first failed result.
     */
    private HashMap<String, String> failMessages;
    /**
     * Position of the row whose phone is being edited, or -1 when none; onTextImageEvent and
     * showBatchResult both ignore events while it is -1.
     */
    private int clickedIndex = -1;
    /**
     * Counter kept apart from the isSelect flags; updateSelectionUi uses it to drive the
     * select-all label and the remind button, so every change to a flag must adjust it too.
     */
    private int selectedCount = 0;

    private BindingAdapter<BillItemBinding> adapter = new BindingAdapter<BillItemBinding>(R.layout.waybill_remind_list_item) {
        @Override
        public void onItemBound(final BillItemBinding holder, final int position) {
            // Each call flips the row's selection flag and its tick icon and moves selectedCount
            // by one in the same direction, so the counter stays in step with the flags.
            final WaybillListItemResModel model = (WaybillListItemResModel) adapter.getItem(position);
            if (!model.isSelect) {
                model.isSelect = true;
                holder.ivSelect.setSelected(true);
                selectedCount++;
            } else {
                model.isSelect = false;
                holder.ivSelect.setSelected(false);
                selectedCount--;
            }
            updateSelectionUi();
        }

        @Override
        public void bindItem(final BillItemBinding binding, final int position) {

            // Fills every view on each bind because rows are recycled, and the phone display
            // depends on the current remindWay as well as on the row itself.
            final WaybillListItemResModel model = (WaybillListItemResModel) adapter.getItem(position);
            binding.ivExpressLogo.setImageResource(StatusMapper.expressCompanyIcon(model.expressCode));
            binding.tvBillCode.setText(model.expressName + "　" + model.billCode);
            binding.tvStatus.setText(StatusMapper.statusLabel(model.statusCode));
            binding.tvReceiverName.setText(String.format("收件人：%s", TextUtils.isEmpty(model.receiverName) ? "" : model.receiverName));
            // In text mode the phone line is always shown. A masked number (containing "*") is
            // coloured orange, a number the user changed is shown in full, and any other number
            // goes through maskPhone.
            if (remindWay.equals("text")) {
                binding.tvReceiverPhone.setVisibility(View.VISIBLE);
                binding.llPhoneMissing.setVisibility(View.GONE);
                binding.tvModifyPhone.setVisibility(View.GONE);
                if (model.receiverPhone.contains("*")) {
                    binding.tvReceiverPhone.setText(StringUtil2.fromHtml(String.format("收件人电话： <font color='#ff9900'>%s</font>", model.receiverPhone)));
                } else if (model.isModified) {
                    binding.tvReceiverPhone.setText(StringUtil2.fromHtml(String.format("收件人电话： <font color='#333333'>%s</font>", model.receiverPhone)));
                } else {
                    binding.tvReceiverPhone.setText(StringUtil2.fromHtml(String.format("收件人电话： <font color='#333333'>%s</font>", StringUtil2.maskPhone(model.receiverPhone))));
                }
            } else if (model.receiverPhone.contains("*")) {
                binding.tvReceiverPhone.setVisibility(View.GONE);
                binding.llPhoneMissing.setVisibility(View.VISIBLE);
                binding.tvModifyPhone.setVisibility(View.VISIBLE);
            } else {
                binding.tvReceiverPhone.setVisibility(View.VISIBLE);
                binding.llPhoneMissing.setVisibility(View.GONE);
                // The modify button stays visible for numbers that were already changed, so they
                // can be edited again.
                if (model.isModified) {
                    binding.tvReceiverPhone.setText(StringUtil2.fromHtml(String.format("收件人电话： <font color='#333333'>%s</font>", model.receiverPhone)));
                    binding.tvModifyPhone.setVisibility(View.VISIBLE);
                } else {
                    binding.tvReceiverPhone.setText(StringUtil2.fromHtml(String.format("收件人电话： <font color='#333333'>%s</font>", StringUtil2.maskPhone(model.receiverPhone))));
                    binding.tvModifyPhone.setVisibility(View.GONE);
                }
            }
            binding.tvInstorageDays.setText(String.format("%s天", model.instorageDays));
            binding.tvGoodsNumber.setText(model.goodsNumber);
            binding.tvInstorageTime.setText("入库时间：" + new DateTime(model.instorageTime).toString("YYYY-MM-dd HH:mm"));

            // Tags are only loaded for rows whose phone line is visible, and the result is cached
            // on the model. A null answer becomes an empty list so the presenter is not asked
            // again on every bind.
            if (binding.tvReceiverPhone.getVisibility() == View.VISIBLE) {
                if (model.tags == null) {
                    model.tags = presenter.getCustomerTags(model.receiverName, model.receiverPhone);
                }
                if (model.tags == null) {
                    model.tags = new ArrayList<>();
                }
                // && binds before ||, so the tag row is hidden when there are no tags, or when the
                // only tag is a system tag and the system-tag switch is off.
                if (model.tags.isEmpty() || model.tags.size() == 1 && model.tags.get(0).isSysTag == 1 && !SpConfig.getInstance().isSystemTagRemindSwitch()) {
                    binding.llTags.setVisibility(View.GONE);
                } else {

                    binding.llTags.setVisibility(View.VISIBLE);
                    // The first child is kept and everything after it is removed, since a recycled
                    // row may still hold tag views added for another waybill.
                    if (binding.llTags.getChildCount() > 1) {
                        binding.llTags.removeViews(1, binding.llTags.getChildCount() - 1);
                    }
                    // Sorts the model's own list in place, so the cached order is what later binds
                    // see.
                    Collections.sort(model.tags, new Tag.TagComparator());
                    for (Tag tag : model.tags) {
                        if (tag.isSysTag == 1 && !SpConfig.getInstance().isSystemTagRemindSwitch())
                            continue;
                        View view = LayoutInflater.from(getViewContext()).inflate(R.layout.view_tag_item_normal, null);
                        ImageUtils.bindTagView(view, tag, false);
                        binding.llTags.addView(view);
                    }
                }
            } else {
                binding.llTags.setVisibility(View.GONE);
            }
            if (model.isSelect) {
                binding.ivSelect.setSelected(true);
            } else {
                binding.ivSelect.setSelected(false);
            }
            if (model.isFail) {
                binding.llFail.setVisibility(View.VISIBLE);
                // The key must be built the same way showSmsResult stores it: bill code followed
                // by express code.
                binding.tvFailReason.setText(failMessages.get(model.billCode + model.expressCode));
            } else {
                binding.llFail.setVisibility(View.GONE);
            }

            // The lambda captures the position passed to this bind, which becomes clickedIndex
            // when the button is tapped.
            binding.tvModifyPhone.setOnClickListener(v -> onSingleModifyClick(position, v));
        }

        private void onSingleModifyClick(int position, View v) {
            Analytics.logButtonClick("催件列表", "单个补录手机号");
            clickedIndex = position;
            showPhoneModifyDialog();

        }

    }.setErrorView(R.layout.empty_view_sad, new BindingAdapter.OnErrorBindListener() {
        @Override
        public void onBind(ViewDataBinding binding) {
            // The empty layout is bound through bindEmptyView, which assumes it produces an
            // ErrorNoticeBinding.
            bindEmptyView(binding);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the super call runs here; the screen's setup is done in initView.
        super.onCreate(savedInstanceState);
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(ReminderBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new RemindPresenterImpl(this);
    }

    @Override
    public void initView() {
        // The filter arrives as JSON; its remindWay decides the starting notify mode, and the same
        // object is reused as the query when no preloaded list is passed.
        reqModel = JsonUtils.fromJson(getIntent().getStringExtra("filterCondition"), WaybillListReqModel.class);
        templateId = getIntent().getLongExtra("templateId", -1);
        audioType = getIntent().getStringExtra("audio");
        remindWay = reqModel.remindWay;


        // An empty or "text" mode maps to index 0, "yunhu" to 1, and any other value to 2. Batch
        // phone fill-in is only offered in the two voice modes.
        if (TextUtils.isEmpty(remindWay) || TextUtils.equals(remindWay, "text")) {
            remindWayIndex = 0;
            binding.tvNoticeWay.setText(remindWays.get(0));
            binding.btnBatchModify.setVisibility(View.GONE);
        } else if (TextUtils.equals(remindWay, "yunhu")) {
            remindWayIndex = 1;
            binding.tvNoticeWay.setText(remindWays.get(1));
            binding.btnBatchModify.setVisibility(View.VISIBLE);
        } else {
            remindWayIndex = 2;
            binding.tvNoticeWay.setText(remindWays.get(2));
            binding.btnBatchModify.setVisibility(View.VISIBLE);
        }
        // 语音模板下不能修改提醒方式
        if (audioType.equals("audio")) {
            binding.tvNoticeWay.setClickable(false);
            binding.tvNoticeWay.setEnabled(false);
            // Removing the compound drawables, together with disabling the view, leaves the mode
            // label plain so it no longer looks tappable.
            binding.tvNoticeWay.setCompoundDrawables(null, null, null, null);
        }

        initRecyclerView();
        // A "data" extra holding a JSON list of waybills is shown directly, with no server query.
        if (getIntent().hasExtra("data")) {
            TypeReference<List<WaybillListItemResModel>> listType =
                    new TypeReference<List<WaybillListItemResModel>>() {
                    };
            List<WaybillListItemResModel> waybills = JsonUtils.fromJson(getIntent().getStringExtra("data"), listType);
            showWaybills(waybills);
        } else {
            loadWaybills();
        }
        disposables = new CompositeDisposable();
        disposables.add(RxView.clicks(binding.tvNoticeWay).subscribe(this::showRemindWayDialog));
        disposables.add(RxView.clicks(binding.btnBatchModify).subscribe(this::onBatchModifyClick));
        disposables.add(RxView.clicks(binding.btnChooseAll).subscribe(this::onChooseAllClick));
        disposables.add(RxView.clicks(binding.btnRemind).subscribe(this::onRemindClick));
        // PhoneItemsHolder events carry numbers from the batch fill-in screen, and TextImageHolder
        // events carry scan text for the single-row dialog.
        disposables.add(RxBus.getInstance().toObservable(PhoneItemsHolder.class).subscribe(this::onPhoneModified));
        disposables.add(RxBus.getInstance().toObservable(TextImageHolder.class).subscribe(this::onTextImageEvent));

    }

    private void showRemindWayDialog(Object o) throws Exception {
        new SingleChoiceDialog(this)
                .setTitle("请选择通知方式")
                .setSelectedIndex(remindWayIndex)
                .setItems(remindWays, this::onRemindWayChanged)
                .show();
    }

    /**
     * Keeps remindWayIndex and remindWay in step. Index 0 gives "text", 1 gives "yunhu", and
     * anything else gives "text+yunhu".
     */
    private void onRemindWayChanged(int index, Object o) {
        remindWayIndex = index;
        if (index == 0) {
            remindWay = "text";
        } else if (index == 1) {
            remindWay = "yunhu";
        } else {
            remindWay = "text+yunhu";
        }
        binding.tvNoticeWay.setText(remindWays.get(index));
        // Batch fill-in is hidden in text mode or when the list is empty; the full rebind is
        // needed because bindItem shows phones differently per mode.
        if (index == 0 || CollectionUtils.isEmpty(adapter.items)) {
            binding.btnBatchModify.setVisibility(View.GONE);
        } else {
            binding.btnBatchModify.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Collects every row whose number is still masked, whether or not it is selected, and opens
     * the batch fill-in screen with them as JSON. The numbers the user enters come back through
     * onPhoneModified.
     */
    private void onBatchModifyClick(Object o) throws Exception {
        List<PhoneBatchModifyReqModel.PhoneBatchItem> modifyList = new ArrayList<>();
        // adapter.items holds plain Objects, so a raw cast is used to walk it as waybill models.
        for (WaybillListItemResModel model : (List<WaybillListItemResModel>) (List) adapter.items) {
            if (model.receiverPhone.contains("*")) {
                PhoneBatchModifyReqModel.PhoneBatchItem item = new PhoneBatchModifyReqModel.PhoneBatchItem();
                item.billCode = model.billCode;
                item.expressCode = model.expressCode;
                item.phone = model.receiverPhone;
                item.shelf = model.goodsNumber;
                modifyList.add(item);
            }
        }
        if (modifyList.isEmpty()) {
            ToastUtil.showShortToast("未发现需要补录的手机号");
            return;
        }
        Analytics.logButtonClick("催件列表", "批量补录手机号");

        BestRoute.build("/communication/activity/resend/PhoneBatchModifyActivity")
                .withString("modify_list", JsonUtils.toJson(modifyList))
                .withBoolean("only_mask_phone", true)
                .navigation();
    }

    /**
     * The current button label decides the direction: "全选" selects every row and anything else
     * clears them all. The flags must be set before the label is changed below, since the loop
     * reads the label.
     */
    private void onChooseAllClick(Object o) throws Exception {
        for (WaybillListItemResModel model : (List<WaybillListItemResModel>) (List) adapter.items) {
            model.isSelect = TextUtils.equals("全选", binding.btnChooseAll.getText());
        }
        if (TextUtils.equals("全选", binding.btnChooseAll.getText())) {
            binding.btnChooseAll.setText("取消全选");
            selectedCount = adapter.items.size();
        } else {
            binding.btnChooseAll.setText("全选");
            selectedCount = 0;
        }
        updateSelectionUi();
        adapter.notifyDataSetChanged();
    }

    private void onRemindClick(Object o) throws Exception {
        // After showError the button reads "重新筛选", and tapping it closes this screen instead of
        // sending.
        if (binding.btnRemind.getText().toString().trim().equals("重新筛选")) {
            finish();
            return;
        }
        if (selectedCount == 0) {
            ToastUtil.showShortToast("请至少选择一项");
            return;
        }
        selectedWaybills = new ArrayList<>();
        for (WaybillListItemResModel model : (List<WaybillListItemResModel>) (List) adapter.items) {
            if (model.isSelect) {
                // In "yunhu" mode, selected rows whose number is still masked are left out. For
                // example, with 3 rows selected and 2 of them masked, only 1 is submitted; if
                // every selected row is masked, the toast below is shown instead.
                if (remindWay.equals("yunhu") && model.receiverPhone.contains("*"))
                    continue;
                SmsSendReqModel.Waybills item = new SmsSendReqModel.Waybills();
                item.billCode = model.billCode;
                item.expressCode = model.expressCode;
                selectedWaybills.add(item);
            }
        }
        if (selectedWaybills.isEmpty()) {
            ToastUtil.showShortToast("没有可以提交的单号");
        } else {
            presenter.checkAuth();
        }
    }

    /**
     * The returned items are matched in list order. Only the head of phoneItems is compared with
     * each row, and it is removed once matched, so the items must come back in the same order
     * onBatchModifyClick collected them. For rows A, B, C with A and C masked and items [A', C'],
     * A takes A', B is skipped, and C takes C'.
     */
    private void onPhoneModified(PhoneItemsHolder value) throws Exception {
        List<PhoneBatchModifyReqModel.PhoneBatchItem> phoneItems = value.getPhoneItems();
        for (WaybillListItemResModel model : (List<WaybillListItemResModel>) (List) adapter.items) {
            if (phoneItems.size() > 0 && TextUtils.equals(model.billCode, phoneItems.get(0).billCode) &&
                    TextUtils.equals(model.expressCode, phoneItems.get(0).expressCode)) {
                if (!TextUtils.equals(model.receiverPhone, phoneItems.get(0).phone)) {
                    model.receiverPhone = phoneItems.get(0).phone;
                    // Clearing the tags makes the next bind fetch them again for the new number.
                    model.tags = null;
                    model.isModified = true;
                }
                phoneItems.remove(0);
            }
        }
        adapter.notifyDataSetChanged();
        // Posted after the list is updated, whether or not any row changed.
        RxBus.getInstance().post(new PhoneModifyDoneEvent());
    }

    private void onTextImageEvent(TextImageHolder value) throws Exception {
        // Scan text is ignored unless a row is being edited and this screen started the scan. The
        // dialog is created or re-shown before fillPhone so the text has a visible target.
        if (clickedIndex == -1 || !pendingScan) return;
        if (!TextUtils.isEmpty(value.getText())) {
            if (phoneModifyDialog == null) {
                showPhoneModifyDialog();
            } else if (!phoneModifyDialog.isShowing()) {
                phoneModifyDialog.show();
            }
            phoneModifyDialog.fillPhone(value.getText());
        }
        // Reset even when the scan text is empty, so a later unrelated scan is not used.
        pendingScan = false;
    }


    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void showWaybills(List<WaybillListItemResModel> waybills) {
        adapter.setError(false);
        adapter.setItems(waybills);
        showListCount(waybills.size());
        // The counter is set to the full list size, so the button shows every row as chosen and
        // select-all reads "取消全选".
        selectedCount = waybills.size();
        updateSelectionUi();
    }

    @Override
    public void showError() {
        adapter.setError(true);
        showListCount(0);
        binding.btnBatchModify.setVisibility(View.GONE);
        binding.btnChooseAll.setVisibility(View.GONE);
        // Turns the remind button into a way back to the filter screen; onRemindClick checks for
        // this exact label.
        binding.btnRemind.setText("重新筛选");
    }

    @Override
    public void showBatchResult(List<PhoneBatchModifyReqModel.PhoneBatchItem> requestModel, List<SmsSendResModel> responseModel) {
        // Only the first response and the first request item are looked at, matching the
        // single-item batch built in showPhoneModifyDialog; the update goes to the row at
        // clickedIndex.
        if (responseModel.get(0).success && clickedIndex != -1) {
            WaybillListItemResModel model = (WaybillListItemResModel) adapter.items.get(clickedIndex);
            model.receiverPhone = requestModel.get(0).phone;
            model.isModified = true;
            adapter.notifyItemChanged(clickedIndex);
        } else {
            ToastUtil.showShortToast("手机号修改失败，请重试");
        }
    }

    @Override
    public void showSmsResult(List<SmsSendResModel> waybills) {
        if (failMessages != null) {
            failMessages.clear();
        }
        // Fail reasons from an earlier send are dropped first, so only this round's failures are
        // shown.
        int pre = selectedCount;
        int current = waybills.size();
        for (int i = 0; i < waybills.size(); i++) {
            // For each result the selected, still-listed row with the same bill code and express
            // code is searched for. A success removes that row; a failure marks it failed under
            // the result's bill code plus express code.
            Iterator<Object> it = adapter.items.iterator();
            while (it.hasNext()) {
                WaybillListItemResModel model = (WaybillListItemResModel) it.next();
                // The same skip rules as onRemindClick apply, so only rows that were actually
                // submitted can match a result.
                if (!model.isSelect)
                    continue;
                if (remindWay.equals("yunhu") && model.receiverPhone.contains("*"))
                    continue;
                if (!TextUtils.equals(model.billCode, waybills.get(i).billCode) ||
                        !TextUtils.equals(model.expressCode, waybills.get(i).expressCode))
                    continue;
                // A success removes the row through the iterator, which is allowed during
                // iteration, and lowers selectedCount. A failure keeps the row and stores its
                // message. break stops at the first match, so each result changes at most one row.
                if (waybills.get(i).success) {
                    model.isFail = false;
                    it.remove();
                    selectedCount--;
                } else {
                    model.isFail = true;
                    if (failMessages == null) {
                        failMessages = new HashMap<>();
                    }
                    failMessages.put(waybills.get(i).billCode + waybills.get(i).expressCode, waybills.get(i).message);
                }
                break;
            }
        }
        // The count and buttons are refreshed after rows were removed, so the header shows what is
        // left.
        adapter.notifyDataSetChanged();
        showListCount(adapter.items.size());
        updateSelectionUi();
        ToastUtil.showShortToast("催件成功");
    }

    @Override
    public void showLastMsgCount(LastMsgCountModel counter) {
        SmsSendReqModel reqModel = new SmsSendReqModel();
        boolean enough = false;
        String type;
        // Text and voice modes need a balance at least equal to the number of rows; the combined
        // mode needs both balances strictly greater. With 5 rows and smsCount 5, text mode passes
        // but the combined mode does not.
        switch (remindWay) {
            case "text": {
                type = remindWay;
                enough = counter.smsCount >= selectedWaybills.size();
            }
            break;
            case "yunhu": {
                type = remindWay;
                enough = counter.yunhuTime >= selectedWaybills.size();
            }
            break;
            default: {
                type = "text+yunhu";
                // The combined mode writes its two verdicts onto the counter, and
                // showPurchaseDialog reads them back.
                counter.yunhuEnough = counter.yunhuTime > selectedWaybills.size();
                counter.smsEnough = counter.smsCount > selectedWaybills.size();
                enough = counter.yunhuEnough && counter.smsEnough;
            }
        }
        if (!enough) {
            showPurchaseDialog(type, counter);
            return;
        }
        Analytics.logButtonClick("催件列表", "确认催件");
        // The template id is only sent when the intent supplied one.
        if (templateId != -1) {
            reqModel.smsId = templateId;
        }

        reqModel.sort = 2;
        reqModel.waybills = selectedWaybills;
        reqModel.messageType = remindWay;
        reqModel.templateType = audioType;
        presenter.sendSms(reqModel);
    }

    /**
     * The dialog text and button label depend on the mode. In the combined mode both shortage
     * messages may be joined, and the label is chosen from the flags set in showLastMsgCount; if
     * both are short, it is "短信+云呼购买".
     */
    public void showPurchaseDialog(String type, LastMsgCountModel counter) {
        StringBuilder sb = new StringBuilder();
        String buttonText;
        switch (type) {
            case "text":
                sb.append("可用短信余量不足，请先购买。(剩余：");
                sb.append(counter.smsCount);
                sb.append(" 条)");
                buttonText = "短信购买";
                break;
            case "yunhu":
                sb.append("可用云呼余量不足，请先购买。(剩余：");
                sb.append(counter.yunhuTime);
                sb.append(" 条)");
                buttonText = "云呼购买";
                break;
            default:
                if (!counter.smsEnough) {
                    sb.append("可用短信余量不足，请先购买。(剩余：");
                    sb.append(counter.smsCount);
                    sb.append(" 条)");
                }
                if (!counter.yunhuEnough) {
                    sb.append("可用云呼余量不足，请先购买。(剩余：");
                    sb.append(counter.yunhuTime);
                    sb.append(" 条)");
                }
                if (counter.smsEnough && !counter.yunhuEnough) {
                    buttonText = "云呼购买";
                } else if (!counter.smsEnough && counter.yunhuEnough) {
                    buttonText = "短信购买";
                } else {
                    buttonText = "短信+云呼购买";
                }
        }

        new AlertDialog.Builder(this)
                .setMessage(sb)
                .setPositiveButton("去购买", (dialog, which) -> navigateToPurchase(buttonText, dialog, which))
                .setNegativeButton("取消", null)
                .show();

    }

    /**
     * Every choice opens the same package screen; buttonText only labels the two analytics events.
     */
    private static void navigateToPurchase(String buttonText, DialogInterface dialog, int which) {
        Analytics.logButtonClick("催件列表", buttonText);
        Analytics.logCustomInt(buttonText, "催件时购买", 1);
        BestRoute.build("/communication/activity/recharge/PackageActivity").navigation();
    }

    private void loadWaybills() {
        // No query is sent without a filter model.
        if (reqModel != null) {
            presenter.queryWaybills(reqModel);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(manager);
        // The 9 dp gap is converted to pixels for the current screen density.
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(this, 9.0F)));
        binding.recyclerView.setAdapter(adapter);
    }

    private static void bindEmptyView(ViewDataBinding binding) {
        ErrorNoticeBinding emptyBinding = (ErrorNoticeBinding) binding;
        // The empty view tells the user to change the filter.
        emptyBinding.noticeText.setText("提示：未找到相关快递，请重新筛选");
    }

    private void showListCount(int count) {
        binding.tvListCount.setText(StringUtil2.fromHtml(String.format("共 <b><font color='#d13d38'>%d</font></b> 条记录", count)));
    }

    /**
     * All button states are derived from the item count and selectedCount. With an empty list both
     * are 0, so the hidden select-all button still gets "取消全选".
     */
    private void updateSelectionUi() {
        if (adapter.items.isEmpty()) {
            binding.btnBatchModify.setVisibility(View.GONE);
            binding.btnChooseAll.setVisibility(View.GONE);
        } else {
            binding.btnChooseAll.setVisibility(View.VISIBLE);
        }
        if (selectedCount == adapter.items.size()) {
            binding.btnChooseAll.setText("取消全选");
        } else {
            binding.btnChooseAll.setText("全选");
        }
        // With nothing selected the remind button is disabled and reset to its plain label;
        // otherwise the label shows the selected count.
        if (selectedCount == 0) {
            binding.btnRemind.setBackgroundResource(R.drawable.btn_default_disable);
            binding.btnRemind.setEnabled(false);
            binding.btnRemind.setText("确认催件");
        } else {
            binding.btnRemind.setBackgroundResource(R.drawable.btn_fill_primary);
            binding.btnRemind.setEnabled(true);
            StringBuilder sb = new StringBuilder();
            sb.append(StringUtil2.fromHtml(String.format("【已选 <b>%d</b> 条】 确认催件", selectedCount)));
            binding.btnRemind.setText(sb);
        }
    }

    /**
     * Uses the row at clickedIndex, so the caller must set it first. A new dialog is built on each
     * call, and the waybill captured here is the one onSubmit compares and submits.
     */
    private void showPhoneModifyDialog() {
        WaybillListItemResModel waybill = (WaybillListItemResModel) adapter.items.get(clickedIndex);
        phoneModifyDialog = new PhoneModifyDialog(this, new PhoneModifyDialog.PhoneModifyListener() {
            @Override
            public void onClear() {
                // Marks the scan as requested by this dialog; the scanned text comes back through
                // onTextImageEvent.
                pendingScan = true;
                BestRoute.build("/scan/BScanActivity").withInt("mode", 2).navigation();
            }

            @Override
            public void onSubmit(String phone, PhoneModifyDialog dialog) {
                dialog.dismiss();
                if (clickedIndex != -1) {
                    // Submitting the number the row already has sends nothing.
                    if (TextUtils.equals(phone, waybill.receiverPhone)) {
                        return;
                    }
                    PhoneBatchModifyReqModel reqModel = new PhoneBatchModifyReqModel();
                    reqModel.waybills = new ArrayList<>();
                    PhoneBatchModifyReqModel.PhoneBatchItem item = new PhoneBatchModifyReqModel.PhoneBatchItem();
                    item.billCode = waybill.billCode;
                    item.expressCode = waybill.expressCode;
                    item.phone = phone;
                    reqModel.waybills.add(item);
                    // The result arrives in showBatchResult, which writes the number into the row
                    // at clickedIndex.
                    presenter.submitBatch(reqModel);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        phoneModifyDialog.setPhone(waybill.receiverPhone);
        phoneModifyDialog.show();
    }


    @Override
    public String getPageName() {
        // Same page label as the one used in this screen's analytics button events.
        return "催件列表";
    }

    @Override
    public int getLayoutId() {
        return R.layout.waybill_remind;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
