/*
 * Shows the bills chosen for a shelf transfer, lets the user pick which ones to move, sends the
 * move through TransferListPresenter and then offers to notify the receivers. The intent extras go
 * to presenter.loadBills, and the parsed list comes back in showWaybills. The confirm button
 * passes the selected bills to moveShelf. onMoveResult then drops successful rows, flags failed
 * ones, saves the moved bills and opens the notification dialog. Picking an option there stores
 * messageType and calls loadMsgCount, so onMsgCountLoaded either shows a purchase prompt or calls
 * sendSms, and onSmsSent clears movedBills. selectedCount is kept by hand next to each bill's
 * isSelect flag and drives refreshButtons.
 */
package com.ixvoro.android.lqstation.ui.transfer.transferlist;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.BillTransfer;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.BillItemSimpleBinding;
import com.ixvoro.android.lqstation.binding.TransferBaseBinding;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.response.LastMsgCountModel;
import com.ixvoro.android.lqstation.model.response.PhonePickupResModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.SendTransferMsgDialog;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.ixvoro.android.route.BestRoute;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unchecked")
public class TransferListActivity extends AppCompatActivity implements BaseView<TransferBaseBinding>
        , TransferListContract.ViewContract {


    private TransferBaseBinding binding;
    private CompositeDisposable disposables;
    private TransferListPresenter presenter;

    /**
     * Created anew by each showRechargeDialog call; onSmsSent dismisses it if it is still showing.
     */
    private SendTransferMsgDialog rechargeDialog;
    /**
     * Written by the chosen dialog option just before loadMsgCount, then read in onMsgCountLoaded
     * to pick which balance to check and passed on to sendSms.
     */
    private int messageType = 0;//0可用短信，1可用云呼，2可用短信+云呼
    private List<String> expressNames = Arrays.asList(StatusMapper.notifyModes);

    /**
     * Bills on which the last move succeeded; filled in onMoveResult, checked against the message
     * balance in onMsgCountLoaded, and emptied only after a successful send.
     */
    List<BillTransfer> movedBills = new ArrayList<>();
    /**
     * Must equal the number of items whose isSelect is true; every path that changes the flags or
     * the list updates it by hand, because refreshButtons compares it with the list size.
     */
    private int selectedCount = 0;

    private BindingAdapter<BillItemSimpleBinding> adapter = new BindingAdapter<BillItemSimpleBinding>(R.layout.waybill_transfer_list_item) {
        @Override
        public void onItemBound(final BillItemSimpleBinding binding, int position) {
            // Each time the adapter invokes this hook for a row, that row's selection flips
            // through toggleSelect.
            toggleSelect(binding, position);
        }

        @Override
        public void bindItem(final BillItemSimpleBinding itemBinding, int position) {
            BillTransfer bill = (BillTransfer) adapter.getItem(position);
            String code = bill.billCode;
            String expressCode = bill.expressCode;
            itemBinding.expressIcon.setImageResource(StatusMapper.expressCompanyIcon(expressCode));
            itemBinding.tvBillCode.setText(bill.expressName + "　" + code);
            itemBinding.tvStatus.setText(StatusMapper.statusLabel(bill.statusCode));
            itemBinding.tvReceiverName.setText("收件人：" + (TextUtils.isEmpty(bill.receiverName) ? "" : bill.receiverName));
            String phone = "";
            if (!TextUtils.isEmpty(bill.receiverPhone)) {
                // A phone that already contains '*' is shown unchanged in the reject colour; any
                // other number goes through maskPhone and uses the normal text colour, and an
                // empty phone leaves the text blank.
                if (bill.receiverPhone.contains("*")) {
                    phone = bill.receiverPhone;
                    itemBinding.tvReceiverPhone.setTextColor(getResources().getColor(R.color.status_reject));
                } else {
                    phone = StringUtil2.maskPhone(bill.receiverPhone);
                    itemBinding.tvReceiverPhone.setTextColor(getResources().getColor(R.color.c_333333));
                }
            }
            itemBinding.tvReceiverPhone.setText(phone);

            itemBinding.tvShelf.setText(ImageUtils.joinWithDash(bill.shelfName, bill.shelfNumber));
            itemBinding.tvNewShelf.setText(ImageUtils.joinWithDash(bill.newShelfName, bill.newShelfNum));

            // Rows are reused, so both branches set the icon state; setting only one would let a
            // previous bill's state show on a recycled row.
            if (bill.isSelect) {
                itemBinding.ivSelect.setSelected(true);
            } else {
                itemBinding.ivSelect.setSelected(false);
            }

            // Bills whose move failed stay in the list and show the server's result description
            // here.
            if (bill.isFail) {
                itemBinding.layoutFail.setVisibility(View.VISIBLE);
                itemBinding.tvError.setText(bill.errorMessage);
            } else {
                itemBinding.layoutFail.setVisibility(View.GONE);
            }
        }

        // Flips the bill's flag, the icon and selectedCount together, then refreshes the buttons
        // so the count in the confirm label stays in step.
        public void toggleSelect(final BillItemSimpleBinding itemBinding, int position) {
            BillTransfer bill = (BillTransfer) adapter.getItem(position);
            if (!bill.isSelect) {
                bill.isSelect = true;
                itemBinding.ivSelect.setSelected(true);
                selectedCount += 1;
            } else {
                bill.isSelect = false;
                itemBinding.ivSelect.setSelected(false);
                selectedCount -= 1;
            }

            refreshButtons();
        }
    };

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(TransferBaseBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new TransferListPresenter(this);
    }

    @Override
    public void initViews() {
        // Relies on createPresenter and setBinding having run first: initIntentData calls the
        // presenter and initRecyclerView uses the binding.
        disposables = new CompositeDisposable();
        initIntentData();
        initRecyclerView();

        //全选
        Disposable RxViewChooseAll = RxView.clicks(binding.btnChooseAll).subscribe(this::onSelectAllClick);
        disposables.add(RxViewChooseAll);

        //确认移库
        Disposable removeShelf = RxView.clicks(binding.btnTransfer).subscribe(this::onConfirmMoveClick);
        disposables.add(removeShelf);

    }

    /**
     * The button text is the only record of the select-all state, so the flags are set from the
     * text before it is switched. With five rows and the text "全选", every flag becomes true,
     * selectedCount becomes 5 and the text turns to "取消全选"; the next click clears them all and
     * sets the count to 0.
     */
    private void onSelectAllClick(Object o) throws Exception {
        Iterator<Object> iterator = adapter.items.iterator();
        while (iterator.hasNext()) {
            ((BillTransfer) iterator.next()).isSelect = TextUtils.equals("全选", binding.btnChooseAll.getText());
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

    /**
     * Collects the flagged bills in list order; refreshButtons disables this button while
     * selectedCount is 0.
     */
    private void onConfirmMoveClick(Object o) throws Exception {
        List<BillTransfer> list = new ArrayList<>();
        for (BillTransfer bill : (List<BillTransfer>) (List) adapter.items) {
            if (bill.isSelect) {
                list.add(bill);
            }
        }
        presenter.moveShelf(list);
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * Each server result is matched to a selected bill by both bill code and express code; only
     * the first match is updated. Results that match no selected bill are ignored. For example,
     * three selected bills with result codes 1, 0, 1 leave one flagged row and two entries in
     * movedBills.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onMoveResult(List<PhonePickupResModel> resModels) {
        //记录成功移库的记录，以便后面批量存库
        movedBills.clear();

        //记录移库结果
        for (int i = 0; i < resModels.size(); i++) {
            // A fresh iterator per result is needed because successful bills are removed through
            // it while looping.
            Iterator iterator = adapter.items.iterator();
            while (iterator.hasNext()) {
                BillTransfer bill = (BillTransfer) iterator.next();
                if (!bill.isSelect || !TextUtils.equals(bill.billCode, resModels.get(i).billCode) || !TextUtils.equals(bill.expressCode, resModels.get(i).expressCompanyCode))
                    continue;

                // Result code 1 means moved: the row leaves the list and the selection count. Any
                // other code keeps the row selected and marks it failed.
                if (resModels.get(i).resultCode == 1) {
                    //成功直接移除
                    bill.isFail = false;
                    movedBills.add(bill);
                    iterator.remove();
                    selectedCount -= 1;
                } else {
                    //失败，标记，后面显示
                    bill.isFail = true;
                    bill.errorMessage = resModels.get(i).resultDesc;
                }
                break;
            }
        }

        adapter.notifyDataSetChanged();
        showTotalCount(adapter.items.size());

        refreshButtons();

        // Only when at least one bill moved are they saved locally and the notification dialog
        // opened; otherwise a failure toast is shown.
        if (movedBills.size() > 0) {
            //保存
            presenter.saveBills(movedBills);
            //弹出推送对话框
            showRechargeDialog();
        } else {//没有成功的移库记录
            ToastUtil.showShortToast("移库失败");
        }

        //刷新其他页面
        RxBus.getDefault().post(new ModelHolders.CountHolder());
        //刷新其他页面
        RxBus.getDefault().post(new ModelHolders.TransferBillsHolder(movedBills));
    }


    @Override
    public void showMessage(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void showWaybills(List<BillTransfer> list) {
        adapter.setItems(list);
        showTotalCount(adapter.items.size());
        // Set to the full size, so the buttons start in the all-selected state for a freshly
        // loaded list.
        selectedCount = adapter.items.size();
        refreshButtons();
    }

    @Override
    public void onMsgCountLoaded(LastMsgCountModel respModel) {

        // For text or call notices the balance must be at least the number of moved bills: with 3
        // moved and smsCount 3 the send goes ahead, with 2 the purchase prompt appears and nothing
        // is sent.
        if (messageType == 0) {
            if (respModel.smsCount < movedBills.size()) {
                showRechargeTip("text", respModel);
                return;
            }
        } else if (messageType == 1) {
            if (respModel.yunhuTime < movedBills.size()) {
                showRechargeTip("yunhu", respModel);
                return;
            }
        } else {
            // With both channels each balance must be strictly greater than the moved count, so 3
            // moved bills with exactly 3 of each still lead to the prompt. The two flags are
            // stored on the model because showRechargeTip reads them to word the message.
            respModel.yunhuEnough = respModel.yunhuTime > movedBills.size();
            respModel.smsEnough = respModel.smsCount > movedBills.size();
            if (!(respModel.yunhuEnough && respModel.smsEnough)) {
                showRechargeTip("text+yunhu", respModel);
                return;
            }
        }
        // Reached only when the chosen balance check passed.
        presenter.sendSms(movedBills, messageType);
    }

    @Override
    public void onSmsSent(List<SmsSendResModel> resModels) {
        // The dialog may already be closed, so it is dismissed only if it exists and is showing.
        if (rechargeDialog != null && rechargeDialog.isShowing()) {
            rechargeDialog.dismiss();
        }

        //发送成功后，重置
        movedBills.clear();
        ToastUtil.showShortToast("信息发送成功");
    }


    /**
     * The four extras go to loadBills unchanged; express_data carries the bill JSON, and codeRule
     * with startCode decides each bill's new shelf number.
     */
    private void initIntentData() {
        String shelfName = getIntent().getStringExtra("shelfName");
        String codeRule = getIntent().getStringExtra("codeRule");
        String startCode = getIntent().getStringExtra("startCode");
        String expressData = getIntent().getStringExtra("express_data");
        presenter.loadBills(expressData, shelfName, codeRule, startCode);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(this, 9.0F)));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Derives both buttons only from the list size and selectedCount. The select-all button is
     * hidden on an empty list, and its text reads "取消全选" whenever the count equals the size, which
     * also holds when both are 0. The confirm button is disabled at a count of zero and otherwise
     * shows the count in bold; 4 selected gives "【已选 4 条】 确认移库".
     */
    private void refreshButtons() {
        //list为空时，隐藏全选按钮
        if (adapter.items.isEmpty()) {
            binding.btnChooseAll.setVisibility(View.GONE);
        } else {
            binding.btnChooseAll.setVisibility(View.VISIBLE);
        }
        //是否处于全选状态
        if (selectedCount == adapter.items.size()) {
            binding.btnChooseAll.setText("取消全选");
        } else {
            binding.btnChooseAll.setText("全选");
        }


        //是否有选中项
        if (selectedCount == 0) {
            binding.btnTransfer.setBackgroundResource((R.drawable.btn_default_disable));
            binding.btnTransfer.setEnabled(false);
            binding.btnTransfer.setText("确认移库");
        } else {
            binding.btnTransfer.setBackgroundResource(R.drawable.btn_fill_primary);
            binding.btnTransfer.setEnabled(true);

            String tip = String.format("【已选 <b>%d</b> 条】 确认移库", selectedCount);
            binding.btnTransfer.setText(new StringBuilder().append(StringUtil2.fromHtml(tip)));
        }
    }

    /**
     * The count is rendered in bold red through fromHtml.
     */
    private void showTotalCount(int count) {
        String text = String.format("共 <b><font color='#d13d38'>%d</font></b> 条记录", count);
        binding.tvListCount.setText(StringUtil2.fromHtml(text));
    }

    /**
     * Each option records its channel code in messageType and fetches the balance. Cancelling
     * leaves the moved bills unsent and goes to the main screen only if no rows remain.
     */
    public void showRechargeDialog() {
        rechargeDialog = new SendTransferMsgDialog(TransferListActivity.this);
        rechargeDialog.setListener(new SendTransferMsgDialog.ActionListener() {
            @Override
            public void onSecondOption() {
                messageType = 1;
                // This call fetches the remaining message balance, which then leads to
                // onMsgCountLoaded.
                presenter.loadMsgCount();
            }

            @Override
            public void onFirstOption() {
                messageType = 0;
                presenter.loadMsgCount();
            }

            @Override
            public void onThirdOption() {
                messageType = 2;
                presenter.loadMsgCount();
            }

            @Override
            public void onCancel() {
                navigateToMainIfEmpty();
            }
        });

        rechargeDialog.show();
    }

    /**
     * msg selects the wording: "text" and "yunhu" report one balance, and any other value reports
     * each channel whose flag, set in onMsgCountLoaded, is false. The button label chosen here is
     * passed to onRechargeConfirm as the analytics name.
     */
    public void showRechargeTip(String msg, LastMsgCountModel respModel) {
        StringBuilder stringBuilder = new StringBuilder();
        String btnText;
        switch (msg) {
            case "text":
                stringBuilder.append("可用短信余量不足，请先购买。").append("(剩余：").append(respModel.smsCount).append(" 条)");
                btnText = "短信购买";
                break;

            case "yunhu":
                stringBuilder.append("可用云呼余量不足，请先购买。").append("(剩余：").append(respModel.yunhuTime).append(" 条)");
                btnText = "云呼购买";
                break;

            default:
                if (!respModel.smsEnough) {
                    stringBuilder.append("可用短信余量不足，请先购买。").append("(剩余：").append(respModel.smsCount).append(" 条)");
                }
                if (!respModel.yunhuEnough) {
                    stringBuilder.append("可用云呼余量不足，请先购买。").append("(剩余：").append(respModel.yunhuTime).append(" 条)");
                }
                // When both channels are short, the combined purchase label is used.
                if (respModel.smsEnough && !respModel.yunhuEnough) {
                    btnText = "云呼购买";
                } else if (!respModel.smsEnough && respModel.yunhuEnough) {
                    btnText = "短信购买";
                } else {
                    btnText = "短信+云呼购买";
                }
                break;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(stringBuilder)
                .setPositiveButton("去购买", (dialog, which) -> onRechargeConfirm(btnText, dialog, which))
                .setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Logs the click under the chosen label, then opens the package purchase screen through
     * BestRoute.
     */
    private static void onRechargeConfirm(String btnText, DialogInterface dialog, int which) {
        Analytics.logButtonClick("移库列表", btnText);
        Analytics.logCustomInt(btnText, "催件时购买", 1);
        BestRoute.build("/communication/activity/recharge/PackageActivity").navigate();
    }

    /**
     * 列表为空时跳转到首页
     */
    public void navigateToMainIfEmpty() {
        // Called from the dialog's cancel; while rows are left the user stays on this list.
        if (adapter.items.size() == 0) {
            BestRoute.build("/main/MainActivity").navigate();
        }
    }


    @Override
    public void onBackPressed() {
        // Rows still present are bills not yet moved, so leaving needs confirmation.
        if (adapter.items.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setMessage("还有未移库的单号，确认返回？")
                    .setPositiveButton("确认", (dialog, which) -> onBackConfirm(dialog, which))
                    .setNegativeButton("取消", null);
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Calls the superclass directly, skipping the override's confirmation check so that confirming
     * actually leaves.
     */
    private void onBackConfirm(DialogInterface dialog, int which) {
        super.onBackPressed();
    }

    @Override
    public String getPageTitle() {
        return "移库列表";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_list;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

}
