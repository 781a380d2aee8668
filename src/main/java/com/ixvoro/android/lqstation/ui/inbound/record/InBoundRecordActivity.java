/*
 * Lists the locally stored active waybills with a count line, and lets the user delete one record
 * or clear them all after confirming in a dialog. Every change ends in refreshList: a single
 * delete, a clear-all, or a delete made on the detail screen. refreshList reloads the rows from
 * the presenter and rewrites the count. Rows open the detail screen with request code 3001 and
 * pass the waybill as JSON. That screen answers RESULT_OK only after deleting the bill, and that
 * result triggers the reload here. initView needs binding and presenter to be set first, because
 * it touches the view binding and refreshList calls the presenter.
 */
package com.ixvoro.android.lqstation.ui.inbound.record;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.binding.ButtonListBinding;
import com.ixvoro.android.lqstation.binding.ReceiverItemBinding;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.ixvoro.android.route.BestRoute;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class InBoundRecordActivity extends AppCompatActivity
    implements BaseView<ButtonListBinding>, InBoundRecordContract.View {

  private ButtonListBinding binding;

  private InBoundRecordContract.Presenter presenter;

  /**
   * Holds the back-button click subscription. It is created in initView, so it is null before
   * that.
   */
  private CompositeDisposable disposables;

  /**
   * A tap on a row opens its detail, bindItem fills the row, and a long press asks to delete.
   */
  private BindingAdapter<ReceiverItemBinding> adapter =
      new BindingAdapter<ReceiverItemBinding>(R.layout.in_bound_list_item) {

        @Override
        public void onItemBound(ReceiverItemBinding viewDataBinding, int position) {
          // Hands the row straight to openDetail, which reads the bill at this position.
          openDetail(viewDataBinding, position);
        }

        @Override
        public void onItemRecycled(ReceiverItemBinding viewDataBinding, int position) {
          showDeleteDialog(viewDataBinding, position);
        }

        @Override
        public void bindItem(ReceiverItemBinding itemBinding, int position) {
          WayBill bill = (WayBill) getItem(position);
          // Every visibility is set explicitly on each bind, so a row view reused for another bill
          // never keeps the state of its earlier one.
          itemBinding.ivExpLogo.setVisibility(View.GONE);
          // 单选框
          itemBinding.ivRadio.setVisibility(View.GONE);
          itemBinding.rlContent.setPadding(DensityUtils.dpToPx(getViewContext(), 12f),
              DensityUtils.dpToPx(getViewContext(), 13f),
              DensityUtils.dpToPx(getViewContext(), 12f),
              DensityUtils.dpToPx(getViewContext(), 13f));

          // 快递和单号
          itemBinding.tvBillCode.setText(String.format("%s %s", bill.expressName, bill.billCode));

          itemBinding.tvBillCode.setSelected(true);
          itemBinding.tvShelf.setText(ImageUtils.joinWithDash(bill.shelfName, bill.shelfNum));

          itemBinding.tvReceiver.setVisibility(View.VISIBLE);
          itemBinding.tvReceiverPhone.setVisibility(View.VISIBLE);
          itemBinding.tvNoReceiverHint.setVisibility(View.GONE);
          itemBinding.tvReceiver
              .setText("收件人：" + (TextUtils.isEmpty(bill.receiverName) ? "" : bill.receiverName));
          // Masks the number only when it came from the server and has no '*' yet, so an already
          // masked number is not masked twice. Numbers not flagged as from the server show
          // unchanged.
          String phone = bill.phoneFromServer && !bill.receiverPhone.contains("*") ? StringUtil2
              .maskPhone(bill.receiverPhone) : bill.receiverPhone;
          itemBinding.tvReceiverPhone.setText("手机号：" + phone);
        }

        public void openDetail(ReceiverItemBinding itemBinding, int position) {
          Analytics.logButtonClick("已传记录", "入库单号详情");
          WayBill wayBill = (WayBill) this.getItem(position);
          // Sends the whole bill as JSON under the key 'data', which the detail screen parses
          // back. Request code 3001 is the one onActivityResult checks before reloading.
          BestRoute.build("/inbound/InBoundRecordDetailActivity")
              .withString("data", JsonUtils.toJson(wayBill))
              .navigateForResult(((Activity) getViewContext()), 3001);
        }

        public void showDeleteDialog(ReceiverItemBinding itemBinding, int position) {
          final WayBill bill = (WayBill) getItem(position);
          new AlertDialog.Builder(getViewContext())
              .setMessage("是否删除单号【" + bill.billCode + "】？")
              .setPositiveButton("删除", (dialog, which) -> {
                deleteBill(bill, dialog, which);
              }).setNegativeButton("取消", null).show();
        }

        private void deleteBill(WayBill bill, DialogInterface dialog, int which) {
          Analytics.logButtonClick("已传记录", "删除单号");
          // The presenter looks the record up again by express code and bill code and reports
          // failure as false rather than throwing. The list is reloaded only on success.
          if (presenter.deleteRecord(bill.expressCode, bill.billCode)) {
            ToastUtil.showShortToast("单号已删除");
            refreshList();
          } else {
            ToastUtil.showShortToast("单号删除失败，请重试");
          }
        }
      };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public Presenter getPresenter() {
    return presenter;
  }

  @Override
  public void setBinding(ButtonListBinding binding) {
    this.binding = binding;
  }

  @Override
  public void createPresenter() {
    presenter = new InBoundRecordPresenter(this);
  }

  @Override
  public void initView() {
    disposables = new CompositeDisposable();

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    binding.recyclerView.setLayoutManager(linearLayoutManager);
    binding.recyclerView
        .addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(this, 1f)));
    binding.recyclerView.setAdapter(adapter);

    // 事件绑定
    Disposable d = RxView.clicks(binding.btnBack)
        .subscribe(this::showClearDialog);
    disposables.add(d);

    refreshList();
  }

  private void showClearDialog(Object o) throws Exception {
    // With nothing to clear, this warns instead of showing a dialog that would delete zero
    // records.
    if (adapter.items.isEmpty()) {
      ToastUtil.showShortToast("暂无数据，无法清空");
      return;
    }
    new AlertDialog.Builder(this)
        .setMessage("是否清空所有记录？")
        .setPositiveButton("清空", (dialog, which) -> {
          clearRecords(dialog, which);
        }).setNegativeButton("取消", null).show();
  }

  private void clearRecords(DialogInterface dialog, int which) {
    Analytics.logButtonClick("已传记录", "清除记录");
    // The list is reloaded only on success, so after a failure the old rows stay visible for a
    // retry.
    if (presenter.deleteAllRecords()) {
      ToastUtil.showShortToast("本地已传记录已清空");
      refreshList();
    } else {
      ToastUtil.showShortToast("本地已传记录清空失败，请重试");
    }
  }

  @Override
  public CompositeDisposable getDisposables() {
    return disposables;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Other request codes, and a cancel or back press on the detail screen, leave the list as it
    // is.
    if (requestCode == 3001 && resultCode == RESULT_OK) {
      refreshList();
    }
  }

  private void refreshList() {
    List<WayBill> wayBills = presenter.getRecords();
    // The count is read from the adapter after setItems, so it matches the rows on screen. With 3
    // bills the hint renders as 共 3 条记录, with the number in red.
    adapter.setItems(false, wayBills);
    binding.tvHint.setText(StringUtil2
        .fromHtml(String.format("共 <font color='#d13d38'>%s</font> 条记录", adapter.items.size())));
  }

  @Override
  public String getPageTitle() {
    return "已传记录";
  }

  @Override
  public int getLayoutId() {
    return R.layout.in_bound_record;
  }

  @Override
  public Context getViewContext() {
    return this;
  }
}
