package com.ixvoro.android.lqstation.ui.transfer.scan;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.zxing.Result;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.BillTransfer;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.FeedbackUtil;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.PermissionHelper;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.BillItemSimpleBinding;
import com.ixvoro.android.lqstation.binding.ScanBaseBinding2;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.ScanPickupReqModel;
import com.ixvoro.android.lqstation.model.request.ShelfNameReqModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.InputBillCodeDialog;
import com.ixvoro.android.lqstation.widget.SingleChoiceDialog;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.ixvoro.android.route.BestRoute;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Gathers the parcels to move to another shelf: each scanned or typed bill code brings its parcels
 * that wait at the station, and a picked shelf brings all its waiting parcels. "下一步" hands them to
 * the new-shelf screen; parcels moved there leave this list. The menu opens the transfer records.
 */
public class TransferScanActivity extends AppCompatActivity implements BaseView<ScanBaseBinding2> {
    private static final String WAITING = "30";

    private ScanBaseBinding2 binding;
    private final StationApiClient dataService = new StationApiClient();
    private CompositeDisposable disposables;
    private boolean busy;

    private final BindingAdapter<BillItemSimpleBinding> adapter = new BindingAdapter<BillItemSimpleBinding>(R.layout.waybill_transfer_list_item) {
        @Override
        public void bindItem(BillItemSimpleBinding item, int position) {
            BillTransfer bill = (BillTransfer) getItem(position);
            item.expressIcon.setImageResource(StatusMapper.expressCompanyIcon(bill.expressCode));
            item.tvBillCode.setText(bill.expressName + "　" + bill.billCode);
            item.tvStatus.setText(StatusMapper.statusLabel(bill.statusCode));
            item.tvReceiverName.setText("收件人：" + (TextUtils.isEmpty(bill.receiverName) ? "" : bill.receiverName));
            item.tvReceiverPhone.setText(TextUtils.isEmpty(bill.receiverPhone) || bill.receiverPhone.contains("*")
                    ? bill.receiverPhone : StringUtil2.maskPhone(bill.receiverPhone));
            item.tvShelf.setText(ImageUtils.joinWithDash(bill.shelfName, bill.shelfNumber));
            item.tvNewShelf.setText(null);
            item.ivSelect.setVisibility(View.GONE);
            item.layoutFail.setVisibility(View.GONE);
        }

        @Override
        public void onItemRecycled(BillItemSimpleBinding item, int position) {
            removeItem(position);
            showCount();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_scan;
    }

    @Override
    public void setBinding(ScanBaseBinding2 binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(this, 8f)));
        binding.recyclerView.setAdapter(adapter);
        binding.tvScanHint.setText("扫描运单条码，或选择货架，添加要移库的快递");
        binding.cameraView.setEnableFocusArea(true);
        binding.cameraView.setCallback(this::onDecoded);
        binding.tvManualAdd.setOnClickListener(v -> new InputBillCodeDialog()
                .setListener(this::onCode)
                .show(getSupportFragmentManager()));
        binding.tvSelectShelf.setOnClickListener(v -> loadShelves());
        binding.btnOk.setText("下一步");
        binding.btnOk.setOnClickListener(v -> next());
        binding.tvConfirm.setOnClickListener(v -> next());
        disposables.add(RxBus.getInstance().toObservable(ModelHolders.TransferBillsHolder.class)
                .subscribe(holder -> onMoved(holder.getTransferBills())));
        showCount();
        PermissionHelper.requestPermissions(this, 0, Manifest.permission.CAMERA);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, "移库记录").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            BestRoute.build("/transfer/TransferRecordActivity").navigate(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (PermissionHelper.hasPermissions(this, Manifest.permission.CAMERA)) {
            binding.cameraView.startCamera();
            binding.cameraView.startDecode();
        }
    }

    @Override
    protected void onPause() {
        binding.cameraView.stopCamera();
        super.onPause();
    }

    private boolean onDecoded(Object result, Bitmap bitmap, Bitmap scaled) {
        if (result instanceof Result) {
            onCode(((Result) result).getText());
        }
        return false;
    }

    /**
     * A bill code that the rules refuse, or that brings no waiting parcel, is told and dropped.
     */
    private void onCode(String code) {
        if (busy || TextUtils.isEmpty(code)) {
            return;
        }
        String billCode = ImageUtils.parseMailNo(code.trim());
        if (billCode.length() <= 7 || !BillCodeValidator.checkBillCode(billCode)) {
            showError("单号不符合规则");
            return;
        }
        for (Object item : adapter.items) {
            if (TextUtils.equals(((BillTransfer) item).billCode, billCode)) {
                showError("该运单已添加");
                return;
            }
        }
        busy = true;
        binding.cameraView.pauseDecode();
        ScanPickupReqModel request = new ScanPickupReqModel();
        request.billCode = billCode;
        request.statusCode = WAITING;
        dataService.getWaybillList(request, new StationApiClient.ResultCallback<List<WaybillListItemResModel>>() {
            @Override
            public void onSuccess(List<WaybillListItemResModel> result) {
                busy = false;
                binding.cameraView.resumeDecode();
                if (result == null || result.isEmpty()) {
                    showError("未找到待出库的运单");
                    return;
                }
                List<BillTransfer> bills = new ArrayList<>();
                for (WaybillListItemResModel model : result) {
                    bills.add(toTransfer(model));
                }
                add(bills);
            }

            @Override
            public void onFailure(NetException e) {
                busy = false;
                binding.cameraView.resumeDecode();
                showError(e.toString());
            }
        });
    }

    private static BillTransfer toTransfer(WaybillListItemResModel model) {
        BillTransfer bill = new BillTransfer();
        bill.billCode = model.billCode;
        bill.expressCode = model.expressCode;
        bill.expressName = model.expressName;
        bill.statusCode = model.statusCode;
        bill.receiverName = model.receiverName;
        bill.receiverPhone = model.receiverPhone;
        bill.shelfName = model.shelfName;
        bill.shelfNumber = model.shelfNumber;
        bill.instorageTime = model.instorageTime;
        return bill;
    }

    /**
     * New parcels go on top; one already listed (same company and code) is not added again.
     */
    private void add(List<BillTransfer> bills) {
        int added = 0;
        for (BillTransfer bill : bills) {
            if (indexOf(bill) < 0) {
                bill.isSelect = true;
                adapter.items.add(0, bill);
                added++;
            }
        }
        adapter.notifyDataSetChanged();
        showCount();
        binding.tvCaptureTip.setText(null);
        if (added > 0) {
            FeedbackUtil.playBeep(this);
            ToastUtil.showShortToast(String.format("已添加%d件", added));
        } else {
            ToastUtil.showShortToast("运单已在列表中");
        }
    }

    private int indexOf(BillTransfer bill) {
        for (int i = 0; i < adapter.items.size(); i++) {
            BillTransfer item = (BillTransfer) adapter.items.get(i);
            if (TextUtils.equals(item.billCode, bill.billCode) && TextUtils.equals(item.expressCode, bill.expressCode)) {
                return i;
            }
        }
        return -1;
    }

    private void onMoved(List<BillTransfer> moved) {
        if (moved == null) {
            return;
        }
        for (BillTransfer bill : moved) {
            int index = indexOf(bill);
            if (index >= 0) {
                adapter.items.remove(index);
            }
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        binding.tvCount.setText(String.valueOf(adapter.items.size()));
    }

    private void showError(String message) {
        binding.tvCaptureTip.setText(message);
        FeedbackUtil.vibrate(this);
        ToastUtil.showShortToast(message);
    }

    private void loadShelves() {
        LoadingDialog.showLoading(this, "正在获取货架信息...");
        dataService.getPresetList(new StationApiClient.ResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                LoadingDialog.dismissLoading();
                List<String> shelves = result == null ? new ArrayList<>() : new ArrayList<>(result);
                Collections.sort(shelves, new ImageUtils.PinyinComparator());
                if (shelves.isEmpty()) {
                    ToastUtil.showShortToast("暂无货架");
                    return;
                }
                new SingleChoiceDialog(TransferScanActivity.this)
                        .setTitle("请选择货架")
                        .setItems(shelves, (index, item) -> loadShelf((String) item))
                        .show();
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    private void loadShelf(String shelf) {
        LoadingDialog.showLoading(this, "正在获取货架上的快递...");
        dataService.getWaitTakeByShelfName(new ShelfNameReqModel(shelf), new StationApiClient.ResultCallback<List<BillTransfer>>() {
            @Override
            public void onSuccess(List<BillTransfer> result) {
                LoadingDialog.dismissLoading();
                if (result == null || result.isEmpty()) {
                    ToastUtil.showShortToast("货架【" + shelf + "】上没有待出库的快递");
                    return;
                }
                add(result);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    private void next() {
        if (adapter.items.isEmpty()) {
            ToastUtil.showShortToast("请先扫描要移库的快递");
            return;
        }
        BestRoute.build("/transfer/selectshelf/TransferShelfActivity")
                .withString("express_data", JsonUtils.toJson(adapter.items))
                .navigate(this);
    }

    @Override
    protected void onDestroy() {
        dataService.cancelAll();
        super.onDestroy();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public String getToolbarTitle() {
        return "移库";
    }
}
