package com.ixvoro.android.lqstation.ui.transfer;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.BillTransfer;
import com.ixvoro.android.lqstation.base.greendao.repository.BillTransferRepository;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.OrderInfoBaseBinding;
import com.ixvoro.android.lqstation.binding.ClearRecordBaseBinding;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.ixvoro.android.route.BestRoute;

import io.reactivex.disposables.CompositeDisposable;

import org.joda.time.DateTime;

import java.util.List;

/**
 * The parcels moved to another shelf from this site (kept for seven days), newest first; a tap
 * opens one, and the button clears them all.
 */
public class TransferRecordActivity extends AppCompatActivity implements BaseView<ClearRecordBaseBinding> {
    private ClearRecordBaseBinding binding;

    private final BindingAdapter<OrderInfoBaseBinding> adapter = new BindingAdapter<OrderInfoBaseBinding>(R.layout.item_transfer_record_list) {
        @Override
        public void bindItem(OrderInfoBaseBinding item, int position) {
            BillTransfer bill = (BillTransfer) getItem(position);
            item.billCode.setText(String.format("%s %s", bill.expressName, bill.billCode));
            item.oldGoodsNumber.setText(ImageUtils.joinWithDash(bill.shelfName, bill.shelfNumber));
            item.goodsNumber.setText(ImageUtils.joinWithDash(bill.newShelfName, bill.newShelfNum));
            item.transferDate.setText(new DateTime(bill.createTime).toString("yyyy-MM-dd HH:mm"));
        }

        @Override
        public void onItemBound(OrderInfoBaseBinding item, int position) {
            BestRoute.build("/transfer/TransferDetailActivity")
                    .withString("data", JsonUtils.toJson(getItem(position)))
                    .navigate(TransferRecordActivity.this);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_record;
    }

    @Override
    public void setBinding(ClearRecordBaseBinding binding) {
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
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(this, 1f)));
        binding.recyclerView.setAdapter(adapter);
        binding.btnClearRecord.setText("清空记录");
        binding.btnClearRecord.setOnClickListener(v -> confirmClear());
        refresh();
    }

    private void refresh() {
        adapter.setItems(BillTransferRepository.listBySite());
        binding.tvListCount.setText(StringUtil2.fromHtml(
                String.format("共 <font color='#d13d38'>%d</font> 条记录", adapter.items.size())));
    }

    private void confirmClear() {
        if (adapter.items.isEmpty()) {
            ToastUtil.showShortToast("暂无数据，无法清空");
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("是否清空所有移库记录？")
                .setPositiveButton("清空", (dialog, which) -> {
                    @SuppressWarnings("unchecked")
                    List<BillTransfer> records = (List<BillTransfer>) (List<?>) adapter.items;
                    BillTransferRepository.deleteAll(records);
                    ToastUtil.showShortToast("移库记录已清空");
                    refresh();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }

    @Override
    public String getToolbarTitle() {
        return "移库记录";
    }
}
