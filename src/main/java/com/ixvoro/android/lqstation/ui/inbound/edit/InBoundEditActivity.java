package com.ixvoro.android.lqstation.ui.inbound.edit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.BillIntercept;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.BillInputBinding;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.BillInterceptReqModel;
import com.ixvoro.android.lqstation.model.request.BillReceiverReqModel;
import com.ixvoro.android.lqstation.model.request.NewCustomerReqModel;
import com.ixvoro.android.lqstation.model.request.VirtualNumberReqModel;
import com.ixvoro.android.lqstation.model.response.BillReceiverResModel;
import com.ixvoro.android.lqstation.model.response.NewCustomerResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.SingleChoiceDialog;
import com.ixvoro.android.route.BestRoute;

import io.reactivex.disposables.CompositeDisposable;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Types one parcel in by hand ("type" 0, with the caller's "shelf", "code" and "rule"), or edits
 * one of the inbound list ("type" 1, the parcel as JSON in "data"). "保存" keeps it in the local
 * inbound list; "直接入库" sends it to the server at once (after asking whether its receiver is a
 * new customer) and keeps it as put in. A code that the rules refuse, no company, a phone that is
 * not a phone number, or a code already in the list is refused.
 */
public class InBoundEditActivity extends AppCompatActivity implements BaseView<BillInputBinding>, BillEditContract.BillEditView {
    private static final int REQUEST_SCAN_SHELF = 1000;

    private BillInputBinding binding;
    private BillEditContract.BillEditPresenter presenter;
    private int type;
    /** The parcel edited (type 1), or null. */
    private WayBill editing;
    private Express express;
    private String ruleKey;

    @Override
    public int getLayoutId() {
        return R.layout.in_bound_edit;
    }

    @Override
    public void setBinding(BillInputBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new BillEditPresenterImpl(this);
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        editing = type == 1 ? JsonUtils.fromJson(intent.getStringExtra("data"), WayBill.class) : null;
        binding.tvBillCodeLabel.setText("运单号");
        binding.tvExpressLabel.setText("快递公司");
        binding.tvReceiverPhoneLabel.setText("收件人手机号");
        binding.btnReceiverInfo.setText("获取收件人");
        binding.btnCall.setText("电联");
        binding.btnOK.setText("保存");
        binding.btnInbound.setText("直接入库");
        binding.btnDelete.setText("删除");
        binding.btnOCR.setVisibility(View.GONE);
        binding.linSpeak.setVisibility(View.GONE);
        binding.btnSpeakPress.setVisibility(View.GONE);
        binding.linLastDianlian.setVisibility(View.GONE);
        binding.ivOCRResult.setVisibility(View.GONE);
        if (editing != null) {
            express = presenter.findExpress(editing.expressCode);
            if (express == null) {
                express = new Express(editing.expressCode, editing.expressName);
            }
            ruleKey = editing.codeRule;
            binding.etBillCode.setText(editing.billCode);
            binding.etBillCode.setEnabled(false);
            binding.etReceiver.setText(editing.receiverName);
            binding.etReceiverPhone.setText(editing.receiverPhone);
            binding.tvShelfName.setText(editing.shelfName);
            binding.etShelfNum.setText(editing.shelfNum);
            showIntercepts(editing.interceptInfo);
        } else {
            express = presenter.findExpress(SpConfig.getInstance().getLastExpressCode());
            ruleKey = TextUtils.isEmpty(intent.getStringExtra("rule")) ? SpConfig.getInstance().getLastCodeRule() : intent.getStringExtra("rule");
            String shelf = intent.hasExtra("shelf") ? intent.getStringExtra("shelf") : SpConfig.getInstance().getShelfName();
            binding.tvShelfName.setText(shelf);
            binding.etShelfNum.setText(numberOf(intent.getIntExtra("code", ImageUtils.getNextShelfNum(shelf, StringUtil2.nullToEmpty(ruleKey)))));
            binding.btnDelete.setVisibility(View.GONE);
        }
        showExpress();
        binding.rlExpress.setOnClickListener(v -> pickExpress());
        binding.tvExpress.setOnClickListener(v -> pickExpress());
        binding.tvShelfName.setOnClickListener(v -> presenter.loadShelves());
        binding.btnReceiverInfo.setOnClickListener(v -> askReceiver());
        binding.btnCall.setOnClickListener(v -> call());
        binding.btnOK.setOnClickListener(v -> save());
        binding.btnInbound.setOnClickListener(v -> inbound());
        binding.btnDelete.setOnClickListener(v -> confirmDelete());
    }

    /** The shelf number that a counting rule gives for code; "" for the other rules. */
    private String numberOf(int code) {
        if (TextUtils.equals(ruleKey, "ruleAutoIncrease") || TextUtils.equals(ruleKey, "ruleOnlyIncrease")) {
            return String.valueOf(code <= 0 || code >= 1000000 ? 1 : code);
        }
        if (TextUtils.equals(ruleKey, "ruleDateIncrease")) {
            return DateTime.now().toString("dd") + String.format("%03d", code <= 0 || code >= 10000 ? 1 : code);
        }
        return "";
    }

    private void showExpress() {
        binding.tvExpress.setText(express == null ? "" : express.expressName);
        if (express != null) {
            binding.ivExpLogo.setImageResource(StatusMapper.expressCompanyIcon(express.expressCode));
        }
    }

    private void pickExpress() {
        List<Express> expresses = presenter.getExpressList();
        if (CollectionUtils.isEmpty(expresses)) {
            ToastUtil.showShortToast("暂无合作快递公司");
            return;
        }
        new SingleChoiceDialog(this)
                .setTitle("请选择快递公司")
                .setExpressMode(true)
                .setItems(expresses, (index, item) -> {
                    express = (Express) item;
                    showExpress();
                })
                .show();
    }

    private String billCode() {
        return ImageUtils.parseMailNo(binding.etBillCode.getText().toString().trim());
    }

    private void askReceiver() {
        String billCode = billCode();
        if (!checkCode(billCode)) {
            return;
        }
        BillReceiverReqModel request = new BillReceiverReqModel();
        request.billCode = billCode;
        request.expressCode = express.expressCode;
        presenter.loadBillReceiver(request);
        if (TextUtils.equals("BESTEXP", express.expressCode)) {
            BillInterceptReqModel intercepts = new BillInterceptReqModel();
            intercepts.waybills = new ArrayList<>();
            intercepts.waybills.add(new BillInterceptReqModel.InterceptItemReqModel(billCode, express.expressCode));
            presenter.loadIntercepts(intercepts, 5, true);
        }
    }

    private boolean checkCode(String billCode) {
        if (TextUtils.isEmpty(billCode)) {
            ToastUtil.showShortToast("请输入运单号");
            return false;
        }
        if (billCode.length() <= 7 || !BillCodeValidator.checkBillCode(billCode)) {
            ToastUtil.showShortToast("单号不符合规则");
            return false;
        }
        if (express == null) {
            ToastUtil.showShortToast("请选择快递公司");
            return false;
        }
        return true;
    }

    /**
     * The parcel as typed, or null (with the reason told) when it is refused.
     */
    private WayBill typed() {
        String billCode = billCode();
        if (!checkCode(billCode)) {
            return null;
        }
        String phone = binding.etReceiverPhone.getText().toString().trim();
        boolean masked = editing != null && editing.phoneFromServer && TextUtils.equals(phone, editing.receiverPhone);
        if (!TextUtils.isEmpty(phone) && !masked && !StringUtil2.isPhoneNumber(phone)) {
            ToastUtil.showShortToast("手机号格式不正确");
            return null;
        }
        if (editing == null && presenter.existsBill(express.expressCode, billCode)) {
            ToastUtil.showShortToast("该运单已在入库列表中");
            return null;
        }
        WayBill bill = editing != null ? editing : new WayBill();
        bill.billCode = billCode;
        bill.expressCode = express.expressCode;
        bill.expressName = express.expressName;
        bill.receiverName = binding.etReceiver.getText().toString().trim();
        bill.phoneFromServer = masked;
        bill.receiverPhone = phone;
        bill.shelfName = binding.tvShelfName.getText().toString();
        bill.shelfNum = binding.etShelfNum.getText().toString().trim();
        bill.isEdit = editing != null;
        if (editing == null) {
            bill.codeRule = StringUtil2.nullToEmpty(ruleKey);
            bill.batchTime = System.currentTimeMillis();
        }
        return bill;
    }

    private void save() {
        WayBill bill = typed();
        if (bill == null) {
            return;
        }
        boolean saved = editing != null ? presenter.updateBill(bill) : presenter.saveBill(bill);
        if (!saved) {
            ToastUtil.showShortToast("保存失败，该运单已存在");
            return;
        }
        keepNumber(bill);
        ToastUtil.showShortToast("保存成功");
        setResult(RESULT_OK);
        finish();
    }

    /** A counting rule's number used by a new parcel is the rule's new maximum. */
    private void keepNumber(WayBill bill) {
        if (editing != null || TextUtils.isEmpty(bill.shelfNum)) {
            return;
        }
        try {
            String number = TextUtils.equals(ruleKey, "ruleDateIncrease") && bill.shelfNum.length() > 2 ? bill.shelfNum.substring(2) : bill.shelfNum;
            ImageUtils.saveShelfNum(bill.shelfName, Integer.parseInt(number), StringUtil2.nullToEmpty(ruleKey));
        } catch (NumberFormatException notCounted) {
            // a number typed by hand that no rule counts
        }
    }

    private void inbound() {
        WayBill bill = typed();
        if (bill == null) {
            return;
        }
        String phone = bill.receiverPhone;
        presenter.submitNewCustomer(new NewCustomerReqModel(phone), bill, ImageUtils.joinWithDash(bill.shelfName, bill.shelfNum),
                -1, TextUtils.isEmpty(phone) || bill.phoneFromServer);
    }

    @Override
    public void onCustomerSubmitted(NewCustomerResModel response, WayBill waybillData, String goodsNumber, int shelfNumber, boolean success) {
        if (response != null) {
            waybillData.isNewCustomer = response.newCustomer;
        }
        waybillData.createTime = System.currentTimeMillis();
        presenter.storeGoods(waybillData, shelfNumber, goodsNumber, -1);
    }

    @Override
    public void onStoreResult(boolean success, int shelfNumber, WayBill waybillData, String goodsNumber, int recordId) {
        if (!success) {
            return;
        }
        waybillData.status = 1;
        if (editing != null) {
            presenter.updateBill(waybillData);
        } else {
            presenter.saveBill(waybillData);
            keepNumber(waybillData);
        }
        ToastUtil.showShortToast("入库成功");
        setResult(RESULT_OK);
        finish();
    }

    private void confirmDelete() {
        new AlertDialog.Builder(this)
                .setMessage("是否删除此单号？")
                .setPositiveButton("删除", (dialog, which) -> {
                    presenter.assignShelfNumber(editing);
                    if (presenter.deleteBill(editing)) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.showShortToast("删除失败，请重试");
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void call() {
        String phone = binding.etReceiverPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast("请输入收件人手机号");
            return;
        }
        presenter.callVirtualNumber(new VirtualNumberReqModel(phone, billCode()));
    }

    @Override
    public void showVirtualNumber(String virtualNumber) {
        if (TextUtils.isEmpty(virtualNumber)) {
            ToastUtil.showShortToast("无法电联，请稍后重试");
            return;
        }
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + virtualNumber)));
    }

    @Override
    public void showPhoneSettingError() {
        new AlertDialog.Builder(this)
                .setMessage("本机手机号未设置或不正确，请先设置本机手机号")
                .setPositiveButton("去设置", (dialog, which) -> BestRoute.build("/my/setting/MyPhoneNumberActivity").navigate(this))
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void showBillReceiver(BillReceiverResModel info) {
        if (info == null) {
            ToastUtil.showShortToast("未获取到收件人信息");
            return;
        }
        if (!TextUtils.isEmpty(info.receiverName)) {
            binding.etReceiver.setText(info.receiverName);
        }
        if (!TextUtils.isEmpty(info.receiverPhone)) {
            binding.etReceiverPhone.setText(info.receiverPhone);
        } else {
            ToastUtil.showShortToast("未获取到收件人手机号");
        }
    }

    @Override
    public void showBillIntercepts(List<BillIntercept> storedIntercepts) {
        showIntercepts(storedIntercepts);
    }

    private void showIntercepts(List<BillIntercept> intercepts) {
        binding.flexboxIntercept.removeAllViews();
        if (CollectionUtils.isEmpty(intercepts)) {
            return;
        }
        for (BillIntercept intercept : intercepts) {
            TextView tag = new TextView(this);
            tag.setText(intercept.interceptName);
            tag.setTextColor(getResources().getColor(R.color.status_reject));
            tag.setPadding(0, 0, 16, 0);
            binding.flexboxIntercept.addView(tag);
        }
    }

    @Override
    public void showShelves(List<String> shelves) {
        String current = binding.tvShelfName.getText().toString();
        new SingleChoiceDialog(this)
                .setTitle("请选择货架")
                .setFirstButton("扫描货架", () -> BestRoute.build("/scan/BScanActivity")
                        .withInt("mode", 1)
                        .navigateForResult(this, REQUEST_SCAN_SHELF))
                .setSelectedIndex(shelves.indexOf(TextUtils.isEmpty(current) ? "无" : current))
                .setItems(shelves, (index, item) -> binding.tvShelfName.setText("无".equals(item) ? "" : (String) item))
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN_SHELF && resultCode == RESULT_OK && data != null) {
            binding.tvShelfName.setText(data.getStringExtra("result"));
        }
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }

    @Override
    public String getToolbarTitle() {
        return getIntent().getIntExtra("type", 0) == 1 ? "编辑运单" : "手动录入";
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
