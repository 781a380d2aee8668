/*
 * Shows one waybill passed in as JSON and lets the user delete it after confirming. initView
 * rebuilds the bill from the 'data' extra and fills the fields with its raw values, so the phone
 * number is shown unmasked, unlike in the list row. After a successful delete it returns RESULT_OK
 * and closes, which tells the calling list to reload.
 */
package com.ixvoro.android.lqstation.ui.inbound.record.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.binding.AbstractBillDetailBinding;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class InBoundRecordDetailActivity extends AppCompatActivity
    implements BaseView<AbstractBillDetailBinding>,
    InBoundRecordDetailContract.View {

  private AbstractBillDetailBinding binding;

  private InBoundRecordDetailContract.Presenter presenter;

  private CompositeDisposable disposables;

  /**
   * The bill rebuilt from the intent. It is the object later passed to deleteBill.
   */
  private WayBill bill;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public Presenter getPresenter() {
    return presenter;
  }

  @Override
  public void setBinding(AbstractBillDetailBinding binding) {
    this.binding = binding;
  }

  @Override
  public void createPresenter() {
    presenter = new InBoundRecordDetailPresenter(this);
  }

  @Override
  public void initView() {
    disposables = new CompositeDisposable();

    // Requires the 'data' extra written by the list's openDetail.
    bill = JsonUtils.fromJson(getIntent().getStringExtra("data"), WayBill.class);

    binding.tvBillCode.setText(bill.billCode);
    binding.tvExpress.setText(bill.expressName);
    binding.tvReceiver.setText(bill.receiverName);
    binding.tvReceiverPhone.setText(bill.receiverPhone);
    binding.tvShelf.setText(bill.shelfName);
    binding.tvCustomCode.setText(bill.shelfNum);

    // The clicked event object is ignored; the button only opens the confirmation dialog.
    Disposable d = RxView.clicks(binding.btnDelete).subscribe(this::showDeleteDialog);
    disposables.add(d);
  }

  private void showDeleteDialog(Object o) throws Exception {
    new AlertDialog.Builder(this)
        .setMessage("是否需要删除此单号？")
        .setPositiveButton("确定", (dialog, which) -> {
          confirmDelete(dialog, which);
        }).setNegativeButton("取消", null).show();
  }

  private void confirmDelete(DialogInterface dialog, int which) {
    Analytics.logButtonClick("入库单号详情", "删除单号");
    if (presenter.deleteBill(bill)) {
      // On failure the screen stays open with no result set, and the presenter has already shown
      // the error as a toast.
      setResult(RESULT_OK);
      finish();
    }
  }

  @Override
  public CompositeDisposable getDisposables() {
    return disposables;
  }

  @Override
  public String getPageTitle() {
    return "入库单号详情";
  }

  @Override
  public int getLayoutId() {
    return R.layout.in_bound_record_detail;
  }

  @Override
  public Context getViewContext() {
    return this;
  }
}
