/*
 * Edits one stored parcel record that arrives as JSON in the "goods" intent extra. The form is
 * filled from that record, and the shelf can be chosen from a list the presenter loads or set by
 * scanning. The phone number is checked, the form values are written back into the same model, and
 * the model is passed to presenter.save. The parsed goods keeps the original values until submit,
 * so isDataChanged can compare the form against it. The saved flag links save failures to later
 * submit and back behaviour, and shelfPicker links showShelves to the scan result. initView reads
 * binding, so setBinding must run before it.
 */
package com.ixvoro.android.lqstation.ui.manage.detail.edit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.AbstractEditBillBinding;
import com.ixvoro.android.lqstation.model.request.StoreGoodsReqModel;
import com.ixvoro.android.lqstation.model.response.BillStatusResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.SingleChoiceDialog;
import com.ixvoro.android.route.BestRoute;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class WaybillDetailEditActivity extends AppCompatActivity implements BaseView<AbstractEditBillBinding>, WaybillDetailEditContract.View2 {
    private WaybillDetailEditContract.Presenter presenter;

    private AbstractEditBillBinding binding;

    private CompositeDisposable disposables;

    /**
     * Parsed once in initView; its fields are the baseline for isDataChanged until onSubmitClick
     * overwrites them with the form values.
     */
    private StoreGoodsReqModel goods;

    /**
     * Built anew on every showShelves call; onActivityResult reads it to close the picker after a
     * scan returns.
     */
    private SingleChoiceDialog shelfPicker;
    /**
     * Set only by showSaveError. Once true, submit sends the record even with no edits, and back
     * finishes with RESULT_OK instead of prompting.
     */
    private boolean saved = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.waybill_detail_edit;
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void setBinding(AbstractEditBillBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getToolbarTitle() {
        return "快递详情编辑";
    }

    @Override
    public void initPresenter() {
        presenter = new WaybillDetailEditPresenter(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        String tempGoods = getIntent().getStringExtra("goods");
        // Fields of goods are read straight away below, so the extra must hold a parsable record.
        goods = JsonUtils.fromJson(tempGoods, StoreGoodsReqModel.class);
        binding.tvBillCode.setText(goods.billCode);
        StringUtil2.setSuperscriptMark(binding.tvReceiverPhoneLabel, "收件人手机号");
        binding.tvExpress.setText(goods.expressName);
        // The tag carries the express code, which onSubmitClick copies into both expressCode and
        // expressCompanyCode.
        binding.tvExpress.setTag(goods.expressCode);
        binding.etReceiverPhone.setText(goods.receiverPhone);
        binding.etReceiverPhone.requestFocus();
        if (!TextUtils.isEmpty(goods.receiverPhone)) {
            // Puts the cursor after the existing number so typing appends to it.
            binding.etReceiverPhone.setSelection(goods.receiverPhone.length());
        }
        binding.etReceiver.setText(goods.receiverName);
        binding.tvShelfName.setText(goods.shelfName);
        // If the record has neither a shelf name nor a shelf number, the number field shows
        // goodsNumber instead. On submit, goodsNumber is rebuilt from the two shelf fields.
        if (TextUtils.isEmpty(goods.shelfName) && TextUtils.isEmpty(goods.shelfNum)) {
            binding.etShelfNum.setText(goods.goodsNumber);
        } else {
            binding.etShelfNum.setText(goods.shelfNum);
        }
        // Tapping the shelf name asks the presenter for shelves, which come back through
        // showShelves.
        Disposable disposable = RxView.clicks(binding.tvShelfName)
                .subscribe(this::onCopyClick);
        disposables.add(disposable);
        // Each text change in the shelf number goes through clearZeroInput.
        disposable = RxTextView.textChanges(binding.etShelfNum)
                .subscribe(this::clearZeroInput);
        disposables.add(disposable);

        binding.btnCancel.setOnClickListener(this::onBackClick);
        binding.btnSave.setOnClickListener(this::onSubmitClick);
    }

    private void onCopyClick(Object o) throws Exception {
        presenter.loadShelves();
    }

    private void clearZeroInput(CharSequence charSequence) throws Exception {
        // Clears only a lone "0": "0" becomes "", while "05" or "10" are left as typed. The
        // resulting "" emission does not match, so it does not loop.
        if (charSequence.length() == 1 && TextUtils.equals("0", charSequence)) {
            binding.etShelfNum.setText("");
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }


    private void onSubmitClick(View v) {
        // Checks run in order: non-empty phone, then phone format, then whether anything needs
        // sending.
        if (TextUtils.isEmpty(binding.etReceiverPhone.getText())) {
            ToastUtil.showShortToast("收件人手机号不能为空");
            return;
        }

        // The format is checked only when the phone differs from the stored one, so an unchanged
        // stored number is never rejected here.
        if (!TextUtils.equals(
                goods.receiverPhone, binding.etReceiverPhone.getText().toString()
        ) && !BillCodeValidator.isValidMobile(binding.etReceiverPhone.getText().toString())) {
            ToastUtil.showShortToast("手机号码不符合规则");
            return;
        }
        // With no edits and no earlier failed save, the screen closes without a server call and
        // without RESULT_OK.
        if (!isDataChanged() && !saved) {
            finish();
            return;
        }
        goods.expressCode = (String) binding.tvExpress.getTag();
        goods.expressCompanyCode = (String) binding.tvExpress.getTag();
        goods.receiverPhone = binding.etReceiverPhone.getText().toString();
        goods.receiverName = binding.etReceiver.getText().toString();
        goods.shelfName = binding.tvShelfName.getText().toString();
        goods.shelfNum = binding.etShelfNum.getText().toString();
        // goodsNumber is derived from the shelf name and number just copied in, so it always
        // matches the edited shelf.
        goods.goodsNumber = ImageUtils.joinWithDash(goods.shelfName, goods.shelfNum);
        goods.messageType = null;
        goods.messageResult = null;
        // goods now holds the edited values, so isDataChanged compares against them while this
        // request is pending.
        presenter.save(goods);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 扫描货架返回
        if (requestCode == 1000) {
            if (shelfPicker.createDialog()) {
                shelfPicker.dismiss();
            }
            if (resultCode == RESULT_OK) {
                String result = intent.getStringExtra("result");
                binding.tvShelfName.setText(result);
            }
        }
    }

    @Override
    public void showSaveSuccess(BillStatusResModel model) {
        // A resultCode of 1 means success: toast, RESULT_OK, finish. Any other code sends
        // resultDesc through showSaveError.
        if (model.resultCode == 1) {
            ToastUtil.showShortToast("快递信息保存成功");
            setResult(RESULT_OK);
            finish();
        } else {
            showSaveError(model.resultDesc);
        }
    }

    @Override
    public void showSaveError(String message) {
        // Marking saved makes back return RESULT_OK and lets a later submit resend without new
        // edits.
        saved = true;
        new AlertDialog.Builder(this)
                .setMessage("保存信息失败:\n" + message)
                .setPositiveButton("知道了", null)
                .show();
    }

    @Override
    public void showShelves(final List<String> items) {
        shelfPicker = new SingleChoiceDialog(this);
        // If createDialog() returns true, the freshly built picker is not configured or shown.
        if (shelfPicker.createDialog()) {
            return;
        }
        shelfPicker.setTitle("请选择货架")
                .setFirstButton("扫描货架", this::openScanner)
                .setSecondButton("编辑货架", () -> openShelfList(items))
                .setSelectedIndex(items.indexOf(
                        TextUtils.isEmpty(binding.tvShelfName.getText()) ? "无" : binding.tvShelfName.getText()
                ))
                .setItems(items, this::onShelfPicked)
                .show();
    }

    private void openScanner() {
        // Code 1000 ties this scan to the branch in onActivityResult.
        BestRoute.build("/scan/BScanActivity")
                .putInt("mode", 1)
                .startForResult(this, 1000);
    }

    /**
     * 打开货架列表进行编辑
     */
    private void openShelfList(List items) {
        BestRoute.build("/shelf/ShelfListActivity")
                .putString("shelf", JsonUtils.toJson(shelfPicker.adapter.items.isEmpty() ? items : shelfPicker.adapter.items))
                .start();
    }

    private void onShelfPicked(int position, Object item) {
        // Only the field changes; nothing is saved until submit.
        binding.tvShelfName.setText((String) item);
    }

    @Override
    public void onBackPressed() {
        // After a failed save, back closes with RESULT_OK. Otherwise unsaved edits ask for
        // confirmation, and an untouched form closes normally.
        if (saved) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        if (isDataChanged()) {
            showExitDialog();
            return;
        }
        super.onBackPressed();
    }

    private boolean isDataChanged() {
        // A null original counts as "", so an empty field over a null value is unchanged. Only the
        // shelf number is trimmed: "12 " equals "12". The express company is not compared.
        return !TextUtils.equals(goods.receiverName == null ? "" : goods.receiverName, binding.etReceiver.getText().toString()) ||
                !TextUtils.equals(goods.receiverPhone == null ? "" : goods.receiverPhone, binding.etReceiverPhone.getText().toString()) ||
                !TextUtils.equals(goods.shelfName == null ? "" : goods.shelfName, binding.tvShelfName.getText().toString()) ||
                !TextUtils.equals(goods.shelfNum == null ? "" : goods.shelfNum, binding.etShelfNum.getText().toString().trim());
    }

    private void showExitDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("编辑信息未保存，是否确定返回？")
                .setPositiveButton("确定", this::onExitConfirm)
                .setNegativeButton("取消", null)
                .show();
    }

    private void onExitConfirm(DialogInterface dialog, int which) {
        // Leaves without setting a result, dropping the edits.
        finish();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }

}
