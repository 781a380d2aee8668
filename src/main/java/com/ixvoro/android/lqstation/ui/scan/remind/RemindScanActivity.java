package com.ixvoro.android.lqstation.ui.scan.remind;

import android.Manifest;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.FeedbackUtil;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.PermissionHelper;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.ExpressItemBaseBinding;
import com.ixvoro.android.lqstation.binding.ScanBaseBinding;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.ScanPickupReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.response.LastMsgCountModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.InputBillCodeDialog;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Reminds receivers to fetch their parcels ("催件"): each scanned or typed bill code brings its
 * parcels that wait at the station into the list, and "催件" sends them the reminder (sort 2) by the
 * last notice type, once the balance of that type covers them all. Reminded parcels leave the list.
 */
public class RemindScanActivity extends AppCompatActivity implements BaseView<ScanBaseBinding> {
    /**
     * Status filter sent with every bill code lookup. Only parcels the server returns under it can
     * enter the list.
     */
    private static final String WAITING = "30";

    private ScanBaseBinding binding;
    private final StationApiClient dataService = new StationApiClient();
    /**
     * True while a lookup is out. Codes scanned or typed in the meantime are dropped, not queued.
     * done() clears it on success and on failure.
     */
    private boolean busy;

    private final BindingAdapter<ExpressItemBaseBinding> adapter = new BindingAdapter<ExpressItemBaseBinding>(R.layout.scan_list_item_out_bound) {
        @Override
        public void bindItem(ExpressItemBaseBinding item, int position) {
            WaybillListItemResModel bill = (WaybillListItemResModel) getItem(position);
            item.ivExpLogo.setImageResource(StatusMapper.expressCompanyIcon(bill.expressCode));
            item.tvExpress.setText(bill.expressName);
            item.tvBillCode.setText(bill.billCode);
            item.tvReceiverName.setText("收件人:" + (TextUtils.isEmpty(bill.receiverName) ? "" : bill.receiverName));
            item.tvReceiverPhone.setText("手机号:" + (TextUtils.isEmpty(bill.receiverPhone) || bill.receiverPhone.contains("*")
                    ? StringUtil2.nullToEmpty(bill.receiverPhone) : StringUtil2.maskPhone(bill.receiverPhone)));
        }

        // Removing an item here also refreshes the count on screen, so the two stay in step.
        @Override
        public void onItemRecycled(ExpressItemBaseBinding item, int position) {
            removeItem(position);
            showCount();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_remind_scan;
    }

    @Override
    public void setBinding(ScanBaseBinding binding) {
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
        binding.textView8.setText("扫描要催件的快递");
        binding.textView7.setText("手动输入");
        binding.textView7.setOnClickListener(v -> new InputBillCodeDialog()
                .setListener(this::onCode)
                .show(getSupportFragmentManager()));
        binding.scanPreview.setEnableFocusArea(true);
        binding.scanPreview.setCallback(this::onDecoded);
        binding.button.setText("确认催件");
        binding.button.setOnClickListener(v -> checkBalance());
        showCount();
        PermissionHelper.requestPermissions(this, 0, Manifest.permission.CAMERA);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview starts only with the camera permission granted. Without it, manual entry
        // still works.
        if (PermissionHelper.hasPermissions(this, Manifest.permission.CAMERA)) {
            binding.scanPreview.startCamera();
            binding.scanPreview.startDecode();
        }
    }

    @Override
    protected void onPause() {
        // The camera is stopped before super.onPause() so it is released whenever the screen
        // leaves the foreground.
        binding.scanPreview.stopCamera();
        super.onPause();
    }

    private boolean onDecoded(Object result, Bitmap bitmap, Bitmap scaled) {
        // Only a zxing Result carries text; any other decode result is passed over.
        if (result instanceof Result) {
            onCode(((Result) result).getText());
        }
        return false;
    }

    /**
     * Shared entry for scanned and typed codes, so both get the same checks and the same busy
     * guard.
     */
    private void onCode(String code) {
        if (busy || TextUtils.isEmpty(code)) {
            return;
        }
        String billCode = ImageUtils.parseMailNo(code.trim());
        // The code is cut down by parseMailNo first. It must then be longer than 7 characters and
        // pass the validator; shorter codes are refused before the validator runs.
        if (billCode.length() <= 7 || !BillCodeValidator.checkBillCode(billCode)) {
            showError("单号不符合规则");
            return;
        }
        busy = true;
        // Decoding pauses so one parcel is not looked up again and again while the request is out.
        // done() resumes it.
        binding.scanPreview.pauseDecode();
        ScanPickupReqModel request = new ScanPickupReqModel();
        request.billCode = billCode;
        request.statusCode = WAITING;
        dataService.getWaybillList(request, new StationApiClient.ResultCallback<List<WaybillListItemResModel>>() {
            @Override
            public void onSuccess(List<WaybillListItemResModel> result) {
                // done() runs first on both outcomes, so scanning resumes even when the result is
                // empty or an error is shown.
                done();
                if (result == null || result.isEmpty()) {
                    showError("未找到待出库的运单");
                    return;
                }
                // One bill code can return several parcels; each is added unless the list already
                // holds it. New ones go to the top. Example: 2 returned, 1 already listed gives
                // added = 1 and a beep.
                int added = 0;
                for (WaybillListItemResModel parcel : result) {
                    if (indexOf(parcel.billCode, parcel.expressCode) < 0) {
                        adapter.items.add(0, parcel);
                        added++;
                    }
                }
                adapter.notifyDataSetChanged();
                showCount();
                // A successful lookup clears the last error line.
                binding.textView4.setText(null);
                // Every returned parcel was already listed, so nothing changed.
                if (added == 0) {
                    showError("该运单已添加");
                } else {
                    FeedbackUtil.playBeep(RemindScanActivity.this);
                }
            }

            @Override
            public void onFailure(NetException e) {
                done();
                showError(e.toString());
            }
        });
    }

    /**
     * Linear search keyed on bill code and express code together; -1 when absent. The same bill
     * code under two companies counts as two parcels.
     */
    private int indexOf(String billCode, String expressCode) {
        for (int i = 0; i < adapter.items.size(); i++) {
            WaybillListItemResModel item = (WaybillListItemResModel) adapter.items.get(i);
            if (TextUtils.equals(item.billCode, billCode) && TextUtils.equals(item.expressCode, expressCode)) {
                return i;
            }
        }
        return -1;
    }

    private void done() {
        busy = false;
        binding.scanPreview.resumeDecode();
    }

    private void showCount() {
        binding.textView5.setText(String.valueOf(adapter.items.size()));
    }

    private void showError(String message) {
        binding.textView4.setText(message);
        FeedbackUtil.vibrate(this);
        ToastUtil.showShortToast(message);
    }

    private String messageType() {
        String type = StatusMapper.sendTypeLabelToCode(SpConfig.getInstance().getLastNotifyType());
        // With no mapped last notice type, "text" is used.
        return TextUtils.isEmpty(type) ? "text" : type;
    }

    /**
     * The balance of the notice type must cover every listed parcel: one message (or call) each.
     */
    private void checkBalance() {
        if (adapter.items.isEmpty()) {
            ToastUtil.showShortToast("请先扫描要催件的快递");
            return;
        }
        // The count is taken when the button is pressed and is what the balance must cover.
        int count = adapter.items.size();
        String type = messageType();
        // The dialog is not cancellable. send() or a failure path dismisses it.
        LoadingDialog.showLoading(this, "正在催件...", false);
        dataService.getLastMsgCount(new StationApiClient.ResultCallback<LastMsgCountModel>() {
            @Override
            public void onSuccess(LastMsgCountModel balance) {
                // A missing balance counts as 0, so it blocks sending rather than letting it
                // through.
                int sms = balance.smsCount == null ? 0 : balance.smsCount;
                int yunhu = balance.yunhuTime == null ? 0 : balance.yunhuTime;
                // "yunhu" alone needs only the yunhu balance. Other types containing "yunhu" need
                // both balances, and every other type needs SMS only. Example: 5 parcels with 3
                // SMS left is short and shows "剩余：3 条". When both are short, the SMS message wins.
                boolean smsShort = !"yunhu".equals(type) && sms < count;
                boolean yunhuShort = type.contains("yunhu") && yunhu < count;
                if (smsShort || yunhuShort) {
                    LoadingDialog.dismissLoading();
                    ToastUtil.showShortToast(smsShort ? String.format("可用短信余量不足，请先购买。(剩余：%d 条)", sms)
                            : String.format("可用云呼余量不足，请先购买。(剩余：%d 条)", yunhu));
                    return;
                }
                send(type);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    private void send(String type) {
        SmsSendReqModel request = new SmsSendReqModel();
        request.sort = 2;
        request.messageType = type;
        request.waybills = new ArrayList<>();
        // The request covers the whole list as it stands when the balance check returns.
        for (Object item : adapter.items) {
            SmsSendReqModel.Waybills bill = new SmsSendReqModel.Waybills();
            bill.billCode = ((WaybillListItemResModel) item).billCode;
            bill.expressCode = ((WaybillListItemResModel) item).expressCode;
            request.waybills.add(bill);
        }
        dataService.sendSms(request, new StationApiClient.ResultCallback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> results) {
                LoadingDialog.dismissLoading();
                int sent = 0;
                // A null result removes nothing and reports 0 sent.
                if (results != null) {
                    for (SmsSendResModel result : results) {
                        // Only successful parcels leave the list; failed ones stay for another
                        // try.
                        if (result.success) {
                            sent++;
                            int index = indexOf(result.billCode, result.expressCode);
                            if (index >= 0) {
                                adapter.items.remove(index);
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                showCount();
                // Failures are whatever stays in the list. Example: 5 listed, 3 succeed gives
                // "催件成功3件，失败2件".
                ToastUtil.showShortToast(adapter.items.isEmpty() ? String.format("催件成功%d件", sent)
                        : String.format("催件成功%d件，失败%d件", sent, adapter.items.size()));
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before the activity is torn down, so no callback touches
        // the dead views.
        dataService.cancelAll();
        super.onDestroy();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }

    @Override
    public String getToolbarTitle() {
        return "扫描催件";
    }
}
