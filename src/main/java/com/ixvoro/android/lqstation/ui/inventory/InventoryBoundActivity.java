package com.ixvoro.android.lqstation.ui.inventory;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.ItemInventoryBinding;
import com.ixvoro.android.lqstation.binding.ScanBindingImpl;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.SingleChoiceDialog;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.route.BestRoute;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Taking stock: the parcels found on the shelves are scanned (or typed) one by one, on one
 * shelf or on all; the count then goes to the stock list, which splits the waiting parcels into
 * those not found (taken without being taken out) and those found.
 */
public class InventoryBoundActivity extends AppCompatActivity implements BaseView<ScanBindingImpl>, InventoryContract.View2 {
    private ScanBindingImpl binding;
    private InventoryContract.Presenter presenter;
    private final ArrayList<String> shelves = new ArrayList<>();
    private final ArrayList<BillInventory> bills = new ArrayList<>();

    private final BindingAdapter<ItemInventoryBinding> adapter = new BindingAdapter<ItemInventoryBinding>(R.layout.item_inventory) {
        @Override
        public void bindItem(ItemInventoryBinding itemBinding, int position) {
            BillInventory bill = getTypedItem(position);
            itemBinding.ivExpressIcon.setImageResource(StatusMapper.expressCompanyIcon(bill.expressCode));
            itemBinding.tvBillCode.setText(bill.expressName + "　" + bill.billCode);
            itemBinding.tvStatus.setText(StatusMapper.statusLabel(bill.statusCode));
            itemBinding.tvReceiverName.setText("收件人：" + (TextUtils.isEmpty(bill.receiverName) ? "" : bill.receiverName));
            itemBinding.tvReceiverPhone.setText(StringUtil2.maskPhone(bill.receiverPhone));
            itemBinding.tvShelf.setText(ImageUtils.joinWithDash(bill.shelfName, bill.shelfNumber));
            itemBinding.tvInstorageTime.setText("入库时间：" + new DateTime(bill.instorageTime).toString("YYYY-MM-dd HH:mm"));
            itemBinding.ivSelect.setVisibility(View.GONE);
            itemBinding.llTags.setVisibility(View.GONE);
            itemBinding.llFail.setVisibility(View.GONE);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_inventory_bound;
    }

    @Override
    public void setBinding(ScanBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new InventoryBillPresenter(this);
    }

    @Override
    public void initView() {
        binding.tvShelf.setText("盘点货架：全部");
        binding.tvShelf.setOnClickListener(v -> presenter.loadShelves());
        binding.btnAdd.setText("添加");
        binding.btnAdd.setOnClickListener(v -> addCode(binding.etBillCode.getText().toString().trim()));
        binding.tvScan.setText("扫描");
        binding.tvScan.setOnClickListener(v -> BestRoute.build("/scan/BScanActivity").navigateForResult(this, 1000));
        binding.btnSubmit.setText("完成盘库");
        binding.btnSubmit.setOnClickListener(v -> submit());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setItems(bills);
        binding.recyclerView.setAdapter(adapter);
        updateCount();
    }

    private void addCode(String code) {
        String billCode = TextUtils.isEmpty(code) ? "" : ImageUtils.parseMailNo(code);
        if (TextUtils.isEmpty(billCode) || !BillCodeValidator.checkBillCode(billCode)) {
            ToastUtil.showShortToast("单号不符合规则");
            return;
        }
        presenter.queryWaybills(billCode);
    }

    private void submit() {
        if (bills.isEmpty()) {
            ToastUtil.showShortToast("请先扫描快递单号");
            return;
        }
        BestRoute.build("/inventory/list/InventoryBoundListActivity")
                .withStringArrayList("inventoryShelfList", shelves)
                .withParcelableArrayList("inventoryBillList", bills)
                .navigation();
    }

    private void updateCount() {
        binding.tvCount.setText(StringUtil2.fromHtml(String.format("已扫描 <b><font color='#d13d38'>%d</font></b> 件", bills.size())));
    }

    @Override
    public void showBills(List<WaybillListItemResModel> data) {
        int added = 0;
        for (WaybillListItemResModel item : data == null ? new ArrayList<WaybillListItemResModel>() : data) {
            // Only parcels in stock count: waiting ("30") or returned ("60").
            if (!"30".equals(item.statusCode) && !"60".equals(item.statusCode)) {
                continue;
            }
            BillInventory bill = new BillInventory();
            bill.copyFromWaybill(item);
            if (!bills.contains(bill)) {
                bills.add(0, bill);
                added++;
            }
        }
        if (added == 0) {
            ToastUtil.showShortToast(data == null || data.isEmpty() ? "未找到在库的快递" : "单号已扫描");
        }
        binding.etBillCode.setText("");
        adapter.setItems(bills);
        updateCount();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void showShelves(List<String> items) {
        new SingleChoiceDialog(this)
                .setTitle("请选择盘点货架")
                .setSelectedIndex(shelves.isEmpty() ? 0 : items.indexOf(shelves.get(0)))
                .setItems(items, (position, item) -> {
                    shelves.clear();
                    // "无" is the first entry: no shelf filter, every shelf is counted.
                    if (position > 0) {
                        shelves.add((String) item);
                    }
                    binding.tvShelf.setText("盘点货架：" + (shelves.isEmpty() ? "全部" : shelves.get(0)));
                })
                .setExpressMode(false)
                .setSelectMode(0)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            addCode(data.getStringExtra("result"));
        }
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public String getPageTitle() {
        return "盘库";
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
