package com.ixvoro.android.lqstation.ui.manage.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.binding.ActivityPickupDetailBinding;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.StoreGoodsReqModel;
import com.ixvoro.android.lqstation.model.response.WaybillDetailResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.route.BestRoute;

import org.joda.time.DateTime;

/**
 * One parcel ("billCode", "expressCode"): receiver, shelf, times, return reason and problem. A
 * waiting parcel can be edited; the trace and the last problem record open from here. After an
 * edit the caller gets RESULT_OK with the status ("goodsType") and the saved fields ("request").
 */
public class WaybillDetailActivity extends AppCompatActivity implements BaseView<ActivityPickupDetailBinding>, WaybillDetailPresenter.View {
    private ActivityPickupDetailBinding binding;
    private WaybillDetailPresenter presenter;
    private WaybillDetailResModel detail;
    private boolean edited;

    @Override
    public int getLayoutId() {
        return R.layout.waybill_detail;
    }

    @Override
    public void setBinding(ActivityPickupDetailBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new WaybillDetailPresenter(this);
    }

    @Override
    public void initView() {
        binding.btnEdit.setText("编辑");
        binding.btnTrace.setText("物流详情");
        binding.btnEdit.setOnClickListener(v -> BestRoute.build("/manage/WaybillDetailEditActivity")
                .withString("goods", JsonUtils.toJson(toGoods(detail)))
                .navigateForResult(this, 1));
        binding.btnTrace.setOnClickListener(v -> BestRoute.build("/manage/querycode/LogisticsDetailsActivity")
                .withString("billCode", detail.billCode)
                .withString("expressCode", detail.expressCode)
                .withString("expressName", detail.expressName)
                .navigation());
        binding.tvProblem.setOnClickListener(v -> BestRoute.build("/manage/problem/detail/ProblemHistoryDetailActivity")
                .withString("billCode", detail.billCode)
                .withString("expressCode", detail.expressCode)
                .navigation());
        presenter.loadDetail(getIntent().getStringExtra("billCode"), getIntent().getStringExtra("expressCode"));
    }

    @Override
    public void showDetail(WaybillDetailResModel detail) {
        this.detail = detail;
        binding.ivExpressLogo.setImageResource(StatusMapper.expressCompanyIcon(detail.expressCode));
        binding.tvBillCode.setText(detail.expressName + "　" + detail.billCode);
        binding.tvStatus.setText(StatusMapper.statusLabel(detail.statusCode));
        binding.tvReceiverName.setText("收件人：" + (TextUtils.isEmpty(detail.receiverName) ? "" : detail.receiverName));
        binding.tvReceiverPhone.setText("手机号：" + detail.receiverPhone);
        binding.tvGoodsNumber.setText("货架号：" + detail.goodsNumber);
        binding.tvInstorageTime.setText("入库时间：" + new DateTime(detail.instorageTime).toString("YYYY-MM-dd HH:mm"));
        binding.tvUpdateTime.setText("更新时间：" + new DateTime(detail.lastUpdateTime).toString("YYYY-MM-dd HH:mm"));
        binding.tvRemark.setVisibility(TextUtils.isEmpty(detail.rejectReason) ? View.GONE : View.VISIBLE);
        binding.tvRemark.setText("退回原因：" + detail.rejectReason);
        binding.tvProblem.setVisibility(TextUtils.isEmpty(detail.problemCode) ? View.GONE : View.VISIBLE);
        binding.tvProblem.setText("问题件：" + detail.problem);
        // Only a parcel still waiting for pickup can be edited.
        binding.btnEdit.setVisibility("30".equals(detail.statusCode) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDetailError() {
        finish();
    }

    private static StoreGoodsReqModel toGoods(WaybillDetailResModel detail) {
        StoreGoodsReqModel goods = new StoreGoodsReqModel();
        goods.billCode = detail.billCode;
        goods.expressCode = detail.expressCode;
        goods.expressCompanyCode = detail.expressCode;
        goods.expressName = detail.expressName;
        goods.shelfName = detail.shelfName;
        goods.shelfNum = detail.shelfNum;
        goods.goodsNumber = detail.goodsNumber;
        goods.receiverName = detail.receiverName;
        goods.receiverPhone = detail.receiverPhone;
        goods.beforeCallInfo = detail.beforeCallInfo;
        return goods;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            edited = true;
            presenter.loadDetail(detail.billCode, detail.expressCode);
        }
    }

    @Override
    public void onBackPressed() {
        if (edited && detail != null) {
            setResult(RESULT_OK, new Intent().putExtra("goodsType", detail.statusCode)
                    .putExtra("request", JsonUtils.toJson(toGoods(detail))));
        }
        super.onBackPressed();
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public String getPageTitle() {
        return "快递详情";
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
