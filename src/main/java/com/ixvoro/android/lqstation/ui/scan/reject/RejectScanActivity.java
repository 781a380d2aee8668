package com.ixvoro.android.lqstation.ui.scan.reject;

import android.Manifest;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.Result;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.FeedbackUtil;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.PermissionHelper;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.AbstractScanRejectBinding;
import com.ixvoro.android.lqstation.binding.ExpressBillDetailBaseBinding;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.RejectGoodsReqModel;
import com.ixvoro.android.lqstation.model.request.ScanPickupReqModel;
import com.ixvoro.android.lqstation.model.response.BillStatusResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.model.response.template.TemplateRejectResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.BillCodeSelectDialog;
import com.ixvoro.android.lqstation.widget.SingleChoiceDialog;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.ixvoro.android.route.BestRoute;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns parcels that wait at the station to their couriers ("异常退回"): with a reason chosen from
 * the site's reject templates, each scanned bill code is looked up among the waiting parcels (the
 * user picks the company when the code is on several) and sent back with that reason. The returned
 * parcels are listed with their reason.
 */
public class RejectScanActivity extends AppCompatActivity implements BaseView<AbstractScanRejectBinding> {
    /**
     * Status filter for the lookup, so only parcels waiting at the station are searched.
     */
    private static final String WAITING = "30";

    private AbstractScanRejectBinding binding;
    private final StationApiClient dataService = new StationApiClient();
    /**
     * True while a lookup or return is in flight. Scanned codes are dropped until done() clears
     * it, so one scan cannot start a second return. Every outcome clears it: empty result,
     * failure, return reply, or cancelling the company choice.
     */
    private boolean busy;

