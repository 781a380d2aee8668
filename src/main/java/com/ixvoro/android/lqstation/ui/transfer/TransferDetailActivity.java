package com.ixvoro.android.lqstation.ui.transfer;

import android.support.v7.app.AppCompatActivity;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.BillTransfer;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.binding.ExpressDetailBaseBinding2;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.util.ImageUtils;

import io.reactivex.disposables.CompositeDisposable;

import org.joda.time.DateTime;

/**
 * One moved parcel, handed in as JSON ("data"): its old and new shelf numbers and when it was put
 * in and moved.
 */
public class TransferDetailActivity extends AppCompatActivity implements BaseView<ExpressDetailBaseBinding2> {
    private ExpressDetailBaseBinding2 binding;

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_detail;
    }

    @Override
    public void setBinding(ExpressDetailBaseBinding2 binding) {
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
        BillTransfer bill = JsonUtils.fromJson(getIntent().getStringExtra("data"), BillTransfer.class);
        if (bill == null) {
            finish();
            return;
        }
        binding.ivExpLogo.setImageResource(StatusMapper.expressCompanyIcon(bill.expressCode));
        binding.tvExpress.setText(bill.expressName);
        binding.tvBillCode.setText(bill.billCode);
        binding.tvStatus.setText(StatusMapper.statusLabel(bill.statusCode));
        binding.tvReceiver.setText(bill.receiverName);
        binding.tvReceiverPhone.setText(bill.receiverPhone);
        binding.tvOldGoodsNumber.setText(ImageUtils.joinWithDash(bill.shelfName, bill.shelfNumber));
        binding.tvGoodsNumber.setText(ImageUtils.joinWithDash(bill.newShelfName, bill.newShelfNum));
        binding.tvInBoundDate.setText(new DateTime(bill.instorageTime).toString("yyyy-MM-dd HH:mm"));
        binding.tvTransferDate.setText(new DateTime(bill.createTime).toString("yyyy-MM-dd HH:mm"));
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }

    @Override
    public String getToolbarTitle() {
        return "移库详情";
    }
}