    private final BindingAdapter<ExpressBillDetailBaseBinding> adapter = new BindingAdapter<ExpressBillDetailBaseBinding>(R.layout.scan_list_item_in_bound) {
        @Override
        public void bindItem(ExpressBillDetailBaseBinding item, int position) {
            WaybillListItemResModel bill = (WaybillListItemResModel) getItem(position);
            item.ivExpLogo.setImageResource(StatusMapper.expressCompanyIcon(bill.expressCode));
            item.tvBillCode.setText(String.format("%s %s", bill.expressName, bill.billCode));
            item.tvCustomCode.setText(ImageUtils.joinWithDash(bill.shelfName, bill.shelfNumber));
            item.tvReceiverName.setText("收件人：" + (TextUtils.isEmpty(bill.receiverName) ? "" : bill.receiverName));
            // Masks the phone only when it is non-empty and not already masked with "*".
            item.tvReceiverPhone.setText(TextUtils.isEmpty(bill.receiverPhone) || bill.receiverPhone.contains("*")
                    ? bill.receiverPhone : StringUtil2.maskPhone(bill.receiverPhone));
            item.tvRejectReason.setText("退回原因：" + bill.rejectReason);
            item.tvRejectFail.setVisibility(View.GONE);
            item.tvNoReceiverHint.setVisibility(View.GONE);
            item.ivDelete.setVisibility(View.GONE);
            item.ivNewCustomer.setVisibility(View.GONE);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.reject_scan;
    }

    @Override
    public void setBinding(AbstractScanRejectBinding binding) {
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
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(this, 8f)));
        binding.recyclerView.setAdapter(adapter);
        binding.scanHint.setText("请先选择退回原因，再扫描要退回的快递");
        // Restores the last chosen reason so scanning can start without picking one again.
        binding.rejectReason.setText(SpConfig.getInstance().getLastRejectReason());
        binding.rejectLayout.setOnClickListener(v -> loadReasons());
        binding.rejectReason.setOnClickListener(v -> loadReasons());
        binding.scanPreview.setEnableFocusArea(true);
        binding.scanPreview.setCallback(this::onDecoded);
        binding.okButton.setText("完成");
        binding.okButton.setOnClickListener(v -> finish());
        showCount();
        PermissionHelper.requestPermissions(this, 0, Manifest.permission.CAMERA);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera starts only once permission is held. Closing the permission prompt resumes
        // the activity, which brings this check back.
        if (PermissionHelper.hasPermissions(this, Manifest.permission.CAMERA)) {
            binding.scanPreview.startCamera();
            binding.scanPreview.startDecode();
        }
    }

    @Override
    protected void onPause() {
        // The camera is stopped before the superclass pauses.
        binding.scanPreview.stopCamera();
        super.onPause();
    }

    private boolean onDecoded(Object result, Bitmap bitmap, Bitmap scaled) {
        if (result instanceof Result) {
            onCode(((Result) result).getText());
        }
        return false;
    }

    private String reason() {
        return binding.rejectReason.getText().toString();
    }

    /**
     * A code is refused when no reason is chosen, when the rules refuse it, or when no parcel with
     * it waits at the station.
     */
    private void onCode(String code) {
        if (busy || TextUtils.isEmpty(code)) {
            return;
        }
        // The reason is read from the label. That label was restored from the last saved reason in
        // initView, so a reason from an earlier visit counts as chosen.
        if (TextUtils.isEmpty(reason())) {
            showError("请先选择退回原因");
            return;
        }
        String billCode = ImageUtils.parseMailNo(code.trim());
        // Codes of 7 characters or fewer are refused before the validator runs.
        if (billCode.length() <= 7 || !BillCodeValidator.checkBillCode(billCode)) {
            showError("单号不符合规则");
            return;
        }
        // Decoding is paused together with setting busy. done() undoes both on every path.
        busy = true;
        binding.scanPreview.pauseDecode();
        ScanPickupReqModel request = new ScanPickupReqModel();
        request.billCode = billCode;
        request.statusCode = WAITING;
        dataService.getWaybillList(request, new StationApiClient.ResultCallback<List<WaybillListItemResModel>>() {
            @Override
            public void onSuccess(List<WaybillListItemResModel> result) {
                // done() comes before the error so scanning can continue after a miss.
                if (result == null || result.isEmpty()) {
                    done();
                    showError("未找到待出库的运单");
                } else if (result.size() == 1) {
                    reject(result.get(0));
                } else {
                    choose(result);
                }
            }

            @Override
            public void onFailure(NetException e) {
                done();
                showError(e.toString());
            }
        });
    }

    private void choose(List<WaybillListItemResModel> parcels) {
        List<WayBill> bills = new ArrayList<>();
        for (WaybillListItemResModel parcel : parcels) {
            WayBill bill = new WayBill();
            bill.billCode = parcel.billCode;
            bill.expressCode = parcel.expressCode;
            bill.expressName = parcel.expressName;
            bill.receiverName = parcel.receiverName == null ? "" : parcel.receiverName;
            bill.receiverPhone = parcel.receiverPhone;
            bills.add(bill);
        }
        new BillCodeSelectDialog(this).setBills(bills).setListener(new BillCodeSelectDialog.BillSelectListener() {
            @Override
            public void onConfirm(WayBill bill) {
                // Maps the picked bill back by its position in bills. That list matches parcels
                // one to one because choose() fills both in the same order.
                reject(parcels.get(bills.indexOf(bill)));
            }

            @Override
            public void onCancel() {
                // Cancelling releases busy and resumes decoding, with nothing sent.
                done();
            }
        }).show();
    }

    private void reject(WaybillListItemResModel parcel) {
        RejectGoodsReqModel request = new RejectGoodsReqModel();
        request.billCode = parcel.billCode;
        request.expressCode = parcel.expressCode;
        // The reason is taken when the return is sent, not when the code was scanned.
        request.rejectReason = reason();
        LoadingDialog.showLoading(this, "正在退回...", false);
        dataService.rejectGoods(request, new StationApiClient.ResultCallback<BillStatusResModel>() {
            @Override
            public void onSuccess(BillStatusResModel result) {
                LoadingDialog.dismissLoading();
                // Scanning resumes before the reply is checked, so a refused return also lets the
                // next code through.
                done();
                // Any result code other than 1 is a refusal, and the server's description is
                // shown.
                if (result.resultCode != 1) {
                    showError(result.resultDesc);
                    return;
                }
                // Stores the reason that was actually sent, so the list keeps showing it even if
                // the user picks another reason later.
                parcel.rejectReason = request.rejectReason;
                // Newest returns go on top. The count is the number of parcels returned on this
                // screen.
                adapter.items.add(0, parcel);
                adapter.notifyDataSetChanged();
                showCount();
                // Clears any earlier error tip after a successful return.
                binding.captureTip.setText(null);
                FeedbackUtil.playBeep(RejectScanActivity.this);
                ToastUtil.showShortToast("退回成功");
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                done();
                showError(e.toString());
            }
        });
    }

    private void done() {
        busy = false;
        binding.scanPreview.resumeDecode();
    }

    private void showCount() {
        binding.countText.setText(String.valueOf(adapter.items.size()));
    }

    private void showError(String message) {
        binding.captureTip.setText(message);
        FeedbackUtil.vibrate(this);
        ToastUtil.showShortToast(message);
    }

    private void loadReasons() {
        LoadingDialog.showLoading(this, "正在获取退回原因...");
        dataService.getRejectTemplates(new StationApiClient.ResultCallback<List<TemplateRejectResModel>>() {
            @Override
            public void onSuccess(List<TemplateRejectResModel> result) {
                LoadingDialog.dismissLoading();
                // A null template list is shown as an empty choice.
                List<TemplateRejectResModel> templates = result == null ? new ArrayList<>() : result;
                SingleChoiceDialog dialog = new SingleChoiceDialog(RejectScanActivity.this);
                dialog.setTitle("请选择退回原因")
                        .setSecondButton("编辑模板", () -> BestRoute.build("/reject/TemplateActivity")
                                .withString("tempreject", JsonUtils.toJson(dialog.adapter.items))
                                .navigate(RejectScanActivity.this))
                        .setItems(templates, (index, item) -> onReason(((TemplateRejectResModel) item).content))
                        .show();
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    private void onReason(String reason) {
        binding.rejectReason.setText(reason);
        // Saved so the reason is restored the next time the screen opens.
        SpConfig.getInstance().setLastRejectReason(reason);
    }

    @Override
    protected void onDestroy() {
        // Outstanding requests of this screen are cancelled before it is destroyed.
        dataService.cancelAll();
        super.onDestroy();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }

    @Override
    public String getToolbarTitle() {
        return "异常退回";
    }
}
